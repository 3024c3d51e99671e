package com.seldevan.app.base;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Shared set of top-bar, toast, empty-state, loading and error helpers used by activities and
 * views. Methods that take an int id are expected to resolve it as a string resource, and ones
 * that take a String use the text as given.
 */
public interface IBaseCommon {

	/**
	 * 初始化顶部的样式
	 */
	void initTopBarLeftButton();
	
	/**
	 * 设置顶部左边按钮
	 */
	void setTopBarLeftButton(int resId);
	
	
	/**
	 * 设置顶部左边按钮
	 */
	void setTopBarLeftButton(int resId, View.OnClickListener listener);
	
	/**
	 * 顶部右侧按钮
	 */
	void setTopBarRightButton(int resId, View.OnClickListener listener);
	
	/**
	 * 顶部右侧按钮
	 */
	void setTopBarRightButton(String text, View.OnClickListener listener);
	
	/**
	 * 顶部右侧按钮
	 */
	void setTopBarRightButton(int resId, int textColor, View.OnClickListener listener);
	
	/**
	 * 顶部右侧按钮
	 */
	void setTopBarRightButton(String text, int textColor, View.OnClickListener listener);
	
	/**
	 * 顶部右侧图标按钮
	 */
	void setTopBarRightIconButton(int iconResId, View.OnClickListener listener);
	
	/**
	 * 覆盖顶部标题头显示内容
	 */
	void setTopBarTitle(int id, int textColor);
	
	/**
	 * 覆盖顶部标题头显示内容
	 */
	void setTopBarTitle(String text, int textColor);
	
	/**
	 * 设置顶部颜色
	 */
	void setTopBarBackgroundColor(int color);
	
	/**
	 * 设置顶部背景
	 * @param background
	 */
	void setTopBarBackground(Drawable background);
	
	/**
	 * 设置顶部背景
	 * @param resId
	 */
	void setTopBarBackgroundResource(int resId);
	
	/**
	 * 隐藏顶部左侧按钮
	 */
	void hideLeftButton();
	
	/**
	 * 覆盖顶部标题头显示内容
	 */
	void setTopBarTitle(int id);
	
	/**
	 * 覆盖顶部标题头显示内容
	 */
	void setTopBarTitle(String text);
	
	/**
	 * 显示网络请求加载对话框
	 */
	void showLodingProgress();
	
	/**
	 * 隐藏网络请求加载对话框
	 */
	void dismissLodingProgress();

	/**
	 * 显示长时间的Toast
	 * @param msg
	 */
	void showLongToast(String msg);

	/**
	 * 显示长时间的Toast 
	 * @param id
	 */
	void showLongToast(int id);

	/**
	 * 显示较短时间的Toast
	 * @param msg
	 */
	void showShortToast(String msg);

	/**
	 * 显示较短时间的Toast
	 * @param id
	 */
	void showShortToast(int id);
	
	/**
	 * 显示空白状态
	 * 包括图片和文字
	 * @param message 文字
	 */
	void showEmpty(String message);
	
	/**
	 * 显示空白状态
	 * @param messageId 文字
	 */
	void showEmpty(int messageId);
	
	/**
	 * 隐藏空白状态
	 */
	void hideEmpty();
	
	/**
	 * 显示空白状态
	 * @param iconResId
	 * @param messageId
	 * @param btnId
	 * @param listener
	 */
	void showEmpty(int iconResId, int messageId, int btnId, View.OnClickListener listener);
	/**
	 * 显示空白状态
	 * @param iconResId
	 * @param message
	 * @param btnText
	 * @param listener
	 */
	void showEmpty(int iconResId, String message, String btnText, View.OnClickListener listener);
	
	/**
	 * 显示正在加载的动画
	 * @param messageId 提示需要显示的消息
	 */
	void showLoadViewAnimation(int messageId);
	
	/**
	 * 显示正在加载的动画
	 * @param message 提示需要显示的消息
	 */
	void showLoadViewAnimation(String message);
	
	/**
	 * 隐藏正在加载的动画
	 */
	void hideLoadViewAnimation();

	/**
	 * 显示错误和重试按钮
	 * @param messageId
	 * @param listener
	 */
	void showErrorWithRetry(int messageId, View.OnClickListener listener);

	/**
	 * 显示错误和重试按钮
	 * @param message
	 * @param listener
	 */
	void showErrorWithRetry(String message, View.OnClickListener listener);

	/**
	 * 显示带图标的错误和重试按钮
	 * @param iconResId
	 * @param message
	 * @param listener
	 */
	void showErrorWithRetry(int iconResId, String message, View.OnClickListener listener);
}
