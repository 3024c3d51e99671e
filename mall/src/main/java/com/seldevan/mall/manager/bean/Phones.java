/*
 * Serializable holder for one selectable phone entry, read and written only through its accessors.
 */
package com.seldevan.mall.manager.bean;

import java.io.Serializable;

/** A phone number from the login history; id 0 = a number, another id = the "appeal" entry. */
public class Phones implements Serializable {
    /**
     * Zero marks a plain number, and every other value, negative ones included, marks the appeal
     * entry.
     */
    private int id;
    private String phoneNum;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getPhoneNum() { return phoneNum; }

    public void setPhoneNum(String phoneNum) { this.phoneNum = phoneNum; }
}
