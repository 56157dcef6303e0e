/*
 * Base fragment that inflates its layout from getLayoutId, then runs initView and initData with
 * the fragment arguments once the view exists. It keeps a StatusLayoutManager, built by either
 * initStatusLayout overload, and routes the loading, empty, error, success and custom status calls
 * to it. Nothing happens on those calls until one of the overloads has built it. The hidden flag
 * is saved in onSaveInstanceState and reapplied in onCreate, while onHiddenChanged tracks it so
 * onResume can skip its work for hidden fragments. On each visible resume, the application's login
 * flag is compared with a cached copy, and onLoginStatusInvalidate is called when they differ.
 */
package cmj.baselibrary.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import statuslayout.StatusLayoutManager;

import cmj.baselibrary.R;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import app.util.ImageLoader;
import app.util.ToastUtils;

public abstract class BaseFragment extends Fragment implements ViewImpl, LoadImpl, ContractImpl {

    /**
     * Bundle key for the hidden flag; onSaveInstanceState writes it and onCreate reads it back.
     */
    protected static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    protected View contentView;
    protected StatusLayoutManager statusLayoutManager;
    protected Activity mActivity;
    /**
     * Last login state seen by onResume. It starts false, so a first visible resume while logged
     * in fires onLoginStatusInvalidate(true).
     */
    private boolean loginState;
    /**
     * Mirrors the value passed to onHiddenChanged; onResume returns early while it is true.
     */
    private boolean isHiddenFragment;

    @Override
    public void initStatusLayout(View anchorView) {
        statusLayoutManager = new StatusLayoutManager.Builder(anchorView).build();
    }

    @Override
    public void initStatusLayout(View anchorView, int errorLayout, String emptyTitle, OnStatusChildClickListener callback) {
        statusLayoutManager = new StatusLayoutManager.Builder(anchorView)
                .setErrorLayout(errorLayout).setEmptyText(emptyTitle).setOnStatusChildClickListener(callback).build();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Refreshes mActivity from the host once the activity is created; onAttach has already set
        // it from the context.
        mActivity = this.getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the attaching context is an Activity; any other Context throws
        // ClassCastException here.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on recreation: reapplies the hidden flag that onSaveInstanceState saved; a missing
        // key reads as false, so the fragment is shown.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_* attributes from the XML are not
        // resolved against container; getLayoutId comes from the subclass.
        contentView = inflater.inflate(getLayoutId(), null);
        return contentView;
    }

    @Override
    public void onDestroy() {
        // Image memory is cleared for the host activity before teardown, and the cached login
        // state goes back to its initial false.
        ImageLoader.clearGlideMemory(mActivity);
        loginState = false;
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHiddenFragment = hidden;
    }

    /**
     * Hook called from onResume with the new login state whenever it differs from the last one
     * seen; it does nothing here, and subclasses override it to reload.
     */
    public void onLoginStatusInvalidate(boolean isLogin) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (isHiddenFragment) {
            return;
        }

        // Flips the cache only on a mismatch, so the hook fires once per change. Example: cached
        // false and now logged in gives loginState true and onLoginStatusInvalidate(true); the
        // next resume with no change calls nothing.
        boolean b = BaseApplication.getInstance().isLoggedIn();
        if (loginState != b) {
            loginState = !loginState;
            onLoginStatusInvalidate(loginState);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initData so views exist when data is bound. getArguments may be
        // null when no arguments were set.
        initView();
        initData(getArguments());
    }

    @Override
    public void showCustomLayout(int errorCustomLayout, int... ignoredViewIds) {
        // statusLayoutManager stays null until an initStatusLayout overload runs, so this and the
        // other status calls before that are silently ignored.
        if (statusLayoutManager != null) {
            statusLayoutManager.showCustomLayout(errorCustomLayout, ignoredViewIds);
        }
    }

    @Override
    public void showEmptyState() {
        if (statusLayoutManager != null) {
            statusLayoutManager.showEmptyLayout();
        }
    }

    @Override
    public void showErrorState() {
        if (statusLayoutManager != null) {
            statusLayoutManager.showErrorLayout();
        }
    }

    @Override
    public void showLoadingState() {
        if (statusLayoutManager != null) {
            statusLayoutManager.showLoadingLayout();
        }
    }

    @Override
    public void showSuccessLayout() {
        if (statusLayoutManager != null) {
            statusLayoutManager.showSuccessLayout();
        }
    }

    @Override
    public void showToastTips(String msg) {
        // Defaults to the negative background style.
        showToastTips(msg, false);
    }

    @Override
    public void showToastTips(String msg, boolean isSuccess) {
        // Null or empty messages show nothing. Otherwise the background is picked by isSuccess and
        // set before the short toast is shown.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.setBackgroundRes(isSuccess ? R.drawable.base_toast_positive_bg : R.drawable.base_toast_negative_bg);
            ToastUtils.showShortAsync(msg);
        }
    }
}
