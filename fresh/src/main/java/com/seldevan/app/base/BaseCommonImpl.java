/*
 * Shared implementation of the top bar, toasts, loading dialog and empty/loading/error placeholder
 * used by the base activity, fragment-activity, fragment and view classes. Each constructor fills
 * exactly one host field, and getContext and findViewById check those fields in a fixed order to
 * reach that host. Views are found by fixed ids (button_left, button_right, top_title, topbar,
 * empty); when a layout lacks one, most setters do nothing. The dialog and the EmptyView are
 * created on first use and cached, so one placeholder view serves the empty, loading and error
 * states in turn.
 */
package com.seldevan.app.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.app.common.R;
import com.seldevan.app.view.EmptyView;
import com.seldevan.app.view.dialog.LoadingProgressDialog;

public class BaseCommonImpl implements IBaseCommon {
    private BaseActivity mBaseActivity;
    private BaseFragment mBaseFragment;
    private BaseFragmentActivity mBaseFragmentActivity;
    private BaseView mBaseView;
    private LoadingProgressDialog mLoadingProgressDialog = null;
    private EmptyView mEmptyView;

    public BaseCommonImpl(BaseActivity activity) {
        mBaseActivity = activity;
    }

    public BaseCommonImpl(BaseFragment fragment) {
        mBaseFragment = fragment;
    }

    public BaseCommonImpl(BaseFragmentActivity activity) {
        mBaseFragmentActivity = activity;
    }

    public BaseCommonImpl(BaseView baseView) {
        mBaseView = baseView;
    }

    /**
     * For a fragment host this is getActivity(), which is null while the fragment is detached; the
     * toast methods check for that and skip the toast.
     */
    private Context getContext() {
        if (mBaseActivity != null) {
            return mBaseActivity;
        } else if (mBaseView != null) {
            return mBaseView.getContext();
        }else if (mBaseFragment != null) {
            return mBaseFragment.getActivity();
        } else if (mBaseFragmentActivity != null) {
            return mBaseFragmentActivity;
        }

        return null;
    }

    /**
     * A fragment host is searched through getView(), so this only works after the fragment's
     * onCreateView has returned its view.
     */
    private View findViewById(int id) {
        if (mBaseActivity != null) {
            return mBaseActivity.findViewById(id);
        } else if (mBaseView != null) {
            return mBaseView.findViewById(id);
        }else if (null != mBaseFragment) {
            return mBaseFragment.getView().findViewById(id);
        } else if (null != mBaseFragmentActivity) {
            return mBaseFragmentActivity.findViewById(id);
        }

        return null;
    }

    private String getString(int id) {
        return getContext().getResources().getString(id);
    }

