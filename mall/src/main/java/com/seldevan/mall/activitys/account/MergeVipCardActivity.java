/*
 * Lets the user merge other member cards into the current one. onCreate reads the current card
 * number from the intent and keeps only the main or not-yet-merged entries of the shared
 * VipCardActivity.grades list, which fill the grid. Tapping the header view starts the merge
 * through request 0. onConnection sends it to VipCardService.MergeCombine with cardNo and
 * selectedCardNos. onProcessData returns RESULT_OK and closes the screen on success.
 */
package com.seldevan.mall.activitys.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.vipcard.Grades;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.service.vip.VipCardService;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

import java.util.ArrayList;

/**
 * 合并会员卡
 *
 */
public class MergeVipCardActivity extends BaseActivity implements View.OnClickListener {
    /** cardNo 当前会员卡号 */
    public String cardNo;
    public static String EXTRA_CARD_NO = "cardNo";
    private GridView gridView = null;
    private ArrayList<Grades> grades;
    VipCardGridAdapter gridAdapter;
    public ArrayList<String> selectedCardNos;
    int position;

    /**
     * Guards the request so that request 0 is only sent when Utils.isNull reports a selection.
     * Otherwise the user is asked by toast to pick cards, and nothing goes over the network.
     */
    final void mergeCards() {
        if (!Utils.isNull(selectedCardNos)) {
            requestWithoutArgs(0);
        } else {
            ToastUtil.showMessage(this, "请选择要合并的会员卡");
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        setTitleText(R.string.merge_vip_card);
        setTitleBarRightText(getResources().getString(R.string.merge_text));
        setTitleBarRightListener(new TitleRightClickListener(this));

        View header = findViewById(R.id.height2dp);
        header.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.gridView);
        // The adapter gets the filtered grades and the current cardNo, so grades must be assigned
        // before initViews runs, as onCreate does.
        gridAdapter = new VipCardGridAdapter(this, grades, cardNo);
        gridView.setAdapter(gridAdapter);
        bindItemClick();
    }

    public void bindItemClick() {
        // Item taps go to GradeItemClickListener, which holds this activity.
        gridView.setOnItemClickListener(new GradeItemClickListener(this));
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.height2dp:
                    mergeCards();// 确认合并
                    break;
            }
        }
    }

    @Override
    public Object onConnection(int what, Object... params) {
        switch (what) {
            case 0:
                VipCardService service = new VipCardService();
                // Request 0 is the only code handled; any other code returns null and so reaches
                // onProcessData as null data.
                return service.MergeCombine(cardNo, selectedCardNos);
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cardNo = getIntent().getStringExtra(MergeVipCardActivity.EXTRA_CARD_NO);
        setContentView(R.layout.activity_merge_vip_card);
        ArrayList<Grades> unmergedGrades = new ArrayList<Grades>();
        // Reads the static VipCardActivity.grades, so that list must be filled before this screen
        // opens. A card with isMain set is kept even when it is merged.
        for (Grades vo : VipCardActivity.grades) {
            if (vo.isMain || !vo.isMerged()) {
                unmergedGrades.add(vo);
            }
        }
        grades = unmergedGrades;
        initViews();
    }


    @Override
    public void onException(int what, BaseException e) {
        LoadingDialog.dismiss();
        ToastUtil.showMessage(this, e.getMessage());
    }

    @Override
    public void onProcessData(int what, Object data) {
        switch (what) {
            case 0:
                if (!Utils.isNull(data)) {
                    Response response = (Response) data;
                    if (response.isSuccess) {
                        // On success the result is set before finish. The toast below still runs
                        // afterwards, so response.errorMessage is shown on success too.
                        this.setResult(Activity.RESULT_OK);
                        finish();
                    }
                    ToastUtil.showMessage(this, response.errorMessage);
                } else {
                    ToastUtil.showMessage(this,"合并失败");
                }
                break;
        }
        // Runs after every request code, so the loading dialog is always dismissed.
        LoadingDialog.dismiss();
    }

}
