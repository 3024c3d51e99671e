/*
 * The common part of every gateway answer. Subclasses add the fields of their own transaction.
 */
package com.dalnezo.domain.rps;

import java.io.Serializable;

/** Every gateway answer: rspCode "0000" means done, rspMsg says why not. */
public class BasePayRsp implements Serializable {
    public String rspCode;
    public String rspMsg;
}
