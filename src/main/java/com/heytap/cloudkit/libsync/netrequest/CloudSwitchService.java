/*
 * Declares a one-call Retrofit interface that posts a switch-state change to the cloud switch
 * service.
 */
package com.heytap.cloudkit.libsync.netrequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudForceAllow;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libsync.cloudswitch.datasource.http.CloudHttpSwitchRequest;
import com.heytap.cloudkit.libsync.cloudswitch.datasource.http.CloudHttpSwitchResponse;

public interface CloudSwitchService {
    /****************************************************************************************** cloud switch module *****************************************************************************************
     ******************************************************************************************  cloud switch module *****************************************************************************************
     ******************************************************************************* 这里不要加加密，不要加加密，不要加加密！！！   **********************************************************************
     ******************************************************************************************  cloud switch module *****************************************************************************************
     ******************************************************************************************  cloud switch module *****************************************************************************************/
    @CloudForceAllow(true)
    @POST("/switch/ocloud_switch/v1/private/set")
    Call<CloudBaseResponse<CloudHttpSwitchResponse>> uploadSwitchState(@Body CloudHttpSwitchRequest request);
}
