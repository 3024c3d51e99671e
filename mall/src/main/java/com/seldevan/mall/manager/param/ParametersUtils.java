/*
 * Collects request parameters in a key-sorted map, turns them into query strings, and sends GET
 * and POST requests through HttpClientManager. Parameters come from addParam calls or, by
 * reflection, from the fields of a BaseParam and its direct superclass. Before a signed URL is
 * built, setDefaultHeader joins every sorted key and value, hashes them with the user's secret and
 * a timestamp, and passes both through addHeader to finalHttp. The default constructor calls
 * getFinalHttp, which also seeds pk, appId and bundleId into params, so later parameters share the
 * same map and signature.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.report.CrashReporter;
import com.seldevan.mall.common.AppConfig;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.param.base.BaseParam;
import com.seldevan.mall.manager.service.BaseService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.PreferencesUtils;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.utils.http.HttpClientManager;
import com.seldevan.mall.utils.md5.Md5Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import net.a.a.a_2;

public class ParametersUtils {
    /**
     * When true, addParam drops null keys or values and trims values, and addField skips null
     * fields; it must be set before parameters are added to affect them.
     */
    public boolean isFilter;

    /**
     * These key names go to finalHttp in getFinalHttp and setDefaultHeader; PK, APPID and BUNDLEID
     * are also used as query parameter keys.
     */
    private final String TOKEN = "token";

    private final String PK = "pk";

    private final String APPID = "appId";

    private final String PKSIGN = "pkSign";

    private final String VER = "ver";

    private final String platformSource = "platformSource";

    private final String TIMESTAMP = "timestamp";

    private final String SIGN = "sign";
    
    /**
     * bundleId 渠道
     */
    private final String BUNDLEID = "bundleId";
    
    public ParametersUtils() {
        isFilter = true;
        // Keys are compared as strings, so makeSign and the URL builders walk them
        // lexicographically, e.g. "appId" before "bundleId" before "pk"; putting an equal key
        // replaces the earlier value.
        params = new TreeMap<String, String>(new Comparator<Object>() {
            public int compare(Object x, Object y) {
                if (x == null || y == null) {
                    return 0;
                }
                return String.valueOf(x).compareTo(String.valueOf(y));
            }
        });
        // This must come after params is created, because getFinalHttp adds parameters to it.
        finalHttp = getFinalHttp();
    }
    
	private TreeMap<String, String> params ;
	private a_2 finalHttp;
	/**
	 * Unlike the default constructor, this leaves finalHttp null and seeds no parameters;
	 * simpleDoGet later fills finalHttp from getSimpleFinalHttp. isSimplyParam is not read.
	 */
	public ParametersUtils(boolean isSimplyParam) {
        isFilter = true;
		params = new TreeMap<String, String>(new Comparator<Object>() {
			@Override
	            public int compare(Object x, Object y) {
	                if (x == null || y == null) {
	                    return 0;
	                }
	                return String.valueOf(x).compareTo(String.valueOf(y));
				} 
		});
	}
	
	/**
	 * Reads each field's current value from obj, private ones included through setAccessible, and
	 * adds it under the field name with its toString value trimmed; null values are added as ""
	 * only when isFilter is false.
	 */
	private <T> void addField(Field[] fields, T obj) throws IllegalAccessException {
		if (Utils.isNull(fields)) {
			return;
		}
		
		for (Field field : fields) {
			field.setAccessible(true);
			Object fileValue = field.get(obj);
			if (Utils.isNull(field.getName())) {
				continue;
			}
			if (Utils.isNull(fileValue)) {
				if (!isFilter) {
					addStringParam(field.getName().toString().trim(), "");
				}
			} else {
				addStringParam(field.getName().toString().trim(), fileValue.toString().trim());
			}
		}
	}
	
	public a_2 getSimpleFinalHttp() {
		return new a_2();
	}
	
	/**
	 * Builds "?k1=v1&k2=v2" from the sorted params with no base URL; values containing & or = are
	 * appended raw, all others are URL-encoded with AppConfig.charset. Example: {a="x y", b="p=q"}
	 * gives "?a=x+y&b=p=q", and empty params give "".
	 */
	public String getSimpleReqestUrl() {
		StringBuilder stringBuilder =new StringBuilder();
		for (Map.Entry<String,String> entry : params.entrySet()) {
			Object key = entry.getKey();
			Object val = entry.getValue();
			try {
				String rowVal = val.toString().trim();//非&=字段进行编码
				if (rowVal.contains("&") || rowVal.contains("=")) {
					rowVal = "&" + key + "=" + rowVal;
				} else {
					rowVal = "&" + key + "=" + URLEncoder.encode(String.valueOf(val), AppConfig.charset);
				}
				stringBuilder.append(rowVal);
			} catch (UnsupportedEncodingException e) {
				stringBuilder.append("&" + key + "=" + val);
				CrashReporter.exceptionReporter().reportException(e, null);
			}
		}
		// Every pair starts with "&", so replacing only the first one yields the leading "?".
		return "".equals(stringBuilder.toString()) ? "" : stringBuilder.toString().replaceFirst("&", "?");
	}
	
	public String simpleDoGet(String baseUrl) {
		String urlRequest = baseUrl + getSimpleReqestUrl();
		// 设置FinalHttp对象
		if (Utils.isNull(this.finalHttp)) {
			this.finalHttp = getSimpleFinalHttp();
		}
		// Removes the appId=1 pair only when another pair follows it; a trailing one stays.
		urlRequest = urlRequest.replace("appId=1&", "");//去掉appId=1
		MyLog.info(getClass(), "request:" + baseUrl);
		String result = new HttpClientManager().doGet(urlRequest, this.finalHttp.a());
		// A response that BaseService.validateMessage marks unsuccessful is reported to
		// CrashReporter but still returned unchanged.
		if (!BaseService.validateMessage(result).isSuccess) {
			CrashReporter.requestReporter().reportFailure("", result, null);
		}
        MyLog.info(getClass(), "response:" + result);
		return result;
	}
	
	/**
	 * Superclass fields are added first, then the class's own, so a same-named subclass field
	 * overwrites the superclass value; only one superclass level is read. A reflection exception
	 * is logged and reported, keeping whatever was added before it.
	 */
	public void setParams(BaseParam baseParam) {
		try {
			Class<?> c = baseParam.getClass();
			Field[] baseFields = c.getSuperclass().getDeclaredFields();
			Field[] fields = c.getDeclaredFields();
			addField(baseFields, baseParam);
			addField(fields, baseParam);
		} catch (Exception e) {
			MyLog.error(getClass(), "setParam BaseParam error...");
			e.printStackTrace();
			CrashReporter.exceptionReporter().reportException(e, null);
		}
	}
	
	/**
	 * Besides building the returned object, this puts pk, appId and bundleId into params, so each
	 * call re-puts the same values.
	 */
	public a_2 getFinalHttp() {
		a_2 finalHttp = new a_2();
        finalHttp.a(TOKEN, UserInfoManager.getInstance(BaseApplication.getInstance()).getToken());
        finalHttp.a(PK, "com.example.mobile");
        finalHttp.a(APPID, "1");
        finalHttp.a(PKSIGN, "12345678901234567890123456789012");
        finalHttp.a(VER, AppConfig.versionName);
        finalHttp.a(platformSource, "android");
        addStringParam(PK, "com.example.mobile");
        addStringParam(APPID, "1");
		addStringParam(BUNDLEID, "android");
        return finalHttp;
	}
	
	/**
	 * With filtering off, key must be non-null and value is stored untrimmed, possibly null or
	 * empty; with filtering on, null keys or values as judged by Utils.isNull are ignored and both
	 * are trimmed.
	 */
	public void addParam(String key, String value) {
		if (!isFilter) { //不进行过滤
			params.put(key.trim(), value);
		} else {
			if (Utils.isNull(key) || Utils.isNull(value)) {
				return;
			}
			params.put(key.trim(), value.trim());
		}
	}
	
	/**
	 * finalHttp is set only by the default constructor, doGet, doPost or simpleDoGet, so calling
	 * this earlier on an instance from the boolean constructor throws NullPointerException.
	 */
	public void addHeader(String key, String value) {
		finalHttp.a(key, value);
	}
	
	public void addStringParam(String key, String value) {
		addParam(key, value);
	}

	/**
	 * value must be non-null because toString is called on it.
	 */
	public void addStringParam(String key, Number value) {
		addParam(key, value.toString());
	}
	
	/**
	 * The stored TIME_STEMP string is added to the device clock in milliseconds, e.g. "-2000" with
	 * a clock of 1000000 gives 998000; a non-numeric value throws NumberFormatException.
	 */
	public long getTimestamp() {
		long time = 0;
		if (!Utils.isNull(PreferencesUtils.getString(BaseApplication.getInstance(), "TIME_STEMP"))) {
			time = Long.valueOf(PreferencesUtils.getString(BaseApplication.getInstance(), "TIME_STEMP"))
					+ System.currentTimeMillis();
		} else {
			time = System.currentTimeMillis();
		}
		return time;
	}
	
	/**
	 * Joins each key and its value in sorted key order with no separators, e.g. {appId="1",
	 * pk="x"} becomes "appId1pkx"; the bytes are written as UTF-8 but decoded with the platform
	 * default charset.
	 */
	public String makeSign() {
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		byte[] stringB = null;
		try {
			for (String key : params.keySet()) {
				content.write(key.getBytes("UTF-8"));
				content.write(params.get(key).getBytes("UTF-8"));
			}
			stringB = content.toByteArray();

			content.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			CrashReporter.exceptionReporter().reportException(e, null);
		} catch (IOException e) {
			e.printStackTrace();
			CrashReporter.exceptionReporter().reportException(e, null);
		}
		return new String(stringB);
	}

	/**
	 * Returns md5(secret + timestamp + md5(makeSign()) + secret) with the timestamp in decimal;
	 * setDefaultHeader computes the same value inline.
	 */
	public String getSecretValue(long timestamp) {
		String str =  makeSign();
		return Md5Util.md5(UserInfoManager.getInstance(BaseApplication.getInstance()).getSecret() + timestamp + Md5Util.md5(str) + UserInfoManager.getInstance(BaseApplication.getInstance()).getSecret());
	}
	
	//设置FinalHttp中http头部参数信息
	public void setDefaultHeader() {
		// Only logged-in users get timestamp and sign headers; otherwise the request carries only
		// headers set earlier.
		if (UserInfoManager.getInstance(BaseApplication.getInstance()).isLogin()) {//登录
			long timestamp = 0;
			if (!Utils.isNull(PreferencesUtils.getString(BaseApplication.getInstance(), "TIME_STEMP"))) {
				timestamp = Long.valueOf(PreferencesUtils.getString(BaseApplication.getInstance(), "TIME_STEMP"))
						+ System.currentTimeMillis();
			} else {
				timestamp = System.currentTimeMillis();
			}
			// The sign covers only parameters present now, so parameters added after this call are
			// sent but not signed.
			String str = makeSign();
			String secret = Md5Util.md5(UserInfoManager.getInstance(BaseApplication.getInstance()).getSecret() + timestamp + Md5Util.md5(str) + UserInfoManager.getInstance(BaseApplication.getInstance()).getSecret());
			addHeader(TIMESTAMP, timestamp + "");	
			addHeader(SIGN, secret);
		}
	}
		
	//获取http get请求
	public String getReqestUrl(String baseUrl) {
		// Runs on every call, so each built URL adds timestamp and sign headers from a fresh
		// timestamp.
		setDefaultHeader();
		StringBuilder stringBuilder =new StringBuilder();
		stringBuilder.append(baseUrl);
		for (Map.Entry<String,String> entry : params.entrySet()) {
			Object key = entry.getKey();
			Object val = entry.getValue();
			try {//含&=或空格的值进行编码
				String rowVal = val.toString().trim();
				// The reverse of getSimpleReqestUrl: only values containing &, = or a space are
				// URL-encoded, e.g. "a b" becomes "a+b" while "abc" is kept as is.
				if ((rowVal.contains("&") || rowVal.contains("=") || rowVal.contains(" "))) {
					rowVal = "&" + key + "=" + URLEncoder.encode(String.valueOf(val), AppConfig.charset);
				} else {
					rowVal = "&" + key + "=" + val;
				}
				stringBuilder.append(rowVal);
			} catch (Exception e) {
				stringBuilder.append("&" + key + "=" + val);
				CrashReporter.exceptionReporter().reportException(e, null);
			}
		}
		return "".equals(stringBuilder.toString()) ? "" : stringBuilder.toString().replaceFirst("&", "?");
	}
	
	//执行Http get请求
	public String doGet(String baseUrl) {
		//设置FinalHttp对象（在拼请求地址前：签名头写入其中）
		if (Utils.isNull(this.finalHttp)) {
			// finalHttp must exist before getReqestUrl, because setDefaultHeader hands the signed
			// headers to it through addHeader.
			this.finalHttp = getFinalHttp();
		}
		String urlRequest = getReqestUrl(baseUrl);
		MyLog.info(getClass(), "request:" + baseUrl);
        // The full URL with its query is sent, while only the base URL is logged.
        String result = new HttpClientManager().doGet(urlRequest, this.finalHttp.a());
        if (!BaseService.validateMessage(result).isSuccess) {
			CrashReporter.requestReporter().reportFailure(baseUrl, result, null);
		}
        MyLog.info(getClass(), "response:" + result);
		return result;
	}
	
	//执行Http post请求
	public String doPost(String baseUrl, net.a.a.a.a_2 ajaxParams) {
		//设置FinalHttp对象（在拼请求地址前：签名头写入其中）
		if (Utils.isNull(this.finalHttp)) {
			this.finalHttp = getFinalHttp();
		}
		String urlRequest = getReqestUrl(baseUrl);
		MyLog.info(getClass(), "request:" + baseUrl);
		// The query-bearing URL goes through HttpClientManager.resolve and is passed with
		// ajaxParams; the result is cast to String, so a non-String result throws
		// ClassCastException.
		Object object = this.finalHttp.a(HttpClientManager.resolve(urlRequest), ajaxParams);
		return (String)object;
	}
	
	public void setFieldFilter(boolean filter) {
		isFilter = filter;
	}
}
