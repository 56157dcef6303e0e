/*
 * Stand-in for Android-PickerView's options picker (com.contrarywind:Android-PickerView, not
 * served by the registries), under the short name the question screen calls: G gives the
 * options, x shows them as a plain list dialog; a tap tells the listener the option's index.
 * An option shows its getPickerViewText(), or its text where it has none.
 */
package a4;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class b_2<T> {

    private final Context context;
    private final String title;
    private final OnOptionsSelectListener listener;
    private List<T> options = new ArrayList<>();

    public b_2(Context context, String title, OnOptionsSelectListener listener) {
        this.context = context;
        this.title = title;
        this.listener = listener;
    }

    public void G(List<T> options) {
        this.options = options;
    }

    public void x() {
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = label(options.get(i));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(labels, (dialog, which) -> listener.onOptionsSelect(which, 0, 0, null));
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }

    private static String label(Object option) {
        try {
            return String.valueOf(option.getClass().getMethod("getPickerViewText").invoke(option));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(option);
        }
    }
}
