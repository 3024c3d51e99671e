/*
 * Builds HTML pages that post payment fields to a gateway from a browser form that submits itself.
 * Each static method takes one payment object and returns a finished page as a string. The page
 * has a UTF-8 content-type meta tag and a form with id submitForm that posts to an address. For
 * ICBCPOJO2String that address is fixed in the markup, and for every other method it is the
 * object's getUrl() value. The form holds one hidden input per field, and a script after the body
 * finds submitForm and calls submit(). The methods share no state, and the page only submits when
 * it is rendered by something that runs JavaScript.
 */
package com.zalnovex.yhfreshmarket.ui.activity.settlement;

import com.zalnovex.yhfreshmarket.manager.bean.pay.BOCOMPaymentBean;
import com.zalnovex.yhfreshmarket.manager.bean.pay.BOCPaymentBean;
import com.zalnovex.yhfreshmarket.manager.bean.pay.CCBPaymentBean;
import com.zalnovex.yhfreshmarket.manager.bean.pay.CMBCPaymentBean;
import com.zalnovex.yhfreshmarket.manager.bean.pay.ICBCPaymentBean;
import com.zalnovex.yhfreshmarket.manager.bean.pay.LBackPaymentBean;
import com.zalnovex.yhfreshmarket.manager.bean.pay.PSBCPaymentBean;
import com.zalnovex.yhfreshmarket.manager.bean.pay.SWKPaymentBean;
import com.zalnovex.yhfreshmarket.manager.bean.pay.YDHBPaymentBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 生成自动提交的银行支付表单页面
 *
 */
public class PayService {
    /**
     * Unlike the other builders, the action address is written into the markup here and not read
     * from the object. Six fields are posted in the order they are concatenated. Each value is
     * spliced in with plain string concatenation, so a getter returning null puts the four
     * characters "null" into the form.
     */
    public static String ICBCPOJO2String(ICBCPaymentBean.ICBCPayment icbcPayment) {
        String url1 = "<html><head><title>提交页面</title><meta http-equiv=\"Content-Type\" Content=\"text/html; Charset=UTF-8\"></head><body><form id=\"submitForm\" name=\"submitForm\" action=\"https://mywap2.icbc.com.cn/ICBCWAPBank/servlet/ICBCWAPEBizServlet\" method=\"post\">";
        String merSignMsg = "<input type='hidden' name='merSignMsg' value='" + icbcPayment.getMerSignMsg() + "'>";
        String interfaceName = "<input type='hidden' name='interfaceName' value='" + icbcPayment.getInterfaceName() + "'>";
        String interfaceVersion = "<input type='hidden' name='interfaceVersion' value='" + icbcPayment.getInterfaceVersion() + "'>";
        String tranData = "<input type='hidden' name='tranData' value='" + icbcPayment.getTranData() + "'>";
        String merCert = "<input type='hidden' name='merCert' value='" + icbcPayment.getMerCert() + "'>";
        String clientType = "<input type='hidden' name='clientType' value='" + icbcPayment.getClientType() + "'>";
        // The script sits after the closing body tag, so the form has already been parsed when it
        // runs and getElementById finds it. Renaming the form id in the opening markup without
        // changing it here stops the page from submitting.
        String url2 = "</form></body><script type=\"text/javascript\">var form = document.getElementById(\"submitForm\");form.submit();</script></html>";
        return url1 + merSignMsg + interfaceName + interfaceVersion + tranData + merCert + clientType + url2;
    }

