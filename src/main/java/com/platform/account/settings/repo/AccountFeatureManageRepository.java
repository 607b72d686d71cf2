/*
 * Builds the list of account feature toggles shown in settings and stores each toggle's on/off
 * state in shared preferences. Local entries are assembled on a background executor and delivered
 * through LiveData. Remote entries come from a blocking service-list query on the caller's thread.
 * Both list builders and updateFeatureSupport use the same preference keys, so a value written by
 * updateFeatureSupport is what the next list build reports as checked.
 */
package com.platform.account.settings.repo;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.LocalServiceEntity;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.CollectionUtils;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.external.business.cloudservice.CloudProviderCompat;
import com.platform.account.omoji.OmojiManager;
import com.platform.account.security.api.bean.AcServiceListResponse;
import com.platform.account.security.repository.ILoginSecurityRepository;
import com.platform.account.security.repository.LoginSecurityRepository;
import com.platform.account.settings.entity.AccountFeatureEntity;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import router.ServiceHub;

public class AccountFeatureManageRepository {

    private static final String TAG = "AccountFeatureManageRepository";

    private final Context mContext;

    private final ICoreProvider mCoreProvider;
    /**
     * Read once in the constructor, so every key this instance builds uses this value even if the
     * signed-in user changes later.
     */
    private final String mSsoid;

    private final ILoginSecurityRepository mRepository;

    public AccountFeatureManageRepository() {
        mContext = BizAgent.getInstance().getAppContext();
        mRepository = LoginSecurityRepository.getInstance();

        mCoreProvider = ServiceHub.getInstance().getService(ICoreProvider.class);
        mSsoid = mCoreProvider.getDbUserInfo().ssoid;
    }

    /**
     * The key is the feature key plus the ssoid: "scanStatus" with ssoid "123" becomes
     * "scanStatus123", and with an empty ssoid it stays "scanStatus". A key never written reads as
     * true, so every feature starts out checked.
     */
    private boolean isFeatureSupport(String featureKey) {
        String key = featureKey;
        if (!TextUtils.isEmpty(mSsoid)) {
            key += mSsoid;
        }
        boolean isSupport = SPreferenceCommonHelper.get(mContext, key, true);
        AccountLogUtil.i(TAG, "isFeatureSupport key=" + key + ",isSupport=" + isSupport);
        return isSupport;
    }

    /**
     * The returned LiveData holds no value until the background task finishes. Each call posts
     * exactly one list, in a fixed order: scan, then cloud, find phone, family sharing and Omoji,
     * each of the last four only when supported.
     */
    @MainThread
    public LiveData<List<AccountFeatureEntity>> getLocalFeatures() {
        MutableLiveData<List<AccountFeatureEntity>> data = new MutableLiveData<>();
        // Preference and provider lookups run on the network executor. postValue hands the result
        // to main-thread observers from that thread.
        AccountAppExecutors.get().networkThread().execute(() -> {
            List<AccountFeatureEntity> result = new ArrayList();
            // The scan entry has no support check, so it is always present and always first.
            AccountFeatureEntity scanEntity = new AccountFeatureEntity();
            scanEntity.setKey("scanStatus");
            scanEntity.setTitle(mContext.getString(com.platform.account.userinfo.R.string.ac_string_account_setting_scan));
            scanEntity.setChecked(isFeatureSupport("scanStatus"));
            result.add(scanEntity);

            // This single lookup decides whether the cloud, find-phone and family-sharing entries
            // are added.
            LocalServiceEntity localServiceEntity = CloudProviderCompat.getLocalServiceEntity(mContext);
            AccountLogUtil.i(TAG, "isSupportCloud " + localServiceEntity.isSupportCloud());
            if (localServiceEntity.isSupportCloud()) {
                AccountFeatureEntity cloudEntity = new AccountFeatureEntity();
                cloudEntity.setKey("cloudStatus");
                cloudEntity.setTitle(mContext.getString(com.platform.account.userinfo.R.string.ac_string_userinfo_setting_user_guide_preference_cloud_title));
                cloudEntity.setChecked(isFeatureSupport("cloudStatus"));
                result.add(cloudEntity);
            }

            AccountLogUtil.i(TAG, "isSupportFindPhone " + localServiceEntity.isSupportFindPhone());
            if (localServiceEntity.isSupportFindPhone()) {
                AccountFeatureEntity findPhoneEntity = new AccountFeatureEntity();
                findPhoneEntity.setKey("findPhoneStatus");
                findPhoneEntity.setTitle(mContext.getString(com.platform.account.userinfo.R.string.ac_string_userinfo_findphone_title));
                findPhoneEntity.setChecked(isFeatureSupport("findPhoneStatus"));
                result.add(findPhoneEntity);
            }

            AccountLogUtil.i(TAG, "isSupportFamilyShare " + localServiceEntity.isSupportFamilyShare());
            if (localServiceEntity.isSupportFamilyShare()) {
                AccountFeatureEntity familyShareEntity = new AccountFeatureEntity();
                familyShareEntity.setKey("familySharingStatus");
                familyShareEntity.setTitle(mContext.getString(R.string.ac_string_ui_setting_user_guide_preference_familyshare_jump_status1));
                familyShareEntity.setChecked(isFeatureSupport("familySharingStatus"));
                result.add(familyShareEntity);
            }

            AccountLogUtil.i(TAG, "isSupportOmoji " + OmojiManager.isOmojiSwitchShow(mContext));
            // Visibility here depends on OmojiManager, not on the local service entity.
            if (OmojiManager.isOmojiSwitchShow(mContext)) {
                AccountFeatureEntity OmojiEntity = new AccountFeatureEntity();
                OmojiEntity.setKey("omojiStatus");
                OmojiEntity.setTitle(mContext.getString(com.platform.account.userinfo.R.string.ac_string_userinfo_usercenter_preference_omoji_title));
                OmojiEntity.setChecked(isFeatureSupport("omojiStatus"));
                result.add(OmojiEntity);
            }
            data.postValue(result);
        });
        return data;
    }

