/*
 * Extends BaseResult: lanmu holds the home as rows, each row is a list of LanmuChild blocks, and
 * each block carries its Cols tiles.
 */
package com.seldevan.mall.manager.bean.home;

import com.seldevan.mall.manager.bean.BaseResult;

import java.util.ArrayList;

/** The mall home's columns (index.column.list.get): "lanmu" is a list of rows, each row a list of
 * titled blocks whose cols are the tiles (lr = the column whose goods IndexProductActivity lists). */
public class HomeNewResult extends BaseResult {
	public ArrayList<ArrayList<LanmuChild>> lanmu;
}
