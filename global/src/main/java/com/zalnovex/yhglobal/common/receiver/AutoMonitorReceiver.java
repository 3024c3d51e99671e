/*
 * Turns click broadcasts into tap-location records: onReceive takes a MotionEvent from the
 * broadcast, walks down from the root view held in BaseActivity.view or BaseFragment.view to the
 * clickable view under the touch, and writeLog stores the page name and coordinates in the shared
 * BaseApplication.biData map. The recursive searchClickView uses isInView for hit testing,
 * getOnClickListener for a reflective listener check, and getScrollY, which copies the offset of
 * scrolling containers it passes into the scrollY field so the stored y is measured from the
 * content top rather than the screen.
 */
package com.zalnovex.yhglobal.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.zalnovex.yhglobal.common.baseapp.BaseApplication;
import com.zalnovex.yhglobal.common.basescroll.BaseAbsListView;
import com.zalnovex.yhglobal.common.basescroll.BaseGridView;
import com.zalnovex.yhglobal.common.basescroll.BaseListView;
import com.zalnovex.yhglobal.common.basescroll.BaseNestedScrollView;
import com.zalnovex.yhglobal.common.basescroll.BaseRecyclerView;
import com.zalnovex.yhglobal.common.basescroll.BaseScrollView;
import com.zalnovex.yhglobal.common.basescroll.draglayout.DragScrollView;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.common.baseview.BaseFragment;
import com.taobao.weex.ui.view.WXFrameLayout;
import com.taobao.weex.ui.view.WXScrollView;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * desc   :  自动打印监听
 */

public class AutoMonitorReceiver extends BroadcastReceiver {

    public static final String VIEW_CLICK = "bi.bubugaodemo.com.autobi.VIEW_CLICK";//view点击事件
    public static final String VIEW_BASE = "bi.bubugaodemo.com.autobi.VIEW_BASE";//view基础数据
    public static final String ACTIVITY_START = "bi.bubugaodemo.com.autobi.ACTIVITY_START";//跳转activity
    public static final String PARAMS_FOR_CLASS_NAME = "parmas_for_class_name";//基础view数据Key
    public static final String PARAMS_FOR_IS_FRAGMENT = "parmas_for_is_fragment";//是否是fragment


    /**
     * Record kinds passed to writeLog; only TYPE_EVENT produces output, so TYPE_PAGE calls from
     * ACTIVITY_START leave biData unchanged.
     */
    private final static int TYPE_PAGE = 0;
    private final static int TYPE_EVENT = 1;

