/*
 * Stand-in for Android-PickerView's options picker builder (com.contrarywind:Android-PickerView,
 * not served by the registries), under the short name the question screen calls: I sets the
 * title; the other setters (colours, sizes, flags) style the original wheel and are taken but not
 * applied by this stand-in's plain list; b builds the picker (a4.b_2).
 */
package x3;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import a4.b_2;

public class a_2 {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title;

    public a_2(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public a_2 I(String title) {
        this.title = title;
        return this;
    }

    public a_2 u(boolean flag) {
        return this;
    }

    public a_2 f(boolean flag) {
        return this;
    }

    public a_2 d(boolean flag) {
        return this;
    }

    public a_2 k(int value) {
        return this;
    }

    public a_2 n(int value) {
        return this;
    }

    public a_2 w(int value) {
        return this;
    }

    public a_2 h(int value) {
        return this;
    }

    public a_2 F(int value) {
        return this;
    }

    public a_2 G(int value) {
        return this;
    }

    public a_2 i(int value) {
        return this;
    }

    public a_2 A(int value) {
        return this;
    }

    public a_2 C(int value) {
        return this;
    }

    public a_2 g(int value) {
        return this;
    }

    public a_2 s(float value) {
        return this;
    }

    public <T> b_2<T> b() {
        return new b_2<>(context, title, listener);
    }
}
