/*
 * Register side of the config repository: isLogin returns false, so the base request goes to the
 * register endpoint. Local support comes from LocalSupportRegisterTypeMgr, and the title uses the
 * register texts. Its fallback ignores the request params and source info and always returns the
 * region default.
 */
package com.platform.account.sign.config.repository;

import android.content.Context;

import com.platform.account.base.BizAgent;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.sign.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.LocalSupportRegisterTypeMgr;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.AcLoginRegisterTitleInfo;

import java.util.HashMap;
import java.util.Map;

public class RegisterConfigRepo extends LoginRegisterBaseConfigRepo {

    public boolean isLogin() {
        return false;
    }

    /**
     * The fallback has a main type only and allows verification code alone: phone on non-exp
     * devices, email on exp devices, with no second types.
     */
    private String getCommDefaultConfig() {
        String configJson = "";
        if (!DeviceUtil.isExp()) {
            // 国内 手机号 验证码
            configJson = "{"
                    + "\"mainValidationConfig\":{"
                    + "\"id\":\"phone\","
                    + "\"validateTypes\":[\"verificationCode\"]"
                    + "}"
                    + "}";
        } else {
            // 国外 邮箱 验证码
            configJson = "{"
                    + "\"mainValidationConfig\":{"
                    + "\"id\":\"email\","
                    + "\"validateTypes\":[\"verificationCode\"]"
                    + "}"
                    + "}";
        }
        return configJson;
    }

    /**
     * 获取本地默认配置
     */
    protected String getLocalDefaultConfigJson(Map<String, Object> requestParams, LoginRegisterSourceInfo sourceInfo) {
        return getCommDefaultConfig();
    }

    @Override
    protected String getTag() {
        return "RegisterConfigRepo";
    }

    @Override
    public void setLocalTitleDescText(AcLoginRegisterTitleInfo loginRegisterTitleInfo) {
        loginRegisterTitleInfo.setBrandTextRes(R.string.ac_string_ui_activity_register_title_mobile);
        // The brand text is set as a resource id, and the description as a string resolved through
        // the app context.
        loginRegisterTitleInfo.setDescTextRes(BizAgent.getInstance().getAppContext().getString(R.string.ac_string_register_account_desc));
    }

    @Override
    public ILoginRegisterLocalConfig getLocalSupport(String loginTypeId) {
        // Both support lookups and the supported-type map use LocalSupportRegisterTypeMgr rather
        // than the login manager used by LoginConfigRepo.
        return LocalSupportRegisterTypeMgr.getInstance().getLocalSupport(loginTypeId);
    }

    @Override
    public boolean isLocalSupport(Context context, String loginTypeId) {
        return LocalSupportRegisterTypeMgr.getInstance().isLocalSupport(context, loginTypeId);
    }

    public HashMap<String, ILoginRegisterLocalConfig> getLocalSupportLoginRegisterTypes() {
        return LocalSupportRegisterTypeMgr.getInstance().getLocalSupportLoginTypes();
    }
}
