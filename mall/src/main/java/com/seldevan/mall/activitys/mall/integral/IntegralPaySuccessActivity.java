/*
 * Shows the confirmation screen after a points payment with its title bar hidden, and leaves
 * PaySuccessClickListener to handle the done button; it makes no requests, so the callbacks do
 * nothing.
 */
package com.seldevan.mall.activitys.mall.integral;

import android.os.Bundle;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.exception.BaseException;

public class IntegralPaySuccessActivity
  extends BaseActivity
{
  @Override
  public void onException(int type, BaseException exp) {}
  
  @Override
  public Object onConnection(int type, Object... arg1)
  {
    return null;
  }
  
  @Override
  public void onProcessData(int type, Object processData) {}
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_integral_pay_success);
    setTitleBarBackground(R.string.pay_success_title);
    hideTitleBar();
    findViewById(R.id.pay_success_done).setOnClickListener(new PaySuccessClickListener(this));
  }
}
