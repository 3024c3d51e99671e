/*
 * Shows the user's feedback thread from the Umeng FeedbackAgent's default conversation and lets
 * the user post new messages to it. onCreate must run initData before setupViews and sync. The
 * adapter reads mDefaultConversation on every layout pass, and the sync callbacks call
 * notifyDataSetChanged on mReplyListAdapter, so both must exist first. Sending a message adds it
 * to the local conversation, redraws the list, syncs with the service, hides the keyboard and
 * stores the member ID as contact info on the agent. The adapter keeps no copy of the replies, so
 * any change to the conversation's list shows after a notify.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.app.base.BaseSwipeDismissActivity;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.UserInfoManager;
import com.zalnovex.yhfreshmarket.ui.widget.xlist.XListView;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.tencent.open.utils.Util;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationActivity extends BaseSwipeDismissActivity {
    /**
     * 回复内容
     */
    private EditText mInputView = null;
    /**
     * 对话对象
     */
    private Conversation mDefaultConversation;
    /**
     * 数据适配器
     */
    private ReplyListAdapter mReplyListAdapter;
    /**
     * 意见反馈工具类
     */
    private FeedbackAgent mAgent;
    /**
     * 意见列表
     */
    private XListView mReplyListView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the views that setupViews looks up by id; otherwise findViewById
        // returns null and the later calls on those views throw.
        setContentView(R.layout.activity_backup);
        setTopBarTitle("意见反馈",getResources().getColor(R.color.black_333));
        setTopBarBackgroundColor(getResources().getColor(R.color.white));
        setTopBarLeftButton(R.drawable.titile_bar_left_icon);
        initData();
        setupViews();
        sync();
    }

    private void setupViews() {
        mInputView = (EditText) findViewById(R.id.umeng_fb_reply_content);
        findViewById(R.id.umeng_fb_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sendBackUp();
            }
        });


        mReplyListView = (XListView) findViewById(R.id.umeng_fb_reply_list);
        // Only pull-up loading is switched off here; the whole thread is read from the
        // conversation's reply list rather than fetched in pages.
        mReplyListView.setPullLoadEnable(false);

        mReplyListAdapter = new ReplyListAdapter(this);
        mReplyListView.setAdapter(mReplyListAdapter);
    }


    private void initData() {
        mAgent = new FeedbackAgent(this);
        // This one conversation object is read by the adapter and written by sendBackUp, so the
        // list and the sent messages stay in step without copying.
        mDefaultConversation = mAgent.getDefaultConversation();

    }

    /**
     * Each call builds a fresh listener, and both callbacks ignore their arguments. They rely on
     * the adapter reading getReplyList() again when it redraws.
     */
    private void sync() {
        Conversation.SyncListener replySyncListener = new Conversation.SyncListener() {
            @Override
            public void onReceiveDevReply(List<DevReply> replyList) {
                mReplyListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSendUserReply(List<Reply> replyList) {
                mReplyListAdapter.notifyDataSetChanged();
            }
        };
        // Both callbacks refresh the list, so replies received from the developer side show up as
        // soon as the sync returns them.
        mDefaultConversation.sync(replySyncListener);
    }

    private void sendBackUp() {

        // Input that is empty after trimming is ignored.
        String contString = mInputView.getEditableText().toString().trim();
        if (!TextUtils.isEmpty(contString)) {
            // The box is cleared before anything is sent, so a second tap finds it empty and does
            // nothing.
            mInputView.getEditableText().clear();
            // Adding the reply locally makes it appear at once; sync() then exchanges it with the
            // service and pulls any new replies.
            mDefaultConversation.addUserReply(contString);
            mReplyListAdapter.notifyDataSetChanged();
            sync();

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm!= null) {
                imm.hideSoftInputFromWindow(mInputView.getWindowToken(), 0);
            }


            // Existing user info and its contact map are reused, and either is created if missing.
            // Earlier contact entries are kept, and only the username key is overwritten.
            UserInfo info = mAgent.getUserInfo();
            if (info == null) {
                info = new UserInfo();
            }
            Map<String, String> contact = info.getContact();
            if (contact == null) {
                contact = new HashMap<String, String>();
            }
            // For example, member ID 1024 gives "用户ID:1024", which is stored under the text of
            // R.string.username.
            String contactName = "用户ID:" + UserInfoManager.getInstance().getMemberId();
            if (!Util.isEmpty(contactName)) {
                contact.put(getText(R.string.username).toString(), contactName);
            } else {
                contact.put(getText(R.string.username).toString(), getText(R.string.no_name).toString());
            }
            info.setContact(contact);
            mAgent.setUserInfo(info);
        }
    }

    /**
     * Adapter over mDefaultConversation.getReplyList(); it holds only a Context, which it uses to
     * inflate rows.
     */
    class ReplyListAdapter extends BaseAdapter {
        Context mContext;

        public ReplyListAdapter(Context ctx) {
            mContext = ctx;
        }

        @Override
        public int getCount() {
            // A null reply list counts as zero rows, so the list is empty until the conversation
            // has replies.
            return (mDefaultConversation.getReplyList() == null) ? 0 : mDefaultConversation.getReplyList().size();
        }

        @Override
        public Object getItem(int position) {
            return mDefaultConversation.getReplyList().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids are not stable when a sync inserts
            // replies.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.umeng_fb_list_item, null);
                // The holder caches both bubble sets, so recycled rows skip the findViewById
                // lookups.
                holder = new ViewHolder();
                holder.replyDate = (TextView) convertView.findViewById(R.id.umeng_fb_reply_date);
                holder.replyContent = (TextView) convertView.findViewById(R.id.umeng_fb_reply_content);
                holder.layoutBg = (LinearLayout) convertView.findViewById(R.id.layout_bg);
                holder.replyDate2 = (TextView) convertView.findViewById(R.id.umeng_fb_reply_date2);
                holder.replyContent2 = (TextView) convertView.findViewById(R.id.umeng_fb_reply_content2);
                holder.layoutBg2 = (LinearLayout) convertView.findViewById(R.id.layout_bg2);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Reply reply = mDefaultConversation.getReplyList().get(position);
            // DevReply rows use the first bubble set, and every other reply uses the second. Both
            // sets' visibility is set each time, because a recycled row may last have shown the
            // other kind.
            if (reply instanceof DevReply) {
                holder.layoutBg2.setVisibility(View.GONE);
                holder.replyDate2.setVisibility(View.GONE);
                holder.replyContent2.setVisibility(View.GONE);

                holder.layoutBg.setVisibility(View.VISIBLE);
                holder.replyDate.setVisibility(View.VISIBLE);
                holder.replyContent.setVisibility(View.VISIBLE);
                holder.layoutBg.setBackgroundResource(R.drawable.feedback_bg);
                try{
                    // The service label, one space, then the date in the locale's default
                    // date-time format. If formatting fails, the error is logged and the recycled
                    // row keeps its previous text.
                    holder.replyDate.setText(getText(R.string.bbg_service)+" "+SimpleDateFormat.getDateTimeInstance().format(reply.getDatetime()));
                    holder.replyContent.setText(reply.getContent());
                }catch(Exception e){
                    BBGLogUtil.error(e);
                }

            } else {
                holder.layoutBg2.setVisibility(View.VISIBLE);
                holder.replyDate2.setVisibility(View.VISIBLE);
                holder.replyContent2.setVisibility(View.VISIBLE);
                holder.layoutBg.setVisibility(View.GONE);
                holder.replyDate.setVisibility(View.GONE);
                holder.replyContent.setVisibility(View.GONE);
                holder.layoutBg2.setBackgroundResource(R.drawable.feedback2_bg);
                try{
                    // Unlike the service row, no space separates the "me" label from the date.
                    holder.replyDate2.setText(getText(R.string.me)+SimpleDateFormat.getDateTimeInstance().format(reply.getDatetime()));
                    holder.replyContent2.setText(reply.getContent());
                }catch(Exception e){
                    BBGLogUtil.error(e);
                }

            }


            return convertView;
        }

        class ViewHolder {
            TextView replyDate;
            TextView replyContent;
            LinearLayout layoutBg;
            TextView replyDate2;
            TextView replyContent2;
            LinearLayout layoutBg2;
        }
    }


}
