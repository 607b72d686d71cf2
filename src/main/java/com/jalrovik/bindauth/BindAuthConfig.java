package com.jalrovik.bindauth;

import android.content.Context;

import com.heytap.usercenter.R;
import com.jalrovik.account.id.AcProviderBundleReader;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.userinfo.data.AcBindAuthData;

import java.util.HashMap;
import java.util.Map;

/**
 * Local settings of the third-party accounts that can be bound on the user-info page, keyed by the
 * third-party type the server reports. The map is filled on the first getInstance call; the app ids
 * come from the manifest meta-data, the scene types name the identity-check scene of the bind and
 * the unbind.
 */
public final class BindAuthConfig {

    public static final Map<String, AcBindAuthData> authDataMap = new HashMap<>();

    private static volatile BindAuthConfig instance;

    private BindAuthConfig(Context context) {
        authDataMap.put(LoginRegisterTypeId.WECHAT.getType(), new AcBindAuthData(ThirdOauthType.WEI_XIN,
                AcProviderBundleReader.getString(context, "wx_app_id"), R.string.ac_string_third_wechat_name,
                R.drawable.ac_component_wx, "bindWechat", "unbindWechat"));
        authDataMap.put(LoginRegisterTypeId.KOUKOU.getType(), new AcBindAuthData(ThirdOauthType.KOU_KOU,
                AcProviderBundleReader.getString(context, "qq_app_id"), R.string.ac_string_third_qq_name,
                R.drawable.ac_component_qq, "bindKouKou", "unbindKouKou"));
        authDataMap.put(LoginRegisterTypeId.GOOGLE.getType(), new AcBindAuthData(ThirdOauthType.GG,
                AcProviderBundleReader.getString(context, "google_app_key"), R.string.ac_string_ui_google,
                R.drawable.ac_component_gg, "bindGoogle", "unbindGoogle"));
        authDataMap.put(LoginRegisterTypeId.LINE.getType(), new AcBindAuthData(ThirdOauthType.LN,
                AcProviderBundleReader.getString(context, "lineChannelId"), R.string.ac_string_ui_line,
                R.drawable.ac_component_line, "bindLine", "unbindLine"));
        authDataMap.put(LoginRegisterTypeId.W_AUTH.getType(), new AcBindAuthData(ThirdOauthType.W_AUTH,
                AcProviderBundleReader.getString(context, "wauth_id"), R.string.ac_string_ui_wauth,
                R.drawable.ac_component_wauth, "bindWAuth", "unbindWAuth"));
    }

    public static BindAuthConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (BindAuthConfig.class) {
                if (instance == null) {
                    instance = new BindAuthConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
