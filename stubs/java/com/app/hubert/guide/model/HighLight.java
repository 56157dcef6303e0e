package com.app.hubert.guide.model;

import android.view.View;

/**
 * Stand-in for NewbieGuide's HighLight: one view lit through the guide layer, with its shape (a_2),
 * its options (b_2, may be null) and the hint laid beside it (may be null).
 */
public class HighLight {

    /** The shape of the hole. */
    public enum a_2 {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    public final View view;
    public final a_2 shape;
    public final b_2 options;
    public final RelativeGuide relativeGuide;

    HighLight(View view, a_2 shape, b_2 options, RelativeGuide relativeGuide) {
        this.view = view;
        this.shape = shape;
        this.options = options;
        this.relativeGuide = relativeGuide;
    }
}
