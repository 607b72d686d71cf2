/*
 * Reads the cloud switch and backup switch from a content provider through ContentResolver.call
 * and turns them into a CloudStatusBean holding a code, an open flag and a title. getCloudStatus
 * asks queryCloudStatusAndBackup for a map of the two switches, then picks one of the bean
 * builders from the switch values and from isShowLanguage. Export builds and failed queries both
 * return the default code 666 with the unknown flag. The provider call blocks, so both public
 * query methods are marked for worker threads.
 */
package com.platform.account.external.business.cloudservice;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.external.business.R;
import com.platform.usercenter.data.CloudStatusBean;

import java.util.HashMap;
import java.util.Map;

public class CloudStatusManager {
    public static final String TAG = "CloudStatusManager";
    private static final String METHOD = "get_cloud_status";
    public static final String BACKUP_ENABLED = "backup_enabled";//备份开关字段
    public static final String CLOUD_SWITCH_ENABLED = "cloud_switch_enabled";//云开关
    private static final String QUERY_ALL_CLOUD_SWITCH_STATUS_AND_BACKUP_STATUS = "query_all_cloud_switch_status_and_backup_status";

    /**
     * All three fields are stored as strings by concatenation; for example, code 888 becomes
     * "888", and a null message would become "null".
     */
    private static CloudStatusBean createCloudStatus(int code, int isOn,String message) {
        CloudStatusBean bean = new CloudStatusBean();
        bean.setIsCloudOpen(""+isOn);
        bean.setCloudTitle(""+message);
        bean.setCode(""+code);
        return bean;
    }

    private static CloudStatusBean createCloudStatusByClose(Context context) {
        // The title is always looked up, then blanked when isShowLanguage is false. The code stays
        // 888 and the flag stays CLOSE either way.
        String message = DeviceUtil.isPad() ? context.getString(R.string.ac_string_free_open_cloud_pad) : context.getString(R.string.ac_string_free_open_cloud);
        if (!isShowLanguage(context)) {
            message = "";
        }
        return createCloudStatus(CloudConstants.CODE_CLOUD_NOT_OPEN, CloudConstants.CLOSE, message);
    }

    /**
     * isOn is the backup switch here. Both branches report the open flag 1 and differ only in code
     * and title: 111 when backup is on, 1000 when it is off.
     */
    private static CloudStatusBean createCloudStatusByOpen(boolean isOn,Context context) {
        if (isOn) {
            String openMsg = DeviceUtil.isPad() ? context.getString(R.string.ac_string_free_open_cloud_pad) : context.getString(R.string.ac_string_free_open_cloud);
            return createCloudStatus(CloudConstants.CODE_CLOUD_BACKUP, 1, openMsg);
        }
        String closeMsg = context.getString(R.string.ac_string_cloud_some_function_not_open);
        return createCloudStatus(CloudConstants.CODE_CLOUD_SOME_FUNCTION_NOT_OPEN, 1, closeMsg);
    }


