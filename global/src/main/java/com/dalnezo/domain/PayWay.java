/*
 * Holds one payment option's description, value and key strings, with a toString that prints all
 * three.
 */
package com.dalnezo.domain;

public class PayWay {

    public String DESC;

    public String VALUE;

    public String KEY;

    @Override
    public String toString() {
        return "PayWay{" +
                "DESC='" + DESC + '\'' +
                ", VALUE='" + VALUE + '\'' +
                ", KEY='" + KEY + '\'' +
                '}';
    }
}
