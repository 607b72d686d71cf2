/*
 * Runs one of several deferred jobs chosen by an integer kind, using a target object and two
 * arguments whose types depend on that kind and are cast only inside run. Kind 0 makes a
 * third-party bind check network call, records tracking events before and after it, and posts the
 * outcome to a view model. Kind 1 refreshes online devices, kind 2 shows a wallet card, and kind 4
 * forwards text to a button. Kind 5 applies loaded login configuration to LiveData and
 * preferences, while kind 3 and any other value throw UnsupportedOperationException.
 */
package com.jalrovik.loginregister;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.chainlog.LoginLogger;
import com.jalrovik.collection.MapUtils;
import com.jalrovik.g0.DialogCallback;
import com.jalrovik.log.AcLog;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.userinfo.UserCenterViewModel;
import com.jalrovik.iy.AcWalletCardHelper;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.config.bean.AcLoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigData;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.sign.third.bean.ThirdBindCheckData;
import com.platform.account.sign.third.bean.ThirdBindCheckRequest;
import com.platform.account.sign.third.bean.ThirdBindCheckResult;
import com.platform.account.sign.third.bean.ThirdBindStartParam;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LoginRegisterTask implements Runnable {

    /**
     * Accepted values are 0, 1, 2, 4 and 5; 3 or anything else makes run throw, and only when run
     * is called, not at construction.
     */
    public final int taskKind;
    /**
     * Per kind this must be a ThirdBindViewModel (0), UserCenterViewModel (1), AcWalletCardHelper
     * (2), COUIButton (4) or LoginRegisterViewModel (5); a mismatch surfaces as ClassCastException
     * inside run.
     */
    public final Object target;
    /**
     * For kinds 0, 1, 2, 4 and 5, firstArg is the start param, device list, activity, text or
     * source info, and secondArg is the AcSourceInfo, Context, dialog callback, buffer type or
     * config data.
     */
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Stores the values unchecked, so a wrong kind or argument type is only detected when run
     * executes.
     */
    public LoginRegisterTask(int kind, Object target, Object firstArg, Object secondArg) {
        this.taskKind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    // taskKind selects which deferred piece of work runs
    @Override
    public void run() {
        switch (taskKind) {
            case 0: {
                // third-party bind check request, traced before and after the network call
                ThirdBindViewModel viewModel = (ThirdBindViewModel) this.target;
                // firstArg is cast both to the interface and to ThirdBindStartParam, so it must be
                // a ThirdBindStartParam or this case throws before any event is tracked.
                ILoginRegisterStartParam param = (ILoginRegisterStartParam) firstArg;
                ThirdBindStartParam thirdBindParam = (ThirdBindStartParam) param;
                StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
                String loginRegisterTypeId = thirdBindParam.getLoginRegisterTypeId();
                // The request event here and the response event after the call carry the same log
                // tag and third-party type id, so the two bracket the network call.
                HashMap reqEvent = MapUtils.hashMapOf("log_tag", "account_login_register", 4, "event_id", "third_bind_check_net_req");
                reqEvent.put("type", "network");
                reqEvent.put("third_type", loginRegisterTypeId);
                Map reqEventMap = Collections.unmodifiableMap(reqEvent);
                AcSourceInfo acSourceInfo = (AcSourceInfo) secondArg;
                tracker.track(acSourceInfo, null, reqEventMap);
                LoginRegisterSourceInfo sourceInfo = thirdBindParam.getSourceInfo();
                String typeId = thirdBindParam.getLoginRegisterTypeId();
                ThirdBindCheckRequest thirdBindCheckRequest = thirdBindParam.getThirdBindCheckRequest();
                AcLog.info("AccountThirdBindRepo",
                        "check request loginRegisterTypeId:" + typeId + ", validType:");
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Validation-Method", typeId);
                if (!TextUtils.isEmpty("")) {
                    headers.put("X-Validation-Type", "");
                }
                AcNetClient netClient = AcNetClient.Holder.INSTANCE;
                // The response is read as soon as execute returns, so the whole check completes
                // inside run on whatever thread runs this task.
                AcNetResponse response = netClient.execute(netClient.createService(LoginRegisterNetService.class)
                        .thirdBindCheck(headers, thirdBindCheckRequest), sourceInfo.getSourceInfo());
                ThirdBindCheckResult result;
                // Three outcomes: a failed response becomes checkHttpFail carrying the code and
                // message, a successful one without data becomes checkHttpDataNull, and only a
                // successful one with data yields the success result.
                if (!response.isSuccess()) {
                    LoginRegisterChainError netError = LoginRegisterErrors.checkHttpFail;
                    String message;
                    // A failure without an error object uses an empty message, so the format call
                    // and the error never receive null.
                    if (response.getError() != null) {
                        message = response.getError().getMessage();
                    } else {
                        message = "";
                    }
                    // The error's inner message template is filled with the HTTP code and the
                    // message; for a 500 response whose error says timeout, the two substituted
                    // values are 500 and timeout.
                    LoginRegisterChainError error = LoginRegisterChainError.create(netError,
                            String.format(netError.getInnerErrorMsg(), Integer.valueOf(response.getCode()), message),
                            response.getCode(), message);
                    AcLog.error("AccountThirdBindRepo", "check rsp fail " + error);
                    result = new ThirdBindCheckResult(error);
                } else {
                    ThirdBindCheckData data = (ThirdBindCheckData) response.getData();
                    if (data == null) {
                        AcLog.error("AccountThirdBindRepo", "check loginRegisterCheckData is null");
                        result = new ThirdBindCheckResult(LoginRegisterErrors.checkHttpDataNull);
                    } else {
                        AcLog.info("AccountThirdBindRepo", "thirdBindCheck = " + response.isSuccess());
                        result = new ThirdBindCheckResult(LoginRegisterErrors.success, data);
                    }
                }
                // Read through the interface, but it is the same object as thirdBindParam, so the
                // response event carries the same type id as the request event.
                String respTypeId = param.getLoginRegisterTypeId();
                HashMap respEvent = MapUtils.hashMapOf("log_tag", "account_login_register", 4, "event_id", "third_bind_check_net_resp");
                respEvent.put("type", "network");
                respEvent.put("third_type", respTypeId);
                tracker.track(acSourceInfo, null, Collections.unmodifiableMap(respEvent));
                // postValue is used because this may run off the main thread; observers get the
                // result later on the main thread, and if several values are posted quickly only
                // the latest is delivered.
                viewModel.thirdBindResult.postValue(result);
                break;
            }
            case 1: {
                UserCenterViewModel userCenterViewModel = (UserCenterViewModel) this.target;
                // firstArg must be a non-null List because its size is logged; the refresh itself
                // uses only the Context in secondArg.
                AcLog.debug("AcUserCenterViewModel",
                        "diff-- \u5237\u65b0\u5728\u7ebf\u8bbe\u5907" + ((List) firstArg).size());
                userCenterViewModel.refreshOnlineDevices((Context) secondArg);
                break;
            }
            case 2: {
                AcWalletCardHelper walletCardHelper = (AcWalletCardHelper) this.target;
                // The card data comes from the helper's own cardInfo field rather than from the
                // task arguments.
                walletCardHelper.showWalletCard((AppCompatActivity) firstArg, walletCardHelper.cardInfo, (DialogCallback) secondArg);
                break;
            }
            case 3:
                throw new UnsupportedOperationException("library-internal kind");
            // Passes the target button, text and buffer type through unchanged.
            case 4: COUIButton.a((COUIButton) this.target, (CharSequence) firstArg, (TextView.BufferType) secondArg); break;
            case 5: {
                com.jalrovik.loginregister2.LoginRegisterViewModel configViewModel = (com.jalrovik.loginregister2.LoginRegisterViewModel) this.target;
                LoginLogger.info("LoginRegisterConfigViewModel", (LoginRegisterSourceInfo) firstArg, "loadConfig end");
                LiveData titleInfoLiveData = configViewModel.titleInfo;
                GetLoginRegisterConfigData data = (GetLoginRegisterConfigData) secondArg;
                // setValue, unlike postValue, must run on the main thread, so this kind has to be
                // executed there; getLoginTitleInfo must also be non-null because its URLs are
                // read right after.
                configViewModel.titleInfo.setValue(data.getLoginTitleInfo());
                AcLoginRegisterTitleInfo loginTitleInfo = data.getLoginTitleInfo();
                String brandUrl = loginTitleInfo.getBrandUrl();
                // Empty URLs are skipped, so a logo URL stored earlier stays in preferences when
                // the new config omits one.
                if (!TextUtils.isEmpty(brandUrl)) {
                    PreferenceUtils.put(configViewModel.getApplication(), "key_sigin_brand_logo_url", brandUrl);
                }
                String blankBrandUrl = loginTitleInfo.getBlankBrandUrl();
                if (!TextUtils.isEmpty(blankBrandUrl)) {
                    PreferenceUtils.put(configViewModel.getApplication(), "key_sigin_brand_night_logo_url", blankBrandUrl);
                }
                LoginLogger.debug("LoginRegisterConfigViewModel",
                        "updateLocalTitleInfoConfig brandUrl=" + brandUrl + ",blankBrandUrl=" + blankBrandUrl);
                LoginRegisterTypeConfig mainLoginTypeConfig = data.getMainLoginTypeConfig();
                List<LoginRegisterTypeConfig> secondLoginTypeConfigs = data.getSecondLoginTypeConfigs();
                // setValue notifies active observers synchronously, so observers of these configs
                // already see the title info set above.
                configViewModel.mainConfig.setValue(mainLoginTypeConfig);
                configViewModel.secondConfigs.setValue(secondLoginTypeConfigs);
                break;
            }
            default:
                throw new UnsupportedOperationException("library-internal kind");
        }
    }
}
