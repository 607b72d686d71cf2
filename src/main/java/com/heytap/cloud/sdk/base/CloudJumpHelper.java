package com.heytap.cloud.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * 云空间快捷跳转管理类
 */
public class CloudJumpHelper {

    // 和云空间达成的约定
    private static final String EXTRA_PKG = "package";
    /**
     * EXTRA_MODULE is added by makeCommonIntent only for a non-empty module, while EXTRA_PATH with
     * PATH_SETTING is added only by jumpModuleSetting.
     */
    private static final String EXTRA_MODULE = "module";
    private static final String EXTRA_PATH = "enter_path";
    private static final String PATH_SETTING = "setting"; // 进入分栏页面需要的标识

    // 打开模块管理页的scheme
    private static final String PARAMS_MODULE_SCHEME = "htcloud://cloud.heytap.com/route?pageType=2&pageId=24&module=";

    /**
     * Route URIs for ACTION_VIEW launches. The first two end in a query key, so the caller's
     * string is appended as is, without URI encoding, and a null argument becomes the text "null".
     * The last is used unchanged.
     */
    private static final String SCHEME_GUIDE_SWITCH = "htcloud://cloud.heytap.com/route?pageType=2&pageId=23&enter_from=";
    private static final String SCHEME_ALBUM_SCENE = "htcloud://cloud.heytap.com/route?pageType=2&pageId=29&module=";
    private static final String SCHEME_ALBUM_SHARE_GUIDE = "htcloud://cloud.heytap.com/route?pageType=2&pageId=30";

    /**
     * Tag passed to every CloudLogUtils call in this class.
     */
    private static final String TAG = "CloudJumpHelper";

    /**
     * 云空间可跳转页面的 action，见 {@link Intent#getAction()}
     */
    public interface Action {
        // 动作：跳转到云空间的操作说明页
        String INSTRUCTION_PAGE = "com.heytap.cloud.action.CLOUD_INSTRUCTION_PAGE";
        // 动作：跳转到云空间首页
        String CLOUD_MAIN = "com.heytap.intent.action.CLOUD_MAIN";
        // 动作：跳转到云空间的图集界面创建页
        String ATLAS_CREATE = "com.heytap.cloud.action.ATLAS_CREATE_PAGES";
        // 动作：跳转到云空间的图集界面列表页
        String ATLAS_PAGES = "com.heytap.cloud.action.ATLAS_PAGES";
        // 动作：跳转到云空间开通云空间页面
        String STORAGE_UP = "com.heytap.cloud.STORAGE_UP";
        /**
         * GALLERY_SETTING, RECORD_SETTING and NOTE_SETTING are picked per module by getAction for
         * jumpModuleSetting.
         */
        String GALLERY_SETTING = "com.heytap.cloud.action.GALLERY_SETTING";
        String RECORD_SETTING = "com.heytap.cloud.action.RECORD_SETTING";
        String NOTE_SETTING = "com.heytap.cloud.action.NOTE_SETTING";
        String STORAGE_SETTING = "com.heytap.cloud.action.STORAGE_SETTING";
    }

    /**
     * Logs startSign followed by msg at debug level, so the prefix always comes first, and a null
     * msg is printed as "null".
     */
    private static void traceMethodCall(String msg, String startSign) {
        CloudLogUtils.d(TAG, startSign + msg);
    }

    /**
     * Returns true when the caller must stop, which happens only for a null context, so callers
     * return false whenever this gives true.
     */
    private static boolean ensureParams(Context context) {
        if (context == null) {
            CloudLogUtils.e(TAG, "context is null");
            return true;
        }
        return false;
    }

    /**
     * Returns null when CloudBaseUtils reports an empty or null cloud package name, and jumpCloud
     * treats that null as the app not being installed. The caller's own package name always goes
     * into the package extra. The module extra is added only when non-empty, so null and ""
     * produce the same intent.
     */
    @Nullable
    private static Intent makeCommonIntent(Context context, @Nullable String module, String action) {
        String targetPkg = CloudBaseUtils.getCloudPackageName(context);
        if (TextUtils.isEmpty(targetPkg)) {
            CloudLogUtils.e(TAG, "connectToOcrService. TextUtils.isEmpty(targetName) is true.");
            return null;
        }
        Intent intent = new Intent();
        intent.setPackage(targetPkg);
        intent.setAction(action);
        intent.putExtra(EXTRA_PKG, context.getPackageName());
        if (!TextUtils.isEmpty(module)) {
            intent.putExtra(EXTRA_MODULE, module);
        }
        return intent;
    }

