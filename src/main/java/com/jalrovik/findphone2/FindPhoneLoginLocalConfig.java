/*
 * Supplies the local login-register configuration for the find-phone login type: it always reports
 * local support, offers no second login entry, and opens FindPhoneLoginFragment.
 * getFindPhoneParams turns FindPhoneManager's switch state into request fields, and
 * fillRequestParam merges them into the caller's map. isUseDefaultConfig checks findPhoneSsoid,
 * the key getFindPhoneParams writes only when the switch is open.
 */
package com.jalrovik.findphone2;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.jalrovik.findphone.FindPhoneManager;
import com.jalrovik.log.Logger2;
import com.jalrovik.login.findphone.FindPhoneLoginFragment;
import com.jalrovik.loginlog.LoginLogger;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import java.util.HashMap;
import java.util.Map;

public final class FindPhoneLoginLocalConfig implements ILoginRegisterLocalConfig {

    @Override
    public final String loginRegisterTypeId() {
        return LoginRegisterTypeId.FIND_PHONE.getType();
    }

    @Override
    public final boolean isLocalSupport(Context context) {
        return true;
    }

    @Override
    public final boolean isUseDefaultConfig(Map<String, Object> map) {
        // A key that is present but maps to null counts the same as a missing key, and either case
        // returns false.
        Object findPhoneSsoid = map.get("findPhoneSsoid");
        LoginLogger.log("FindPhoneLoginLocalConfig", "isUseDefaultConfig findPhoneSwitch:" + (findPhoneSsoid != null));
        return findPhoneSsoid != null;
    }

    @Override
    public final boolean isSupportSecond() {
        return false;
    }

    @Override
    public final int getSecondLoginIcon() {
        return 0;
    }

    @Override
    public final int getSecondTextString() {
        return 0;
    }

    @Override
    public final void fillRequestParam(Context context, LoginRegisterSourceInfo loginRegisterSourceInfo, Map<String, Object> requestParam) {
        // putAll overwrites any findPhoneSsoid or findPhoneSwitchStatus already in requestParam
        // and leaves other keys untouched.
        requestParam.putAll(getFindPhoneParams(loginRegisterSourceInfo.getSourceInfo()));
    }

    public static HashMap getFindPhoneParams(AcSourceInfo acSourceInfo) {
        HashMap<String, Object> requestParam = new HashMap<>();
        // A new map is built on each call, and the switch is queried with the tag login_config,
        // the caller's source info and 2000L.
        FindPhoneSwitchStatusBean findPhoneSwitchInfo = FindPhoneManager.getInstance().getFindPhoneSwitchInfo("login_config", acSourceInfo, 2000L);
        Logger2.info("FindPhoneLoginLocalConfig", "accountInfo is not null.");
        // Closed is checked first and returns an empty map, so neither key is sent. Open adds the
        // ssoid with status 1. Any other state sends only status -1. For example, an open switch
        // yields findPhoneSsoid set to the ssoid and findPhoneSwitchStatus set to 1.
        if (findPhoneSwitchInfo.isSwitchRealClose()) {
            Logger2.info("FindPhoneLoginLocalConfig", "fillRequestParam findPhoneSwitch is close");
            return requestParam;
        } else if (findPhoneSwitchInfo.isSwitchRealOpen()) {
            Logger2.info("FindPhoneLoginLocalConfig", "fillRequestParam findPhoneSwitch is open");
            requestParam.put("findPhoneSsoid", findPhoneSwitchInfo.getSsoid());
            requestParam.put("findPhoneSwitchStatus", 1);
            return requestParam;
        } else {
            requestParam.put("findPhoneSwitchStatus", -1);
            return requestParam;
        }
    }

    @Override
    public final Class<? extends Fragment> getMainFragment(String str) {
        return FindPhoneLoginFragment.class;
    }
}
