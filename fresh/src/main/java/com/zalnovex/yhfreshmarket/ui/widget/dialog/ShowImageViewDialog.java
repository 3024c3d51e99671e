/*
 * Full-screen DialogFragment that pages through images given as URI strings, starting at an index
 * taken from its arguments. onCreateDialog reads the arguments and builds the dialog with a
 * ViewPager that uses the inner adapter. The adapter inflates one page per URI and loads the image
 * asynchronously with a progress spinner. A tap on any page calls the listener set through
 * setOnClickListener.
 */
package com.zalnovex.yhfreshmarket.ui.widget.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ShowImageViewDialog extends DialogFragment {

    /**
     * Argument keys: callers put a String array of image URIs under KEY_ARRAY and the start page
     * under KEY_INDEX before showing.
     */
    public static final String KEY_ARRAY = "array";
    public static final String KEY_INDEX = "index";

    private String[] mStrArray;
    private int index;
    private OnClickListener mListener;

    /**
     * Tap callback with no arguments; it fires for a tap on any page.
     */
    public interface OnClickListener {
        void onClick();
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments, getArguments returns null and the exception is logged. mStrArray then
        // stays null and index stays 0, which the adapter turns into an empty pager.
        try {
            Bundle args = getArguments();
            mStrArray = args.getStringArray(KEY_ARRAY);
            index = args.getInt(KEY_INDEX);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }

        /*需要使用到getActivity*/
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_Fullscreen);
        // Has to be requested before content is added to the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_show_image_view, null);

        ViewPager mPager = (ViewPager) view.findViewById(R.id.pager);//图片浏览器Pager
        mPager.setAdapter(new ImagePagerAdapter(mStrArray));
        // ViewPager clamps the index to the page range: with 3 images and index 5, page 2 is
        // shown.
        mPager.setCurrentItem(index);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(view, params);
        return dialog;
    }

    /**
     * Each page object is the inflated page view itself, which is what destroyItem removes and
     * isViewFromObject compares against.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private String[] mImages;
        private LayoutInflater mInflater;

        public ImagePagerAdapter(String[] array) {
            // A null array becomes an empty one, so getCount returns 0 instead of throwing.
            if (array == null) {
                array = new String[0];
            }
            mImages = array;
            mInflater = getActivity().getLayoutInflater();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mImages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Inflated without attaching, because the page is added to the container explicitly
            // below and the same view is returned as the page key.
            View imageLayout = mInflater.inflate(R.layout.layout_show_iamge_view_item, view, false);
            assert imageLayout != null;
            // mListener is read at tap time, so a listener set after the dialog is shown still
            // takes effect.
            imageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick();
                    }
                }
            });
            final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

            // The spinner is shown when loading starts and hidden when loading fails or completes.
            // Display options come from the shared ImageLoaderManager.
            ImageLoader.getInstance().displayImage(mImages[position], imageView,
                    ImageLoaderManager.getInstance().getOption(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            spinner.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            spinner.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            spinner.setVisibility(View.GONE);
                        }
                    });

            view.addView(imageLayout);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }
    }
}
