/*
 * Answers AccountConfig queries with values read on demand from the application context in
 * AppContextHolder: version codes, package names, push id, device id, Wi-Fi SSID and the request
 * tag that UCNetworkManager stores for the current thread. The extras map is the only state kept;
 * it is built on the first getExtras call and reused afterwards. UCNetworkManager puts a new
 * instance on each Retrofit builder it creates.
 */
package com.jalrovik.net;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.context.AppContextHolder;
import com.jalrovik.callback.ResultCallback;
import com.jalrovik.config3.AccountConfig;
import com.jalrovik.log.Logger2;
import com.jalrovik.prefs.PreferenceUtils;
import com.platform.account.interfaces.IAcPush;
import com.jalrovik.session2.DelegatingAdapter;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.exception.ComponentException;

import java.util.HashMap;
import java.util.Map;

public final class HeaderProvider implements AccountConfig {

    /**
     * -1 means not yet loaded. getExtras replaces it with the stored preference on first use, so a
     * value set here before that call is used instead.
     */
    public int uiVersion = -1;
    /**
     * Stays null until the first getExtras call. After that, the same map is returned, so later
     * preference changes are not seen by this instance.
     */
    public HashMap dynamicHeaders;


    @Override
    public String getKey() {
        return "0";
    }

    @Override
    public Map<String, String> getExtras() {
        // Built once. With no stored preference, uiVersion becomes 0 and the map holds
        // dynamicUIVersion2 = "0".
        if (dynamicHeaders == null) {
            dynamicHeaders = new HashMap();
            if (uiVersion == -1) {
                uiVersion = PreferenceUtils.getPreference(AppContextHolder.Holder.INSTANCE.context, "KEY_DYNAMIC_UI_VERSION", 0).intValue();
            }
            dynamicHeaders.put("dynamicUIVersion2", String.valueOf(uiVersion));
        }
        return dynamicHeaders;
    }

    @Override
    public String getTitle(Context context) {
        // Holds the tag that retrofitCallSync or retrofitAndErrorCallSync put under this thread's
        // id. It is present only while that call runs on the same thread, and "" otherwise.
        UCNetworkManager instanceHolder = UCNetworkManager.InstanceHolder.INSTANCE;
        long id = Thread.currentThread().getId();
        String str = (String) instanceHolder.threadRequestTags.get(id);
        return str == null ? "" : str;
    }

    @Override
    public int getSortOrder() {
        // Returns the version code of this app's own package, as getIconRes does.
        Context context = AppContextHolder.Holder.INSTANCE.context;
        return AppInfoUtil2.getVersionCode(context, context.getPackageName());
    }

    /**
     * Empty overseas; otherwise the Wi-Fi SSID, read only when privacy consent equals 1.
     */
    @Override
    public String getSubtitle() {
        if (AgeUtils.isOverseas()) {
            return "";
        }
        return com.platform.account.base.utils.os.DeviceUtil.getWifiSSID(DelegatingAdapter.getInstance().isPrivacyAccepted(AppContextHolder.Holder.INSTANCE.context) == 1);
    }

    @Override
    public int getStyleId() {
        Context context = AppContextHolder.Holder.INSTANCE.context;
        // Unlike getSortOrder, returns the version code of the package named by
        // getFirstInstalledMember, not this app's.
        return AppInfoUtil2.getVersionCode(context, AppInfoUtil2.getFirstInstalledMember(context));
    }

    @Override
    public int getIconRes(Context context, String str) {
        return AppInfoUtil2.getVersionCode(context, context.getPackageName());
    }

    @Override
    public String getDescription() {
        IAcPush pushImpl = com.platform.account.init.AppAccountManager.getPushImpl();
        // Returns "" when no push implementation is registered.
        return pushImpl != null ? pushImpl.getPushId() : "";
    }

    @Override
    public String getHint() {
        return AppContextHolder.Holder.INSTANCE.context.getPackageName();
    }

    @Override
    public String getCategory() {
        try {
            // ICoreProvider is looked up through ARouter on every call. If it is missing, the
            // exception is caught just below and the device id becomes "".
            IProvider provider = ARouter.getInstance().navigation(ICoreProvider.class);
            if (provider == null) {
                throw new ComponentException("ICoreProvider".concat("is not express"));
            }
            return ((ICoreProvider) provider).getDeviceId();
        } catch (ComponentException e) {
            Logger2.logDebug("SecurityApkBizHeader", e.getMessage());
            return "";
        }
    }

    @Override
    public String getGroup() {
        Context context = AppContextHolder.Holder.INSTANCE.context;
        // With version code 100 and package "a.b", this gives "YOUR_APP_KEY/100/a.b".
        return "YOUR_APP_KEY/" + AppInfoUtil2.getVersionCode(context, context.getPackageName()) + "/" + context.getPackageName();
    }

    @Override
    public String getTag() {
        return AppInfoUtil2.getFirstInstalledMember(AppContextHolder.Holder.INSTANCE.context);
    }
}
