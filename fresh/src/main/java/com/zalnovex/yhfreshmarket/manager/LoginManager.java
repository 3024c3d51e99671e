/*
 * Keeps a list of login-result listeners and relays each login outcome, tagged with a
 * caller-defined action code, to every one of them. The request code constants and the REQUESTCODE
 * key give callers shared values for naming the flow that asked for login. This class only
 * declares those values and passes actionCode through unchanged.
 */
package com.zalnovex.yhfreshmarket.manager;

import java.util.ArrayList;
import java.util.List;

public class LoginManager {
    private static LoginManager sLoginManager;

    public static final int LOGOUT_REQUEST_CODE = 101;
    public static final int PERSONAL_REQUEST_CODE = 102;
    public static final int CART_REQUEST_CODE = 103;    //跳转至购物车
    public static final int TOKEN_INVALID_REQUEST_CODE = 104;
    public static final int FRAMEWORK_REQUEST_CODE = 105;

    /** 进入品类列表时需要登录 */
    public static final int FILTERLIST_REQUEST_CODE = 106;

    public final static String REQUESTCODE = "requestCode";

    private List<OnLoginResultListener> mListeners = new ArrayList<OnLoginResultListener>();

    /**
     * Created on the first call; because the constructor is private, this is the only way to get
     * an instance.
     */
    public static LoginManager getInstance() {
        if (sLoginManager == null) {
            sLoginManager = new LoginManager();
        }

        return sLoginManager;
    }

    private LoginManager() {

    }

    public void registerLoginResultListener(OnLoginResultListener listener) {
        synchronized (mListeners) {
            // A listener already present is ignored, so registering twice still means one callback
            // per dispatch.
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    public void unRegisterLoginResultListener(OnLoginResultListener listener) {
        synchronized (mListeners) {
            if (mListeners.contains(listener)) {
                mListeners.remove(listener);
            }
        }
    }

    /**
     * Called while holding the list lock; iterates over a copy, so a listener may unregister itself
     * (or register another) from this callback.
     */
    public void dispatchLoginResultListener(int actionCode, boolean isSuccess) {
        synchronized (mListeners) {
            for (OnLoginResultListener listener : new ArrayList<OnLoginResultListener>(mListeners)) {
                // Callbacks run synchronously on the dispatching thread, in registration order.
                if (listener != null) {
                    listener.onLoginResult(actionCode, isSuccess);
                }
            }
        }
    }

    public interface OnLoginResultListener {

        public void onLoginResult(int actionCode, boolean isSuccess);
    }
}
