/*
 * Static helpers that hide, show or toggle the soft keyboard through the InputMethodManager taken
 * from a view's context; each call stands alone and keeps no state.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Description:键盘相关工具类
 */
public class KeyboardUtils {

    /**
     * 隐藏键盘
     *
     * @param view 需要查找键盘相关的View
     */
    public static void hideKeyboard(View view) {
        // The manager is looked up on every call; a null result means no input service is
        // available, and the method then does nothing.
        InputMethodManager mInputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager != null) {
            // The window token ties the request to the view's window, so any view attached to that
            // window works, not only the focused field.
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    /**
     * 显示键盘
     *
     * @param view 接收输入的View（如 EditText）
     */
    public static void showKeyboard(View view) {
        // The view must be focusable; it takes focus so the keyboard types into it.
        view.requestFocus();
        InputMethodManager mInputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager != null) {
            mInputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 切换键盘
     *
     * @param view 需要查找键盘相关的View
     */
    public static void toggleKeyboard(View view) {
        InputMethodManager mInputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager != null) {
            // Flips the current keyboard state without a target view, showing it implicitly when
            // hidden and hiding it with HIDE_NOT_ALWAYS when shown; the view only supplies the
            // context.
            mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
