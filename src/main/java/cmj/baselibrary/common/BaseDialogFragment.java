/*
 * DialogFragment base that keeps the host activity in a field and returns it from getContext. The
 * field is set on attach and again when the activity is created. show first removes this fragment
 * from the manager and then shows it synchronously, logging an exception from either step instead
 * of throwing it.
 */
package cmj.baselibrary.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * <p>项目中DialogFragment的基类</p>
 */

public class BaseDialogFragment extends DialogFragment {

    public Activity activity;

    @Nullable
    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attached context must be an Activity, or the cast throws.
        activity = (Activity) context;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        if (manager != null && !manager.isDestroyed()) {
            try {
                FragmentTransaction ft = manager.beginTransaction();
                // Removing this instance first lets repeated show calls add the same fragment
                // again; state loss is allowed for this removal step.
                ft.remove(this).commitNowAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // showNow commits immediately, so the dialog is added before this method returns; any
            // exception, such as one after the host has saved its state, is only logged.
            showNow(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
