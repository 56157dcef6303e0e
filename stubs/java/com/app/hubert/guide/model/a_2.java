package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for NewbieGuide's GuidePage: the highlights shown together on one page of the guide.
 */
public class a_2 {

    public final List<HighLight> highLights = new ArrayList<>();
    public boolean everywhereCancelable = true;

    public static a_2 D() {
        return new a_2();
    }

    /** Whether a tap anywhere moves on. */
    public a_2 G(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    /** Highlights view with the given options. */
    public a_2 r(View view, HighLight.a_2 shape, b_2 options) {
        highLights.add(new HighLight(view, shape, options, null));
        return this;
    }

    /** Highlights view with a hint beside it. */
    public a_2 l(View view, HighLight.a_2 shape, RelativeGuide relativeGuide) {
        highLights.add(new HighLight(view, shape, null, relativeGuide));
        return this;
    }
}
