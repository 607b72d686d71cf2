/*
 * Wraps the account operations service: each public method builds a Retrofit call, runs it
 * synchronously through AcAppNetManager with the caller's source info and returns the response.
 * getDialogConfig also decides whether the user-center dialog may show. It compares the fetched
 * config with a copy cached in shared preferences under a per-user key. saveDialogConfig writes
 * that cached copy with the time it was shown. getDialogConfig sets mUserId, which forms that key,
 * so it must run before saveDialogConfig for the cache to land under the current user.
 */
package com.platform.account.userinfo.operate.repository;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.CollectionUtils;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.security.bean.BootStrapParam;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.operate.api.IAcOperateApiService;
import com.platform.account.userinfo.operate.api.bean.AcRedPointResponse;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;
import com.platform.account.userinfo.operate.api.bean.AcUserSettingSafeBootStrapResponse;
import com.platform.account.userinfo.operate.api.bean.AcUserSettingSafeListItemResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import router.ServiceHub;

import retrofit2.Call;

/**
 * ADU 运营活动 持久化
 */
public class AcOperateApiRepository {

    private static final String TAG = "AcOperateApiRepository";

    private static final String KEY_USER_CENTER_DIALOG_CONFIG = "user_center_dialog_config_";
    /**
     * Filled from the signed-in user's ssoid only in getDialogConfig; until then the preference
     * key is the bare prefix.
     */
    private String mUserId = "";
    private final IAcOperateApiService mApiService;

    public AcOperateApiRepository() {
        mApiService = AcAppNetManager.getInstance().getAcNetRequestService(IAcOperateApiService.class);
    }

    @Nullable
    private AcUserCenterDialogResponse getLocalDialogConfig() {
        // The key is the prefix plus mUserId, so each user keeps a separate cached dialog; a
        // missing entry reads as "" and yields null.
        String stringData = SPreferenceCommonHelper.get(BizAgent.getInstance().getAppContext(), KEY_USER_CENTER_DIALOG_CONFIG + mUserId, "");
        if (!TextUtils.isEmpty(stringData)) {
            return JsonUtil.stringToClass(stringData, AcUserCenterDialogResponse.class);
        }
        return null;
    }

    /**
     * 判断 当前弹窗是否根据配置展示
     * 1、本地缓存是否为空
     * 2、缓存内容不为空的情况下，缓存和当前的对比 toast Content, Tag, toast 文案和按钮文案是否一致
     *    一致： 判断有效时间间隔 够不够，够则弹窗，不够不弹窗
     *    不一致： 直接弹窗
     */
    private boolean isDialogAdapterRuleVisible(AcUserCenterDialogResponse response) {
        // Rules are checked in order: no cache means show, changed content means show. Only
        // identical content is throttled by time.
        AcUserCenterDialogResponse localResponse = getLocalDialogConfig();
        if (localResponse == null) {
            return true;
        } else {
            if (!localResponse.areTheSameContent(response)) {
                return true;
            }
            long currentTimestamp = System.currentTimeMillis();
            // The cached timestamp and interval come from the stored copy, not from the new
            // response. Example: last shown at 1000 ms, now 5000 ms, interval 3000 → 4000 > 3000,
            // so it shows. A gap equal to the interval does not show.
            long lastTimestamp = localResponse.getLastVisibleTimestamp();
            // 超过配置的间隔才能显示
            return (currentTimestamp - lastTimestamp) > localResponse.getToastInterval();
        }
    }

    /**
     * 数据容错处理
     */
    private boolean isDialogConfigValid(AcUserCenterDialogResponse response) {
        // A config is usable only with a toast content that has at least one button; a null
        // content or a null or empty button list fails.
        AcUserCenterDialogResponse.ToastContent toastContent = response.getToastContent();
        if (toastContent == null) {
            return false;
        }
        return !CollectionUtils.isNullOrEmpty(toastContent.getBtnContent());
    }


