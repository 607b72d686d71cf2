/*
 * Supplies the local settings for the traffic login type: its type id, its main fragment, the icon
 * and text for its second entry, and a request step that fetches a pre-token and adds it to the
 * request map under "accessCode". The other methods return fixed values.
 */
package com.platform.account.sign.login.traffic.bean;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.sign.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.traffic.AcTrafficPreTokenHelper;
import com.platform.account.sign.login.traffic.fragment.AccountTrafficLoginFragment;

import java.util.Map;

public class AcTrafficLoginLocalConfig implements ILoginRegisterLocalConfig {

    private static final String TAG = "TrafficLoginLocalConfig";

    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.TRAFFIC.getType();
    }

    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo sourceInfo, Map<String, Object> params) {
        // When DeviceUtil.isExp() is true, no pre-token is requested and params stays unchanged.
        if (DeviceUtil.isExp()) {
            return;
        }
        // The pre-token is requested with the source info taken from sourceInfo. A null result
        // means the fetch failed, so the request goes out without an accessCode entry.
        AcTrafficBean trafficBean = AcTrafficPreTokenHelper.getInstance()
            .startTrafficPreToken(context, sourceInfo.getSourceInfo());
        if (trafficBean == null) {
            AcLGLogger.i(TAG, sourceInfo, "startTrafficPreToken fail");
            return;
        }
        // accessCode is preferred. When it is null or empty, accessToken is stored under the same
        // "accessCode" key, so the request carries one key either way.
        if (!TextUtils.isEmpty(trafficBean.accessCode)) {
            params.put("accessCode", trafficBean.accessCode);
        } else {
            params.put("accessCode", trafficBean.accessToken);
        }
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String serverExPath) {
        return AccountTrafficLoginFragment.class;
    }

    @Override
    public boolean isLocalSupport(Context context) {
        // Always reports support, regardless of context.
        return true;
    }

    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_onekey;
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_string_quick_login;
    }

    @Override
    public boolean isCollectionTelEntity(String telEntity) {
        // Accepts any telEntity, including null.
        return true;
    }
}
