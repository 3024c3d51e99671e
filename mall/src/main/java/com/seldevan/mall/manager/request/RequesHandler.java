/*
 * Turns a Response from a service call into a Message sent to the caller's Handler, choosing the
 * success or failure what code and the payload. Failures first dismiss the shared LoadingDialog.
 * Two failure flags cut the dispatch short: a missing token clears stored user data and opens
 * LoginActivity, and an incomplete-profile flag toasts the error and opens UserInfoActivity. In
 * those two cases no message reaches the handler at all. The Object overload casts its argument
 * and delegates to the six-argument form with a default error string.
 */
package com.seldevan.mall.manager.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.seldevan.mall.FrameworkActivity;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.account.UserInfoActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

public class RequesHandler {
    /**
     * Handle the response data, and dispatch the handle message to handler
     *
     * @param context     上下文
     * @param handler     处理的handler
     * @param response    逻辑处理后的结果数据
     * @param successWhat 成功信息
     * @param failWhat    错误信息
     * @param resId       错误信息内容
     */
    public static void dispatchProcessData(Context context, Handler handler, Response response,
                                           int successWhat, int failWhat, int resId) {
        // The message is obtained before any branch, so every path that does not return early
        // sends exactly one message at the end.
        Message msg = handler.obtainMessage();
        if (!Utils.isNull(response)) {
            // Success needs both isSuccess and an obj that passes Utils.isNull. A successful
            // response with no obj is treated as a failure here, unlike the containChild overload.
            if (response.isSuccess && !Utils.isNull(response.obj)) {
                msg.what = successWhat;
                msg.obj = response.obj;
                if (msg.obj == null) {
                    msg.obj = response.errorMessage;
                }
            } else {
                LoadingDialog.dismiss();
                // Returns without sending anything, so the handler never hears back about this
                // request and callers must not wait on a message for it.
                if (response.isTokenMiss) {//Token失效
                    UserInfoManager.getInstance(context).clearUserData();// 清除用户信息
                    context.startActivity(new Intent(context, LoginActivity.class));// token失效，重新登录
                    return;
                } else if (response.isUpInfo) {
                    ToastUtil.show(context, response.errorMessage);
                    context.startActivity(new Intent(context, UserInfoActivity.class));// 跳转到完善信息页面
                    // Only an Activity context can be finished; any other context just starts the
                    // profile page.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                    return;
                }
                msg.what = failWhat;
                // Failure payload precedence is response.obj, then an errorMessage that passes
                // Utils.isNull, then the string resource resId.
                if (response.obj != null) {
                    msg.obj = response.obj;
                } else if (!Utils.isNull(response.errorMessage)) {
                    msg.obj = response.errorMessage;
                } else {
                    msg.obj = context.getString(resId);
                }
            }
        } else {
            // A null response is reported as a failure carrying only the resId text.
            msg.what = failWhat;
            msg.obj = context.getString(resId);
        }
        handler.sendMessage(msg);
    }

    /**
     * Handle the response data, and dispatch the handle message to handler
     *
     * @param context      上下文
     * @param handler      处理的handler
     * @param response     逻辑处理后的结果数据
     * @param successWhat  成功信息
     * @param failWhat     错误信息
     * @param resId        错误信息内容
     * @param containChild 是否要求结果数据非空
     */
    public static void dispatchProcessData(Context context, Handler handler, Response response,
                                           int successWhat, int failWhat, int resId, boolean containChild) {
        Message msg = handler.obtainMessage();
        if (!Utils.isNull(response)) {
            // With containChild false, a successful response counts as success even without obj.
            // For example, isSuccess true, obj null and errorMessage "ok" give what = successWhat
            // and obj = "ok".
            if (response.isSuccess && (!containChild || !Utils.isNull(response.obj))) {
                msg.what = successWhat;
                msg.obj = response.obj;
                if (msg.obj == null) {
                    msg.obj = response.errorMessage;
                }
            } else {
                LoadingDialog.dismiss();
                if (response.isTokenMiss) {//Token失效
                    // Unlike the first overload, this one also toasts the server message before
                    // redirecting to login.
                    ToastUtil.show(context, response.errorMessage);
                    UserInfoManager.getInstance(context).clearUserData();// 清除用户信息
                    context.startActivity(new Intent(context, LoginActivity.class));// token失效，重新登录
                    return;
                } else if (response.isUpInfo) {
                    ToastUtil.show(context, response.errorMessage);
                    context.startActivity(new Intent(context, UserInfoActivity.class));// 跳转到完善信息页面
                    // A FrameworkActivity is kept alive, while any other Activity is finished
                    // after opening the profile page.
                    if (!(context instanceof FrameworkActivity) && context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                    return;
                }
                msg.what = failWhat;
                if (response.obj != null) {
                    msg.obj = response.obj;
                } else if (!Utils.isNull(response.errorMessage)) {
                    msg.obj = response.errorMessage;
                } else {
                    msg.obj = context.getString(resId);
                }
            }
        } else {
            msg.what = failWhat;
            msg.obj = context.getString(resId);
        }
        handler.sendMessage(msg);
    }

    /**
     * Handle the response data, and dispatch the handle message to handler
     *
     * @param context     上下文
     * @param handler     处理的handler
     * @param response    逻辑处理后的结果数据
     * @param successWhat 成功信息
     * @param failWhat    错误信息
     */
    public static void dispatchProcessData(Context context, Handler handler, Object response, int successWhat,
                                           int failWhat) {
        // The cast requires response to be a Response or null; any other type throws
        // ClassCastException. Delegates to the six-argument overload, which needs a non-null obj
        // for success, with R.string.load_failed_retry_later as the fallback text.
        dispatchProcessData(context, handler, (Response) response, successWhat, failWhat, R.string.load_failed_retry_later);
    }
}