    /**
     * 获取弹窗内容 同时根据缓存进行逻辑判断和data是否有效的容错处理
     */
    public AcNetResponse<AcUserCenterDialogResponse, Object> getDialogConfig(AcSourceInfo sourceInfo) {
        mUserId = ServiceHub.getInstance().getService(ICoreProvider.class).getDbUserInfo().ssoid;
        Map<String, String> header = new HashMap<>();
        // Sends the device DUID as the X-Sys-DUID header so the server can pick a config for this
        // device.
        header.put("X-Sys-DUID", AccountStdIdUtil.getDUID(BizAgent.getInstance().getAppContext()));

        Call<AcNetResponse<AcUserCenterDialogResponse, Object>> call = mApiService.getUserCenterDialogConfig(header);
        AcNetResponse<AcUserCenterDialogResponse, Object> response = AcAppNetManager.getInstance().retrofitCallSync(call, sourceInfo);
        // 逻辑判断 和容错判断
        if (response.isSuccess() && response.getData() != null) {
            // Both checks are run and logged even when the first fails, so the log always records
            // both results.
            boolean isDialogAdapterRuleVisible = isDialogAdapterRuleVisible(response.getData());
            boolean isDialogConfigValid = isDialogConfigValid(response.getData());
            AccountLogUtil.i(TAG, "isDialogAdapterRuleVisible=" + isDialogAdapterRuleVisible + ",isDialogConfigValid=" + isDialogConfigValid);
            // Visibility is written onto the response data only when the call succeeded with data;
            // otherwise the response is returned unchanged.
            response.getData().setVisible(isDialogAdapterRuleVisible && isDialogConfigValid);
        }

        return response;
    }

    public AcNetResponse<AcRedPointResponse, Object> getRedPointConfig(AcSourceInfo sourceInfo) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Sys-DUID", AccountStdIdUtil.getDUID(BizAgent.getInstance().getAppContext()));

        Call<AcNetResponse<AcRedPointResponse, Object>> call = mApiService.getRedPointConfig(header);
        AcNetResponse<AcRedPointResponse, Object> response = AcAppNetManager.getInstance().retrofitCallSync(call, sourceInfo);
        return response;
    }

    /**
     * 获取转卖手机的送手机引导弹窗数据
     */
    public AcNetResponse<AcUserCenterDialogResponse, Object> getResaleMobileConfig(AcSourceInfo sourceInfo) {
        // Unlike getDialogConfig, no header is sent and no visibility rules are applied; the
        // caller gets the raw server result.
        Call<AcNetResponse<AcUserCenterDialogResponse, Object>> call = mApiService.getResaleMobileConfig();
        AcNetResponse<AcUserCenterDialogResponse, Object> response = AcAppNetManager.getInstance().retrofitCallSync(call, sourceInfo);
        return response;
    }

    /**
     * 保存最近弹窗的时间戳和内容保存
     */
    public void saveDialogConfig(AcUserCenterDialogResponse toastResponse) {
        Context context = BizAgent.getInstance().getAppContext();
        // Stamps the caller's object with the current time before serializing it. That stored
        // timestamp is what the interval check measures from on the next fetch.
        toastResponse.setLastVisibleTimestamp(System.currentTimeMillis());
        SPreferenceCommonHelper.put(context, KEY_USER_CENTER_DIALOG_CONFIG + mUserId, JsonUtil.toJson(toastResponse));
    }

    /**
     * 通知服务端该用户确认转卖手机引导弹窗内容
     */
    public AcNetResponse<Object, Object> resaleMobileConfirm(AcSourceInfo sourceInfo) {
        Call<AcNetResponse<Object, Object>> call = mApiService.resaleMobileConfirm();
        AcNetResponse<Object, Object> response = AcAppNetManager.getInstance().retrofitCallSync(call, sourceInfo);

        return response;
    }

    /**
     * The caller supplies the full header map and the bootstrap body; nothing is added here.
     */
    public AcNetResponse<AcUserSettingSafeBootStrapResponse, Object> requestSettingSafeBootstrap(Map<String, String> header
            , BootStrapParam bootStrapParam
            , AcSourceInfo sourceInfo) {
        Call<AcNetResponse<AcUserSettingSafeBootStrapResponse, Object>> call = mApiService.requestSettingBootstrap(header, bootStrapParam);
        AcNetResponse<AcUserSettingSafeBootStrapResponse, Object> response = AcAppNetManager.getInstance().retrofitCallSync(call, sourceInfo);

        return response;
    }

    public AcNetResponse<List<AcUserSettingSafeListItemResponse>, Object> requestSettingSafeList(Map<String, String> header
            , AcSourceInfo sourceInfo) {
        Call<AcNetResponse<List<AcUserSettingSafeListItemResponse>, Object>> call = mApiService.requestSettingSafeList(header);
        AcNetResponse<List<AcUserSettingSafeListItemResponse>, Object> response = AcAppNetManager.getInstance().retrofitCallSync(call, sourceInfo);

        return response;
    }
}
