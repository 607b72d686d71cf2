/*
 * Answers the cloud agent's device and account queries by forwarding each one to the account
 * module's device, ID and token utilities. The stored context is used only by the three ID lookups
 * and isRed.
 */
package com.platform.account.sign.boot.cloud;

import android.content.Context;

import androidx.annotation.NonNull;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.token.manager.AcTokenManager;

import cloudagent.IDeviceInfoProvider;

public class IDeviceInfoProviderImpl implements IDeviceInfoProvider {

    private static final String TAG = "IDeviceInfoProviderImpl";
    private final Context mContext;

    /**
     * The context is kept for the lifetime of this object and passed to each context-based lookup.
     */
    public IDeviceInfoProviderImpl(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public String getCurRegion() {
        return DeviceUtil.getCurRegion();
    }

    @NonNull
    @Override
    public String getDuid() {
        return AccountStdIdUtil.getDUID(mContext);
    }

    @NonNull
    @Override
    public String getGuid() {
        return AccountStdIdUtil.getGUID(mContext);
    }

    @NonNull
    @Override
    public String getOsVersion() {
        return DeviceUtil.getOsVersion();
    }

    @NonNull
    @Override
    public String getOuid() {
        return AccountStdIdUtil.getOUID(mContext);
    }

    @NonNull
    @Override
    public String getRegionMark() {
        return DeviceUtil.getRegionMark();
    }

    @NonNull
    @Override
    public String getRomBuildOtaVersion() {
        return DeviceUtil.getRomBuildOtaVersion();
    }

    @NonNull
    @Override
    public String getToken() {
        // Reads the token record stored under a fixed package key and takes its secondary token.
        AcPrimaryAndSecondaryToken token = AcTokenManager.getInstance().queryPrimaryAndSecondaryToken("com.heytap.cloud");
        String secondaryToken = null;
        if (token != null) {
            secondaryToken = token.getSecondaryTokenInfo().getSecondaryToken();
        }
        // A missing record or a null secondary token both fall through to an empty string, which
        // keeps the @NonNull contract.
        if (secondaryToken != null) {
            return secondaryToken;
        }
        AccountLogUtil.i(TAG, "token is null");
        return "";
    }

    @Override
    public boolean isColorOs() {
        // True only when OSVersionUtil reports a version code of exactly 0; any other code gives
        // false.
        return OSVersionUtil.getOSVersionCode() == 0;
    }

    @Override
    public boolean isExp() {
        return DeviceUtil.isExp();
    }

    @Override
    public boolean isPad() {
        return DeviceUtil.isPad();
    }

    @Override
    public boolean isRed() {
        return DeviceUtil.isRed(mContext);
    }
}
