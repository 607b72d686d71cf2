/*
 * Backs the user-center screen. It starts network and token requests as background LiveData, reads
 * a per-account scan setting, and manages a one-time agreement-update tip. Most request methods
 * wrap a repository or manager call in a ComputableLiveData, so a new request starts per call. The
 * tip flow keeps state across calls. fetchTipsOnce() loads a tip at most once until
 * onlyClearTopTipsView() allows it again. It posts only tips newer than the time stored per ssoid,
 * and dealWithClickAction() saves the shown tip's time and clears it.
 */
package com.platform.account.userinfo.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.LocalServiceEntity;
import androidx.lifecycle.ComputableLiveData;
import com.platform.account.base.livedata.SingleLiveData;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.external.business.cloudservice.CloudProviderCompat;
import com.platform.account.security.api.bean.AcServiceListResponse;
import com.platform.account.security.bean.OnlineBean;
import com.platform.account.security.repository.ILoginSecurityRepository;
import com.platform.account.security.repository.LoginSecurityRepository;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.userinfo.api.bean.AcCloudStatusResponse;
import com.platform.account.userinfo.api.bean.AcTipsDataResponse;
import com.platform.account.userinfo.data.UnBindBean;
import com.platform.account.userinfo.repository.AcUserInfoRepository;
import com.platform.account.userinfo.repository.IUserCenterRepository;
import com.platform.account.userinfo.repository.UserCenterRepository;

import java.util.HashMap;
import java.util.Map;

import router.ServiceHub;

public class AcUserCenterViewModel extends ViewModel {
    private static final String TAG = "AcUserCenterViewModel";
    private static final int BIOMETRIC_NOT_CHANGED = -1007;
    public MutableLiveData<UnBindBean> mUnBind = new MutableLiveData<>();
    public SingleLiveData<Boolean> mJumpLoginLiveData = new SingleLiveData<>();
    public MutableLiveData<Boolean> mRefreshUserInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> mUpdateReddotLiveData = new MutableLiveData<>();
    /**
     * 是否需要拉取协议更新提示
     */
    private boolean needFetchTipsData = true;
    /**
     * 协议更新提示数据
     */
    private final MutableLiveData<AcTipsDataResponse> mTipsDataLiveData = new MutableLiveData<>();

    private final IUserCenterRepository mRepository = new UserCenterRepository();

    private final ILoginSecurityRepository mLoginSecurityRepository = LoginSecurityRepository.getInstance();

    private AcUserInfoRepository mAcUserInfoRepository = new AcUserInfoRepository();

    /**
     * @return 异步获取数据
     */
    public LiveData<AcNetResponse<AcCloudStatusResponse, Object>> getCloudBackUp(AcSourceInfo acSourceInfo) {
        return new ComputableLiveData<AcNetResponse<AcCloudStatusResponse, Object>>() {
            @Override
            protected AcNetResponse<AcCloudStatusResponse, Object> compute() {
                // The GUID is read inside compute(), so this lookup also runs on the background
                // thread.
                String guid = AccountStdIdUtil.getGUID(BizAgent.getInstance().getAppContext());
                return mRepository.queryCloudStatusEntry(acSourceInfo, guid);
            }
        }.getLiveData();
    }

    public LiveData<LocalServiceEntity> getLocalSetting(Context context) {
        return CloudProviderCompat.getLocalService(context);
    }

    /**
     * 读取当前账号的扫码开关状态，默认开启
     */
    public boolean showScan(Context context) {
        final ICoreProvider baseProvider = ServiceHub.getInstance().getProvider(ICoreProvider.class);
        // Uses the ssoid of the account stored in the local database. An empty ssoid falls back to
        // the shared key "scanStatus".
        String ssoid = baseProvider.getDbUserInfo().ssoid;
        String userIdKey = "scanStatus";
        if (!TextUtils.isEmpty(ssoid)) {
            userIdKey += ssoid;
        }
        // With no stored value the switch counts as on, because the default is true.
        return SPreferenceCommonHelper.get(context, userIdKey, true);
    }


    public LiveData<AcNetResponse<AcServiceListResponse, Object>> queryServiceList(String location, AcSourceInfo acSourceInfo) {
        return new ComputableLiveData<AcNetResponse<AcServiceListResponse, Object>>() {
            @Override
            protected AcNetResponse<AcServiceListResponse, Object> compute() {
                // Passes a single request header holding the OUID under "X-Sys-OUID". This is why
                // the map capacity is 1.
                Map<String, String> extracted = new HashMap<>(1);
                extracted.put("X-Sys-OUID", AccountStdIdUtil.getOUID(BizAgent.getInstance().getAppContext()));
                return mLoginSecurityRepository.queryServiceList(extracted, location, acSourceInfo);
            }
        }.getLiveData();
    }