    /**
     * The form action comes from getUrl(), which is wrapped in double quotes, while each field
     * value goes inside single quotes. This pattern repeats in every builder below except
     * PSBCPOJO2String, which assembles the same shape with a StringBuilder.
     */
    public static String CCBPOJO2String(CCBPaymentBean.CCBPayment ccbPayment) {
        String url1 = ccbPayment.getUrl();
        String url2 = "<html><head><title>提交页面</title><meta http-equiv=\"Content-Type\" Content=\"text/html; Charset=UTF-8\"></head><body><form id=\"submitForm\" name=\"submitForm\" action=\"" + url1 + "\" method=\"post\">";
        String BRANCHID = "<input type='hidden' name='BRANCHID' value='" + ccbPayment.getBRANCHID() + "'>";
        String TXCODE = "<input type='hidden' name='TXCODE' value='" + ccbPayment.getTXCODE() + "'>";
        String ORDERID = "<input type='hidden' name='ORDERID' value='" + ccbPayment.getORDERID() + "'>";
        String POSID = "<input type='hidden' name='POSID' value='" + ccbPayment.getPOSID() + "'>";
        String PAYMENT = "<input type='hidden' name='PAYMENT' value='" + ccbPayment.getPAYMENT() + "'>";
        String MAC = "<input type='hidden' name='MAC' value='" + ccbPayment.getMAC() + "'>";
        String CURCODE = "<input type='hidden' name='CURCODE' value='" + ccbPayment.getCURCODE() + "'>";
        String TYPE = "<input type='hidden' name='TYPE' value='" + ccbPayment.getTYPE() + "'>";
        String MERCHANTID = "<input type='hidden' name='MERCHANTID' value='" + ccbPayment.getMERCHANTID() + "'>";
        String url3 = "</form></body><script type=\"text/javascript\">var form = document.getElementById(\"submitForm\");form.submit();</script></html>";
        // The concatenation order fixes the order of the inputs in the form, and browsers post
        // form fields in document order. Reordering these terms changes the order of the posted
        // body, but not its content.
        return url2 + BRANCHID + TXCODE + ORDERID + POSID + PAYMENT + MAC + CURCODE + TYPE + MERCHANTID + url3;
    }

    /**
     * Eleven hidden fields follow the opening form tag. The name attributes are what the gateway
     * receives, not the local variable names, so the two must be edited together when a field
     * changes.
     */
    public static String BOCPOJO2String(BOCPaymentBean.BOCPayment bocPayment) {
        String url1 = bocPayment.getUrl();
        String url2 = "<html><head><title>提交页面</title><meta http-equiv=\"Content-Type\" Content=\"text/html; Charset=UTF-8\"></head><body><form id=\"submitForm\" name=\"submitForm\" action=\"" + url1 + "\" method=\"post\">";
        String curCode = "<input type='hidden' name='curCode' value='" + bocPayment.getCurCode() + "'>";
        String merchantNo = "<input type='hidden' name='merchantNo' value='" + bocPayment.getMerchantNo() + "'>";
        String orderAmount = "<input type='hidden' name='orderAmount' value='" + bocPayment.getOrderAmount() + "'>";
        String orderNo = "<input type='hidden' name='orderNo' value='" + bocPayment.getOrderNo() + "'>";
        String orderNote = "<input type='hidden' name='orderNote' value='" + bocPayment.getOrderNote() + "'>";
        String orderTime = "<input type='hidden' name='orderTime' value='" + bocPayment.getOrderTime() + "'>";
        String orderTimeoutDate = "<input type='hidden' name='orderTimeoutDate' value='" + bocPayment.getOrderTimeoutDate() + "'>";
        String orderUrl = "<input type='hidden' name='orderUrl' value='" + bocPayment.getOrderUrl() + "'>";
        String payType = "<input type='hidden' name='payType' value='" + bocPayment.getPayType() + "'>";
        String signData = "<input type='hidden' name='signData' value='" + bocPayment.getSignData() + "'>";
        String spMobile = "<input type='hidden' name='spMobile' value='" + bocPayment.getSpMobile() + "'>";
        String url3 = "</form></body><script type=\"text/javascript\">var form = document.getElementById(\"submitForm\");form.submit();</script></html>";
        return url2 + curCode + merchantNo + orderAmount + orderNo + orderNote + orderTime + orderTimeoutDate + orderUrl + payType + signData + spMobile + url3;
    }

