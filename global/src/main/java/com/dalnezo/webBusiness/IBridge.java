/*
 * Empty interface that BridgeImpl implements; it declares no methods.
 */
package com.dalnezo.webBusiness;

public interface IBridge {
}
