/*
 * Gathers the data produced by each stage of a login or registration run: check, validation,
 * identity validation and completion. Each holder is created once with the result and is never
 * replaced, so getters never return null and stages share state by writing into the returned
 * objects. getProcessToken derives the token from the stored check result.
 */
package com.platform.account.sign.chain.component.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.log.Logger2;
import com.jalrovik.util.StringUtils2;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckProcessData;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckResult;
import com.platform.account.sign.chain.complete.bean.CompleteProcessData;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidProcessData;
import com.platform.account.sign.chain.valid.bean.ValidIdentityProcessData;

@Keep
public class LoginRegisterProcessResult {

    private static final String TAG = "LoginProcessResult";

    /**
     * Final and created eagerly, so every caller of the getter sees and writes the same instance.
     */
    private final LoginRegisterCheckProcessData loginRegisterCheckProcessData = new LoginRegisterCheckProcessData();

    private final LoginRegisterValidProcessData loginRegisterValidProcessData = new LoginRegisterValidProcessData();

    private final ValidIdentityProcessData validIdentityProcessData = new ValidIdentityProcessData();

    private final CompleteProcessData completeProcessData = new CompleteProcessData();

    public LoginRegisterCheckProcessData getCheckProcessData() {
        return loginRegisterCheckProcessData;
    }

    public CompleteProcessData getCompleteProcessData() {
        return completeProcessData;
    }

    /**
     * Returns an empty string instead of null, both when no check result has been stored yet and
     * when its token is null or empty, so callers only need to test for emptiness.
     */
    public String getProcessToken() {
        LoginRegisterCheckResult checkBean = loginRegisterCheckProcessData.getLoginRegisterCheckResultBean();
        if (checkBean == null) {
            Logger2.log(TAG, "getProcessToken loginCheckBean = null");
            return "";
        }
        String processToken = checkBean.getProcessToken();
        if (TextUtils.isEmpty(processToken)) {
            StringUtils2.logJoined("getProcessToken loginCheckBean.getProcessToken empty processToken:", processToken, TAG);
            return "";
        }
        return processToken;
    }

    /**
     * 链路处理各个环节的数据
     */
    public ValidIdentityProcessData getValidIdentityProcessData() {
        return validIdentityProcessData;
    }

    public LoginRegisterValidProcessData getValidProcessData() {
        return loginRegisterValidProcessData;
    }
}
