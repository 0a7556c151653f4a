/*
 * Returns the current time in epoch milliseconds from Calendar.
 */
package com.seltefen.everydaylocality.utils;

import java.util.Calendar;

public class DateUtils {
    public static long getMilliseconds(){
        return Calendar.getInstance().getTimeInMillis();
    }

}
