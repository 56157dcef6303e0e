/*
 * The Controller and GuideLayer share the builder's pages list. The Controller keeps the current
 * page index, and the layer moves on through the builder's controller field.
 */
package builder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;
import com.app.hubert.guide.model.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for NewbieGuide's Builder and Controller: show() lays a dimmed layer over the Activity's
 * content with a hole at each highlight of the first page and its hint layouts beside them; a tap
 * in a highlight with a click listener runs it, any other tap goes to the next page, and after the
 * last page the layer is removed. A guide that is not alwaysShow is shown once per label (kept in
 * the app's preferences). No animations.
 */
public class GuideBuilder {

    private static final String PREFS = "newbie_guide";

    private final Activity activity;
    private final List<a_2> pages = new ArrayList<>();
    private String label;
    private boolean alwaysShow;
    private View anchor;
    private Controller controller;

    public GuideBuilder(Activity activity) {
        this.activity = activity;
    }

    public GuideBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    /** The view group the layer is laid in; without one, the Activity's content. */
    public GuideBuilder setAnchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public GuideBuilder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public GuideBuilder addGuidePage(a_2 page) {
        pages.add(page);
        return this;
    }

    /** The shown guide, or null before show(). */
    public Controller getController() {
        return controller;
    }

    public Controller show() {
        if (pages.isEmpty() || activity.isFinishing()) {
            return null;
        }
        if (!alwaysShow && activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(label, false)) {
            return null;
        }
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(label, true).apply();
        ViewGroup parent = anchor instanceof ViewGroup ? (ViewGroup) anchor : activity.findViewById(android.R.id.content);
        controller = new Controller(parent);
        controller.showPage(0);
        return controller;
    }

    /** The guide on screen. */
    public class Controller {
        private final ViewGroup parent;
        private final GuideLayer layer;
        private int current;

        Controller(ViewGroup parent) {
            this.parent = parent;
            this.layer = new GuideLayer(parent.getContext());
            parent.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        void showPage(int index) {
            current = index;
            layer.setPage(pages.get(index));
        }

        void next() {
            if (current + 1 < pages.size()) {
                showPage(current + 1);
            } else {
                remove();
            }
        }

        public boolean isShowing() {
            return layer.getParent() != null;
        }

        public void remove() {
            parent.removeView(layer);
        }
    }

    /** The dimmed layer of one page. */
    @SuppressLint("ViewConstructor")
    private class GuideLayer extends FrameLayout {
        private final Paint dim = new Paint(Paint.ANTI_ALIAS_FLAG);
        private a_2 page;

        GuideLayer(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            dim.setColor(0xB3000000);
            setContentDescription("新手引导");
        }

        void setPage(a_2 page) {
            this.page = page;
            removeAllViews();
            for (HighLight highLight : page.highLights) {
                RelativeGuide guide = highLight.relativeGuide;
                if (guide == null || highLight.view == null) {
                    continue;
                }
                View hint = LayoutInflater.from(getContext()).inflate(guide.layout, this, false);
                RectF rect = rectOf(highLight.view);
                RelativeGuide.a_2 margin = new RelativeGuide.a_2();
                margin.a = (int) rect.left;
                margin.b = (int) rect.top;
                margin.e = guide.gravity;
                if (guide.gravity == Gravity.BOTTOM) {
                    margin.b = (int) rect.bottom + guide.padding;
                } else if (guide.gravity == Gravity.TOP) {
                    margin.d = getHeight() - (int) rect.top + guide.padding;
                    margin.b = 0;
                } else if (guide.gravity == Gravity.LEFT) {
                    margin.c = getWidth() - (int) rect.left + guide.padding;
                } else if (guide.gravity == Gravity.RIGHT) {
                    margin.a = (int) rect.right + guide.padding;
                }
                guide.c(margin, this, hint);
                LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = margin.a;
                params.topMargin = margin.b;
                params.rightMargin = margin.c;
                params.bottomMargin = margin.d;
                params.gravity = guide.gravity == Gravity.TOP ? Gravity.BOTTOM | Gravity.START : Gravity.TOP | Gravity.START;
                addView(hint, params);
            }
            invalidate();
        }

        /** The view's bounds in this layer. */
        RectF rectOf(View view) {
            int[] mine = new int[2];
            int[] its = new int[2];
            getLocationInWindow(mine);
            view.getLocationInWindow(its);
            float left = its[0] - mine[0];
            float top = its[1] - mine[1];
            return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (page == null) {
                return;
            }
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            for (HighLight highLight : page.highLights) {
                // A hole is cut only where the highlight has options, so highlights added with a
                // hint alone leave their view dimmed. NewbieGuide cuts a hole for each highlight.
                if (highLight.view != null && highLight.options != null) {
                    RectF rect = rectOf(highLight.view);
                    if (highLight.shape == HighLight.a_2.RECTANGLE) {
                        path.addRect(rect, Path.Direction.CW);
                    } else {
                        // CIRCLE, OVAL and ROUND_RECTANGLE all come out here as an oval filling
                        // the view's bounds. NewbieGuide draws a circle and a rounded rectangle
                        // for those shapes.
                        path.addOval(rect, Path.Direction.CW);
                    }
                }
            }
            canvas.drawPath(path, dim);
            for (HighLight highLight : page.highLights) {
                if (highLight.view != null && highLight.options != null && highLight.options.onHighlightDrewListener != null) {
                    highLight.options.onHighlightDrewListener.onHighlightDrew(canvas, rectOf(highLight.view));
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
            for (HighLight highLight : page.highLights) {
                if (highLight.view != null && highLight.options != null && highLight.options.onClickListener != null
                        && rectOf(highLight.view).contains(event.getX(), event.getY())) {
                    highLight.options.onClickListener.onClick(highLight.view);
                    return true;
                }
            }
            if (page.everywhereCancelable) {
                controller.next();
            }
            return true;
        }
    }
}
