/*
 * Turns date strings into Date objects, and then into fixed-pattern text or a relative-time label.
 * parseDate picks a pattern by looking for "Z" or "T" in the input. formatDateString and
 * getRelativeTime both go through it and turn its null result for bad input into an empty string.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 通用处理类
 *
 */
public class DateUtils {
    public static final String FORMAT_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_SECOND = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_DATE = "yyyy-MM-dd";
    public static final String FORMAT_TIME = "HH:mm";
    public static final String FORMAT_DOT_DATE = "yyyy.MM.dd";

    /**
     * 字符串to时间
     */
    public static Date parseDate(String strDate) {
        try {
            // This check comes before the "T" check because an ISO string ending in "Z" also
            // contains "T". The Z is rewritten to " UTC" so the zone field of the pattern below
            // has text to read.
            if(strDate.contains("Z")){ //iso格式 UTC时间 需减去8个小时
                strDate = strDate.replace("Z", " UTC");
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
                Date date = format.parse(strDate);
                // Both ISO branches move the parsed instant 8 hours earlier; the plain yyyy-MM-dd
                // HH:mm:ss branch does not.
                date.setTime(date.getTime() - (1000 * 60 * 60 * 8)); //减去8小时
                return date;
            }else if(strDate.contains("T")){
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date date = format.parse(strDate);
                date.setTime(date.getTime() - (1000 * 60 * 60 * 8)); //减去8小时
                return date;
            }else{
                SimpleDateFormat format = new SimpleDateFormat(FORMAT_SECOND);
                Date date = format.parse(strDate);
                return date;
            }
        } catch (Exception e) {
            // Any parse failure ends here with null, and so does a null strDate, since contains
            // then throws NullPointerException.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 格式化时间(输入字符串，得到格式化的字符串)
     */
    public static String formatDateString(String strDate, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        try {
            // A null from parseDate makes format throw NullPointerException, which is caught below
            // and returned as an empty string.
            return simpleDateFormat.format(parseDate(strDate));
        } catch (NullPointerException e) {
            return "";
        }

    }

    /**
     * 格式化时间(输入Date日期，得到格式化的字符串)
     */
    public static String formatDate(Date date, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        try {
            return simpleDateFormat.format(date);
        } catch (NullPointerException e) {
            return "";
        }
    }

    /**
     * 将一个标准时间转换为相对时间
     */
    public static String getRelativeTime(String strDate) {
        if (strDate == null || strDate.length() < 1) return "";

        Date date = parseDate(strDate);
        // 无法解析时返回空
        if (date == null) return "";
        long time = date.getTime();

        // A time in the future gives a negative delta, which fails every check down to deltaMinute
        // < 1 and so returns "刚刚".
        long deltaTime = System.currentTimeMillis() - time;
        long deltaMinute = deltaTime / (60 * 1000);
        long deltaHour = deltaTime / (60 * 60 * 1000);
        long deltaDay = deltaTime / (24 * 60 * 60 * 1000);
        // All units are whole, so the bands meet unevenly: 90 minutes gives "1小时前", exactly 24
        // hours gives "24小时前" because deltaHour must exceed 24, and 30 hours gives "1天前". Only 8
        // or more whole days switch to the yyyy-MM-dd HH:mm date.
        if (deltaDay > 7) { //大于一周计算当前时间
            return formatDate(date, FORMAT_MINUTE);
        } else if (deltaHour > 24) {
            return deltaDay + "天前";
        } else if (deltaMinute > 60) {
            return deltaHour + "小时前";
        } else if (deltaMinute < 1) {
            return "刚刚";
        } else {
            return deltaMinute + "分钟前";
        }
    }

}
