/*
 * Screen base that keeps the last created or resumed screen in static fields and feeds a
 * click-statistics receiver. Every resume and every finger lift is broadcast, tagged with the
 * class name of the screen or, when tab fragments are enabled, of the fragment registered for
 * touches. onCreate fixes the setup order, so views, toolbar, presenter and model all exist before
 * a subclass's initPresenter() and initView() run. onDestroy closes the progress dialog and the
 * presenter.
 */
package com.zalnovex.yhglobal.common.baseview;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.common.receiver.AutoMonitorReceiver;

import butterknife.ButterKnife;

/**
 * Base of the program's screens: lays out getLayoutId(), binds the views, sets up the toolbar,
 * creates the presenter and model named by the type arguments, then runs initPresenter() and
 * initView(). Clicks are reported to the click statistics (AutoMonitorReceiver).
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity {
    /** The screen last created or resumed. */
    public static BaseActivity instance;
    /** The root view of that screen. */
    public static View view;
    /**
     * Set in onCreate from the first type argument; every use in this class checks it for null.
     */
    public T mPresenter;
    public E mModel;
    public Context mContext;
    protected Toolbar toolbar;
    private ProgressDialog mProgressDialog;
    /**
     * This flag and mTouchFragment must both be set for touches and resumes to be reported under
     * the fragment's name and read BaseFragment.view.
     */
    private boolean isContainFragment;
    private Fragment mTouchFragment;

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    protected int getToolbarTitleId() {
        return 0;
    }

    protected int getToolbarMenuId() {
        return 0;
    }

    protected void setStatusBar() {
    }

    /** Called once the toolbar is set up, for screens that change it. */
    protected void changeTitle() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        mContext = this;
        // The layout comes first because ButterKnife.bind and the toolbar lookup below need its
        // views.
        setContentView(getLayoutId());
        view = getWindow().getDecorView();
        ButterKnife.bind(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            if (getToolbarTitleId() != 0) toolbar.setTitle(getToolbarTitleId());
            if (getToolbarMenuId() != 0) {
                toolbar.inflateMenu(getToolbarMenuId());
                onCreateOptionsMenu(toolbar.getMenu());  // the toolbar is the options menu: screens set their item listeners here
            }
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // changeTitle runs only when the layout has a toolbar, after its title, menu and back
            // button are set.
            changeTitle();
        }
        setStatusBar();
        mPresenter = TypeArgs.create(this, 0);
        mModel = TypeArgs.create(this, 1);
        // The presenter gets its context before initPresenter(), so subclasses can use it there.
        if (mPresenter != null) mPresenter.mContext = this;
        initPresenter();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both statics are reset on every resume because the screen that was in front overwrote
        // them.
        instance = this;
        view = getWindow().getDecorView();
        sendMonitor(AutoMonitorReceiver.ACTIVITY_START, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the window goes; then the presenter is ended and the
        // bindings released.
        stopProgressDialog();
        if (mPresenter != null) mPresenter.onDestroy();
        ButterKnife.unbind(this);
    }

    /** Reports touches of this screen (or of the fragment it shows) to the click statistics. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean inFragment = isContainFragment && mTouchFragment != null;
        // Only the finger lift counts. The static checked is the fragment's root view or this
        // screen's, depending on the fragment setting.
        if (ev.getAction() == MotionEvent.ACTION_UP && (inFragment ? BaseFragment.view : view) != null) {
            Intent i = new Intent(AutoMonitorReceiver.VIEW_CLICK);
            // A copy is made with obtain because the framework may recycle ev after dispatch. The
            // touch is never consumed here; super's result is returned unchanged.
            i.putExtra(AutoMonitorReceiver.VIEW_CLICK, MotionEvent.obtain(ev));
            sendMonitor(null, i);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void sendMonitor(String action, Intent intent) {
        Intent i = intent != null ? intent : new Intent(action);
        boolean inFragment = isContainFragment && mTouchFragment != null;
        // The explicit component sends the broadcast to AutoMonitorReceiver only.
        i.setClass(this, AutoMonitorReceiver.class);
        i.putExtra(AutoMonitorReceiver.PARAMS_FOR_CLASS_NAME,
                (inFragment ? mTouchFragment.getClass() : getClass()).getSimpleName());
        i.putExtra(AutoMonitorReceiver.PARAMS_FOR_IS_FRAGMENT, inFragment);
        sendBroadcast(i);
    }

    /** Whether this screen hosts tab fragments whose touches count for the fragment. */
    public void setIsContainFragment(boolean containFragment) {
        isContainFragment = containFragment;
    }

    public void setDispatchTouchEventForFragment(Fragment fragment) {
        mTouchFragment = fragment;
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /** Back to the main screen, closing the screens above it. */
    public void toMainPage() {
        Intent intent = new Intent();
        // The main screen is named by a string. CLEAR_TOP with SINGLE_TOP closes the screens above
        // an existing instance and reuses that instance instead of making a new one.
        intent.setClassName(this, "com.zalnovex.yhglobal.MainActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    public void startProgressDialog() {
        if (isFinishing()) return;
        // The dialog is created once and reused. The isFinishing check keeps it off a window that
        // is going away.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (!mProgressDialog.isShowing()) mProgressDialog.show();
    }

    public void stopProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }
}