    /**
     * 必须在网络线程或者子线程
     */
    @WorkerThread
    public static CloudStatusBean getCloudStatus(Context context) {
        // Export builds skip the provider entirely and get code 666 with the flag -1.
        if (DeviceUtil.isExp()) {
            return createCloudStatus(CloudConstants.CODE_CLOUD_DEFAULT, CloudConstants.UNKNOWN, "");
        }
        CloudStatusBean cloudStatusBean;
        Map<String, Integer> map=queryCloudStatusAndBackup(context);

        if (map != null) {
            Integer isCloudOnInteger = map.get(CLOUD_SWITCH_ENABLED);
            Integer isBackUpOnInteger = map.get(BACKUP_ENABLED);
            // A missing value or any value other than 1 counts as off. For example, switch 1 and
            // backup 0 with the language shown leads to createCloudStatusByOpen(false) and code
            // 1000.
            boolean isCloudOn = null != isCloudOnInteger && isCloudOnInteger == 1;
            boolean isBackUpOn = null != isBackUpOnInteger && isBackUpOnInteger == 1;
            // 开启状态：true    关闭状态：false
            if (!isCloudOn) {
                // A closed switch wins over the language check, so it yields 888 even when the
                // title ends up blank.
                cloudStatusBean = createCloudStatusByClose(context);
            } else if (!isShowLanguage(context)) {
                //不是语言显示就产品定义999
                cloudStatusBean = createCloudStatus(CloudConstants.CODE_CLOUD_OPEN, CloudConstants.OPEN, "");
            } else {
                // This branch is reached only with the switch on and the language shown. Without
                // the language, code 999 is returned whatever the backup switch says.
                cloudStatusBean = createCloudStatusByOpen(isBackUpOn, context);
            }
        } else {
            AccountLogUtil.d(TAG, "map is null!");
            // The map is null when the context is null, the provider call throws, or the bundle is
            // null; all three end here as 666 with -1.
            cloudStatusBean = createCloudStatus(CloudConstants.CODE_CLOUD_DEFAULT, CloudConstants.UNKNOWN, "");
        }
        return cloudStatusBean;
    }

    public static boolean isShowLanguage(Context context){
        String language = DeviceUtil.getLanguageTag(context);
        // Compares the device language tag, ignoring case, against a fixed set of tags. A match
        // decides whether titles are shown and whether an open cloud reports 999.
        boolean isShowLanguage =  "".equalsIgnoreCase(language) || "".equalsIgnoreCase(language) ||
                "".equalsIgnoreCase(language) || "".equalsIgnoreCase(language);
        return isShowLanguage;
    }

    @Nullable
    @WorkerThread
    public static Map<String, Integer> queryCloudStatusAndBackup(Context context) {
        if (context == null) {
            AccountLogUtil.e(TAG, "queryCloudStatusAndBackup fail: context is null");
            return null;
        }
        Uri uri = Uri.parse("content://ocloudstatus/cloud_status");
        if (uri == null) {
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();
        Bundle bundle = null;
        try {
            // Any exception from the call, such as no provider being registered for the authority,
            // is logged and turned into a null result instead of reaching the caller.
            bundle = contentResolver.call(uri, METHOD, QUERY_ALL_CLOUD_SWITCH_STATUS_AND_BACKUP_STATUS, null);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "queryCloudStatusAndBackup error:" + e.getMessage());
            return null;
        }
        if (bundle == null) {
            AccountLogUtil.e(TAG, "queryCloudStatusAndBackup fail: bundle is null");
            return null;
        }
        Map<String, Integer> map = new HashMap();
        // Keys absent from the bundle read as 0, so a provider that omits a switch is treated as
        // having it off.
        map.put(CLOUD_SWITCH_ENABLED, bundle.getInt(CLOUD_SWITCH_ENABLED, 0));
        map.put(BACKUP_ENABLED, bundle.getInt(BACKUP_ENABLED, 0));
        return map;
    }



    /**
     * 开关类
     */
    public static class CloudConstants {
        //不支持云 或者 未登录
        public static final int CODE_CLOUD_DEFAULT = 666;
        //完全没开启
        public static final int CODE_CLOUD_NOT_OPEN = 888;
        //开启相册备份
        public static final int CODE_CLOUD_BACKUP = 111;
        //开启肯定可以用的
        public static final int CODE_CLOUD_OPEN = 999;
        //有些没开
        public static final int CODE_CLOUD_SOME_FUNCTION_NOT_OPEN = 1000;
        /**
         * OPEN, CLOSE and UNKNOWN are the values put in the bean's open flag. UNKNOWN is used only
         * together with CODE_CLOUD_DEFAULT.
         */
        public static final int OPEN = 1;
        public static final int CLOSE = 0;
        public static final int UNKNOWN = -1;
    }

}