    /**
     * This is the smallest field builder: only the order date, order number and merchant number
     * are posted to getUrl().
     */
    public static String BOCOMPOJO2String(BOCOMPaymentBean.BOCOMPayment bocomPayment) {
        String url1 = bocomPayment.getUrl();
        String url2 = "<html><head><title>提交页面</title><meta http-equiv=\"Content-Type\" Content=\"text/html; Charset=UTF-8\"></head><body><form id=\"submitForm\" name=\"submitForm\" action=\"" + url1 + "\" method=\"post\">";
        String orderDate = "<input type='hidden' name='orderDate' value='" + bocomPayment.getOrderDate() + "'>";
        String orderNo = "<input type='hidden' name='orderNo' value='" + bocomPayment.getOrderNo() + "'>";
        String merchNo = "<input type='hidden' name='merchNo' value='" + bocomPayment.getMerchNo() + "'>";
        String url3 = "</form></body><script type=\"text/javascript\">var form = document.getElementById(\"submitForm\");form.submit();</script></html>";
        return url2 + orderDate + orderNo + merchNo + url3;
    }


    /**
     * The posted names keep the exact case written in the markup. For example, the last field is
     * posted as lowercase date while the others start with a capital, because form field names are
     * sent exactly as written.
     */
    public static String CMBCPOJO2String(CMBCPaymentBean.CMBCPayment cmbcPayment) {
        String url1 = cmbcPayment.getUrl();
        String url2 = "<html><head><title>提交页面</title><meta http-equiv=\"Content-Type\" Content=\"text/html; Charset=UTF-8\"></head><body><form id=\"submitForm\" name=\"submitForm\" action=\"" + url1 + "\" method=\"post\">";
        String Amount = "<input type='hidden' name='Amount' value='" + cmbcPayment.getAmount() + "'>";
        String BillNo = "<input type='hidden' name='BillNo' value='" + cmbcPayment.getBillNo() + "'>";
        String BranchID = "<input type='hidden' name='BranchID' value='" + cmbcPayment.getBranchID() + "'>";
        String CoNo = "<input type='hidden' name='CoNo' value='" + cmbcPayment.getCoNo() + "'>";
        String ExpireTimeSpan = "<input type='hidden' name='ExpireTimeSpan' value='" + cmbcPayment.getExpireTimeSpan() + "'>";
        String MerchantPara = "<input type='hidden' name='MerchantPara' value='" + cmbcPayment.getMerchantPara() + "'>";
        String MerchantUrl = "<input type='hidden' name='MerchantUrl' value='" + cmbcPayment.getMerchantUrl() + "'>";
        String Signature = "<input type='hidden' name='Signature' value='" + cmbcPayment.getSignature() + "'>";
        String date = "<input type='hidden' name='date' value='" + cmbcPayment.getDate() + "'>";
        String url3 = "</form></body><script type=\"text/javascript\">var form = document.getElementById(\"submitForm\");form.submit();</script></html>";
        return url2 + Amount + BillNo + BranchID + CoNo + ExpireTimeSpan + MerchantPara + MerchantUrl + Signature + date + url3;
    }

