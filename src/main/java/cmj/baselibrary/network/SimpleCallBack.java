/*
 * Subscribes to an RxJava stream of BaseResult values and maps its events onto a view and a
 * ProcessCallBack. When the view implements LoadImpl, subscription start shows a loading state if
 * the dialog flag is set, an error shows the error state, and each result shows the success
 * layout. Errors go to the callback's client-error hook, while results go to ResultProcess with
 * the view when it implements ContractImpl.
 */
package cmj.baselibrary.network;

import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.BaseResult;

import json.JsonUtils;

import rx.Subscriber;

import app.util.ToastHelper;

public class SimpleCallBack<T,K> extends Subscriber<BaseResult<T>> {
    private ProcessCallBack callBack;

    private K mView;
    /**
     * Defaults to false with the two-argument constructor; it is read only in onStart, so changing
     * it after subscription starts has no effect.
     */
    private boolean isShowDialog;

    public SimpleCallBack(K mView, ProcessCallBack processCallBack) {
        this.mView = mView;
        this.callBack = processCallBack;
    }

    public ProcessCallBack getCallBack() {
        return callBack;
    }

    public boolean isShowDialog() {
        return isShowDialog;
    }

    public SimpleCallBack(K mView, ProcessCallBack processCallBack, boolean isShowDialog) {
        this.mView = mView;
        this.callBack = processCallBack;
        this.isShowDialog = isShowDialog;
    }

    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mView != null && mView instanceof LoadImpl) {
            if (isShowDialog) {
                ((LoadImpl) mView).showLoadingState();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (mView != null && mView instanceof LoadImpl) {
            ((LoadImpl) mView).showErrorState();
        }
        if (callBack != null) {
            callBack.onProcessClientError(e);
        }
    }

    /**
     * Nothing is done on completion; all result handling happens per item in onNext.
     */
    @Override
    public void onCompleted() {
    }


    @Override
    public void onNext(BaseResult<T> tBaseResult) {

        ToastHelper.show(JsonUtils.toJson(tBaseResult));
        if (mView != null&&mView instanceof  LoadImpl) {
            ((LoadImpl) mView).showSuccessLayout();
        }
        // A view that is not a ContractImpl gets no failure toast; the callback still gets the result.
        ResultProcess.processResult(tBaseResult, mView instanceof ContractImpl ? (ContractImpl) mView : null, callBack);
    }
}
