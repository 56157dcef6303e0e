/*
 * RxJava Subscriber for list responses that ties a request's lifecycle to an optional view and a
 * ProcessArrayCallBack. onStart shows the loading state only when isShowDialog is true,
 * onCompleted shows the success layout and onError shows the error state, each only for a LoadImpl
 * view. onNext passes every result to ResultProcess, which does the success and failure dispatch.
 * The two-argument constructor leaves isShowDialog false, so no loading state is shown.
 */
package cmj.baselibrary.network;

import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.BaseArrayResult;

import rx.Subscriber;

/**
 * 实现带加载框加载失败刷新展示的Subscriber
 */
public class SimpleArrayCallBack<T> extends Subscriber<BaseArrayResult<T>> {

    /**
     * The view is unconstrained. Layout states need the view to implement LoadImpl, and onNext
     * casts it to ContractImpl.
     */
    private Object mView;
    private ProcessArrayCallBack callBack;
    private boolean isShowDialog;

    public SimpleArrayCallBack(Object view, ProcessArrayCallBack callBack) {
        mView = view;
        this.callBack = callBack;
    }

    public SimpleArrayCallBack(Object view, ProcessArrayCallBack callBack, boolean isShowDialog) {
        mView = view;
        this.callBack = callBack;
        this.isShowDialog = isShowDialog;
    }

    public ProcessArrayCallBack getCallBack() {
        return callBack;
    }

    public boolean isShowDialog() {
        return isShowDialog;
    }

    /**
     * Read only in onStart, so it must be set before subscribing to matter.
     */
    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }

    @Override
    public void onCompleted() {
        // Rx calls onCompleted only after normal termination, so the success layout never follows
        // an error.
        if (mView != null && mView instanceof LoadImpl) {
            ((LoadImpl) mView).showSuccessLayout();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // The error state is shown even when isShowDialog is false and no loading state was shown.
        if (mView != null && mView instanceof LoadImpl) {
            ((LoadImpl) mView).showErrorState();
        }
        if (callBack != null) {
            // The callback learns of client-side failures only here, since onNext is not reached
            // for them.
            callBack.onProcessClientError(e);
        }
    }

    @Override
    public void onStart() {
        // The base Subscriber's onStart runs first.
        super.onStart();
        if (mView != null && mView instanceof LoadImpl && isShowDialog) {
            ((LoadImpl) mView).showLoadingState();
        }
    }

    @Override
    public void onNext(BaseArrayResult<T> result) {
        // A view that is null or not a ContractImpl disables the failure toast.
        ResultProcess.processArrayResult(result, mView instanceof ContractImpl ? (ContractImpl) mView : null, callBack);
    }
}
