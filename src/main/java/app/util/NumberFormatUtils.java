/*
 * Formats a float for display as a string with at most two decimal places.
 */
package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字格式化
 */
public class NumberFormatUtils {

    /**
     * 保留至多两位小数，去掉末尾的 0，例如 9.90 为 "9.9"，10.0 为 "10"
     */
    public static String formatFloat(float value) {
        // Float.toString keeps the short decimal form; new BigDecimal(float) would expand the
        // binary value instead. For example, 2.345f becomes "2.345", which rounds HALF_UP to 2.35,
        // and 10.00 is stripped to 1E+1 before toPlainString prints "10".
        BigDecimal decimal = new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return decimal.toPlainString();
    }
}
