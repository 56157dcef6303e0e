package com.app.hubert.guide.model;

import android.view.View;

import com.app.hubert.guide.listener.OnHighlightDrewListener;

/**
 * Stand-in for NewbieGuide's HighlightOptions: what is drawn on a highlight and what a tap on it
 * does. Built with a_2.
 */
public class b_2 {

    public OnHighlightDrewListener onHighlightDrewListener;
    public View.OnClickListener onClickListener;

    /** Builder of the options. */
    public static class a_2 {
        private final b_2 options = new b_2();

        public a_2 c(OnHighlightDrewListener listener) {
            options.onHighlightDrewListener = listener;
            return this;
        }

        public a_2 b(View.OnClickListener listener) {
            options.onClickListener = listener;
            return this;
        }

        public b_2 a() {
            return options;
        }
    }
}
