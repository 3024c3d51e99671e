/*
 * Lists, adds, edits and deletes the user's ID card records. Network work is split by request
 * type: 10001 loads the list and 10002 deletes one card by its identityID. onConnection calls
 * UserIdCardManagerService for each, and onProcessData turns the Response into a handler message
 * (1100/1110 for loading, 1120/1130 for deleting). handleMessage then fills or refreshes the
 * adapter, or shows a message page. Adding (request code 1101) and editing (request code 1131)
 * open UserIdCardModifyActivity for a result, and onActivityResult reloads the list afterwards.
 * The handler reads and writes idCardListBean, idCards and adapter, so these fields track the most
 * recent successful load.
 */
package com.seldevan.mall.activitys.account;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.adapter.UserIdCardAdapter;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.IdentityItem;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.usidcard.UserIdCardListBean;
import com.seldevan.mall.manager.bean.usidcard.UserIdCardListBean.IdCard;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.usidcard.UserIdCardManagerService;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;

import java.util.List;

/**
 * @description :用户身份证管理
 */
@SuppressLint("HandlerLeak")
public class UserIdCardManagerActivity extends BaseActivity {
    private static final String TAG = UserIdCardManagerActivity.class.getSimpleName();

    /**
     * Set to this in onCreate. The adapter and both modify intents use it, so they only work once
     * onCreate has run.
     */
    Context context;
    ListView listView;
    UserIdCardListBean idCardListBean;
    List<IdCard> idCards;
    /**
     * Null until the first successful load. That null check is what decides between building a new
     * adapter and refreshing the existing one.
     */
    UserIdCardAdapter adapter;
    
    /**
     * This single item is reused for every edit: each field is overwritten from the chosen card
     * before it is passed to the edit screen.
     */
    IdentityItem currentItem = new IdentityItem();

