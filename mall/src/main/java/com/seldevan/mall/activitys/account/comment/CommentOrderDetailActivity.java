/*
 * Collects a review for one order: a comment and a rating for each goods item, taken from
 * CommentOrderAdapter rows, plus overall goods, shop and logistics ratings in a list footer. The
 * items, shopId and orderId arrive as intent extras in onCreate, before initViews builds the
 * adapter from them. Request 1001 makes onConnection serialize everything with buildCommentJson
 * and send it through CommentService.doComment. onProcessData then posts 1002 with the reply
 * object, or 1003 with the error message, to OrderDetailHandler.
 */
package com.seldevan.mall.activitys.account.comment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.comment.adapter.CommentOrderAdapter;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.comment.CenterCommentListBean.CommentOrderItem;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.CommentService;
import com.seldevan.mall.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentOrderDetailActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener {

    Context context;
    private ListView listView;
    private View footerView;

    private EditText commentEdit;
    private RatingBar goodsRatingBar;
    private TextView goodsScoreText;

    private RatingBar shopRatingBar;
    private TextView shopScoreText;

    private RatingBar logisticsRatingBar;
    private TextView logisticsScoreText;

    private Button submitButton;

    private List<CommentOrderItem> orderItems;
    private String shopId;
    private String orderId;

    CommentOrderAdapter commentAdapter;
    boolean submitEnabled = true;

    private Handler handler = new OrderDetailHandler(this);

    public void initViews() {
        context = this;
        setTitleBarBackground(R.string.post_comment);
        hideTitleBar();
        listView = (ListView) findViewById(R.id.comment_goods_list);
        footerView = LayoutInflater.from(context).inflate(R.layout.view_comment_order_footer, null);

        commentEdit = (EditText) footerView.findViewById(R.id.edit_comment);
        goodsRatingBar = (RatingBar) footerView.findViewById(R.id.goods_ratingbar);
        goodsScoreText = (TextView) footerView.findViewById(R.id.tv_goods_score);
        shopRatingBar = (RatingBar) footerView.findViewById(R.id.shop_ratingbar);
        shopScoreText = (TextView) footerView.findViewById(R.id.tv_shop_score);
        logisticsRatingBar = (RatingBar) footerView.findViewById(R.id.logistics_ratingbar);
        logisticsScoreText = (TextView) footerView.findViewById(R.id.tv_logistics_score);
        submitButton = (Button) footerView.findViewById(R.id.btn_submit);

        goodsRatingBar.setOnRatingBarChangeListener(this);
        shopRatingBar.setOnRatingBarChangeListener(this);
        logisticsRatingBar.setOnRatingBarChangeListener(this);
        submitButton.setOnClickListener(new SubmitClickListener(this));

        // The footer is added before setAdapter, the order older ListView versions require.
        listView.addFooterView(footerView);

        // orderItems is still null here if the intent carried no data_list.
        commentAdapter = new CommentOrderAdapter(context, orderItems);
        listView.setAdapter(commentAdapter);
    }

    private String buildCommentJson() {
        JSONArray jsonArray = new JSONArray();
        List<String> commentList = new ArrayList<String>();// 点评
        List<Float> ratings = new ArrayList<Float>(); // 星级
        // Per-item comments and ratings are read by adapter position, so both lists must hold at
        // least getCount() entries in row order. A shorter list throws out of the loop, and the
        // JSONException catch does not handle it.
        commentList = commentAdapter.getComments();
        ratings = commentAdapter.getRatings();
        for (int i = 0; i < commentAdapter.getCount(); i++) {
            JSONObject jsonMessage = new JSONObject();
            CommentOrderItem item = commentAdapter.getItem(i);
            try {
                jsonMessage.put("goodsId", item.goodsId);
                jsonMessage.put("productId", item.productId);
                jsonMessage.put("point", Utils.ceil(ratings.get(i)));
                jsonMessage.put("comment", commentList.get(i));
                // put(i, …) runs only after all four fields are set. A JSONException on one item
                // leaves that index unset, and a later put at a higher index fills the gap with
                // null.
                jsonArray.put(i, jsonMessage);
            } catch (JSONException e) {
                CrashReporter.getInstance().report(e, null);
                e.printStackTrace();
            }
        }
        JSONObject json = new JSONObject();
        // Joins the three overall ratings with "|" in goods, shop, logistics order, each passed
        // through Utils.ceil like the per-item points.
        String rankList = Utils.ceil(goodsRatingBar.getRating()) + "|"
                + Utils.ceil(shopRatingBar.getRating()) + "|"
                + Utils.ceil(logisticsRatingBar.getRating());
        try {
            json.put("rankList", rankList);
            json.put("shopId", shopId);
            json.put("orderId", orderId);
            json.put("requestDate", jsonArray);
        } catch (JSONException e) {
            CrashReporter.getInstance().report(e, null);
            e.printStackTrace();
        }
        Log.d("getParam", "json.toString() == " + json.toString());
        return json.toString();
    }

    /**
     * 1001,订单商品评论
     */
    @Override
    public Object onConnection(int what, Object... arg1) throws VNullPointerException {
        // Only 1001 is handled; any other code returns null.
        Object result = null;
        switch (what) {
        case 1001:
            result = new CommentService().doComment(buildCommentJson());
            break;
        default:
            break;
        }

        return result;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_comment_order);
        // Each extra is read only if present. A missing shopId or orderId stays null, and the JSON
        // then has no key for it, because org.json's put with a null value removes the mapping.
        if (getIntent().hasExtra("data_list")) {
            orderItems = (List<CommentOrderItem>) getIntent().getSerializableExtra("data_list");
        }
        if (getIntent().hasExtra("shopId")) {
            shopId = getIntent().getStringExtra("shopId");
        }
        if (getIntent().hasExtra("orderId")) {
            orderId = getIntent().getStringExtra("orderId");
        }
        initViews();
    }

    @Override
    public void onException(int what, BaseException e) {
        super.onException(what, e);
    }

    @Override
    public void onProcessData(int what, Object response) {
        switch (what) {
        case 1001:
            // response must be a Response; for a null reply the isSuccess read throws.
            Response mgr = (Response) response;
            Message msg = handler.obtainMessage();
            if (mgr.isSuccess) {
                msg.obj = mgr.obj;
                msg.what = 1002;
            } else {
                msg.obj = mgr.errorMessage;
                msg.what = 1003;
            }
            handler.sendMessage(msg);
            break;

        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Each bar is matched by reference. Its label shows the Utils.ceil value with the 分
        // suffix, and the bar is set to that same value so the stars match the label. Bars other
        // than these three are ignored.
        if (ratingBar == goodsRatingBar) {
            goodsScoreText.setText(Utils.ceil(rating) + "分");
            goodsRatingBar.setRating(Utils.ceil(rating));
        } else if (ratingBar == shopRatingBar) {
            shopScoreText.setText(Utils.ceil(rating) + "分");
            shopRatingBar.setRating(Utils.ceil(rating));
        } else if (ratingBar == logisticsRatingBar) {
            logisticsScoreText.setText(Utils.ceil(rating) + "分");
            logisticsRatingBar.setRating(Utils.ceil(rating));
        }
    }
}
