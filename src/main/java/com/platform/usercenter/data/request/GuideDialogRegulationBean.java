/*
 * Plain holder of the rules for showing a guide dialog: country, a day count, a times count, a
 * priority list, userHNumber and a lessThan flag, with no logic of its own.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public class GuideDialogRegulationBean {
    private String country;
    private int days;
    /**
     * The accessors call this list PriorityList, but anything that binds by field name sees
     * priority.
     */
    private List<String> priority;
    private int times;
    private int userHNumber;
    private boolean lessThan;

    public String getCountry() {
        return country;
    }

    public int getDays() {
        return days;
    }

    public List<String> getPriorityList() {
        return priority;
    }

    public int getTimes() {
        return times;
    }

    public int getUserHNumber() {
        return userHNumber;
    }

    public boolean isLessThan() {
        return lessThan;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setLessThan(boolean lessThan) {
        this.lessThan = lessThan;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show up
     * here.
     */
    public void setPriorityList(List<String> priorityList) {
        this.priority = priorityList;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setUserHNumber(int userHNumber) {
        this.userHNumber = userHNumber;
    }
}
