/*
 * Fragment base that mirrors the screen base. onCreateView builds the view, presenter and model
 * and then hands over to the subclass; onDestroyView undoes the view side. A static root view
 * tracks the fragment currently shown, so the hosting screen can tag click statistics with it. It
 * is set on resume, on unhide and by showForChangeParams(), and cleared when its own view is
 * destroyed.
 */
package com.zalnovex.yhglobal.common.baseview;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zalnovex.yhglobal.R;

import butterknife.ButterKnife;

/**
 * Base of the program's fragments: inflates getLayoutResource(), binds the views, sets up a
 * toolbar found in the layout, creates the presenter and model named by the type arguments, then
 * runs initPresenter(), initView() and eventBusRegHere().
 */
public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends Fragment {
    /** The root view of the fragment last shown (click statistics). */
    public static View view;
    public T mPresenter;
    public E mModel;
    protected View rootView;
    protected Toolbar toolbar;
    private ProgressDialog mProgressDialog;

    protected abstract int getLayoutResource();

    public abstract void initPresenter();

    protected abstract void initView();

    protected int getToolbarTitleId() {
        return 0;
    }

    protected int getToolbarMenuId() {
        return 0;
    }

    protected void eventBusRegHere() {
    }

    protected void eventBusUnRegHere() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is null after every onDestroyView, so a new view is inflated each time the view
        // is rebuilt. Passing false keeps the container from adding it, since the fragment manager
        // does that.
        if (rootView == null) rootView = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.bind(this, rootView);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        if (toolbar != null) {
            if (getToolbarTitleId() != 0) toolbar.setTitle(getToolbarTitleId());
            // Only the menu is inflated. Unlike the screen base, onCreateOptionsMenu isn't called,
            // so item listeners are up to the subclass.
            if (getToolbarMenuId() != 0) toolbar.inflateMenu(getToolbarMenuId());
        }
        // The fragment instance outlives its view, so without this a rebuilt view would leave the
        // earlier presenter running.
        if (mPresenter != null) mPresenter.onDestroy();
        mPresenter = TypeArgs.create(this, 0);
        mModel = TypeArgs.create(this, 1);
        if (mPresenter != null) mPresenter.mContext = getActivity();
        initPresenter();
        initView();
        // Registration follows initView and is undone in onDestroyView, so it lasts as long as the
        // view.
        eventBusRegHere();
        return rootView;
    }

    /** Called by the hosting screen when it shows this fragment. */
    public void showForChangeParams() {
        if (rootView != null) view = rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden tab fragments get onResume too, so only the visible one claims the static view.
        if (!isHidden() && rootView != null) view = rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && rootView != null) view = rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        eventBusUnRegHere();
        stopProgressDialog();
        ButterKnife.unbind(this);
        // The view is detached from its parent before rootView is dropped.
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // The static is cleared only if it still points here, so a view another fragment set
        // meanwhile is kept.
        if (view == rootView) view = null;
        rootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.onDestroy();
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public void startProgressDialog() {
        // There is no activity while detached, and the activity can't host a dialog while it
        // finishes.
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (!mProgressDialog.isShowing()) mProgressDialog.show();
    }

    public void stopProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
    }

    public void showShortToast(String text) {
        // Toasts are skipped while the fragment isn't attached.
        if (getActivity() != null) Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String text) {
        if (getActivity() != null) Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }
}