    /**
     * Blocks on a network query. Returns an empty list, never null, when the user is not logged
     * in, the response failed or has no data, or there are fewer than two groups.
     */
    @WorkerThread
    public List<AccountFeatureEntity> getRemoteFeatures(AcSourceInfo acSourceInfo) {
        List<AccountFeatureEntity> featureList = new ArrayList<>();
        boolean isLogin = mCoreProvider.isLogin();
        if (!isLogin) {
            return featureList;
        }
        Map<String, String> queryParamMap = new HashMap<>();
        // The device OUID is sent under this name, and the query is scoped to "USER_CENTER".
        queryParamMap.put("X-Sys-OUID", AccountStdIdUtil.getOUID(BizAgent.getInstance().getAppContext()));
        AcNetResponse<AcServiceListResponse, Object> apiResp = mRepository.queryServiceList(queryParamMap, "USER_CENTER", acSourceInfo);
        AccountLogUtil.i(TAG, "getRemoteFeatures " + JsonUtil.toJson(apiResp));
        if (!apiResp.isSuccess() || apiResp.getData() == null) {
            return featureList;
        }
        List<AcServiceListResponse.ServiceGroup> serviceGroups = apiResp.getData().getServiceGroups();
        if (CollectionUtils.isNullOrEmpty(serviceGroups) || serviceGroups.size() < 2) {
            return featureList;
        }
        // The first two groups are skipped. With five groups, indexes 2 to 4 become features. With
        // exactly two groups, the sublist is empty and an empty list is returned.
        List<AcServiceListResponse.ServiceGroup> featureGroupList = serviceGroups.subList(2, serviceGroups.size());
        for (AcServiceListResponse.ServiceGroup serviceGroup : featureGroupList) {
            List<AcServiceListResponse.Server> serverList = serviceGroup.getServiceList();
            if (CollectionUtils.isNullOrEmpty(serverList)) {
                continue;
            }
            // Each server becomes one entry keyed by its service mark, so remote entries share the
            // preference namespace with the local keys. A mark repeated across groups yields
            // duplicate entries that read one stored value.
            for (AcServiceListResponse.Server server : serverList) {
                AccountFeatureEntity featureEntity = new AccountFeatureEntity();
                featureEntity.setKey(server.getServiceMark());
                featureEntity.setTitle(server.getServiceName());
                featureEntity.setChecked(isFeatureSupport(server.getServiceMark()));
                featureList.add(featureEntity);
            }
        }
        return featureList;
    }

    /**
     * Writes the same ssoid-suffixed key that isFeatureSupport reads. Lists already posted are not
     * refreshed, so the new state shows only on the next build.
     */
    public void updateFeatureSupport(String featureKey, boolean isSupport) {
        String key = featureKey;
        if (!TextUtils.isEmpty(mSsoid)) {
            key += mSsoid;
        }
        AccountLogUtil.i(TAG, "updateFeatureSupport key=" + key + ",isSupport=" + isSupport);
        SPreferenceCommonHelper.put(mContext, key, isSupport);
    }

}
