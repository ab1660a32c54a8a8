/*
 * Wraps one instant in a GregorianCalendar and formats it with SimpleDateFormat patterns in the
 * default locale and time zone. The one-argument constructor takes epoch milliseconds. The
 * two-argument form with age takes epoch seconds and stores the time elapsed since then, for
 * toAge. Static helpers test whether two timestamps lie within 24 hours and format a count of
 * seconds as hours, minutes and seconds.
 */
package com.allavex.borderless.common.commonUtil;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class ToDateUtil {

    private String time;
    private GregorianCalendar gc;

    /*time格式应该为毫秒*/
    public ToDateUtil(String time) {

        this.time = time;
        // Long.parseLong throws NumberFormatException on a null or non-numeric string.
        Date date = new Date(Long.parseLong(this.time));
        gc = new GregorianCalendar();
        gc.setTime(date);
    }

    public ToDateUtil(String times, String age) {
        if (age.equals("age")) {
            // Appending three zeros turns seconds into milliseconds. The elapsed span is then
            // treated as an instant measured from the epoch.
            this.time = times+"000";
            long aa=new Date().getTime()-Long.parseLong(time);

            Date date = new Date(aa);
            gc = new GregorianCalendar();
            gc.setTime(date);
        }

    }

    /**
     * 计算年龄
     *
     * @return 返回年龄
     */
    public int toAge() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        // Subtracting 1970 from the year of the elapsed instant gives whole years. For example, a
        // span of 30.5 years falls in year 1970+30, so the result is 30.
        int age = Integer.parseInt(format.format(gc.getTime()))-1970;

        return age;
    }

    /**
     * 显示具体时间： xxxx年xx月xx日 xx:xx:xx
     */
    public String toYear() {
        // hh is the 12-hour clock with no AM/PM marker; to24Year uses HH instead.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 hh:mm:ss");
        String newDate = format.format(gc.getTime());
        return newDate;
    }

    public String to24Year() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        String newDate = format.format(gc.getTime());
        return newDate;
    }

    /**
     * 显示具体时间：xx月xx日
     */
    public String toMonthDay() {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        String newDate = format.format(gc.getTime());
        return newDate;
    }

    public String toMonthMinute() {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
        String newDate = format.format(gc.getTime());
        return newDate;
    }

    public String toMinute() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String newDate = format.format(gc.getTime());
        return newDate;
    }

    public String to24_Year() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String newDate = format.format(gc.getTime());
        return newDate;
    }
    /**
     * 显示具体时间： xxxx-xx-xx
     */
    public String toYaerDay() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String newDate = format.format(gc.getTime());
        return newDate;
    }
    /**
     * 判断时间是否超过24小时
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return false 超过24小时, true 没超过24小时
     * @throws Exception
     */
    public static boolean judeTime(String startTime, String endTime) throws Exception {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
        // 获得两个时间的毫秒时间差异
        Date start = sdf.parse(startTime);
        Date end = sdf.parse(endTime);

        long diff = end.getTime() - start.getTime();
        // Converts the millisecond difference to hours. Only a gap strictly over 24 hours returns
        // false, so a gap of exactly 24 hours, or an end before the start, returns true.
        double hour = 1.0 * diff / (1000 * 60 * 60);

         if (hour > 24) {
             return false;
        } else {
            return true;
        }
    }

    public static String  secToTime(String time) {
        String timeStr;
        int hour;
        int minute;
        int second;
        if (TextUtils.isEmpty(time)) {
            return "00'00''00";
        }else if ("".equals(time)||Integer.valueOf(time)<=0) {
            return "00'00''00";
        }
        else {
            // Worked example: 125 gives minute 2 and second 5, so the result is 00'02''05. 3725
            // gives minute 62, hence hour 1, minute 2 and second 5, so the result is 01'02''05.
            minute = Integer.valueOf(time) / 60;
            if (minute < 60) {
                second = Integer.valueOf(time) % 60;
                timeStr = "00'" + unitFormat(minute) + "''" + unitFormat(second);
            } else {
                hour = minute / 60;
                // Anything over 99 hours, that is 360000 seconds or more, is capped.
                if (hour > 99)
                    return "99'59''59";
                minute = minute % 60;
                second = Integer.valueOf(time) - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + "'" + unitFormat(minute) + "''" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 with a leading zero; negative values and values of 10 or more print unchanged.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else  {
            retStr = "" + i;
        }
        return retStr;
    }
}