    /**
     * Created during construction of the activity, so it is bound to the main thread's looper and
     * every view change below runs on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 1100 means the list loaded. The list height is reset to WRAP_CONTENT, and the
                // adapter is built on first load and refreshed on later loads.
                case 1100:
                    
                    if(listView != null){
                        LayoutParams params = listView.getLayoutParams();
                        params.height = LayoutParams.WRAP_CONTENT;
                        listView.setLayoutParams(params);
                    }
                    // The cast relies on request 10001 placing a UserIdCardListBean in
                    // response.obj on success.
                    idCardListBean = (UserIdCardListBean) msg.obj;
                    idCards = idCardListBean.idCardList;
                    if (adapter == null) {
                        adapter = new UserIdCardAdapter(context, idCards);
                        adapter.setOnClickListener(
                                new UserIdCardAdapter.OnItemContainerClickListener() {

                            @Override
                            public void onEditClick(
                                    UserIdCardListBean.IdCard idCard,
                                    int position, View view) {

                                // The card's name and idNumber are each written to two fields here
                                // (name/realName and idNumber/mIdCard). Every field is
                                // overwritten, so values from a previously edited card cannot
                                // carry over.
                                currentItem.address = idCard.address;
                                currentItem.birthday = idCard.birthday;
                                currentItem.expireDate = idCard.expireDate;
                                currentItem.idNumber =idCard.idNumber;
                                currentItem.issuedBy =idCard.issuedBy;
                                currentItem.modifiedDate=idCard.modifiedDate;
                                currentItem.name = idCard.name;
                                currentItem.nation = idCard.nation;
                                currentItem.identityID = idCard.identityID;
                                currentItem.id = idCard.id;
                                currentItem.realName = idCard.name;
                                currentItem.mIdCard = idCard.idNumber;
                                currentItem.sex = idCard.sex;
                                currentItem.frontImg = idCard.frontImg;
                                currentItem.reverseImg = idCard.reverseImg;
                                currentItem.frontImgKey = idCard.frontImgKey;
                                currentItem.reverseImgKey = idCard.reverseImgKey;
                                startModifyActivity(currentItem);

                            }

                            @Override
                            public void onDelClick(
                                    UserIdCardListBean.IdCard idCard,
                                    int position, View view) {
                                // The identityID, not id, is the key passed on to the delete
                                // request.
                                showDeleteDialog(idCard.identityID);
                                
                            }
                        });
                        listView.setAdapter(adapter);
                    } else {
                        adapter.refresh(idCards);
                    }

                    break;
               // 1110 means the list failed to load. The list is hidden and the no-network page is
               // shown, whatever error the server gave.
               case 1110:
                   listView.setVisibility(View.GONE);
                   showNoNetwork();
                    break;
                // 1120 means a delete succeeded. The list is reloaded if one was already loaded;
                // otherwise the reply is read as an error text.
                case 1120:
                    
                    if (idCardListBean == null) {
                        String error = (String) msg.obj;
                        showMessageWithBack(error, R.drawable.no_network_pic);
                    } else {
                        requestWithoutArgs(10001);
                    }

                    break;
                // 1130 means a delete failed: the server's errorMessage is shown on a message page
                // that has a back action.
                case 1130:
                    
                    String error = (String) msg.obj;
                    showMessageWithBack(error, R.drawable.no_network_pic);

                    break;
                default:
                    break;
            }

            // 消除请求进度条
            LoadingDialog.dismissLoading();
        }// end of handleMessage
    };

    @Override
    public void showNoNetwork() {
        // Replaces the base screen's no-network handling with a message page using the
        // no_network_msg text, so 1110 always ends on this page.
        showMessageWithBack(getString(R.string.no_network_msg), R.drawable.no_network_pic);
    }
    /**
     * 弹出删除提示
     */
    private void showDeleteDialog(final String id){
        Log.d(TAG, "id == " + id);
        // The dialog cannot be dismissed by tapping outside it, so the user must choose. "否" only
        // closes it, and "是" starts the delete.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要删除这条身份证信息吗？")
        .setCancelable(false)
        .setPositiveButton("是",  new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The id becomes params[0], which onConnection casts to String for request 10002.
                requestWithoutArgs(10002,id);
                
            }
        })
        .setNegativeButton("否", new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        
        
        
        AlertDialog ad = builder.create();
        ad.show();
    }

    final void loadIdCards() {
        requestWithoutArgs(10001);
    }

    private void initTitle() {
        setTitleBarBackground(R.string.menu_manage);

        setTitle("新增");
        
        // The right-hand title bar action opens the modify screen in add mode: is_modify is false
        // and no identity item is passed.
        setTitleBarRightListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, UserIdCardModifyActivity.class);
                if(intent!=null){
                    
                    intent.putExtra("is_modify", false);
                    // onActivityResult reloads the list for request code 1101 after adding a card.
                    startActivityForResult(intent, 1101);
                }
            }
        });
    }

    /**
     * 跳转到编辑界面
     */
    private void startModifyActivity(IdentityItem currentItem){
        
        Intent intent = new Intent(context, UserIdCardModifyActivity.class);
        if(intent!=null){
            
            // The shared currentItem is passed as an extra, so IdentityItem must be Serializable
            // or Parcelable for this call to compile.
            intent.putExtra("us_idcard_midentity_Item", currentItem);
            intent.putExtra("is_modify", true);
            startActivityForResult(intent, 1131);
        }
    }
    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded after returning from add (1101) or edit (1131) whatever the result
        // code, even if the add or edit was cancelled.
        if (requestCode == 1131 || requestCode == 1101) {
                requestWithoutArgs(10001);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_us_idcard_mgr);
        
        initTitle();
        // The list view is looked up before the first load because the 1100 and 1110 branches of
        // the handler use listView.
        listView = (ListView) findViewById(R.id.ListView);
        loadIdCards();
    }

    @Override
    public Object onConnection(int reqType, Object... params) throws VNullPointerException {
        Response response = null;
        switch (reqType) {
            case 10001:
                response = new UserIdCardManagerService().getIdCardList();
                return response;
            case 10002:
                
                // Request 10002 needs the identity id string in params[0]. A call with no params
                // would throw ArrayIndexOutOfBoundsException here.
                response = new UserIdCardManagerService().delIdCard((String) params[0]);
                return response;
            default:
                break;
        }
        return null;
    }

    @Override
    public void onProcessData(int reqType, Object obj) {
        // The loading dialog is dismissed here and again in handleMessage. When obj is null, an
        // empty message with what=0 is still sent, and it reaches the default case.
        LoadingDialog.dismissLoading();

        Message msg = null;
        msg = handler.obtainMessage();
        if (!Utils.isNull(obj)) {
            Response response = (Response) obj;
            switch (reqType) {
                case 10001:
                    msg.what = 1110;
                    // On success, response.obj carries the list bean that the 1100 branch casts.
                    // On failure, the errorMessage string is sent, which the 1110 branch never
                    // reads.
                    if (response.isSuccess) {
                        msg.obj = response.obj;
                        msg.what = 1100;
                    } else {
                        msg.obj = response.errorMessage;
                        msg.what = 1110;
                    }
                    break;
                case 10002:
                    msg.what = 1130;
                    // A successful delete passes response.obj along. The 1120 branch only reads
                    // it, as a String, when no list has been loaded yet.
                    if (response.isSuccess) {
                        msg.obj = response.obj;
                        msg.what = 1120;
                    } else {
                        msg.obj = response.errorMessage;
                        msg.what = 1130;
                    }
                    break;
                default:
                    break;
            }
        }
        // Sent in every case, so a message always reaches the handler, which closes the loading
        // dialog again after handling it.
        handler.sendMessage(msg);

    }



}
