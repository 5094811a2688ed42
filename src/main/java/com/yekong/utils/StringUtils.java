package com.yekong.utils;

/**
 * String checks and formatting.
 */
public class StringUtils {

    /** true when the string is neither null nor empty */
    public static boolean ValueNONull(String value) {
        return value != null && value.length() > 0;
    }

    /** an 11-digit mainland mobile number */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /** a duration in seconds as e.g. "1小时5分20秒", "5分20秒", "20秒" */
    public static String timeLongToString(long seconds) {
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        if (hour > 0) {
            return hour + "小时" + minute + "分" + second + "秒";
        }
        if (minute > 0) {
            return minute + "分" + second + "秒";
        }
        return second + "秒";
    }
}
