/*
 * Shows a single-column filter popup of strings. Tapping an item reports its position together
 * with the index that was fixed at construction, then closes the popup. Any dismissal also reports
 * that index.
 */
package com.valtemex.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * 筛选弹窗：一列选项，点选一项后关闭。index 标明是哪一个筛选（1 地区，3 排序），随回调带回
 */
public class SelectPopupWindow extends PopupWindow {

    /**
     * Every callback carries the popup's index, so one listener can serve several filter popups.
     */
    public interface OnItemClickListener {
        void setOnItemClick(int position, int index);

        void setOnItemDismiss(int index);
    }

    /**
     * This stays null until setItemClickListener is called. Both callbacks check for null, so taps
     * still close the popup when no listener is set.
     */
    private OnItemClickListener listener;

    public SelectPopupWindow(Activity activity, ArrayList<String> items, final int index) {
        // The popup is full width, and its height wraps the list.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        // Position n in the callbacks is items.get(n).
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.setOnItemClick(position, index);
            }
            // Dismissing also runs the dismiss listener, so one tap reports setOnItemClick and
            // then setOnItemDismiss.
            dismiss();
        });
        setContentView(listView);
        // Focusable together with outside-touchable lets a tap outside the popup or the back key
        // close it, and this also triggers setOnItemDismiss.
        setFocusable(true);
        setOutsideTouchable(true);
        // The drawable is half-transparent black (alpha 0x80).
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setOnDismissListener(() -> {
            if (listener != null) {
                listener.setOnItemDismiss(index);
            }
        });
    }

    /**
     * Replaces any earlier listener. Only the newest one gets callbacks.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
