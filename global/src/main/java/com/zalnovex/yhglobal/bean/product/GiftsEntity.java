/*
 * Empty Serializable type used as the element type of a promotion's gift list, so Gson keeps no
 * keys of each gift.
 */
package com.zalnovex.yhglobal.bean.product;

import java.io.Serializable;

public class GiftsEntity implements Serializable {
}
