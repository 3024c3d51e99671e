/*
 * A serializable record of one voucher: its id, its name and its amount, with no logic of its own.
 */
package com.dalnezo.domain;

import java.io.Serializable;

/** A voucher used on a paid order (order query answer). */
public class Voucher implements Serializable {
    public String id;
    public String name;
    public long amount;
}
