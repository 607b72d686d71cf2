/*
 * Defines string constants that name keys, such as package, download, tracking, ad and page keys.
 * The class has only public static final String fields and no methods. Each value is a
 * compile-time constant copied into the code that uses it, so changing a value means recompiling
 * that code. Several constants share one value, so they name the same entry rather than separate
 * ones.
 */
package com.fenrenia.oaps;

/**
 * Neither final nor given a private constructor, so it can be instantiated or subclassed, though
 * instances carry no state.
 */
public class OapsKey {
    public static final String KEY_ACTIVE_CODE = "ac";
    public static final String KEY_CHANEL_PKG = "chpkg";
    /**
     * Kept but deprecated; code still referencing it compiles with a warning.
     */
    @Deprecated
    public static final String KEY_CALLING_PKG = "capkg";
    public static final String KEY_CODE = "code";
    public static final String KEY_DL_DESC = "dld";
    public static final String KEY_SPECIAL = "spe";
    public static final String KEY_POST_BACK = "pb";
    /**
     * Same value as KEY_APP_NAME; writing both into one keyed map leaves a single entry, and the
     * later write wins.
     */
    public static final String KEY_NAME = "name";
    public static final String KEY_PKG = "pkg";
    public static final String KEY_PKG_NAMES = "pkgs";
    public static final String KEY_VERID = "vid";
    public static final String KEY_APP_NAME = "name";
    public static final String KEY_APP_ID = "aid";
    public static final String KEY_SHOW_NOTIFICATION = "showNoti";
    public static final String KEY_FROM = "from";
    /**
     * Same value "u" as KEY_UEL, so the two are interchangeable when reading or writing.
     */
    public static final String KEY_URL = "u";
    public static final String KEY_KEYWORD = "kw";
    public static final String KEY_STYLE_TYPE = "style_type";
    /**
     * Lacks the KEY_ prefix; its value is KEY_KEYWORD's "kw" with "pre_" in front.
     */
    public static final String PRE_KEYWORD = "pre_kw";
    public static final String KEY_RES_TYPE = "rtp";
    public static final String KEY_FILE_TYPE = "ftp";
    public static final String KEY_POINT = "point";
    /**
     * Shares "ad" with KEY_ADAPTER, so an autodown value and an adapter value can't coexist under
     * separate keys; KEY_AUTO_DOWN below uses a different value, "atd".
     */
    public static final String KEY_AUTODOWN = "ad";
    public static final String KEY_HYBRID = "hb";
    public static final String KEY_ADAPTER = "ad";
    public static final String KEY_ADAPTER_DESC = "add";
    public static final String KEY_ADAPTER_TYPE = "adt";
    public static final String KEY_SRC_KEY = "src_key";
    public static final String KEY_CALLBACK_KEY = "ckey";
    public static final String KEY_BG = "bg";
    public static final String KEY_BASE_PKG = "base_pkg";
    public static final String KEY_CK = "ck";
    public static final String KEY_CLK_SCORE = "clk_score";
    public static final String KEY_CHECKSUM = "cs";
    public static final String KEY_ADCONTENT = "adcontent";
    /**
     * Differs from KEY_TRACK_CONTENT's "tk_con" and from KEY_ADCONTENT's "adcontent", so each of
     * the three names its own entry.
     */
    public static final String KEY_AD_TRACK_CONTENT = "adTrackContent";
    public static final String KEY_SUB_ID = "sid";
    public static final String KEY_TRACK_CONTENT = "tk_con";
    public static final String KEY_TYPE = "tp";
    public static final String KEY_TRACK_REF = "tk_ref";
    public static final String KEY_PKGS_FOR_UID = "uidForPkgList";
    public static final String KEY_SHARED_USER_ID = "sharedUserId";
    public static final String KEY_TRANSFER_STAT_DATA = "transferStatData";
    public static final String KEY_TAG = "tag";
    public static final String KEY_TRACE_ID = "traceId";
    public static final String KEY_BYTE_DATA = "byd";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_ORIGIN_URI = "origin_uri";
    public static final String KEY_ACTION = "action";
    public static final String KEY_SRC = "src";
    public static final String KEY_SAFE_CALLER = "safe_caller";
    public static final String KEY_CALLER = "caller";
    public static final String KEY_SUB_CALLER = "sub_caller";
    public static final String KEY_DEFAULT_URL = "durl";
    public static final String KEY_ENTER_ID = "enterId";
    public static final String KEY_STYLEID = "style_id";
    public static final String KEY_ADPOS = "adpos";
    public static final String KEY_ADID = "adid";
    public static final String KEY_ENTER_MODULE = "enterMod";
    public static final String KEY_ENTER_MODULE2 = "enterMod2";
    /**
     * The KEY_PRE_* values put "pre" in front of a matching key in camel case: enterId becomes
     * preEnterId and enterMod2 becomes preEnterMod2. preChannelPkg has no plain channelPkg
     * counterpart here, since KEY_CHANEL_PKG is "chpkg".
     */
    public static final String KEY_PRE_ENTER_ID = "preEnterId";
    public static final String KEY_PRE_CHANNEL_PKG = "preChannelPkg";
    public static final String KEY_CLIENT_TRACE_ID = "clientTraceId";
    public static final String KEY_PRE_ENTER_MODULE = "preEnterMod";
    public static final String KEY_PRE_ENTER_MODULE2 = "preEnterMod2";
    public static final String KEY_ENABLE_LONG_CLICK = "long_click";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_GOBACK = "goback";
    public static final String KEY_CALLBACK = "cb";
    /**
     * Appends "_md5" to KEY_BYTE_DATA's "byd"; KEY_MD5 is the separate plain key "md5".
     */
    public static final String KEY_BYTE_DATA_MD5 = "byd_md5";
    public static final String KEY_DIRECTION_TYPE = "drt_tp";
    public static final String KEY_DOWNLOAD_COUNT = "dc";
    /**
     * The only value here containing a hyphen, and it begins with a capital letter.
     */
    public static final String KEY_EXT_MODULE = "Ext-Module";

