/*
 * Decides whether the resale mobile dialog and the user-center dialog may be shown, and fetches
 * the dialog config. shouldShowResaleDialog throttles on two stored values that
 * ResaleDialogCallback writes. realGetOperateConfig fetches the config, marks it visible or not by
 * comparing it with a saved copy for the current user, and posts it to configResult.
 */
package com.jalrovik.operatedialog;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.context.AppContextHolder;
import com.jalrovik.auth.AuthBridge;
import retrofit2.Call;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.log.Logger2;
import com.jalrovik.login.LoginLogger;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.operate.OperateApiRepository;
import com.jalrovik.prefs.PreferenceUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.util.JsonUtils;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

public final class ResaleDialogViewModel extends ViewModel {
    /**
     * Receives each successfully fetched config whose data is not null; postValue allows posting
     * from a background thread.
     */
    public final MutableLiveData<AcUserCenterDialogResponse> configResult = new MutableLiveData<>();
    public final MutableLiveData<AcUserCenterDialogResponse> visibleResult = new MutableLiveData<>();
    public final OperateApiRepository repository = new OperateApiRepository();

    /**
     * Returns true when nothing is stored yet (either value is negative, since -1 is the default)
     * or when the clock is at or before the stored show time. Otherwise it returns true only once
     * more than the interval has passed. With a show time of 1000 and an interval of 500, now at
     * 1400 gives false and now at 1600 gives true.
     */
    public static boolean shouldShowResaleDialog(FragmentActivity fragmentActivity) {
        long operateTime = PreferenceUtils.getPreference(fragmentActivity, "resale_mobile_operate_time", -1L).longValue();
        long interval = PreferenceUtils.readPreference(fragmentActivity.getSharedPreferences("account_sp", Context.MODE_PRIVATE), "resale_mobile_time_interval", -1L).longValue();
        boolean z = false;
        if (operateTime < 0 || interval < 0) {
            return true;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // A clock set back to or before the last show time would otherwise block the dialog, so
        // this case shows it.
        if (currentTimeMillis <= operateTime) {
            StringBuilder sb = new StringBuilder("fetchDialogConfig  currentTimeMillis:");
            sb.append(currentTimeMillis);
            sb.append(" ,  resale_mobile_operate_time:");
            sb.append(operateTime);
            sb.append(" ,resale_mobile_time_interval:");
            sb.append(interval);
            Logger2.info("AcOperateDialogViewModel", sb.toString());
            return true;
        }
        if (currentTimeMillis - operateTime > interval) {
            z = true;
        }
        AuthBridge.logInfoBoolean("isNeedShowResaleMobileDialog ", "AcOperateDialogViewModel", z);
        return z;
    }

    public final void realGetOperateConfig(AcSourceInfo acSourceInfo) {
        ARouter.getInstance().getClass();
        // The ssoid stored on the repository also forms the preference key for the saved config
        // read below.
        repository.ssoid = ((ICoreProvider) ARouter.getInstance().navigation(ICoreProvider.class)).getDbUserInfo().ssoid;
        Call<AcNetResponse<AcUserCenterDialogResponse, Object>> call = repository.api.getUserCenterDialogConfig(repository.deviceHeader());
        AcNetResponse response = AcNetClient.ClientHolder.client.execute(call, acSourceInfo);
        if (response.isSuccess() && response.getData() != null) {
            AcUserCenterDialogResponse acUserCenterDialogResponse = (AcUserCenterDialogResponse) response.getData();
            String savedConfig = PreferenceUtils.getPreference(AppContextHolder.Holder.INSTANCE.context, "user_center_dialog_config_" + repository.ssoid, "");
            AcUserCenterDialogResponse savedResponse;
            if (!TextUtils.isEmpty(savedConfig)) {
                savedResponse = (AcUserCenterDialogResponse) JsonUtils.parseObject(AcUserCenterDialogResponse.class, savedConfig);
            } else {
                savedResponse = null;
            }
            // Visible when nothing is saved, when the content changed, or when more than the saved
            // interval has passed since it was last visible. With a last-visible time of 1000 and
            // an interval of 500, identical content stays hidden until after 1500.
            boolean isDialogAdapterRuleVisible = savedResponse == null || !savedResponse.areTheSameContent(acUserCenterDialogResponse)
                    || System.currentTimeMillis() - savedResponse.getLastVisibleTimestamp() > savedResponse.getToastInterval();
            AcUserCenterDialogResponse.ToastContent toastContent = ((AcUserCenterDialogResponse) response.getData()).getToastContent();
            // A config with no toast content or no buttons is never marked visible.
            boolean isDialogConfigValid = toastContent != null && !LoginLogger.isEmpty(toastContent.getBtnContent());
            StringBuilder sb = new StringBuilder("isDialogAdapterRuleVisible=");
            sb.append(isDialogAdapterRuleVisible);
            sb.append(",isDialogConfigValid=");
            sb.append(isDialogConfigValid);
            Logger2.info("AcOperateApiRepository", sb.toString());
            ((AcUserCenterDialogResponse) response.getData()).setVisible(isDialogAdapterRuleVisible && isDialogConfigValid);
        }
        // A failed request posts nothing; a successful one with null data is only logged.
        if (!response.isSuccess()) {
            Logger2.info("AcOperateDialogViewModel", "realGetOperateConfig false");
            return;
        }
        AcUserCenterDialogResponse acUserCenterDialogResponse2 = (AcUserCenterDialogResponse) response.getData();
        if (acUserCenterDialogResponse2 == null) {
            Logger2.info("AcOperateDialogViewModel", "realGetOperateConfig data == null");
        } else {
            configResult.postValue(acUserCenterDialogResponse2);
        }
    }
}
