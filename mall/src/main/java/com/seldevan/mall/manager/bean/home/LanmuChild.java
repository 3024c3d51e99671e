/*
 * Serializable block of a home row: a title above a list of Cols tiles.
 */
package com.seldevan.mall.manager.bean.home;

import java.io.Serializable;
import java.util.ArrayList;

/** A titled block of a home column row and its tiles. */
public class LanmuChild implements Serializable {
    public String title;
    public ArrayList<Cols> cols;
}