    public static final String KEY_PARAMS = "params";
    public static final String KEY_SEARCH_AD_TYPE = "sat";
    public static final String KEY_SIZE = "size";

    public static final String KEY_ID = "id";
    public static final String KEY_IDS = "ids";
    public static final String KEY_NAMES = "names";

    public static final String KEY_CONTENT = "content";

    public static final String KEY_CURRENCY_CODE = "currency";

    public static final String KEY_PRICE = "price";

    public static final String KEY_REF = "ref";


    /**
     * Pairs with KEY_VERSION_NAME, both using a "v_" prefix.
     */
    public static final String KEY_VERSION_CODD = "v_code";
    public static final String KEY_VERSION_NAME = "v_name";

    /**
     * 是否立即预加载的参数
     */
    public static final String KEY_PROLOAD_INSTANT = "preload_instant";
    public static final String KEY_MD5 = "md5";

    public static final String KEY_STYLE = "style";
    public static final String KEY_PAGEKEY = "pk";
    public static final String KEY_TITLE = "t";
    public static final String KEY_GRADE = "g";
    public static final String KEY_ICON_UR = "iu";
    public static final String KEY_CHARGE = "charge";

    /**
     * Shares the "tk_" prefix with KEY_TRACK_CONTENT and KEY_TRACK_REF.
     */
    public static final String KEY_TRACK_ID = "tk_id";
    public static final String KEY_BOOK_CALLBACK = "bcb"; //预约回调地址
    public static final String KEY_AUTO_CLOSE_DIALOG_DETAIL = "acdd";
    public static final String KEY_AUTO_BOOK = "abk";//自动预约参数
    public static final String KEY_AUTO_DOWN = "atd"; // 自动下载
    public static final String KEY_BLACKLIST_MATCH_TIME = "blackListMatchTime";

    public static final String KEY_PAGE_TYPE = "pt";
    public static final String KEY_PAGE_PATH = "p";
    public static final String KEY_REF_TYPE = "ref_type";
    public static final String KEY_DETAIL_CONTENT_SHOW_TYPE = "dt_cst";
    public static final String KEY_PRODUCT_NAME = "pro_name";
    public static final String KEY_PRODUCT_DESC = "pro_desc";
    /**
     * Deprecated like KEY_CALLING_PKG; its value "sgtp" is not reused by another constant here.
     */
    @Deprecated
    public static final String KEY_SIGN_TYPE = "sgtp";
    public static final String KEY_VIEWS = "views";


    public static final String KEY_APP_SECRET = "secret";
    public static final String KEY_TS = "ts";
    public static final String KEY_UEL = "u";
    public static final String KEY_MODULE = "m"; //模块标识key
    /**
     * Three category-level keys whose values end in the level number, 1 to 3.
     */
    public static final String KEY_CAT_LEV_1 = "cl1";
    public static final String KEY_CAT_LEV_2 = "cl2";
    public static final String KEY_CAT_LEV_3 = "cl3";
}
