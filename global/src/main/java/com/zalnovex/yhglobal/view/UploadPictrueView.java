/*
 * Shows uploaded images as thumbnail tiles in at most two rows, plus an add tile that sits after
 * the last image. Local Uris go to ImageTools.uploadFile with this view as the callback. Each
 * success is posted to the view's handler, appended to imgList and drawn as one new tile by
 * synImg. Failures raise errorCount, and listener.onUploadFinish fires once the counts reach the
 * size of the last batch. Removing a tile, or adding already-uploaded entries, rebuilds both rows
 * through synImgList. initView must run first, and tile sizes and row weights are fixed from the
 * columnNumber at that moment, so a later setColumnNumber changes only how tiles are split between
 * rows.
 */
package com.zalnovex.yhglobal.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.commons.UploadResultEntity;
import com.zalnovex.yhglobal.common.commonutils.DisplayUtil;
import com.zalnovex.yhglobal.utils.ImageTools;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class UploadPictrueView extends LinearLayout implements ImageTools.UploadCallback {

    /**
     * Last batch given to addPhoto(List). Its size is the number of results the finish check waits
     * for, and when it is null or empty every single result finishes at once.
     */
    private List<Uri> localUriList;
    /**
     * Results in display order: indexes below columnNumber sit in layout1, the rest in layout2.
     */
    private ArrayList<UploadResultEntity> imgList;
    View addV;
    LinearLayout layout1;
    LinearLayout layout2;
    LinearLayout.LayoutParams childLp;

    /**
     * Same size as childLp but with a left margin, used for every tile that does not start a row.
     */
    LinearLayout.LayoutParams childLpMargin;
    int columnNumber = 5;

    int lines = 1;

    public int getColumnNumber() {
        return columnNumber;
    }

    public void setColumnNumber(int columnNumber) {
        this.columnNumber = columnNumber;
    }

    public UploadPictrueView(Context context) {
        super(context);
        if (!isInEditMode())
            initView();
    }

    public UploadPictrueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            initView();
    }

    public UploadPictrueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode())
            initView();
    }

    public int getLines() {
        return lines;
    }

    public void setLines(int lines) {
        this.lines = lines;
    }

    public void addPhoto(Uri uri) {
        if (listener != null) {
            listener.onUploadBegin();
        }
        requestNetImg(uri);
    }

    /**
     * Starts one upload per Uri. A null list or an empty list does nothing and does not call
     * onUploadBegin.
     */
    public void addPhoto(List<Uri> uriList) {
        if (uriList != null && uriList.size() > 0) {
            if (listener != null) {
                listener.onUploadBegin();
            }
            localUriList = uriList;
            for (int i = 0; i < localUriList.size(); i++) {
                requestNetImg(localUriList.get(i));
            }
        }
    }

    /**
     * Entries already uploaded are shown without any network call and without begin or finish
     * callbacks.
     */
    public void addPhoto(ArrayList<UploadResultEntity> data) {
        if (data != null && data.size() > 0) {
            imgList.addAll(data);
            synImgList();
        }
    }

    public ArrayList<UploadResultEntity> getImgList() {
        return imgList;
    }

    /**
     * Failures counted since the last upload start, because requestNetImg resets it to 0 on every
     * call.
     */
    int errorCount = 0;

    @Override
    public void onUploadSuccess(final UploadResultEntity url) {
        // Posting keeps the list and view changes on the UI thread, whatever thread the upload
        // callback arrives on.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                imgList.add(url);
                synImg();

                if (localUriList != null && localUriList.size() > 0) {
                    // Example with an empty grid and a batch of 3: two successes and one failure
                    // give 2 + 1 >= 3, so finish(false) fires on that last result. imgList.size()
                    // counts every shown image, not just this batch.
                    if (imgList.size() + errorCount >= localUriList.size()) {
                        if (errorCount > 0)
                            listener.onUploadFinish(false);
                        else
                            listener.onUploadFinish(true);
                    }
                } else {
                    listener.onUploadFinish(true);
                }
            }
        });


    }

    @Override
    public void onUploadFail() {
        // Unlike success, this runs on the calling thread without posting, then applies the same
        // completion test.
        errorCount++;
        if (localUriList != null && localUriList.size() > 0) {
            if (imgList.size() + errorCount >= localUriList.size()) {
                listener.onUploadFinish(false);
            }
        } else {
            listener.onUploadFinish(false);
        }
    }


    public interface ZoneNewDynamicViewListener {

        void onAddClick();

        void onItemClick(int position);

        void onUploadBegin();

        void onUploadFinish(boolean isAllSucc);
    }


    public void setListener(final ZoneNewDynamicViewListener listener) {
        this.listener = listener;
    }

    ZoneNewDynamicViewListener listener;

    /**
     * A null Uri is ignored. If uploadFile throws synchronously, finish(false) is reported at once
     * and no callback follows.
     */
    void requestNetImg(Uri uri) {
        if (uri != null) {
            errorCount = 0;
            try {
                ImageTools.uploadFile(getContext(), uri, this);
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null)
                    listener.onUploadFinish(false);
            }
        }
    }

    /**
     * Full rebuild: every tile is re-inflated so that each click handler captures its current
     * index. Index 0 and index columnNumber start a row, so they get no margin. Every index from
     * columnNumber upward goes to layout2.
     */
    void synImgList() {
        if (layout1 != null)
            layout1.removeAllViews();
        if (layout2 != null)
            layout2.removeAllViews();
        for (int i = 0; i < imgList.size(); i++) {
            final int finalPosion = i;
            View view = View.inflate(getContext(), R.layout.item_upload_pictrue_img, null);
            if (i == 0 || i == columnNumber) {
                view.setLayoutParams(childLp);
            } else {
                view.setLayoutParams(childLpMargin);
            }
            final ImageView img = (ImageView) view.findViewById(R.id.img_phone);
            final ImageView dot = (ImageView) view.findViewById(R.id.img_dot);
            // Only the first url of an entry is loaded, and an entry with empty data leaves a
            // blank tile.
            if (imgList.get(i).data.size() > 0) {
                Glide.with(getContext())
                        .load(imgList.get(i).data.get(0).url)
                        .into(img);
            }

            dot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing by the captured index stays correct because the rebuild right after
                    // re-indexes all tiles.
                    imgList.remove(finalPosion);
                    synImgList();
                }
            });

            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(finalPosion);
                    }
                }
            });

            if (i <= columnNumber - 1)
                layout1.addView(view);
            else
                layout2.addView(view);

        }

        // The add tile starts a row when 0 or columnNumber images are shown, so it gets no margin
        // then.
        if (imgList.size() == 0 || imgList.size() == columnNumber) {
            updateAddButton(childLp);
        } else {
            updateAddButton(childLpMargin);
        }
    }


    /**
     * Appends only the newest entry instead of rebuilding, so it must run right after imgList.add.
     * For example, with columnNumber 5 the sixth image gets i = 5, childLp, and goes into layout2.
     */
    void synImg() {
        int i = 0;
        if (imgList.size() - 1 > 0)
            i = imgList.size() - 1;
        final int finalPosion = i;
        View view = View.inflate(getContext(), R.layout.item_upload_pictrue_img, null);
        if (i == 0 || i == columnNumber) {
            view.setLayoutParams(childLp);
        } else {
            view.setLayoutParams(childLpMargin);
        }
        final ImageView img = (ImageView) view.findViewById(R.id.img_phone);
        final ImageView dot = (ImageView) view.findViewById(R.id.img_dot);
        if (imgList.get(i).data.size() > 0) {
            Glide.with(getContext())
                    .load(imgList.get(i).data.get(0).url)
                    .into(img);
        }
        dot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imgList.remove(finalPosion);
                synImgList();
            }
        });

        img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(finalPosion);
                }
            }
        });

        if (i <= columnNumber - 1)
            layout1.addView(view);
        else
            layout2.addView(view);

        if (imgList.size() == 0 || imgList.size() == columnNumber) {
            updateAddButton(childLp);
        } else {
            updateAddButton(childLpMargin);
        }
    }


    /**
     * Creates two full-width horizontal rows, with a 10dp top margin on the second, and the add
     * tile in row one.
     */
    void initImg() {

        int margin = DisplayUtil.dip2px(10);

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout1 = new LinearLayout(getContext());
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        layout1.setWeightSum(columnNumber);
        layout1.setLayoutParams(lp1);

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.setMargins(0, margin, 0, 0);
        layout2 = new LinearLayout(getContext());
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        layout2.setWeightSum(columnNumber);
        layout2.setLayoutParams(lp2);


        childLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Tile side = (screen width - 20dp - (columnNumber - 1) gaps of 10dp) / columnNumber. With
        // a width of 1080 px, dip2px(20) = 60 and dip2px(10) = 30, that gives (1080 - 60 - 120) /
        // 5 = 180 px, square.
        childLp.width = (DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(20) - (columnNumber - 1) * margin) / columnNumber;
        childLp.height = childLp.width;

        childLpMargin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        childLpMargin.width = (DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(20) - (columnNumber - 1) * margin) / columnNumber;
        childLpMargin.height = childLpMargin.width;
        childLpMargin.setMargins(margin, 0, 0, 0);

        addV = View.inflate(getContext(), R.layout.item_newdynamic_add, null);
        addV.setLayoutParams(childLp);
        addV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onAddClick();
            }
        });
        layout1.addView(addV);
        addView(layout1);
        addView(layout2);
    }


    /**
     * The tile is removed from both rows first because it may be in either one, and a view cannot
     * be added while it still has a parent. With columnNumber 5, sizes 0–4 put it in layout1, size
     * 5 puts it first in layout2, and from 6 on it is hidden.
     */
    void updateAddButton(LinearLayout.LayoutParams lp) {
        if (addV != null) {
            layout1.removeView(addV);
            layout2.removeView(addV);
        }

        if (imgList.size() < columnNumber + 1) {
            addV.setLayoutParams(lp);
            if (imgList.size() <= columnNumber - 1)
                layout1.addView(addV);
            else
                layout2.addView(addV);
        }
    }

    /**
     * imgList is created only if absent, and the constructors skip this whole setup in edit mode.
     */
    void initView() {
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        setOrientation(VERTICAL);
        initImg();
    }
}
