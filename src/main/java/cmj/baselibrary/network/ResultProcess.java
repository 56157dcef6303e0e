/*
 * Dispatches a decoded response to its callback according to isSuccessRequest. On success the
 * callback receives data through onProcessResult and then the whole envelope through
 * onProcessResultBean. On failure it receives the envelope first, then data through
 * onProcessOtherCode, and the view shows msg as a toast. callBack and view may each be null and
 * are then skipped, but the result itself must not be null.
 */
package cmj.baselibrary.network;

import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;

import java.util.ArrayList;

public class ResultProcess {

    /**
     * 解析处理返回的array结果
     *
     * @param arrayResult 用于处理的结果封装
     * @param view        提示的对象
     * @param callBack    回调
     * @param <T>         list中类型
     */
    public static <T> void processArrayResult(BaseArrayResult<T> arrayResult, ContractImpl view, ProcessArrayCallBack callBack) {
        // arrayResult must be non-null; isSuccessRequest alone decides the branch.
        if (arrayResult.isSuccessRequest()) {
            ArrayList<T> object = arrayResult.data;
            if (callBack != null) {
                // Data is delivered before the envelope, so a subclass handling both sees the list
                // first.
                callBack.onProcessResult(object);
                callBack.onProcessResultBean(arrayResult);
            }
        } else {
            if (callBack != null) {
                callBack.onProcessResultBean(arrayResult);
                callBack.onProcessOtherCode(arrayResult.data);
            }
            //在此处可以对各种情况的返回统一处理
            if (view != null) {
                view.showToastTips(arrayResult.msg);
            }
        }

    }

    /**
     * 解析处理返回的结果
     *
     * @param result   用于处理的结果封装
     * @param view     提示的对象
     * @param callBack 回调
     * @param <T>      数据类型
     */
    public static <T> void processResult(BaseResult<T> result, ContractImpl view, ProcessCallBack callBack) {
        // result must be non-null; the order of callbacks matches the list version.
        if (result.isSuccessRequest()) {
            T object = result.data;
            if (callBack != null) {
                callBack.onProcessResult(object);
                callBack.onProcessResultBean(result);
            }
        } else {
            if (callBack != null) {
                callBack.onProcessResultBean(result);
                callBack.onProcessOtherCode(result.data);
            }
            //在此处可以对各种情况的返回统一处理
            if (view != null) {
                // The failure toast uses the server's msg as it stands.
                view.showToastTips(result.msg);
            }
        }
    }
}
