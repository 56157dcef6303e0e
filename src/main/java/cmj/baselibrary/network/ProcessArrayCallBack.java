/*
 * Base callback for list responses: subclasses must implement onProcessResult, and every other
 * hook does nothing or returns false unless overridden. ResultProcess calls onProcessResult,
 * onProcessResultBean and onProcessOtherCode, while SimpleArrayCallBack calls
 * onProcessClientError.
 */
package cmj.baselibrary.network;

import cmj.baselibrary.data.BaseArrayResult;

import java.util.ArrayList;

/**
 * 解析返回带类型的T的的结果
 */
public abstract class ProcessArrayCallBack<T> {

    public abstract void onProcessResult(ArrayList<T> object);


    /**
     * 解析返回BaseArrayResult中的完整信息
     * 包含msg+code+data
     */
    public void onProcessResultBean(BaseArrayResult<T> object) {
    }


    public boolean onProcess500(T object) {
        return false;
    }

    public boolean onProcess401(T object) {
        return false;
    }


    public boolean onProcess400(T object) {
        return false;
    }

    /**
     * 其他自定义处理
     *
     * @param object
     */
    public void onProcessOtherCode(ArrayList<T> object) {
    }

    public boolean onProcess402(T object) {
        return false;
    }


    /**
     * Receives the throwable from SimpleArrayCallBack.onError, covering failures such as network
     * or parsing errors.
     */
    public void onProcessClientError(Throwable throwable) {
    }
}
