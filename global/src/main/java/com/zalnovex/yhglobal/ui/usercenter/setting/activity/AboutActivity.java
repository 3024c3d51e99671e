/*
 * Shows an about screen whose layout and toolbar title come from resources, and sets one label to
 * the installed app's version. The base activity calls these overrides, and initView calls
 * getVersion once to fill the label.
 */
package com.zalnovex.yhglobal.ui.usercenter.setting.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;

public class AboutActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getToolbarTitleId() {
        return R.string.title_user_about;
    }

    @Override
    public void initView() {
        TextView tv_app_version = (TextView) findViewById(R.id.tv_app_version);
        tv_app_version.setText(getVersion());
    }

    /**
     * Looks up this app's own package info and puts a fixed prefix before its versionName. If the
     * lookup throws, the exception is printed and the empty string is returned.
     */
    public String getVersion() {
        String version = "";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String app_version = info.versionName;
            version = "版本 V" + app_version;    //版本名
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
}
