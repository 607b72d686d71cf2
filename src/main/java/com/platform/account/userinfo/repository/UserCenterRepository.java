/*
 * Answers the cloud-status entry query by passing the source info and token to a remote data
 * source.
 */
package com.platform.account.userinfo.repository;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcCloudStatusResponse;
import com.platform.account.userinfo.repository.remote.RemoteUserSettingDataSource;

public class UserCenterRepository implements IUserCenterRepository {

    public static final String TAG = "SettingGuildRepository";

    @Override
    public AcNetResponse<AcCloudStatusResponse, Object> queryCloudStatusEntry(AcSourceInfo sourceInfo, String token) {
        // A new data source is created for every query; nothing is kept between calls.
        return new RemoteUserSettingDataSource().queryCloudStatus(sourceInfo, token);
    }
}