    /**
     * 指定包名的应用是否有安装
     */
    private static boolean isPackageInstalled(Context context, String pkgName) {
        boolean installed;
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * 跳转到主界面
     *
     * @param module  快捷启动具体模块，可以传入模块类型。如这里具体可以传入图库主页{@link CloudSdkConstants.Module#GALLERY}
     */
    public static boolean jumpMain(Context context, String module) {
        if (!CloudBaseSdkDeviceUtil.isCloudServiceLegal(context)) {
            return false;
        }
        traceMethodCall(module, "jumpMain --> module: ");
        if (ensureParams(context)) {
            return false;
        }
        // Uses ACTION_MAIN with forceJumpMain false, so a failed start returns false without a
        // retry, which also ends the fallback that jumpCloud makes into this method.
        return jumpCloud(context, makeCommonIntent(context, module, Intent.ACTION_MAIN), false);
    }

    /**
     * 跳转到指定action对应的页面
     */
    public static boolean jumpAction(Context context, String action) {
        if (!CloudBaseSdkDeviceUtil.isCloudServiceLegal(context)) {
            return false;
        }
        // The action is put in the prefix and msg is null, so the log reads "jumpAction :
        // <action>null".
        traceMethodCall(null, "jumpAction : " + action);
        if (ensureParams(context)) {
            return false;
        }
        // Sends no module extra, and the true flag makes a failed start fall back to jumpMain with
        // a null module.
        return jumpCloud(context, makeCommonIntent(context, null, action), true);
    }

    /**
     * 跳转到图集创建页面
     */
    public static boolean jumpAtlasCreatePages(Context context, Bundle bundle) {
        // The whole body sits inside the try, so a null bundle (at toString) or a null intent from
        // makeCommonIntent (at putExtras) ends in the catch and returns false.
        try {
            if (!CloudBaseSdkDeviceUtil.isCloudServiceLegal(context)) {
                return false;
            }
            traceMethodCall(bundle.toString(), "jumpAtlasCreatePages --> bundle: ");
            if (ensureParams(context)) {
                return false;
            }
            Intent intent = makeCommonIntent(context, null, Action.ATLAS_CREATE);
            // Bundle entries are merged after the package extra, so a bundle using the same key
            // replaces that value.
            intent.putExtras(bundle);
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start the page.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Started directly rather than through jumpCloud, so no CLEAR_TASK flag is added and
            // there is no fallback to the main page.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            CloudLogUtils.e(TAG, "jump jumpAtlasCreatePages error: " + e.getMessage());
        }
        return false;
    }

    /**
     * 跳转到图集列表页面
     */
    public static boolean jumpAtlasSharePages(Context context, Bundle bundle) {
        // Follows the same flow as jumpAtlasCreatePages, with ATLAS_PAGES as the action.
        try {
            if (!CloudBaseSdkDeviceUtil.isCloudServiceLegal(context)) {
                return false;
            }
            traceMethodCall(bundle.toString(), "jumpAtlasSharePages --> bundle: ");
            if (ensureParams(context)) {
                return false;
            }
            Intent intent = makeCommonIntent(context, null, Action.ATLAS_PAGES);
            intent.putExtras(bundle);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            CloudLogUtils.e(TAG, "jump jumpAtlasSharePages error: " + e.getMessage());
        }
        return false;
    }

    /**
     * 跳转到相册开关引导页
     * {@link CloudSdkConstants.Module#GALLERY} {@link CloudSdkConstants.Module#GALLERY_DIR}
     *
     * @param from 从哪个模块启动  如'CloudSdkConstants.Module.GALLERY'
     */
    public static boolean jumpCloudguideSwitchPage(Context context, String from) {
        if (!CloudBaseSdkDeviceUtil.isCloudServiceLegal(context)) {
            return false;
        }
        // Wrapped in try, so a missing handler for the scheme gives false instead of throwing to
        // the caller.
        try {
            // For example, from "x" gives a URI ending in enter_from=x. No package is set, so the
            // intent is implicit and resolves to whatever handles the htcloud scheme.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SCHEME_GUIDE_SWITCH + from));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            CloudLogUtils.e(TAG, "jump jumpCloudguideSwitchPage error: " + e.getMessage());
        }
        return false;
    }

    /**
     * 跳转到图集分享引导页
     */
    public static boolean jumpAlbumShareGuidePage(Context context) {
        // A null context skips the legality check, after which startActivity throws inside the try
        // and the method returns false.
        if (context != null && !CloudBaseSdkDeviceUtil.isCloudServiceLegal(context)) {
            return false;
        }
        CloudLogUtils.d(TAG, "jumpAlbumShareGuidePage");
        try {
            // The URI takes no argument, so the page opens without a module or a source.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SCHEME_ALBUM_SHARE_GUIDE));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            CloudLogUtils.e(TAG, "jump jumpAlbumShareGuidePage error: " + e.getMessage());
        }
        return false;
    }

    /**
     * 跳转到具体模块的设置界面
     * {@link CloudSdkConstants.Module#CLUSTER} 分栏设置
     * {@link CloudSdkConstants.Module#BOOKMARK} 书签
     * {@link CloudSdkConstants.Module#CONTACT} 通讯录
     * {@link CloudSdkConstants.Module#CALLLOGS} 通话记录
     * {@link CloudSdkConstants.Module#MSG} 短信
     * {@link CloudSdkConstants.Module#FULL_BACKUP} 整机备份
     * {@link CloudSdkConstants.Module#APP} 应用及应用数据备份
     * {@link CloudSdkConstants.Module#WIFI} 无线和WLAN
     * {@link CloudSdkConstants.Module#CALENDAR} 日历
     * {@link CloudSdkConstants.Module#NOTE} 笔记
     * {@link CloudSdkConstants.Module#RECORD} 录音
     * {@link CloudSdkConstants.Module#SETTING} 空间详情页
     *
     * @param module 某一模块对应的string
     */
    public static boolean jumpModuleSetting(Context context, String module) {
        if (!CloudBaseSdkDeviceUtil.isCloudServiceLegal(context)) {
            return false;
        }
        traceMethodCall(module, "jumpModuleSetting --> module: ");
        if (ensureParams(context)) {
            return false;
        }
        // 图库、录音、笔记使用各自的设置action,其余模块走统一的action
        Intent intent = makeCommonIntent(context, module, getAction(module));
        // A null intent skips the extra and reaches jumpCloud, which logs and returns false. The
        // true flag makes a failed start retry with the main page.
        if (intent != null) {
            intent.putExtra(EXTRA_PATH, PATH_SETTING);
        }
        return jumpCloud(context, intent, true);
    }

    private static String getAction(String module) {
        // Worked cases: "album" and "album_dir" give GALLERY_SETTING, "record" gives
        // RECORD_SETTING, "note" gives NOTE_SETTING, and any other string or null gives
        // CLOUD_MAIN. The comparison uses equals, so case must match exactly.
        if ("album".equals(module) || "album_dir".equals(module)) {
            return Action.GALLERY_SETTING;
        } else if ("record".equals(module)) {
            return Action.RECORD_SETTING;
        } else if ("note".equals(module)) {
            return Action.NOTE_SETTING;
        } else {
            return Action.CLOUD_MAIN;
        }
    }

    /**
     * 跳到云空间使用场景配置和回收站
     * {@link CloudSdkConstants.Module#GALLERY} 图库
     * {@link CloudSdkConstants.Module#GALLERY_DIR} 相册
     */
    public static boolean jumpAlbumScenePage(Context context, String module) {
        if (!CloudBaseSdkDeviceUtil.isCloudServiceLegal(context)) {
            return false;
        }
        try {
            // For example, module "album" gives a URI ending in pageId=29&module=album, which is
            // started as an implicit ACTION_VIEW intent.
            String scheme = getSceneScheme(module);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            CloudLogUtils.e(TAG, "jump jumpByScheme error: " + e.getMessage());
        }
        return false;
    }

    /**
     * 跳转到云空间对应的管理模块界面
     * {@link CloudSdkConstants.Module#GALLERY} 图库
     * {@link CloudSdkConstants.Module#GALLERY_DIR} 相册
     */
    public static boolean jumpCloudModuleGuidePage(Context context, String module) {
        // As in jumpAlbumShareGuidePage, a null context bypasses the check and then fails inside
        // the try, returning false.
        if (context != null && !CloudBaseSdkDeviceUtil.isCloudServiceLegal(context)) {
            return false;
        }
        try {
            // Uses PARAMS_MODULE_SCHEME (pageId=24) rather than the scene URI (pageId=29). The
            // catch log text is the same one jumpAlbumScenePage uses.
            String scheme = getScheme(module);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            CloudLogUtils.e(TAG, "jump jumpByScheme error: " + e.getMessage());
        }
        return false;
    }

    private static String getSceneScheme(String module) {
        return SCHEME_ALBUM_SCENE + module;
    }

    private static String getScheme(String module) {
        return PARAMS_MODULE_SCHEME + module;
    }

    /**
     * 跳转开通云空间页面
     */
    public static boolean jumpCloudSpaceUpDatePage(Context context) {
        // The legality check runs here and again inside jumpAction and jumpCloud, and each pass
        // must succeed for the page to open.
        if (!CloudBaseSdkDeviceUtil.isCloudServiceLegal(context)) {
            return false;
        }
        // The result of jumpAction is returned, so this gives false when no page opened.
        return jumpAction(context, CloudJumpHelper.Action.STORAGE_UP);
    }


    /**
     * Starts an intent built by makeCommonIntent. For a non-Activity context it adds NEW_TASK and
     * CLEAR_TASK, so the task the page starts in is cleared before launch. When the start throws
     * and forceJumpMain is true, it returns jumpMain(context, null), which calls back here with
     * false, so at most one retry happens.
     */
    private static boolean jumpCloud(Context context, @Nullable Intent intent, boolean forceJumpMain) {
        if (!CloudBaseSdkDeviceUtil.isCloudServiceLegal(context)) {
            return false;
        }
        // A null intent here means makeCommonIntent found no cloud package name.
        if (intent == null) {
            CloudLogUtils.e(TAG, "jumpCloud error: no install cloud application");
            return false;
        }
        try {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            CloudLogUtils.e(TAG, "jumpCloud error: " + e.getMessage());
            if (forceJumpMain) {
                return jumpMain(context, null);
            }
        }
        return false;
    }
}
