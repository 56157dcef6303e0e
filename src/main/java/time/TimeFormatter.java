/*
 * Formats server time strings for display through DateUtils, at either date-only or minute
 * precision.
 */
package time;

import app.util.DateUtils;

/**
 * 服务端时间字符串的显示格式
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /**
     * @param dateOnly true 只显示日期（yyyy-MM-dd），false 显示到分钟（yyyy-MM-dd HH:mm）
     * @return 空或无法解析的时间返回 ""
     */
    public static String formatTime(String time, boolean dateOnly) {
        // Null and empty input are handled here and never reach DateUtils.
        if (time == null || time.isEmpty()) {
            return "";
        }
        return DateUtils.formatDateString(time, dateOnly ? DateUtils.FORMAT_DATE : DateUtils.FORMAT_MINUTE);
    }
}
