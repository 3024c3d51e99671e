/*
 * Serializable record of one venue's detail, shared by cinemas and restaurants, with its pictures
 * kept as a list of strings.
 */
package com.seldevan.mall.manager.bean.cinema;

import java.io.Serializable;
import java.util.ArrayList;

/** A cinema's or restaurant's detail. */
public class CinemaDetailResult implements Serializable {
    public int id;
    public String name, address, contact, description, details, officeTime;
    public ArrayList<String> images;
}
