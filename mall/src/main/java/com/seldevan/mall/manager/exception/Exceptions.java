package com.seldevan.mall.manager.exception;

/**
 * @ClassName: Exceptions 
 */
public final class Exceptions {

	/** System error */
	public static final String SERVER_ERROR_MSG = "系统故障";

	/** Network Exception */
	public static final String NETWORK_ERROR_MSG = "网络异常";

	/** Network Request error , NullpointException... */
	public static final String NULLPOINTER_ERROR_MSG = "网络请求异常，请稍后再试";

	/** request time out */
	public static final String REQUEST_ERROR_MSG = "请求超时";

	/** Apache request host failed */
	public static final String CLIENT_PROTOCOL_MSG = "提交数据源失败";

	/** IO exception */
	public static final String IO_ERROR_MSG = "当前网络连接不可用，请稍后再试";

	/**
	 * The message for server errors, shown to the user as is.
	 */
	public static final String HTTP_ERROR_500 = "服务端异常";
	public static final String HTTP_ERROR_403 = "服务端拒绝该请求";

	/**
	 * The message for parse failures; VJSONException uses it.
	 */
	public static final String JSON_ERROR_MSG = "json解析异常";

	public static final String SOCKET_MSG = "连接超时";
}
