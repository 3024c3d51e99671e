/*
 * Serializable bean of a four-value web-pay form posted to url, accessed through plain getters and
 * setters.
 */
package com.seldevan.mall.manager.bean.pay;

/** Postal Savings Bank web-pay form fields (posted to url). */
public class PSBCPayment implements java.io.Serializable {
    private String plain, signature, transName, url;

    public String getPlain() { return plain; }

    public void setPlain(String plain) { this.plain = plain; }

    /**
     * The signature is kept as it was set; it is never computed or checked here.
     */
    public String getSignature() { return signature; }

    public void setSignature(String signature) { this.signature = signature; }

    public String getTransName() { return transName; }

    public void setTransName(String transName) { this.transName = transName; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }
}
