/*
 * Describes the TRAFFIC login type to the login framework: its icon and text resources, and
 * LoginTrafficFragment as its screen for every type string. fillRequestParam adds an "accessCode"
 * entry to the request body. That entry comes from a traffic bean fetched through the
 * TrafficLocalCacheHelper singleton, and it is skipped entirely for restricted-age users or when
 * no bean is available.
 */
package com.jalrovik.login.config3;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.signin.LoginTrafficFragment;
import com.jalrovik.traffic.TrafficLocalCacheHelper;
import com.heytap.usercenter.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.traffic.bean.AcTrafficBean;

import java.util.Map;

public final class TrafficLoginLocalConfig implements ILoginRegisterLocalConfig {
    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_onekey;
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_string_quick_login;
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String type) {
        return LoginTrafficFragment.class;
    }

    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.TRAFFIC.getType();
    }

    /**
     * Returns true for every telEntityType, null included.
     */
    @Override
    public boolean isCollectionTelEntity(String telEntityType) {
        return true;
    }

    /**
     * Support does not depend on the context, so this type is reported as supported everywhere.
     */
    @Override
    public boolean isLocalSupport(Context context) {
        return true;
    }

    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo sourceInfo,
            Map<String, Object> requestBodyParams) {
        // Restricted users get no "accessCode" entry at all, and the cache is never queried for
        // them.
        if (AgeUtils.isRestricted()) {
            return;
        }
        AcTrafficBean trafficBean = TrafficLocalCacheHelper.SingletonHolder
                .INSTANCE
                .getTrafficBean(context, sourceInfo.getSourceInfo(), null);
        // Without a bean the map is left unchanged and only a log line tagged with the source info
        // records the failure.
        if (trafficBean == null) {
            LoginLogger.logWithSource("TrafficLoginLocalConfig", sourceInfo, "startTrafficPreToken fail");
            return;
        }
        // Prefer the access code; fall back to the access token
        if (!TextUtils.isEmpty(trafficBean.accessCode)) {
            requestBodyParams.put("accessCode", trafficBean.accessCode);
        } else {
            // TextUtils.isEmpty treats null and zero-length alike. For example, accessCode null
            // and accessToken "abc" gives accessCode=abc. The token is put without a check, so the
            // entry may hold null.
            requestBodyParams.put("accessCode", trafficBean.accessToken);
        }
    }
}
