/*
 * Adapts one page of a shared class list to a grid. Each position is offset by page times pageSize
 * into the list, and each cell is a single-line centered TextView showing the class name.
 */
package grid;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cmj.baselibrary.data.result.GetNordariaClassListResult;

/**
 * 分类宫格的一页：显示 classes 中第 page 页（每页 pageSize 个）的分类名称。
 */
public class ClassGridAdapter extends BaseAdapter {

    private final List<GetNordariaClassListResult> classes;
    private final int page;
    private final int pageSize;

    public ClassGridAdapter(List<GetNordariaClassListResult> classes, int page, int pageSize) {
        this.classes = classes;
        this.page = page;
        this.pageSize = pageSize;
    }

    /**
     * 最后一页可能不满 pageSize 个
     */
    @Override
    public int getCount() {
        // A null list counts as empty. Example: 23 classes with pageSize 8 on page 2 give start 16
        // and count min(8, 7) = 7; page 3 gives -1, which is clamped to 0.
        int size = classes == null ? 0 : classes.size();
        int start = page * pageSize;
        return Math.max(0, Math.min(pageSize, size - start));
    }

    @Override
    public GetNordariaClassListResult getItem(int position) {
        // Indexes the full list, not the page; getCount keeps position within range.
        return classes.get(page * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the absolute list index, so ids stay distinct across pages.
        return page * pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(parent.getContext());
            // 10dp of vertical padding, converted to pixels for the current screen density.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, parent.getResources().getDisplayMetrics());
            textView.setPadding(0, padding, 0, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setSingleLine(true);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        textView.setText(getItem(position).getName());
        return textView;
    }
}
