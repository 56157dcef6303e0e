/*
 * Wraps the map a payment call returns. parse copies its resultStatus entry into a field the
 * getter reads, which stays null until parse runs.
 */
package p1;

import java.util.Map;

/**
 * 支付宝支付结果：payV2返回的map，parse()后由getResultStatus()读取状态码（如"9000"为成功）
 */
public class PayResult {

    private final Map<String, String> rawResult;
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    /**
     * 从结果map中取出resultStatus，map为空时保持null
     */
    public void parse() {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
