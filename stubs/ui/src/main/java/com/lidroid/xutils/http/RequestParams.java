// Stand-in for the xUtils 2 library (written from the callers; no vendor code).
package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/** Body parameters of a request (form fields). */
public class RequestParams {
    private final List<NameValuePair> bodyParams = new ArrayList<>();

    public void addBodyParameter(List<NameValuePair> nameValuePairs) {
        if (nameValuePairs != null) bodyParams.addAll(nameValuePairs);
    }

    public List<NameValuePair> getBodyParams() {
        return bodyParams;
    }
}