    public LiveData<AcNetResponse<OnlineBean, Object>> updateOnline(AcSourceInfo acSourceInfo) {
        return new ComputableLiveData<AcNetResponse<OnlineBean, Object>>() {
            @Override
            protected AcNetResponse<OnlineBean, Object> compute() {
                return mLoginSecurityRepository.queryOnlineData(acSourceInfo);
            }
        }.getLiveData();
    }

    /**
     * 清除顶部协议更新提示，并允许重新拉取
     */
    public void onlyClearTopTipsView() {
        needFetchTipsData = true;
        // Posting null hides any shown tip. The reset flag lets the next fetchTipsOnce() call load
        // it again.
        mTipsDataLiveData.postValue(null);
    }

    /**
     * 获取协议更新提示
     */
    public void fetchTipsOnce(Context context, String ssoid, AcSourceInfo acSourceInfo) {
        // Without an ssoid there is no key for the last-seen time, so nothing is fetched, and the
        // flag stays set for a later call.
        if (TextUtils.isEmpty(ssoid)) {
            return;
        }
        if (!needFetchTipsData) {
            return;
        }
        // The flag is cleared before the request, so a failed or empty response does not retry on
        // the next call.
        needFetchTipsData = false;
        AccountAppExecutors.get().networkThread().submit(() -> {
            AcNetResponse<AcTipsDataResponse, Object> response = mAcUserInfoRepository.queryLastRecord(acSourceInfo);
            if(!response.isSuccess()) {
                AccountLogUtil.i(TAG, "fetchTips fail");
                return;
            }
            AcTipsDataResponse tipsData = response.getData();
            if (tipsData == null) {
                AccountLogUtil.i(TAG, "fetchTips data is null");
                return;
            }
            if (TextUtils.isEmpty(tipsData.getTitle()) || TextUtils.isEmpty(tipsData.getUrl())) {
                AccountLogUtil.i(TAG, "fetchTips getTitle is Empty or getUrl is Empty");
                return;
            }
            // Compares the tip time with the last time stored for this ssoid, which is 0 if none
            // is stored. With stored 1000, a tip time of 1500 is posted, and a tip time of 1000 or
            // less is dropped.
            long key = SPreferenceCommonHelper.get(context, ssoid + "_last_agreement_updates_time", 0L);
            if (tipsData.getUpdateTime() > key) {
                mTipsDataLiveData.postValue(tipsData);
            }
        });
    }

    public LiveData<AcTipsDataResponse> getTipsDataLiveData() {
        return mTipsDataLiveData;
    }

    public void dealWithClickAction(Context context, String ssoid, boolean needOpenH5Page) {
        if (TextUtils.isEmpty(ssoid)) {
            AccountLogUtil.i(TAG, "dealWithClickAction ssoid isEmpty, needOpenH5Page:" + needOpenH5Page);
            return;
        }
        // getValue() gives the last value already applied. A tip posted but not yet delivered
        // reads as null here, and the call then does nothing.
        AcTipsDataResponse tipsData = mTipsDataLiveData.getValue();
        if (tipsData == null) {
            AccountLogUtil.i(TAG, "dealWithClickAction tipsData is null , needOpenH5Page:" + needOpenH5Page);
            return;
        }
        if (needOpenH5Page) {
            String url = tipsData.getUrl();
            if (TextUtils.isEmpty(url)) {
                AccountLogUtil.i(TAG, "dealWithClickAction tipsData.getUrl() isEmpty");
            } else {
                AccountWebViewManager.openWebView(context, url, null);
            }
        }
        // Saving this tip's update time makes fetchTipsOnce() ignore it from now on, whether or
        // not the web page was opened. Posting null then hides it.
        SPreferenceCommonHelper.put(context, ssoid + "_last_agreement_updates_time", tipsData.getUpdateTime());
        mTipsDataLiveData.postValue(null);
    }

    public boolean isLogin() {
        return AcTokenManager.getInstance().isLogin();
    }

    public LiveData<AcNetResponse<Object, Object>> restore(AcSourceInfo sourceInfo) {
        return new ComputableLiveData<AcNetResponse<Object, Object>>() {
            @Override
            protected AcNetResponse<Object, Object> compute() {
                // The token manager's restore runs on the background executor, and its response
                // goes to observers unchanged.
                return AcTokenManager.getInstance().restore(sourceInfo);
            }
        }.getLiveData();
    }
}
