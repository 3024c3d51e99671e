// Stand-in for the old chat-app SDK: a request to the chat app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
