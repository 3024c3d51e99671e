/*
 * Holds server-delivered configuration in two static maps and reads typed settings from them, with
 * fallbacks. setInitBmms and setInitGlobal each clear their map and refill it from the loaded bean
 * list, keyed by item name or paramKey, so each call replaces every earlier entry of that map. The
 * getters look up fixed keys in the first map. When a key is missing they return a string
 * resource, a literal default, an empty string, zero or false. Only getSearchHintText reads its
 * Context parameter.
 */
package com.zalnovex.yhfreshmarket.manager;

import android.content.Context;

import com.seldevan.app.utils.StringUtils;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.LoadingAdBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 和配置相关的数据
 *
 */
public class ConfigManager {
	//更新的最小版本（低于此版本都强制更新)
	public static final String UPDATE_MIN_VERSION = "UPDATE_MIN_VERSION";
	//更新的内容
	public static final String UPDATE_CONTENT = "UPDATE_CONTENT";
	//更新地址
	public static final String UPDATE_URL = "UPDATE_URL";
	private static final String RED_PACKET_AMOUNT = "red_packet_amount";// 红包金额
    private static final String SEARCH_DIALOG_TXT = "SEARCH_DIALOG_TXT";//搜索弹框中的文案
    private static final String SEARCH_DIALOG_RESULT = "SEARCH_DIALOG_RESULT";//搜索关键字的提示语
    private static final String PAYBENIFITSWITCH = "payBenifitSwitch";//支付有礼开关
	public static boolean isUpdate = true;
	
	/**
	 * Keyed by item name. A later item with the same name overwrites an earlier one, and a null
	 * name is accepted as a HashMap key.
	 */
	private static Map<String, Data> sDataMap = new  HashMap<String, Data>();

    public static void setInitBmms(List<LoadingAdBean.Bmms> bmms) {
        // Cleared even when bmms is null, so passing null empties the map.
        sDataMap.clear();
        if (bmms != null) {
            for (LoadingAdBean.Bmms bmm : bmms) {


                Data data = new Data();
                data.setId(bmm.id);
                data.setIsAndroid(bmm.isAndroid);
                data.setIsIos(bmm.isIos);
                data.setName(bmm.name);
                data.setValue(bmm.value);

                sDataMap.put(data.getName(), data);
            }
        }
    }

    private  static Map<String, GlobalData> sGlobalDataMap = new  HashMap<String, GlobalData>();
    public static void setInitGlobal(List<LoadingAdBean.Global> global) {
        sGlobalDataMap.clear();
        if (global != null) {
            for (LoadingAdBean.Global gl : global) {


                GlobalData data = new GlobalData();
                data.setParamKey(gl.paramKey);
                data.setParamValue(gl.paramValue);

                // Same replace-on-duplicate rule as the item map, keyed by paramKey.
                sGlobalDataMap.put(data.getParamKey(), data);
            }
        }
    }


	/**
	 * Returns the live map rather than a copy, so a caller's changes affect every later lookup.
	 */
	public static Map<String, Data> getConfigManagerMap() {
		return sDataMap;
	}

    public static Map<String, GlobalData> getGlobalConfigManagerMap() {
        return sGlobalDataMap;
    }
	
	/**
	 * 获取搜索HintText
	 */
	public static String getSearchHintText(Context context){
		Data mData =  getConfigManagerMap().get(SEARCH_DIALOG_TXT);
		// Falls back to the search_hotword string resource when the server sent no such item.
		return mData != null ? mData.getValue() : context.getResources().getString(R.string.search_hotword);
	}
	
	/**
	 * 搜索关键字的提示语
	 */
	public static String getSearchWordText(Context context){
		Data mData =  getConfigManagerMap().get(SEARCH_DIALOG_RESULT);
		return mData != null ? mData.getValue() : "";
	}
	
	/**
	 * 红包金额
	 */
	public static String getRedPacketAmount(Context context){
		Data mData =  getConfigManagerMap().get(RED_PACKET_AMOUNT);
		// A missing item yields the literal "150". The value is returned as text and is never
		// parsed here.
		return mData != null ? mData.getValue() : "150";
	}
	/**
	 * 是否开放支付有礼
	 */
	public static boolean getPayBenifitSwitch(Context context){
		Data mData =  getConfigManagerMap().get(PAYBENIFITSWITCH);
		// True only when the item exists and both its isAndroid flag and its value equal "1"; "0",
		// blank or any other text gives false.
		return mData!= null && !StringUtils.isBlank(mData.getIsAndroid())&& !StringUtils.isBlank(mData.getValue()) && ("1".equals(mData.getIsAndroid()) && "1".equals(mData.getValue()));
	}

	/**
	 * 获取更新的内容
	 */
	public static String getUpdateContent(Context context){
		Data mData =  getConfigManagerMap().get(UPDATE_CONTENT);
		return mData != null ? mData.getValue() : "";
	}

	/**
	 * 获取更新的最小版本
	 */
	public static int getUpdateMinVersion(Context context){
		// A value that is not an integer, such as "2.1" or null, is caught and also yields 0, the
		// same as a missing item.
		try {
			Data mData =  getConfigManagerMap().get(UPDATE_MIN_VERSION);
			return mData != null ? Integer.parseInt(mData.getValue()) : 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * 获取更新地址
	 */
	public static String getUpdateUrl(Context context){
		Data mData =  getConfigManagerMap().get(UPDATE_URL);
		return mData != null ? mData.getValue() : "";
	}

	/**
	 * Plain holder filled by setInitBmms, with every field kept as the text delivered.
	 */
	public static class Data {
		private String isAndroid; //是否安卓（1是) 0否）
		private String isIos; //是否ios（1是) 0否）
		private String id;
		private String name;
		private String value;
		
		public String getIsAndroid() {
			return isAndroid;
		}

		public void setIsAndroid(String isAndroid) {
			this.isAndroid = isAndroid;
		}

		public String getIsIos() {
			return isIos;
		}

		public void setIsIos(String isIos) {
			this.isIos = isIos;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

    /**
     * Holder for one global parameter, filled by setInitGlobal; its fields are public as well as
     * having accessors.
     */
    public static class GlobalData {
        public String paramKey;
        public String paramValue;

        public String getParamKey() {
            return paramKey;
        }

        public void setParamKey(String paramKey) {
            this.paramKey = paramKey;
        }

        public String getParamValue() {
            return paramValue;
        }

        public void setParamValue(String paramValue) {
            this.paramValue = paramValue;
        }
    }
}
