/*
 * Pairs one date period string with a list of time strings behind plain getters and setters.
 */
package com.zalnovex.yhglobal.bean.settlement;

import java.io.Serializable;
import java.util.List;

public class DispatchTimeEntity implements Serializable{
    private List<String> timeList;
    private String  datePeriod;

    /**
     * Stores the caller's list reference, so later changes to that list show through getTimeList.
     */
    public void setTimeList(List<String> timeList) {
        this.timeList = timeList;
    }

    public void setDatePeriod(String datePeriod) {
        this.datePeriod = datePeriod;
    }

    public List<String> getTimeList() {
        return timeList;
    }

    public String getDatePeriod() {
        return datePeriod;
    }
}
