/*
 * Receives each PodsService report on the service's timer thread; an int is -1 and its text is "-"
 * when that level is not available.
 */
package com.si.airtbattery.common;

/**
 * What PodsService reports to Start: the levels as text and in percent, whether the earbuds are
 * heard, and their model ("airpodspro" or "airpods").
 */
public interface ServiceCallbacks {
    void showBattery(String left, String right, String casePod, int ileft, int iright, int icase, Boolean isCon, String model);
}
