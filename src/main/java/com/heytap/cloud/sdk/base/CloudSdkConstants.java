/*
 * Holds constants for talking to the cloud app: its package name, broadcast and page actions,
 * bundle keys for requests and results, integer codes and module ids. Module values are the
 * strings CloudJumpHelper sends as the module extra or appends to htcloud URIs. Four of them
 * (album, album_dir, record and note) are also matched as literals in its getAction. Changing one
 * of those here alone breaks that mapping.
 */
package com.heytap.cloud.sdk.base;

public class CloudSdkConstants {
    /**
     * CloudJumpHelper takes its target package from CloudBaseUtils.getCloudPackageName, not from
     * this constant.
     */
    public static final String HT_CLOUD_PACKAGE_NAME = "com.heytap.cloud";
    // 跳转到图集功能设置界面
    public static final String CLOUD_ACTION_ALBUM_SCENE = "com.heytap.cloud.action.ALBUM_SCENE";
    // 发起清除相冊场景配置广播
    public static final String CLOUD_ACTION_CLEAR_ALBUM_SCENE_DATA = "com.heytap.cloud.action.CLEAR_ALBUM_SCENE_DATA";
    // file path
    public static final String DOMAIN = "com";
    public static final String FUNCTION = "cloud";
    // file format
    public static final String RO = "roloc";
    public static final String SO = "so";
    public static final String SEPARATOR = ".";
    // tunnel info
    public static final String TUNNEL_QUERY_SPACE_ENOUGH = "query_space_enough";
    // method code
    public static class TunnelMethodCode {
        public static final int METHOD_CODE_QUERY_SPCACE_ENOUGH = 101;
        public static final int METHOD_CODE_QUERY_GALLERY_NOTIFICATION_INFO = 103;
    }
    // Msg Id
    public static class MessageId {
        public static final int CLOUD_GET_MODULE_SWITCH_STATE = 118001;
    }
    /**
     * key of cloud info
     */
    public static final String KEY_CLOUD_INFO_REQUEST = "key_cloud_info_request";
    /**
     * Paired with KEY_CLOUD_INFO_REQUEST; only the string values are carried in a bundle, so they
     * must match on both ends.
     */
    public static final String KEY_CLOUD_INFO_RESULT = "key_cloud_info_result";

    // gallery notification info
    public static final String KEY_GALLERY_NOTIFICATION_MSG = "key_gallery_notification_msg";
    public static final String KEY_GALLERY_NOTIFICATION_IMAGE = "key_gallery_notification_image";
    public static final String KEY_GALLERY_NOTIFICATION_BUTTON_LEFT = "key_gallery_notification_button_left";
    public static final String KEY_GALLERY_NOTIFICATION_BUTTON_RIGHT = "key_gallery_notification_button_right";
    public static final String KEY_GALLERY_MSG_DATE = "key_gallery_msg_date";
    public static final String KEY_GALLERY_GROUP_CATEGORY = "key_gallery_group_category";


    public static final String KEY_CURRENT_PACKAGE_NAME = "key_current_package_name";
    public static final String KEY_UNUPLOAD_PICTURE = "key_unupload_picture";
    public static final String KEY_UNUPLOAD_VEDIO = "key_unupload_vedio";
    public static final String KEY_HAS_INCREMENT = "key_has_increment";

    /**
     * extras key
     */
    public static final String EXTRA_MODULE = "module";

    /**
     * 模块id
     */
    public interface Module {
        // 图库
        String GALLERY = "album";
        // 相册
        String GALLERY_DIR = "album_dir";
        // 通话记录
        String CALLLOGS = "calllogs";
        // 短信
        String MSG = "sms";
        // 日历
        String CALENDAR = "calendar";
        // 笔记
        String NOTE = "note";
        // 通讯录
        String CONTACT = "contact";
        //分栏
        String CLUSTER = "cluster";
        // 书签
        String BOOKMARK = "bookmark";
        // 名片
        String AUTHORITY = "authority";
        // 应用
        String APP = "app_layout";
        // 无线
        String WIFI = "wifi";
        // 全量备份
        String FULL_BACKUP = "full_backup";
        // 录音
        String RECORD = "record";
        // 空间详情页
        String SETTING = "setting";
        //相册分享
        String ALBUM_SHARE = "album_share";
        //日历分享
        String CALENDAR_SHARE = "calendar_share";
        //图集分享
        String ATLAS_SHARE = "atlas";
        // 纪念册
        String NEWS = "news";
        // 密码本
        String CODEBOOK = "codebook";
        // 影视
        String ALBUM_TV = "album-tv";
        // 日历查询动作
        String CALENDAR_QUERY_SERVER = "cal";

    }

    /**
     * result codes
     */
    public static class ResultCode {
        /**
         * Result codes are strings equal to their own names, so compare them with equals, not ==.
         */
        public static final String CANCEL = "CANCEL";
        public static final String FAILED = "FAILED";
        public static final String SUCCESS = "SUCCESS";
        public static final String UNSUPPORTED = "UNSUPPORTED";
        public static final String TOKEN_INVALID = "TOKEN_INVALID";
    }
}
