/*
 * Base callback for single-object responses, the counterpart of the list callback.
 * ResultProcess.processResult calls onProcessResult with data on success, onProcessResultBean on
 * both success and failure, and onProcessOtherCode on failure; the remaining hooks do nothing or
 * return false unless overridden.
 */
package cmj.baselibrary.network;

import cmj.baselibrary.data.BaseResult;

/**
 * 接受返回带类型的T的的结果
 */
public abstract class ProcessCallBack<T> {
    public abstract void onProcessResult(T object);

    /**
     * 解析返回BaseResult中的完整信息
     * 包含msg+code+data
     */
    public void onProcessResultBean(BaseResult object) {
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
    public void onProcessOtherCode(T object) {
    }

    public boolean onProcess402(T object) {
        return false;
    }


    public void onProcessClientError(Throwable throwable) {
    }
}
