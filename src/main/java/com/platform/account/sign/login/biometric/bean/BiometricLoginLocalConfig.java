/*
 * Configures biometric login as a login option. fillRequestParam finds the last biometric binding
 * and, when it passes the device checks, stores its ssoid and adds it to the request parameters.
 * isLocalSupport then reports support only if such an ssoid has been stored. The other methods
 * supply the text and icon resource ids, the BIOMETRIC type id and BiometricLoginFragment.
 */
package com.platform.account.sign.login.biometric.bean;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.jalrovik.thirdoauth.BiometricManagerFactory;
import com.jalrovik.biometriclogin.BiometricLoginFragment;
import com.jalrovik.biometric2.BiometricValidateHelper;
import com.jalrovik.biometric3.BiometricManager;
import com.jalrovik.log.Logger2;
import com.heytap.usercenter.R;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import java.util.Map;

@Keep
public class BiometricLoginLocalConfig implements ILoginRegisterLocalConfig {

    private static final String TAG = "BiometricLoginLocalConfig";

    /**
     * Set only by fillRequestParam and never cleared, so isLocalSupport returns false until
     * fillRequestParam has stored a non-empty ssoid.
     */
    private String mLastSsoid;

    @Override
    public boolean isLocalSupport(Context context) {
        if (TextUtils.isEmpty(mLastSsoid)) {
            Logger2.debug(TAG, "isLocalSupport false: last ssoid is null");
            return false;
        }
        return true;
    }

    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo sourceInfo, Map<String, Object> requestParams) {
        // Stays empty unless every check passes: biometrics is supported, a last record of type
        // "biometrics" exists, the manager is non-null, and checkBiometricChange returns -1007.
        String ssoid = "";
        //是否支持生物识别
        if (!BiometricValidateHelper.isSupportBiometric(context)) {
            Logger2.warn("AcBiometricRepo", "getLastBiometricLoginSSOID isSupportBiometric false");
        } else {
            //查询上次绑定记录
            AcBiometricBindData bindData = AcBiometricDbManager.getLastBindRecord("biometrics");
            if (bindData == null) {
                Logger2.warn("AcBiometricRepo", "getLastBiometricLoginSSOID getLastBindRecord null");
            } else {
                //查询指纹是否已变更
                BiometricManagerFactory biometricManagerFactory = BiometricManagerFactory.getInstance(context);
                BiometricManager biometricManager = biometricManagerFactory.getBiometricApi();
                if (biometricManager != null) {
                    int iResult = biometricManager.checkBiometricChange(bindData.getSsoid(), 15);
                    // Only the result -1007 adopts the bound ssoid; any other result leaves ssoid
                    // empty.
                    if (iResult == -1007) {
                        ssoid = bindData.getSsoid();
                    }
                }
            }
        }
        // When no ssoid was found, nothing is added to requestParams and a previously stored
        // mLastSsoid is kept.
        if (!TextUtils.isEmpty(ssoid)) {
            mLastSsoid = ssoid;
            requestParams.put("lastBiometricsSsoid", ssoid);
            Logger2.info(TAG, "fillRequestParam with last biometric login ssoid");
            Logger2.detail(TAG, "ssoid is " + ssoid, false);
        }
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_string_ui_biometric;
    }

    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_biometric;
    }

    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.BIOMETRIC.getType();
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String preLoginRegisterTypeId) {
        return BiometricLoginFragment.class;
    }

}
