package cmj.baselibrary.common;

/**
 * 页面对请求结果的提示
 */
public interface ContractImpl {

    void showToastTips(String des);

    /**
     * @param isSuccess true 时使用成功样式
     */
    void showToastTips(String des, boolean isSuccess);
}
