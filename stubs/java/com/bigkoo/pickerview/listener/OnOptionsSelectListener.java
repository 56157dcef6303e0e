/*
 * Stand-in for Android-PickerView's options listener (com.contrarywind:Android-PickerView, not
 * served by the registries): told the index of the picked option.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
