package com.jalrovik.viewmodel;

import androidx.lifecycle.ViewModel;

import com.jalrovik.net.AcNetClient;
import com.jalrovik.securityapi.AcNetworkConfig;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.security.api.bean.AcLoginRecordDetailsRequest;
import com.platform.account.security.api.bean.AcLoginRecordListResponse;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * Data of the login-record pages (the list of recent logins and the detail of one login). Both
 * requests block, so they are run off the main thread (see SourceInfoRequest and
 * DeviceInfoRequest).
 */
public class LoginRecordViewModel extends ViewModel {

    private final AcNetworkConfig api = AcNetClient.Holder.INSTANCE.create(AcNetworkConfig.class);

    /** The login records of the account, newest first as the server sends them. */
    public AcNetResponse<AcLoginRecordListResponse, Object> listLoginRecords(AcSourceInfo sourceInfo) {
        return AcNetClient.Holder.INSTANCE.execute(api.listLoginRecords(), sourceInfo);
    }

    /** The record of one login, named by the device info the login notice carried. */
    public AcNetResponse<LoginRecordEntity, Object> queryLoginRecord(String deviceInfo, AcSourceInfo sourceInfo) {
        return AcNetClient.Holder.INSTANCE.execute(
                api.queryLoginRecord(new AcLoginRecordDetailsRequest(deviceInfo)), sourceInfo);
    }
}
