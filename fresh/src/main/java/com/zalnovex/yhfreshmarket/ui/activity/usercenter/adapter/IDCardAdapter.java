/*
 * Lists ID cards for IDCardListActivity, one row each with real name, privateIdCard, front and
 * reverse images, and edit and delete controls. Edit opens InputIdentiferActivity for a result,
 * passing the card under the key "idCardInfo". Delete first asks for confirmation through
 * BBGGlobalDialog and then hands the card id to DelIDCardCallBack, which performs the actual
 * removal. The adapter keeps its own list: setIDCardList replaces its contents, addIDCardList
 * appends, and both refresh the view.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.idcard.IDCardListBean;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.idcard.IDCardListBean.IDCardInfo;
import com.zalnovex.yhfreshmarket.manager.presenter.IDCardPresenter;
import com.zalnovex.yhfreshmarket.ui.activity.useraddress.InputIdentiferActivity;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.IDCardListActivity;
import com.zalnovex.yhfreshmarket.ui.widget.dialog.BBGGlobalDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;

public class IDCardAdapter extends BaseAdapter {
    private ArrayList<IDCardInfo> idCardList;
    /**
     * Serves as the inflation context, the dialog host and the activity that receives the edit
     * result.
     */
    private IDCardListActivity idCardListActivity;
    private IDCardPresenter idcardPresenter;
    private DelIDCardCallBack mDelIDCardCallBack;

    public IDCardAdapter(IDCardListActivity idCardActivity) {
        idCardListActivity = idCardActivity;
        // Created up front so that getCount and getView work before any data is set.
        idCardList = new ArrayList<IDCardListBean.IDCardInfo>();
    }

    public void setDelIDCardCallBack(DelIDCardCallBack delIDCardCallBack) {
        mDelIDCardCallBack = delIDCardCallBack;
    }

    public void setPresenter(IDCardPresenter pre) {
        idcardPresenter = pre;
    }

    @Override
    public int getCount() {
        return idCardList == null ? 0 : idCardList.size();
    }

    /**
     * Copies the elements into the adapter's own list rather than keeping the caller's list; for
     * example, setting [A, B] and then null leaves zero rows.
     */
    public void setIDCardList(ArrayList<IDCardInfo> list) {
        if (idCardList == null) {
            idCardList = new ArrayList<IDCardInfo>();
        }
        idCardList.clear();
        if (null != list) {
            idCardList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the current rows; a null argument is ignored and triggers no refresh.
     */
    public void addIDCardList(ArrayList<IDCardInfo> list) {
        if (null != list) {
            if (idCardList == null) {
                idCardList = new ArrayList<IDCardListBean.IDCardInfo>();
            }
            idCardList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public Object getItem(int id) {
        // An index out of range throws from ArrayList.get; it is not returned as null.
        return idCardList == null ? null : idCardList.get(id);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new view gets a fresh holder and a recycled view takes its holder from the tag, so
        // child lookups happen once per inflation.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(idCardListActivity).inflate(R.layout.idcard_item, null);
            viewHolder.txtCardName = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txtCardNum = (TextView) convertView.findViewById(R.id.txt_idcard);
            viewHolder.btnCardDel = (TextView) convertView.findViewById(R.id.btn_idcard_del);
            viewHolder.btnCardEdit = (TextView) convertView.findViewById(R.id.btn_idcard_edit);
            viewHolder.imgFront = (ImageView) convertView.findViewById(R.id.img_front);
            viewHolder.imgReverse = (ImageView) convertView.findViewById(R.id.img_reverse);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.txtCardName.setText(idCardList.get(position).realName);
        viewHolder.txtCardNum.setText(idCardList.get(position).privateIdCard);
        // Listeners are recreated on every bind and capture the final position, so a recycled row
        // acts on its current card.
        viewHolder.btnCardEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(idCardListActivity, InputIdentiferActivity.class);
                Bundle bundle = new Bundle();
                // The cast requires IDCardInfo to be Serializable, otherwise it throws
                // ClassCastException; the result comes back to IDCardListActivity with request
                // code 1.
                bundle.putSerializable("idCardInfo", (Serializable) idCardList.get(position));
                intent.putExtras(bundle);
                idCardListActivity.startActivityForResult(intent, 1);

            }
        });
        viewHolder.btnCardDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is deleted until the dialog's confirm listener runs.
                BBGGlobalDialog.getInstance().showDialog(idCardListActivity, "确定要删除身份证信息？", new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (null != mDelIDCardCallBack) {
                            // The card is looked up by position at the moment of confirmation, so
                            // a list changed while the dialog was open yields whatever card is now
                            // at that index.
                            mDelIDCardCallBack.delIDCard(idCardList.get(position).id);
                        }
                    }

                });
            }
        });

        // Each side uses its own placeholder drawable while the image loads or when it is missing.
        ImageLoader.getInstance().displayImage(idCardList.get(position).frontImgUrl, viewHolder.imgFront, ImageLoaderManager.getInstance().getOption(R.drawable.photo_front));
        ImageLoader.getInstance().displayImage(idCardList.get(position).reverseImgUrl, viewHolder.imgReverse, ImageLoaderManager.getInstance().getOption(R.drawable.photo_reverse));

        return convertView;
    }

    class ViewHolder {
        private TextView txtCardName;
        private TextView txtCardNum;
        private TextView btnCardEdit;
        private TextView btnCardDel;
        private ImageView imgFront;
        private ImageView imgReverse;
    }

    /**
     * Implemented by the owner to delete the card with the given id; the adapter itself never
     * removes rows.
     */
    public interface DelIDCardCallBack {
        public void delIDCard(long id);
    }
}