    /**
     * Produces the same page layout through a StringBuilder. The difference from the other
     * builders is that the Plain value is URL-encoded with UTF-8 before it goes into the
     * attribute. For example, a plain text of a=1&b=2 goes into the form as a%3D1%26b%3D2, and
     * spaces become +. Signature and transName are inserted unencoded.
     */
    public static String PSBCPOJO2String(PSBCPaymentBean.PSBCPayment psbcPayment) {
        StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        sb.append("<head>");
        sb.append("<title>提交页面</title>");
        sb.append("<meta http-equiv=\"Content-Type\" Content=\"text/html; Charset=UTF-8\">");
        sb.append("</head>");
        sb.append("<body>");
        sb.append("<form id=\"submitForm\" name=\"submitForm\" action=\"");
        sb.append(psbcPayment.getUrl());
        sb.append("\" method=\"post\">");
        sb.append("<input type='hidden' name='Plain' value='");
        try {
            // The closing quote and bracket of the Plain input are appended in the same call as
            // the encoded value. UTF-8 is a charset every Java platform must support, so the
            // UnsupportedEncodingException branch is not reached in practice.
            sb.append(URLEncoder.encode(psbcPayment.getPlain(), "UTF-8")+"'>");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sb.append("<input type='hidden' name='Signature' value='");
        sb.append(psbcPayment.getSignature()+"'>");
        // This field is posted as transName with a lowercase t, while LBack2String posts
        // TransName. The two builders must keep their own spelling, because field names are
        // case-sensitive in the posted body.
        sb.append("<input type='hidden' name='transName' value='");
        sb.append(psbcPayment.getTransName()+"'>");
        sb.append("</form>");
        sb.append("</body>");
        sb.append("<script type=\"text/javascript\">");
        sb.append("var form = document.getElementById(\"submitForm\");");
        sb.append("form.submit();");
        sb.append("</script>");
        sb.append("</html>");
        return sb.toString();
    }

    /**
     * Two different addresses appear in this form. getUrl() is the form action, while
     * getCallbackUrl() is posted as the field named url, alongside notifyUrl.
     */
    public static String SWKPOJO2String(SWKPaymentBean.SWKPayment swkPayment) {
        String url1 = swkPayment.getUrl();
        String url2 = "<html><head><title>提交页面</title><meta http-equiv=\"Content-Type\" Content=\"text/html; Charset=UTF-8\"></head><body><form id=\"submitForm\" name=\"submitForm\" action=\"" + url1 + "\" method=\"post\">";
        String amount = "<input type='hidden' name='amount' value='" + swkPayment.getAmount() + "'>";
        String url = "<input type='hidden' name='url' value='" + swkPayment.getCallbackUrl() + "'>";
        String custom = "<input type='hidden' name='custom' value='" + swkPayment.getCustom() + "'>";
        String mac = "<input type='hidden' name='mac' value='" + swkPayment.getMac() + "'>";
        String merId = "<input type='hidden' name='merId' value='" + swkPayment.getMerId() + "'>";
        String notifyUrl = "<input type='hidden' name='notifyUrl' value='" + swkPayment.getNotifyUrl() + "'>";
        String orderId = "<input type='hidden' name='orderId' value='" + swkPayment.getOrderId() + "'>";
        String pushTimes = "<input type='hidden' name='pushTimes' value='" + swkPayment.getPushTimes() + "'>";
        String timeout = "<input type='hidden' name='timeout' value='" + swkPayment.getTimeout() + "'>";
        String v = "<input type='hidden' name='v' value='" + swkPayment.getV() + "'>";
        String url3 = "</form></body><script type=\"text/javascript\">var form = document.getElementById(\"submitForm\");form.submit();</script></html>";
        return url2 + amount + url + custom + mac + merId + notifyUrl + orderId + pushTimes + timeout + v + url3;
    }

    /**
     * Posts the same three names as PSBCPOJO2String, Plain, Signature and TransName, but Plain is
     * inserted as-is without URL encoding, and TransName is capitalised.
     */
    public static String LBack2String(LBackPaymentBean.LBackPayment lBackPayment) {
        String url1 = lBackPayment.getUrl();
        String url2 = "<html><head><title>提交页面</title><meta http-equiv=\"Content-Type\" Content=\"text/html; Charset=UTF-8\"></head><body><form id=\"submitForm\" name=\"submitForm\" action=\"" + url1 + "\" method=\"post\">";
        String plain = "<input type='hidden' name='Plain' value='" + lBackPayment.getPlain() + "'>";
        String signature = "<input type='hidden' name='Signature' value='" + lBackPayment.getSignature() + "'>";
        String transName = "<input type='hidden' name='TransName' value='" + lBackPayment.getTransName() + "'>";
        String url3 = "</form></body><script type=\"text/javascript\">var form = document.getElementById(\"submitForm\");form.submit();</script></html>";
        return url2 + plain + signature + transName + url3;
    }

    /**
     * The form has no hidden inputs, so the submit sends an empty POST body to getUrl(). Only what
     * the address itself carries reaches the target.
     */
    public static String YDHB2String(YDHBPaymentBean.YDHBPayment ydhbPayment) {
        String url1 = "<html><head><title>提交页面</title><meta http-equiv=\"Content-Type\" Content=\"text/html; Charset=UTF-8\"></head><body><form id=\"submitForm\" name=\"submitForm\" action=\"" + ydhbPayment.getUrl() + "\" method=\"post\">";
        String url2 = "</form></body><script type=\"text/javascript\">var form = document.getElementById(\"submitForm\");form.submit();</script></html>";
        return url1 + url2;
    }
}
