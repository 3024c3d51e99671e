/*
 * Request parameters that select one film by store id and film id; both are ints and default to 0
 * if unset.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

/** A film of a cinema. */
public class CinemaInfoParam extends BaseParam {
    public int storeId, filmId;

    public void setStoreId(int storeId) { this.storeId = storeId; }

    public void setFilmId(int filmId) { this.filmId = filmId; }
}