    /**
     * Reset before each click search and only overwritten when a known scrolling view is found
     * on the path.
     */
    private int scrollY = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String className = intent.getStringExtra(PARAMS_FOR_CLASS_NAME);//activity name
        if (VIEW_CLICK.equals(action)) {
            // The touch event travels in an extra keyed by the action string itself, not by a
            // separate parameter key.
            MotionEvent event = intent.getParcelableExtra(VIEW_CLICK);//调用控件事件
            boolean isFragment = intent.getBooleanExtra(PARAMS_FOR_IS_FRAGMENT, false);
            // The flag defaults to false, so senders that omit it get the activity root searched.
            View rootView = isFragment ? BaseFragment.view : BaseActivity.view;
            scrollY = 0;
            //定位view
            View view = searchClickView(rootView, event);
            // Null means the touch hit no visible view with a click listener, so nothing is
            // recorded.
            if (view != null) {
                //输出log
                writeLog(TYPE_EVENT, view, event.getRawX(), event.getRawY(), className);
            }
        } else if (ACTIVITY_START.equals(action)) {
            //记录跳转
            writeLog(TYPE_PAGE, null,0f,0f, className);
        }
    }

    /**
     * For TYPE_EVENT the view must be non-null, since the log line calls view.getClass(); x and y
     * are raw screen coordinates.
     */
    void writeLog(int type, View view, float x, float y, String cName) {
        String className = cName;
        if (type == TYPE_EVENT) {
            // The map is created lazily and its three fixed keys are overwritten on each click, so
            // it holds only the latest tap.
            if(BaseApplication.biData == null){
                BaseApplication.biData = new HashMap<>();
            }
            BaseApplication.biData.put("pageName",className);
            BaseApplication.biData.put("x", String.valueOf(x));
            // Adds the offset found during the search so y is relative to the content top; a raw y
            // of 500 inside a list scrolled by 340 is stored as "840.0".
            BaseApplication.biData.put("y", String.valueOf(scrollY + y));
            Log.d("devlog", "location: " + className + ", x:" + x + ", y:" + (scrollY + y) + "==>" + view.getClass().getSimpleName());
        }
    }

    //判断点击位置在哪一个View
    private boolean isInView(View view, MotionEvent event) {
        int rawx = (int) event.getRawX();
        int rawy = (int) event.getRawY();
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        int x = loc[0];// 获取绝对X
        int y = loc[1];// 获取绝对Y
        int width = view.getWidth();// 获取width
        int height = view.getHeight();// 获取height
        // Strict comparisons exclude the edges: with the view at x=0 and width 100, rawx 0 and 100
        // fail while 1 through 99 pass.
        if (rawx > x && rawx < x + width && rawy > y && rawy < y + height) {
            return true;
        }
        return false;
    }

    /**
     * The first matching type in this chain wins and any other view leaves scrollY as it was, so
     * after a search it holds the value from the last recognized container visited.
     */
    void getScrollY(View v) {
        if (v instanceof BaseScrollView) {
            BaseScrollView baseScrollView = (BaseScrollView) v;
            scrollY = baseScrollView.scrollY;
        } else if (v instanceof BaseListView) {
            BaseListView baseListView = (BaseListView) v;
            scrollY = baseListView.scrollY;
        } else if (v instanceof BaseRecyclerView) {
            BaseRecyclerView baseRecyclerView = (BaseRecyclerView) v;
            scrollY = baseRecyclerView.getScollYDistance();
        } else if (v instanceof BaseGridView) {
            BaseGridView gridView = (BaseGridView) v;
            scrollY = gridView.scrollY;
        } else if (v instanceof BaseNestedScrollView) {
            BaseNestedScrollView nestedScrollView = (BaseNestedScrollView) v;
            scrollY = nestedScrollView.scrollY;
        } else if (v instanceof BaseAbsListView) {
            BaseAbsListView absListView = (BaseAbsListView) v;
            scrollY = absListView.scrollY;
        } else if (v instanceof DragScrollView) {
            DragScrollView scrollView = (DragScrollView) v;
            scrollY = scrollView.scrollY;
        } else if (v instanceof WXScrollView) {
            // WXScrollView exposes no scrollY field here, so its offset comes from the standard
            // View.getScrollY().
            scrollY = v.getScrollY();
        }
    }

    /**
     * 递归获取点击view
     *
     * @param view  赋予初始UI
     * @param event 点击事件event
     * @return 点击的view，找不到时为null
     */
    private View searchClickView(View view, MotionEvent event) {
        View mView = null;
        // Views that miss the touch point or are not VISIBLE (INVISIBLE or GONE) prune their whole
        // subtree.
        if (!isInView(view, event) || view.getVisibility() != View.VISIBLE)
            return null;

        // Runs before the listener check, so a container's offset is captured even when it is
        // itself the result.
        getScrollY(view);
        if (getOnClickListener(view))//Prevent being layered for the penetration click event, some parent View also bound to a click event case
            return view;

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            if (getOnClickListener(viewGroup))
                return viewGroup;

            // Iterates from the last child down, the one drawn on top by default, so the topmost
            // overlapping hit is tried first.
            for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                View child = viewGroup.getChildAt(i);
                mView = searchClickView(child, event);
                if (mView == null)
                    continue;
                // A non-null result from the recursion is always a view with a click listener, so
                // the first one found is returned.
                if (getOnClickListener(mView)) {//找与event对象中的属性一致的
                    return mView;
                }
            }
        }
        // Reaching here means no child returned a view, so this is null.
        return mView;//返回事件View对象
    }

    /**
     * 判断view是否绑定了点击监听
     */
    public boolean getOnClickListener(View view) {
        if (view == null)
            return false;
        // Listener storage differs by API level: from 14 the click listener sits inside a
        // ListenerInfo object, below that directly on View.
        if (Build.VERSION.SDK_INT >= 14) {
            return getOnClickListenerV14(view);
        } else {
            return getOnClickListenerV(view);
        }
    }

    /**
     * 判断view是否绑定了点击监听
     * api 14 以下
     */
    private boolean getOnClickListenerV(View view) {
        boolean retrieval = false;
        try {
            // Reads View.mOnClickListener reflectively; reflection failures are logged and counted
            // as no listener.
            Class<?> viewClass = Class.forName("android.view.View");
            Field field = viewClass.getDeclaredField("mOnClickListener");
            Object obj = field.get(view);
            if (obj != null) {
                retrieval = true;
            }
        } catch (NoSuchFieldException e) {
            Log.e("Reflection", "No Such Field.");
        } catch (IllegalAccessException e) {
            Log.e("Reflection", "Illegal Access.");
        } catch (ClassNotFoundException e) {
            Log.e("Reflection", "Class Not Found.");
        }
        return retrieval;
    }

    /**
     * 判断view是否绑定了点击监听
     * api 14+
     */
    private boolean getOnClickListenerV14(View view) {
        boolean retrieval = false;
        try {
            // List and grid views count as clickable when they have an item click listener, which
            // the reflective check below would not see.
            if (view instanceof ListView) {
                if (((ListView) view).getOnItemClickListener() != null)
                    return true;
            }
            if (view instanceof GridView) {
                if (((GridView) view).getOnItemClickListener() != null)
                    return true;
            }
            // DrawerLayout and WXFrameLayout never count as clickable, so the search always
            // descends into their children.
            if (view instanceof DrawerLayout) {
                return false;
            }
            if (view instanceof WXFrameLayout) {
                return false;
            }
            Class<?> forName = Class.forName("android.view.View");
            // Reads two non-public framework fields in turn, View.mListenerInfo and then its
            // mOnClickListener, which is why each needs setAccessible.
            Field field_mListenerInfo = forName.getDeclaredField("mListenerInfo");
            Object object = null;
            if (field_mListenerInfo != null) {
                field_mListenerInfo.setAccessible(true);
                object = field_mListenerInfo.get(view);
            }
            Field field_mOnClickListener = Class.forName("android.view.View$ListenerInfo").getDeclaredField("mOnClickListener");
            // True only when mListenerInfo exists and holds a click listener.
            if (field_mOnClickListener != null && object != null) {
                field_mOnClickListener.setAccessible(true);
                retrieval = field_mOnClickListener.get(object) != null;
            }
        } catch (NoSuchFieldException e) {
            Log.e("Reflection", "No Such Field.");
        } catch (IllegalAccessException e) {
            Log.e("Reflection", "Illegal Access.");
        } catch (ClassNotFoundException e) {
            Log.e("Reflection", "Class Not Found.");
        }
        return retrieval;
    }

}
