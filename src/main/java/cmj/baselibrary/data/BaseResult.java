/*
 * Wraps a single-object server response. As with the list form, only a positive state counts as
 * success.
 */
package cmj.baselibrary.data;

/**
 * 接口返回的统一封装，data为单个对象
 * state大于0为请求成功，0为无数据，负数为各种错误；msg为服务端提示，gift为附带信息（如奖励金币的提示）
 */
public class BaseResult<T> {

    public int state;
    public String msg;
    public String gift;
    public T data;

    public BaseResult() {
    }

    public boolean isSuccessRequest() {
        return state > 0;
    }
}
