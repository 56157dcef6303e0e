/*
 * Holds the string keys that pages use to pass values through Intent or Bundle extras and to store
 * values in SecurePrefs. Some keys are aliases of one value, so pages that write and read under
 * different names still reach the same entry.
 */
package constants;

/**
 * 页面间传值（Intent/Bundle）与本地缓存（SecurePrefs）使用的 key
 */
public final class CacheKeys {

    // ------------------------------ Intent / Bundle

    /**
     * 页面之间传递的数据。地址的选择、编辑与选取地区几个页面互相传递结果，写入与读取用的是
     * EXTRA_DATA、AREA_KEY、ADDRESS、ADDRESS_DETAIL 不同的名字，所以它们取同一个值；
     * 顽主详情页按 "data" 读取 SHOW_DETAIL_KEY
     */
    public static final String EXTRA_DATA = "data";
    /**
     * All four aliases equal "data". A value written under ADDRESS can be read under AREA_KEY, and
     * writing two of these keys into one Intent leaves only the last value.
     */
    public static final String AREA_KEY = EXTRA_DATA;
    public static final String ADDRESS = EXTRA_DATA;
    public static final String ADDRESS_DETAIL = EXTRA_DATA;
    /**
     * Both the detail page and SHOW_DETAIL_KEY read "data", so the two agree.
     */
    public static final String SHOW_DETAIL_KEY = EXTRA_DATA;

    /**
     * 服务列表
     */
    public static final String SERVICE_LIST = "service_list";
    /**
     * 第三方登录信息（绑定手机号页面）
     */
    public static final String OTHER_LOGIN_MESSAGE = "other_login_message";
    /**
     * 对话框的参数
     */
    public static final String KEY_ARGUMENT = "argument";
    /**
     * 引导页图片资源
     */
    public static final String IMAGE_RES = "image_res";

    // ------------------------------ SecurePrefs

    /**
     * 新闻栏目列表（服务端下发）
     */
    public static final String NEWS_COLUMN_LIST = "news_column_list";
    /**
     * 用户自定义的栏目列表
     */
    public static final String USER_COLUMN_LIST = "user_column_list";
    /**
     * 清除缓存时一并删除的两项缓存
     */
    public static final String PRIMARY_CACHE_KEY = "primary_cache";
    /**
     * Deleted together with PRIMARY_CACHE_KEY when the cache is cleared, so a new cache entry that
     * must also be cleared needs the same handling.
     */
    public static final String SECONDARY_CACHE_KEY = "secondary_cache";

    /**
     * The private constructor stops instances from being made. The class only holds constants.
     */
    private CacheKeys() {
    }
}
