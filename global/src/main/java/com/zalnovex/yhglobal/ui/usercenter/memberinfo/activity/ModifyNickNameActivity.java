/*
 * Edits the nickname and saves it through the shared personal-centre presenter and model. initView
 * pre-fills the field from the intent, and the save button checks the trimmed text before sending
 * it to setNickName. The answer arrives in setNickNameSuccess, which hands the name back to the
 * caller with RESULT_OK and closes the screen. The other contract callbacks are empty because this
 * screen never starts those requests.
 */
package com.zalnovex.yhglobal.ui.usercenter.memberinfo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.bean.usercenter.MemberInfoEntity;
import com.zalnovex.yhglobal.bean.usercenter.MemberInfoStatisticsEntity;
import com.zalnovex.yhglobal.bean.usercenter.PersonalMainEntity;
import com.zalnovex.yhglobal.bean.usercenter.TagetUrlEntity;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.ui.usercenter.indexpage.mvp.PersonalMainContract;
import com.zalnovex.yhglobal.ui.usercenter.indexpage.mvp.model.PersonalMainModel;
import com.zalnovex.yhglobal.ui.usercenter.indexpage.mvp.presenter.PersonalMainPresenter;

/**
 * Changing the nickname (extra "intent_key_nickname" = the current one); the new one is saved on
 * the server and returned under the same extra.
 */
public class ModifyNickNameActivity extends BaseActivity<PersonalMainPresenter, PersonalMainModel> implements PersonalMainContract.View {
    /**
     * KEY is both the extra read on entry and the one written into the result.
     */
    static final String KEY = "intent_key_nickname", METHOD = "zalnovex.mobile.global.member.center.setNickName";
    private EditText input;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_nickname;
    }

    @Override
    protected int getToolbarTitleId() {
        return R.string.modify_nickname_title;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        input = (EditText) findViewById(R.id.et_nickname);
        String old = getIntent().getStringExtra(KEY);
        input.setText(old == null ? "" : old);
        ((Button) findViewById(R.id.btn_save_nickname)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = input.getText().toString().trim();
                // The text is trimmed before it is checked. For example, "  Tom  " becomes "Tom"
                // with length 3 and is sent, while an all-space entry is rejected as empty. Length
                // counts UTF-16 chars, so anything above 20 is refused.
                if (name.isEmpty() || name.length() > 20) {
                    showShortToast("昵称为1到20个字");
                    return;
                }
                JsonObject p = new JsonObject();
                p.addProperty("nickName", name);
                // Only the trimmed name is sent.
                mPresenter.setNickName(METHOD, ApiParamBuild.buildParamFeildMap(METHOD, p.toString()));
            }
        });
    }

    @Override
    public void setNickNameSuccess(MemberInfoEntity data) {
        // The nickname from the server comes first; when the answer or its nickName is null, the
        // trimmed field text is used instead.
        String name = data != null && data.nickName != null ? data.nickName : input.getText().toString().trim();
        setResult(RESULT_OK, new Intent().putExtra(KEY, name));
        finish();
    }

    @Override
    public void getPersonalMainSuccess(PersonalMainEntity data) {
    }

    @Override
    public void getMemberInfoStatisticsSuccess(MemberInfoStatisticsEntity data) {
    }

    @Override
    public void getMemberInfoSuccess(MemberInfoEntity data) {
    }

    @Override
    public void getTagetUrlSuccess(TagetUrlEntity data) {
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String tag, String msg) {
        // On failure the screen stays open with the text kept, so the user can correct it and save
        // again.
        showShortToast(msg);
    }
}