    @Override
    public void initTopBarLeftButton() {
        View left_button = findViewById(R.id.button_left);
        if (left_button != null) {
            left_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Only the two activity hosts are finished; for a fragment or view host the
                    // click does nothing.
                    if (mBaseActivity != null) {
                        if (mBaseActivity.canFinish()) {
                            mBaseActivity.finish();
                        }
                    } else if (mBaseFragmentActivity != null) {
                        if (mBaseFragmentActivity.canFinish()) {
                            mBaseFragmentActivity.finish();
                        }
                    }
                }

            });
        }
    }

    @Override
    public void setTopBarLeftButton(int resId) {
        // Unlike initTopBarLeftButton, the default click here finishes only a BaseActivity host;
        // other hosts get just the new image.
        ImageButton button = (ImageButton) findViewById(R.id.button_left);
        if (button != null) {
            button.setImageResource(resId);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (mBaseActivity != null) {
                        if (mBaseActivity.canFinish()) {
                            mBaseActivity.finish();
                        }
                    }
                }

            });
        }
    }

    @Override
    public void setTopBarLeftButton(int resId, View.OnClickListener l) {
        ImageButton button = (ImageButton) findViewById(R.id.button_left);
        if (button != null) {
            button.setImageResource(resId);
            button.setOnClickListener(l);
        }
    }

    @Override
    public void hideLeftButton() {
        View button = (View) findViewById(R.id.button_left);
        if (button != null) {
            button.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTopBarRightButton(int resId, View.OnClickListener l) {
        setTopBarRightButton(getString(resId), l);
    }

    @Override
    public void setTopBarRightButton(String title, View.OnClickListener l) {
        // -1 means no color was given, and the button keeps its current text color.
        setTopBarRightButton(title, -1, l);
    }

    @Override
    public void setTopBarRightButton(int resId, int textColorId, View.OnClickListener l) {
        setTopBarRightButton(getString(resId), textColorId, l);
    }

    @Override
    public void setTopBarRightButton(String title, int textColorId, View.OnClickListener l) {
        TextView button = (TextView) findViewById(R.id.button_right);
        if (button != null) {
            button.setOnClickListener(l);
            button.setText(title);
            if (textColorId != -1) {
                // The value goes to setTextColor(int), so it is used as a color value, not looked
                // up as a resource.
                button.setTextColor(textColorId);
            }
            // Clears any icon left by setTopBarRightIconButton, so the button shows text only.
            button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void setTopBarRightIconButton(int iconId, View.OnClickListener l) {
        TextView button = (TextView) findViewById(R.id.button_right);
        if (button != null) {
            button.setOnClickListener(l);
            // Clears the text and puts the icon on the left side, the reverse of the text variant
            // above.
            button.setText(null);
            button.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        }
    }

    @Override
    public void setTopBarTitle(int id) {
        setTopBarTitle(getString(id));
    }

    @Override
    public void setTopBarTitle(String title) {
        TextView textView = (TextView) findViewById(R.id.top_title);
        if (textView != null) {
            textView.setText(title);
        }
    }

    @Override
    public void setTopBarTitle(int id, int textColorId) {
        setTopBarTitle(getString(id), textColorId);
    }

    @Override
    public void setTopBarTitle(String title, int textColorId) {
        TextView textView = (TextView) findViewById(R.id.top_title);
        if (textView != null) {
            textView.setText(title);
            // No -1 check here: the color is always applied.
            textView.setTextColor(textColorId);
        }
    }

    @Override
    public void setTopBarBackgroundColor(int color) {
        View view = findViewById(R.id.topbar);
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    @Override
    public void setTopBarBackground(Drawable drawable) {
        View view = findViewById(R.id.topbar);
        if (view != null) {
            view.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void setTopBarBackgroundResource(int resid) {
        View view = findViewById(R.id.topbar);
        if (view != null) {
            view.setBackgroundResource(resid);
        }
    }

    @Override
    public void showLodingProgress() {
        if (mLoadingProgressDialog == null) {
            // Built once with the first context seen and reused afterwards.
            mLoadingProgressDialog = new LoadingProgressDialog(getContext(), R.style.Loading_dialog);
        }
        // Calling show twice is harmless: a dialog already on screen is left alone.
        if (!mLoadingProgressDialog.isShowing()) {
            mLoadingProgressDialog.show();
        }
    }

    @Override
    public void dismissLodingProgress() {
        if (mLoadingProgressDialog != null && mLoadingProgressDialog.isShowing()) {
            mLoadingProgressDialog.dismiss();
        }
    }

    @Override
    public void showLongToast(String msg) {
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showLongToast(int id) {
        showLongToast(getString(id));
    }

    @Override
    public void showShortToast(String msg) {
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showShortToast(int id) {
        showShortToast(getString(id));
    }

    /**
     * The empty id is expected to be a ViewStub. It is inflated on the first call and the
     * resulting EmptyView cached, since the stub leaves the hierarchy after inflating. Returns
     * null when no view has that id.
     */
    private EmptyView getEmptyView() {
        if (mEmptyView == null) {
            View v = (View) findViewById(R.id.empty);
            if (v == null) {
                return null;
            } else if (v instanceof ViewStub) {
                mEmptyView = (EmptyView) ((ViewStub) v).inflate();
            }
        }
        return mEmptyView;
    }

    @Override
    public void showEmpty(String msg) {
        showEmpty(R.drawable.base_ic_empty, msg, null, null);
    }

    @Override
    public void showEmpty(int msg) {
        showEmpty(R.drawable.base_ic_empty, getString(msg), null, null);
    }

    @Override
    public void hideEmpty() {
        // Reads the cached field so hiding never inflates the stub.
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
            getEmptyView().setOnClickListener(null);
        }
    }

    @Override
    public void showEmpty(int iconId, int msgId, int btnMsgId, View.OnClickListener l) {
        // Both ids are resolved, so the button text must be a valid resource even when no listener
        // is given.
        showEmpty(iconId, getString(msgId), getString(btnMsgId), l);
    }

    @Override
    public void showEmpty(int iconId, String msg, String btnMsg, View.OnClickListener l) {
        // Stops a spinner left by showLoadViewAnimation and drops a retry click set by
        // showErrorWithRetry before the view is reused. Example: showEmpty("No data") gives the
        // base_ic_empty icon, that message, and no button because the listener is null.
        getEmptyView().stopIconAnimation();
        getEmptyView().setOnClickListener(null);
        getEmptyView().setVisibility(View.VISIBLE);
        getEmptyView().setMessage(msg);
        getEmptyView().setIcon(iconId);
        // The button is hidden only when no listener is given; with a listener,
        // setButtonClickListener shows it again even if an earlier call hid it.
        if (l == null) {
            getEmptyView().setButtonVisibility(View.GONE);
        } else {
            getEmptyView().setButtonClickListener(l);
            getEmptyView().setButtonText(btnMsg);
        }
    }

    @Override
    public void showLoadViewAnimation(int msgId) {
        showLoadViewAnimation(getContext().getString(msgId));
    }

    @Override
    public void showLoadViewAnimation(String msg) {
        // Reuses the same EmptyView as the empty and error states, swapping in the progress icon
        // and hiding the button before the icon starts animating.
        getEmptyView().setOnClickListener(null);
        getEmptyView().setVisibility(View.VISIBLE);
        getEmptyView().setMessage(msg);
        getEmptyView().setIcon(R.drawable.progress_loading_icon);
        getEmptyView().setButtonVisibility(View.GONE);
        getEmptyView().startIconAnimation();
    }

    @Override
    public void hideLoadViewAnimation() {
        // Acts only if the view was inflated and is still visible. Because the view is shared,
        // this also hides an empty or error state being shown.
        if (mEmptyView != null && getEmptyView().getVisibility() != View.GONE) {
            getEmptyView().setOnClickListener(null);
            getEmptyView().stopIconAnimation();
            getEmptyView().setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorWithRetry(int reloadMsg, View.OnClickListener l) {
        showErrorWithRetry(getString(reloadMsg), l);
    }

    @Override
    public void showErrorWithRetry(String errString, View.OnClickListener l) {
        showErrorWithRetry(R.drawable.base_ic_empty, errString, l);
    }

    @Override
    public void showErrorWithRetry(int icon, String errString, View.OnClickListener l) {
        // The whole placeholder becomes the retry target: the button is hidden and the listener is
        // set on the view itself. A later showEmpty or showLoadViewAnimation clears it.
        getEmptyView().setVisibility(View.VISIBLE);
        getEmptyView().stopIconAnimation();
        getEmptyView().setMessage(errString);
        getEmptyView().setButtonVisibility(View.GONE);
        getEmptyView().setIcon(icon);
        getEmptyView().setOnClickListener(l);
    }
}
