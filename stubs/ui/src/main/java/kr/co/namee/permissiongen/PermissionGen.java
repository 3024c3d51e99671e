// Stand-in for the permissiongen library (written from the callers; no vendor code).
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Asks for runtime permissions and answers by calling the target's method annotated with
 * {@link PermissionSuccess} (or {@link PermissionFail}) for the request code. This host has no
 * permission dialog, so every permission asked for counts as granted at once.
 */
public class PermissionGen {
    private final Object target;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Object target) {
        this.target = target;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public static PermissionGen with(Fragment fragment) {
        return new PermissionGen(fragment);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    public void request() {
        // Calls the success method at once and never reads the permissions. The library instead
        // asks, from Android 6.0 on, for any permissions not yet granted, and calls the
        // PermissionFail method if one is refused. In this stub no PermissionFail method is ever
        // called.
        callSuccess(target, requestCode);
    }

    public static void needPermission(Activity activity, int requestCode, String[] permissions) {
        with(activity).addRequestCode(requestCode).permissions(permissions).request();
    }

    /** Calls the first method of the target's class chain annotated as the success of this request code. */
    private static void callSuccess(Object target, int requestCode) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                PermissionSuccess ok = m.getAnnotation(PermissionSuccess.class);
                if (ok == null || ok.requestCode() != requestCode || m.getParameterTypes().length != 0) continue;
                try {
                    m.setAccessible(true);
                    m.invoke(target);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable t = e.getCause();
                    if (t instanceof RuntimeException) throw (RuntimeException) t;
                    if (t instanceof Error) throw (Error) t;
                    throw new IllegalStateException(t);
                }
                return;
            }
        }
    }
}
