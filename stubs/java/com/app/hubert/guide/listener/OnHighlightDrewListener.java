package com.app.hubert.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Stand-in for NewbieGuide's OnHighlightDrewListener: draws over a highlight once its hole is cut.
 */
public interface OnHighlightDrewListener {
    void onHighlightDrew(Canvas canvas, RectF rectF);
}
