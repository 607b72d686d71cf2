/*
 * Gathers the shared keys of the cloud backup SDK: intent actions and the cloud service package
 * used to open guide pages or bind the backup service, extra names placed on those intents, module
 * identifiers, result and request codes, and field names for progress data. BackupGuideHelper
 * reads the guide actions, the package, the extra names and the request code when it builds its
 * launch intent. BackupRestoreManager binds with an action string identical to
 * CLOUD_BACKUP_ACTION.
 */
package com.heytap.cloud.sdk.backup;

/**
 * Fields declared in an interface are implicitly public, static and final, so each value is a
 * compile-time constant copied into calling code; a changed value reaches callers only after they
 * are recompiled.
 */
public interface BackupConstants {
    /**
     * 拉起引导页Action
     */
    String ACTION_CLOUD_BACKUP_GUIDE_SERVICE = "cloud.intent.action.cloudbackup.openguide";
    /**
     * 云服务包名
     */
    String CLOUD_PACKAGE = "com.heytap.cloud";
    /**
     * 云备份绑定服务Action
     */
    String CLOUD_BACKUP_ACTION = "com.heytap.cloud.intent.action.backup";

    String CLOUD_BACKUP_CONTROL_ACTION = "com.heytap.cloud.intent.action.backup.control";

    /**
     * type标识
     */
    String TYPE_BACKUP = "type_backup";
    String TYPE_RESTORE = "type_restore";
    /**
     * 触发来源
     */
    String EXTRA_CALLED_FROM = "enter_from";

    /** 拉起恢复引导页的Intent action */
    String CLOUD_ACTION_CLOUD_RECOVERY_OPEN_GUIDE = "com.heytap.cloud.action.RECOVERY_OPEN_GUIDE";

    /**
     * BackupGuideHelper pairs this action with jump type 1, the recovery action above with jump
     * type 2 and CLOUD_ACTION_CLOUD_OPEN_GUIDE below with jump type 3.
     */
    String CLOUD_ACTION_CLOUD_BACKUP_OPEN_GUIDE = "com.heytap.cloud.action.BACKUP_OPEN_GUIDE";
    String CLOUD_ACTION_CLOUD_OPEN_GUIDE = "com.heytap.cloud.action.CLOUD_OPEN_GUIDE";

    String OPEN_GUIDE = "backup_guide";

    String EXTRA_KEY_RESTORE_PROGRESS = "extra_key_restore_progress";
    String EXTRA_KEY_APP_LIST = "extra_key_app_list";
    String EXTRA_KEY_SUPPORT_INFO = "extra_key_support_info";

    /**
     * 跳转引导页时携带的参数
     */
    String EXTRA_FUNCTION = "extra_function";
    /**
     * BackupGuideHelper stores the jump type here (1 backup, 2 recovery, 3 general guide), so it
     * always agrees with the action the intent was built with.
     */
    String EXTRA_JUMP_TYPE = "extra_jump_type";
    String EXTRA_RECOVERY_OK = "extra_recovery_ok";

    /**
     * 备份恢复模块
     **/
    interface Module {

        /**媒体内容备份**/
        String FULL_UI_AUDIO = "full_ui_audio";
        String FULL_MEDIA_AUDIO = "full_media_audio";
        String FULL_MEDIA_DOCUMENT = "full_media_document";
        String FULL_MEDIA_PICTURE = "full_media_picture";
        String FULL_MEDIA_RECORDING = "full_media_recording";
        String FULL_MEDIA_VIDEO = "full_media_video";
        String FULL_TASK_MEDIA = "full_task_media";

        /**
         * 相册
         */
        String FULL_UI_ALBUM = "full_ui_album";

        /**
         * 文档的数据备份
         */
        String FULL_UI_DOCUMENT = "full_ui_document";

        String FULL_MOBILE_MOVE = "full_mobile_move";

        /**
         * 联系人
         */
        String FULL_CONTACT = "full_sys_contact";

        /**
         * 短信
         */
        String FULL_SMS = "full_sys_sms";

        /**
         * 通话记录
         */
        String FULL_CALLLOGS = "full_sys_call";

        /**
         * 系统设置项
         */
        String FULL_SYSTEM_SETTING = "full_sys_system_setting";

        /**
         * 手机管家设置
         */
        String FULL_MOBILE_BUTLER_SETTING = "full_sys_mobile_butler_setting";

        /**
         * 输入法设置
         */
        String FULL_INPUT_SETTING = "full_sys_input_setting";

        /**
         * 应用布局
         */
        String FULL_APPLAYOUT = "full_sys_app_layout";

        /**
         * 联系人列表
         */
        String FULL_CONTACT_LIST = "full_sys_contact_list";

        /**
         * 微信
         */
        String FULL_WECHAT = "full_third_wechat";

        /**
         * 天气
         */
        String FULL_WEATHER = "full_sys_weather";

        /**
         * 闹钟
         */
        String FULL_CLOCK = "full_sys_clock";

        /**
         * 日历
         */
        String FULL_CALENDAR = "full_sys_calendar";

        /**
         * 助手
         */
        String FULL_ASSISTANT = "full_sys_assistant";

        /**
         * WLAN
         */
        String FULL_WLAN = "full_sys_wlan";
    }

    interface Result {
        int RESULT_OK = 0;
        int RESULT_FAILED = 1;
    }

    /**
     * BackupGuideHelper passes REQUEST_CODE_OPEN_GUIDE to startActivityForResult when a caller
     * asks for the guide page's result, so the calling Activity's onActivityResult sees request
     * code 11.
     */
    interface Code {
        int REQUEST_CODE_OPEN_GUIDE = 11;
        int RESULT_CODE_RECOVERY = 12;
    }

    /**
     * 进度监听上传相关
     */
    interface IProgressConstants {
        String MODEL = "model";
        String METHOD = "method";
        String METHOD_ALL_COMPLETED = "methodAllCompleted";
        String METHOD_COMPLETED = "methodCompleted";
        String METHOD_UPDATE = "methodUpdate";
        String METHOD_START = "methodStart";
        String COMPLETED_COUNT = "completedCount";
        String RESULT = "result";
        String MAX_COUNT = "maxCount";
        String ID = "id";
    }
}
