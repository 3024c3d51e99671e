/*
 * Serializable home row that wraps its titled blocks in child.
 */
package com.seldevan.mall.manager.bean.home;

import java.io.Serializable;
import java.util.ArrayList;

/** One row of the home columns: its blocks. */
public class Lanmu implements Serializable {
    public ArrayList<LanmuChild> child;
}
