/*
 * Extends BaseResult with the list of films a cinema shows, each one a CinemaDetailInfoResult
 * record.
 */
package com.seldevan.mall.manager.bean.cinema;

import com.seldevan.mall.manager.bean.BaseResult;

import java.util.ArrayList;

/** The films a cinema shows (film.list.get). */
public class CinemaFilmResult extends BaseResult {
    public ArrayList<CinemaDetailInfoResult> data;
}
