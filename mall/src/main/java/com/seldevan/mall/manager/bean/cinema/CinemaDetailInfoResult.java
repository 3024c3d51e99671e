/*
 * Serializable film record filled field by field; CinemaFilmResult carries a list of these, and
 * images keeps its pictures as strings.
 */
package com.seldevan.mall.manager.bean.cinema;

import java.io.Serializable;
import java.util.ArrayList;

/** A film's detail. */
public class CinemaDetailInfoResult implements Serializable {
    public int id;
    public String name, actor, director, area, category, duration, showTime, contact, details;
    public ArrayList<String> images;
}
