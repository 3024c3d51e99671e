/*
 * Checks each server answer for an expired login. When a user is logged in, it ends the session,
 * empties the cart and opens the login screen. checkResponse first gets a Context from the owner,
 * then tests the answer code, then the login state. endSession clears the in-memory user before
 * the stored row.
 */
package com.zalnovex.yhfreshmarket.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.seldevan.app.entity.Response;
import com.zalnovex.yhfreshmarket.manager.CartManager;
import com.zalnovex.yhfreshmarket.manager.LoginManager;
import com.zalnovex.yhfreshmarket.manager.UserInfoManager;
import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.zalnovex.yhfreshmarket.manager.db.DBUserManager;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.LoginActivity;

/** Looks at every answer first: an expired login ends the session and asks for a new login. */
public class VerificationUtil {
    /** @param owner the screen part that got the answer: a Context, a support Fragment or a View */
    public static void checkResponse(Response response, Object owner) {
        // A Fragment that is not attached gives a null activity, and an owner of any other type
        // gives null, so in both cases the answer is ignored.
        Context context = owner instanceof Context ? (Context) owner : owner instanceof Fragment ? ((Fragment) owner).getActivity()
                : owner instanceof View ? ((View) owner).getContext() : null;
        if (context == null) return;
        // Only a ResponseBean whose code equals TOKEN_INVALID goes further; equals is called on
        // the constant, so a null code simply returns.
        if (!(response instanceof ResponseBean) || !ResponseBean.TOKEN_INVALID.equals(((ResponseBean) response).code)) return;
        // No logged-in user means nothing to end, so an expired-token answer to a guest's request
        // opens no login screen.
        if (!UserInfoManager.getInstance().isLogin()) return;
        endSession(context);
        CartManager.getInstance().clearCart();
        Intent intent = new Intent(context, LoginActivity.class).putExtra(LoginManager.REQUESTCODE, LoginManager.TOKEN_INVALID_REQUEST_CODE);
        // The context may belong to a View or be some other non-Activity context, and starting an
        // activity from one of those needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The session ends: the token in memory and the bbguser row that the next start restores. */
    public static void endSession(Context context) {
        UserInfoManager.getInstance().clearUserData();
        // A failure while clearing the stored row is logged and not rethrown, so the in-memory
        // session has been cleared either way and callers carry on.
        try {
            DBUserManager.clearUser(context);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }
}
