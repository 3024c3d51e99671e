/*
 * Holds server-supplied configuration in one lazily created instance. setSystemParams fills a
 * name-to-value map that getValue reads using the key constants declared here. Separate setters
 * load the default search words, search-word links grouped by business and a search key map. Reads
 * made before any data is loaded return "", and the stored maps are only added to or replaced,
 * never cleared.
 */
package com.zalnovex.yhglobal.utils;

import com.zalnovex.yhglobal.app.SuperApplicationLike;
import com.zalnovex.yhglobal.bean.main.SystemParamsEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SystemParamsManager {
    //推广分享链接
    public static final String INVITE_FRIENDS_URL = "union_url";
    //Dialer 拨打客服电话
    public static final String URL_CONTACT = "URL_CONTACT_ZHICHI";
    /**
     * Key strings do not always match the constant names: this one ends in _SWITCH, and lookups
     * use the string value.
     */
    public static final String URL_HOME_JAPAN = "URL_HOME_JAPAN_SWITCH";
    //找回密码地址
    public static final String URL_FINDPWD = "URL_FINDPWD";
    //注册协议
    public static final String URL_REGISTER_PROTOCOL = "URL_REGISTER_PROTOCOL";
    //超级尿布区 URL
    public static final String URL_Diaper_area = "URL_Diaper_area";
    //正品保证 URL
    public static final String URL_Genuine_guarantee = "URL_Genuine_guarantee";
    //“直采中心”
    public static final String URL_Global_direct_mining = "URL_Global_direct_mining";
    //“超级奶粉区”
    public static final String URL_Milk_powder_area = "URL_Milk_powder_area";
    //“超值免税”
    public static final String URL_Free_sale = "URL_Free_sale";
    //“国内经销”
    public static final String URL_Domestic_sales = "URL_Domestic_sales";
    //“电信流量”
    public static final String URL_TELECOM_FLOW="URL_TELECOM_FLOW";

    //检查更新强制升级地址
    public static final String UPDATE_URL = "UPDATE_URL";
    //检查更新 内容
    public static final String UPDATE_CONTENT = "UPDATE_CONTENT";
    //app是否内购上架，最小版本号
    public static final String UPDATE_MIN_VERSION = "UPDATE_MIN_VERSION";//String

    //红包金钱
    public static final String PAY_PACKET_MONEY = "redPacketMoney";
    //支付页面活动开关
    public static final String PAY_ACTIVITY_SWITCH = "PAY_ACTIVITY_SWITCH";
    /**
     * Title, image and url keys for the payment page activity, read alongside PAY_ACTIVITY_SWITCH.
     */
    public static final String PAY_ACTIVITY_TITLE = "PAY_ACTIVITY_TITLE";
    public static final String PAY_ACTIVITY_IMAGE = "PAY_ACTIVITY_IMAGE";
    public static final String PAY_ACTIVITY_URL = "PAY_ACTIVITY_URL";

    //主题模块相关
    public static final String THEME_RESOURCE_NAME = "THEME_RESOURCE_NAME";

    //开屏广告
    public static final String URL_DOOR_BIG_IMAGE = "URL_DOOR_BIGIMAGE_SUPER";
    /**
     * Every splash key carries a _SUPER suffix in its string value that the Java name omits.
     */
    public static final String URL_DOOR_BIG_IMAGE_SWITCH = "URL_DOOR_BIGIMAGE_SWITCH_SUPER";
    public static final String URL_DOOR = "URL_DOOR_SUPER";
    public static final String URL_DOOR_TITLE = "URL_DOOR_TITLE_SUPER";
    public static final String URL_DOOR_SWITCH = "URL_DOOR_SWITCH_SUPER";
    public static final String URL_DOOR_IMAGE = "URL_DOOR_IMAGE_SUPER";

    //拼后团开关
    public static final String PinHouTuan_SWITCH = "PinHouTuan_SWITCH";
    public static final String PingHouTuan_IMGURL = "PingHouTuan_IMGURL";//: 图片的地址,
    private static SystemParamsManager instance;
    public static final String ADDRESS_VERSION = "addressVersion";
    public static final String SEARCH_DIALOG_VALUE = "SEARCH_DIALOG_RESULT"; //搜索浮层code 值 key
    public static final String SEARCH_DIALOG_TXT = "SEARCH_DIALOG_TXT"; //搜索浮层文字 key
    public static final String STICKER_FONTURL = "stickerFontURL";//不干胶标签字体

    public static final String STABLE_ENTRY_SWITCH = "STABLE_ENTRY_SWITCH";//：1/0是否开启跨境合并功能，1开启，0关闭

    public static final String BI_UPLOAD_SIZE_WIFI = "BI_UPLOAD_SIZE_WIFI";//WiFi数据上传log条数
    public static final String BI_UPLOAD_SIZE_4G = "BI_UPLOAD_SIZE_4G"; //4G数据上传log条数

    /**
     * Name-to-value map filled by setSystemParams. It stays null until a non-empty list arrives.
     */
    private Map<String, String> data;
    private Map<String, String> defaultSearchWords;
    private Map<String, String> searchKeyArray;
    /**
     * Entries grouped by bizId. getSearchKeyValue scans only the groups whose bizId equals
     * SuperApplicationLike.bizId.
     */
    private List<SystemParamsEntity.GlobalSearchWordToUrlVoBean> globalSearchWordToUrlVo;

    public void setGlobalSearchWordToUrlVo(List<SystemParamsEntity.GlobalSearchWordToUrlVoBean> globalSearchWordToUrlVo) {
        this.globalSearchWordToUrlVo = globalSearchWordToUrlVo;
    }

    public Map<String, String> getDefaultSearchWords() {
        return defaultSearchWords;
    }

    public void setDefaultSearchWords(Map<String, String> defaultSearchWords) {
        this.defaultSearchWords = defaultSearchWords;
    }

    private SystemParamsManager() {

    }

    /**
     * Built on the first call and returned unchanged afterwards.
     */
    public static SystemParamsManager getInstance() {
        if (null == instance) {
            instance = new SystemParamsManager();
        }
        return instance;
    }

    /**
     * Merges items into the map by name. A null or empty list changes nothing, later items
     * overwrite earlier ones with the same name, and keys from earlier calls remain. For example,
     * [a=1, a=2] leaves a mapped to 2.
     */
    public void setSystemParams(List<SystemParamsEntity.ItemBean> data) {
        if (null != data && data.size() > 0) {
            if (null == this.data) {
                this.data = new HashMap<>();
            }
            for (int i = 0; i < data.size(); i++) {
                SystemParamsEntity.ItemBean item = data.get(i);
                this.data.put(item.name, item.value);
            }
        }
    }

    /**
     * Returns "" only while the map is null or empty. Once loaded, an absent name yields null
     * instead, so callers may need both checks.
     */
    public String getValue(String name) {
        if (null != data && data.size() > 0) {
            return data.get(name);
        }
        return "";
    }

    /**
     * Uses the same empty-versus-null rule as getValue, applied to the default search words map.
     */
    public String getDefaultSearchWordsValue(String name) {
        if (null != defaultSearchWords && defaultSearchWords.size() > 0) {
            return defaultSearchWords.get(name);
        }
        return "";
    }

    /**
     * The key must be non-null because equals is called on it. Every info in every group for the
     * current bizId is visited and the last match wins, so two infos with the same name return the
     * later url. No match returns "".
     */
    public String getSearchKeyValue(String key) {
        String url = "";
        if (globalSearchWordToUrlVo != null && globalSearchWordToUrlVo.size() > 0) {
            for (SystemParamsEntity.GlobalSearchWordToUrlVoBean gswtu : globalSearchWordToUrlVo) {
                if (gswtu != null && SuperApplicationLike.bizId == gswtu.bizId && gswtu.infos != null && gswtu.infos.size() > 0) {
                    for (SystemParamsEntity.GlobalSearchWordToUrlVoBean.InfosBean ib : gswtu.infos) {
                        if (key.equals(ib.name)) {
                            url = ib.url;
                        }
                    }
                }
            }
        }
        return url;
    }

    public void setSearchKey(Object data) {
        if (searchKeyArray == null) {
            searchKeyArray = new HashMap<>();
        }
        try {

            // Parses the text form of data as a JSON object and stores each value's string form
            // under its key, adding to entries already present.
            JSONObject jsonObject = new JSONObject(data.toString());
            Iterator ite = jsonObject.keys();
            while (ite.hasNext()) {
                String key = ite.next().toString();
                String value = jsonObject.get(key).toString();
                searchKeyArray.put(key, value);
            }
        } catch (Exception e) {
            // On any parse failure, data is taken to already be a map and replaces searchKeyArray,
            // which drops earlier entries.
            searchKeyArray = (Map<String, String>) data;
            e.printStackTrace();
        }

    }
}
