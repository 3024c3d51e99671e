/*
 * Intercepts prompt(). A bridge message is answered with JSBridge's result and no dialog appears;
 * any other prompt falls back to the default handling.
 */
package com.dalnezo.webBusiness;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Takes bridge calls out of the page's prompt() calls. */
public class JSBridgeWebChromeClient extends WebChromeClient {
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        String r = JSBridge.callJava(view, message);
        if (r == null) return super.onJsPrompt(view, url, message, defaultValue, result);
        // confirm closes the prompt with the given text, and returning true stops the default
        // dialog.
        result.confirm(r);
        return true;
    }
}
