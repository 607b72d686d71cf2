/*
 * Builds the user-center list entries for cloud and find-phone, caching each per account by the
 * `ssoid` through `CommonHelper`. The constructor reads device flags, then walks the code groups
 * to build any of these entries that are not yet cached. It also keeps a lazily built
 * `LocalServiceEntity` and reads boolean preferences that default to true.
 */
package com.jalrovik.usercenter;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.avatar2.AvatarUploadHandler;
import com.jalrovik.cloud.support.CloudSupportManager;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.prefs.PreferenceUtils;
import com.heytap.usercenter.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.LocalServiceEntity;
import com.platform.account.userinfo.api.bean.AcTipsDataResponse;
import com.platform.account.userinfo.data.AcUserCenterListItemBean;

import java.util.concurrent.atomic.AtomicInteger;

public final class UserCenterHelper {
    public final Context context;
    public final ICoreProvider coreProvider;
    /**
     * Built on first use, or on a forced refresh, by `getServiceEntity`.
     */
    public LocalServiceEntity cachedServiceEntity = null;
    public AcTipsDataResponse cachedTipsData = null;
    public final AtomicInteger requestCounter = new AtomicInteger(0);
    public boolean initialized = false;
    public final boolean isOverseas;
    public final boolean isPadDevice;
    public final boolean isFoldDevice;
    public final boolean isTabletLayout;
    /**
     * Each inner array is one group, and in the constructor its index times 100 becomes the
     * entry's group id. For example, -303 and -304 sit at index 4, so both entries get group id
     * 400, and each entry's item id is its own code.
     */
    public final int[][] errorCodeGroups = {
        {-313},
        {-312},
        {-300},
        {-301, -302},
        {-303, -304, -305, -309, -308},
        {-306},
        {-311},
        {-307},
        {-314},
        {-310}};

    /**
     * Reads the `ssoid` once through the core provider, so the provider and its stored user info
     * must be available at construction.
     */
    public UserCenterHelper(final Context ctx) {
        this.context = ctx;
        this.coreProvider = (ICoreProvider) CallbackHelper.getProvider(ICoreProvider.class);
        this.isOverseas = AppInfoUtil2.isOwnPackage(ctx);
        this.isPadDevice = AgeUtils.isPadDevice();
        this.isFoldDevice = AvatarUploadHandler.isOmojiSupportGivenType(ctx);
        this.isTabletLayout = AvatarUploadHandler.isOmojiEnabled(ctx);
        final String ssoid = this.coreProvider.getDbUserInfo().ssoid;

        // Pre-build the cached find-phone and cloud entries; the group index sets the position
        for (int i = 0; i < errorCodeGroups.length; ++i) {
            for (final int code : errorCodeGroups[i]) {
                if (-304 == code) {
                    this.getFindPhoneEntry(i * 100, code, ssoid);
                } else {
                    if (-303 != code) {
                        continue;
                    }
                    this.getCloudEntry(i * 100, code, ssoid);
                }
            }
        }
    }

    public final boolean isFlagSet(final String key, final String subKey) {
        // An empty or null `subKey` leaves `key` unchanged; otherwise the two are joined. A
        // preference that was never stored reads as true.
        String finalKey = !TextUtils.isEmpty(subKey) ? StringUtils2.concatWith(key, subKey) : key;
        return PreferenceUtils.getPreference(context, finalKey, Boolean.TRUE);
    }

    /**
     * Returns null when the `ssoid` is empty. Otherwise the lookup is keyed by both the cache key
     * and the `ssoid`, so each account sees its own entries.
     */
    public final AcUserCenterListItemBean getCachedEntry(final String key) {
        final String ssoid = this.coreProvider.getDbUserInfo().ssoid;
        if (TextUtils.isEmpty(ssoid)) {
            Logger2.logError("UserCenterHelper", "ssoid  is empty");
            return null;
        }
        return (AcUserCenterListItemBean) CommonHelper.getCacheObject(this.context, key, ssoid, AcUserCenterListItemBean.class);
    }

    /**
     * Rebuilds only when nothing is cached or `forceNew` is true. Otherwise it returns the earlier
     * entity even when a different `ctx` is passed.
     */
    public final LocalServiceEntity getServiceEntity(final Context ctx, final boolean forceNew) {
        if (this.cachedServiceEntity == null || forceNew) {
            this.cachedServiceEntity = CloudSupportManager.buildLocalSupportEntity(ctx);
        }
        return this.cachedServiceEntity;
    }

    /**
     * On a cache hit, the stored bean keeps the group and item ids from when it was first built,
     * so the arguments are ignored and only `iconRes` is reset. On a miss, the new bean is stored
     * for the given `ssoid`. With an empty `ssoid` the lookup always misses, so a fresh bean is
     * built each time.
     */
    public final AcUserCenterListItemBean getCloudEntry(final int groupId, final int itemId, final String ssoid) {
        AcUserCenterListItemBean bean = this.getCachedEntry("key_cloud_cache");
        if (bean == null) {
            bean = new AcUserCenterListItemBean(itemId, groupId);
            bean.title = this.context.getString(R.string.ac_string_userinfo_setting_user_guide_preference_cloud_title);
            // On pad devices the summary is left empty.
            bean.summary = this.isPadDevice ? "" : this.context.getString(R.string.ac_string_cloud_backup_summary);
            bean.nodeId = "id_reddot_cloud";
            bean.iconRes = R.drawable.ac_userinfo_icon_cloud;
            CommonHelper.putCacheObject(this.context, "key_cloud_cache", ssoid, bean);
        } else {
            bean.iconRes = R.drawable.ac_userinfo_icon_cloud;
        }
        return bean;
    }

    /**
     * Follows the same cache-or-build pattern as `getCloudEntry`, under its own cache key, with
     * the find-phone title, summary, reddot node and icon.
     */
    public final AcUserCenterListItemBean getFindPhoneEntry(final int groupId, final int itemId, final String ssoid) {
        AcUserCenterListItemBean bean = this.getCachedEntry("key_fp_cache");
        if (bean == null) {
            bean = new AcUserCenterListItemBean(itemId, groupId);
            bean.title = this.context.getString(R.string.ac_string_userinfo_findphone_title);
            bean.summary = this.context.getString(R.string.ac_string_free_open_findphone);
            bean.nodeId = "id_reddot_find_phone";
            bean.iconRes = R.drawable.ac_userinfo_icon_find;
            CommonHelper.putCacheObject(this.context, "key_fp_cache", ssoid, bean);
        } else {
            bean.iconRes = R.drawable.ac_userinfo_icon_find;
        }
        return bean;
    }
}
