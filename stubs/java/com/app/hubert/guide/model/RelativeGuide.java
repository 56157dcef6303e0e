package com.app.hubert.guide.model;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for NewbieGuide's RelativeGuide: a hint layout laid on one side (gravity) of a
 * highlight, padding pixels away. c may move it by changing the margins before it is placed.
 */
public class RelativeGuide {

    /** Margins of the hint in the guide layer: a left, b top, c right, d bottom, e gravity. */
    public static class a_2 {
        public int a;
        public int b;
        public int c;
        public int d;
        public int e;
    }

    public final int layout;
    public final int gravity;
    public final int padding;

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    /** Changes the margins the hint view will be placed with. */
    public void c(a_2 margin, ViewGroup viewGroup, View view) {
    }
}
