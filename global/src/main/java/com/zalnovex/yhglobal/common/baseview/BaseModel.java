/*
 * Empty marker interface with no methods; implementing it adds no behavior.
 */
package com.zalnovex.yhglobal.common.baseview;

public interface BaseModel {

}
