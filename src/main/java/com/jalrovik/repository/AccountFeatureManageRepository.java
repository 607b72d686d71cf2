/*
 * Answers per-feature on/off questions from shared preferences, scoped to the signed-in user. The
 * user's ssoid is read once in the constructor, so an instance keeps answering for that user even
 * after the account changes; a fresh instance is needed to pick up a new one.
 */
package com.jalrovik.repository;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.repo.AcAccountRepository;
import com.jalrovik.context.AppContextHolder;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.text.StringUtils2;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.LocalServiceEntity;

public final class AccountFeatureManageRepository {
    private static final String TAG = "AccountFeatureManageRepository";
    public LocalServiceEntity cachedServiceEntity = null;
    public final Context context;
    public final AcAccountRepository featureCache;
    public final ICoreProvider coreProvider;
    public final String userSsoid;

    public AccountFeatureManageRepository() {
        this.context = AppContextHolder.Holder.INSTANCE.context;
        this.featureCache = new AcAccountRepository(10);
        this.coreProvider = (ICoreProvider) CallbackHelper.getProvider(ICoreProvider.class);
        // Captured only here; later sign-in changes do not update this field.
        this.userSsoid = coreProvider.getDbUserInfo().ssoid;
    }

    public final boolean isFeatureSupported(String key) {
        String currentUserId = userSsoid;
        // With an ssoid the key is combined with it, so each user gets separate flags; with no
        // ssoid every caller shares the bare key.
        if (!TextUtils.isEmpty(currentUserId)) {
            key = StringUtils2.concat(key, currentUserId);
        }
        // A key that was never stored reads as TRUE, so features count as supported until
        // explicitly turned off.
        boolean isSupport = PreferenceUtils.getPreference(context, key, Boolean.TRUE);
        Logger2.info(TAG, "isFeatureSupport key=" + key + ",isSupport=" + isSupport);
        return isSupport;
    }

}
