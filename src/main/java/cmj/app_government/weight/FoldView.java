/*
 * Collapsible panel: a ViewGroup that inflates one layout as its only child, sizes itself to that
 * child, and shows or hides a fold container when the header is tapped. The view is itself the
 * click listener for the header and, once bindTextClick is called, for the content text. Both
 * clicks take the same path through onClick, which flips expanded, sets foldContainer's visibility
 * and swaps the arrow drawable. expanded starts false, whatever visibility the layout gives
 * foldContainer.
 */
package cmj.app_government.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import cmj.app_government.R;

public class FoldView extends ViewGroup implements View.OnClickListener {

    public boolean hasTextContent;
    public ImageView arrowIcon;
    public TextView contentText;
    public boolean expanded;
    public View topView;
    public LinearLayout foldContainer; //shown or hidden when topView is clicked
    public int foldThreshold = 10;
    public boolean foldEnabled;

    public FoldView(Context context) {
        this(context, null);
    }

    public FoldView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoldView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        // The layout is inflated with no parent, so its root's XML layout params are dropped; the
        // explicit params passed to addView below supply the width and height instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.govern_weight_fold, null);
        topView = view.findViewById(R.id.fold_view_1);
        arrowIcon = view.findViewById(R.id.fold_view_allow);
        contentText = view.findViewById(R.id.fold_bottom_text_content);
        foldContainer = view.findViewById(R.id.fold_view_2);
        topView.setOnClickListener(this);
        addView(view, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * After this call, a tap on the content text toggles the panel exactly like a tap on the
     * header, because onClick ignores which view was clicked.
     */
    public void bindTextClick() {
        contentText.setOnClickListener(this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Relies on initViews having added exactly one child at index 0. resolveSize clamps the
        // child's size to the parent's constraint, e.g. a 900px-tall child under an AT_MOST 600
        // spec reports 600.
        View child = getChildAt(0);
        measureChild(child, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(resolveSize(child.getMeasuredWidth(), widthMeasureSpec), resolveSize(child.getMeasuredHeight(), heightMeasureSpec));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildAt(0);
        child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
    }

    @Override
    public void onClick(View v) {

        // Flipping before the branch means the first click expands the panel.
        expanded = !expanded;

        if (expanded) {
            if (foldContainer.getVisibility() == View.GONE) {
                foldContainer.setVisibility(View.VISIBLE);
            }
            arrowIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.zw_shouqi));

        } else {
            if (foldContainer.getVisibility() == View.VISIBLE) {
                foldContainer.setVisibility(View.GONE);
            }
            arrowIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.zw_zhankai));

        }
    }

    public void setTextViewContent(String textContent) {

        // Only records that text was supplied; the text view's visibility is left unchanged.
        hasTextContent = true;
        contentText.setText(textContent);
    }
}
