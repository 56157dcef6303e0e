/*
 * Shows a two-column class popup. The left column lists top-level class names and the right column
 * lists sub-class names. Picking a top-level class only reports its position, so the popup stays
 * open while the caller supplies that class's sub-classes through setSubClassData. Picking a
 * sub-class reports it and closes the popup. Both columns are filled by fill, and updateClasses
 * empties the right column each time it refills the left one.
 */
package com.valtemex.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cmj.baselibrary.data.result.GetNordariaClassListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类弹窗：左列一级分类，右列所选分类的二级分类。点一级分类回调 setOnItemClick2，点二级分类回调
 * setOnItemClass 并关闭
 */
public class SelectPopupWindow2 extends PopupWindow {

    /**
     * Every callback carries the popup's index, so one listener can tell several popups apart.
     */
    public interface OnItemClickListener {
        void setOnItemClick2(int position, int index);

        void setOnItemClass(int position, int index);

        void setOnItemDismiss2(int index);
    }

    /**
     * This stays null until setItemClickListener is called. All three callbacks check for null
     * first.
     */
    private OnItemClickListener listener;
    /**
     * Holds top-level class names. Positions match the list last given to updateClasses.
     */
    private final ArrayAdapter<String> classAdapter;
    /**
     * Holds sub-class names. Positions match the list last given to setSubClassData.
     */
    private final ArrayAdapter<String> subClassAdapter;

    public SelectPopupWindow2(Activity activity, List<GetNordariaClassListResult> classes, final int index) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(activity);
        layout.setBackgroundColor(Color.WHITE);
        ListView classList = new ListView(activity);
        ListView subClassList = new ListView(activity);
        // Each adapter starts with its own new list, so fill can clear it without touching the
        // caller's class lists.
        classAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>());
        subClassAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>());
        classList.setAdapter(classAdapter);
        subClassList.setAdapter(subClassAdapter);
        // Width 0 with weight 1 on both columns splits the width in half.
        layout.addView(classList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(subClassList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Does not dismiss, so the sub-class column can be filled before the user picks again.
        classList.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.setOnItemClick2(position, index);
            }
        });
        subClassList.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.setOnItemClass(position, index);
            }
            // Dismissing runs the dismiss listener, so a sub-class pick reports setOnItemClass and
            // then setOnItemDismiss2.
            dismiss();
        });
        // The initial classes go through the same path as later updates, so the sub-class column
        // also starts empty.
        updateClasses(classes);
        setContentView(layout);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setOnDismissListener(() -> {
            if (listener != null) {
                listener.setOnItemDismiss2(index);
            }
        });
    }

    /**
     * Clears before adding, so every call replaces the column. A null list leaves the column
     * empty. Each class adds its getName in list order, so two classes give two rows, and a later
     * call with null gives none.
     */
    private static void fill(ArrayAdapter<String> adapter, List<GetNordariaClassListResult> classes) {
        adapter.clear();
        if (classes != null) {
            for (GetNordariaClassListResult item : classes) {
                adapter.add(item.getName());
            }
        }
    }

    /** 一级分类，二级分类随之清空 */
    public void updateClasses(List<GetNordariaClassListResult> classes) {
        fill(classAdapter, classes);
        // Emptying the sub-classes keeps an earlier parent's sub-classes from showing beside the
        // new top-level list.
        fill(subClassAdapter, null);
    }

    /**
     * Only the right column changes, and the top-level list and its positions stay as they are.
     */
    public void setSubClassData(List<GetNordariaClassListResult> subClasses) {
        fill(subClassAdapter, subClasses);
    }

    /**
     * Replaces any earlier listener.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
