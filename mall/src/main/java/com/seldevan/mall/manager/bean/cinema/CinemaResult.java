/*
 * Extends BaseResult with one page of venues in data and, in total, the count across all pages,
 * which a caller needs for paging.
 */
package com.seldevan.mall.manager.bean.cinema;

import com.seldevan.mall.manager.bean.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/** A page of cinemas or restaurants of a store. */
public class CinemaResult extends BaseResult {
    public ArrayList<CinemaData> data;
    public int total;

    /**
     * Summary row of one venue, with distance given as text rather than a number.
     */
    public static class CinemaData implements Serializable {
        public int id;
        public String name, image, address, contact, distance, description;
    }
}
