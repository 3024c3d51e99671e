// Stand-in for the xUtils 2 library (written from the callers; no vendor code).
package com.lidroid.xutils.http.client;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;

/** The HTTP methods a request can use. */
public class HttpRequest {
    public enum HttpMethod {
        GET, POST, PUT, DELETE;

        /** A request of this method; body-less methods carry the parameters in the query. */
        public HttpRequestBase create(String uri) {
            switch (this) {
                case POST: return new HttpPost(uri);
                case PUT: return new HttpPut(uri);
                case DELETE: return new HttpDelete(uri);
                default: return new HttpGet(uri);
            }
        }
    }
}
