/*
 * Holds process-wide calendar filter state in a lazily created singleton: a start time in
 * milliseconds, a string-to-number map and a list of weekday strings. Callers share one instance
 * through getInstance, so a setter call changes what every reader sees.
 */
package com.belbeto.member.kidsparty.utils;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

public class CalendarFilterUtil {

    private long startMil;
    private LinkedTreeMap<String, Double> map;
    private List<String> dayWeek;

    public long getStartMil() {
        return startMil;
    }

    public void setStartMil(long startMil) {
        this.startMil = startMil;
    }

    public void setMap(LinkedTreeMap<String, Double> map) {
        this.map = map;
    }

    public LinkedTreeMap<String, Double> getMap() {
        return map;
    }

    public void setCalendarMap(List<String> list) {
        this.dayWeek = list;
    }

    public List<String> getCalendarMap() {
        // With no list set, or after setting null, a default list "1" to "7" is built and kept, so
        // later calls return that same list.
        if (dayWeek == null) {
            dayWeek = new ArrayList<>();
            mockData(dayWeek);
        }
        return dayWeek;
    }

    private void mockData(List<String> weeks){
        weeks.add("1");
        weeks.add("2");
        weeks.add("3");
        weeks.add("4");
        weeks.add("5");
        weeks.add("6");
        weeks.add("7");
    }


    private CalendarFilterUtil() {
    }

    public static CalendarFilterUtil getInstance() {
        return CalendarFilterUtilHolder.S_INSTANCE;
    }

    /**
     * The holder class loads only on the first getInstance call, and JVM class initialization
     * creates S_INSTANCE exactly once even when first calls race.
     */
    private static class CalendarFilterUtilHolder {

        private static final CalendarFilterUtil S_INSTANCE = new CalendarFilterUtil();
    }
}
