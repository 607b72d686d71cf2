package com.platform.account.userinfo.repository;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcCloudStatusResponse;

/**
 * des: UserCenter Repository
 */
public interface IUserCenterRepository {

    /**
     * Query the cloud status entry
     */
    public AcNetResponse<AcCloudStatusResponse, Object> queryCloudStatusEntry(AcSourceInfo sourceInfo, String token);
}
