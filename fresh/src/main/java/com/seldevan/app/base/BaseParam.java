/*
 * Empty Serializable base type for parameter classes, with a fixed serialVersionUID.
 */
package com.seldevan.app.base;

import java.io.Serializable;

/**
 * 所有Param类的基类
 */
public class BaseParam implements Serializable {
	private static final long serialVersionUID = -1136261978669264507L;
}
