/*
 * Asks the server for the cloud-service status of a bind node, and sends the device's own cloud
 * sync and backup switch states with the request. The API service is created once per instance, in
 * an instance initializer, from AcAppNetManager. queryCloudStatus reads the local switches, builds
 * the request and runs it through that same manager with the caller's source info.
 */
package com.platform.account.userinfo.repository.remote;

import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.external.business.cloudservice.CloudStatusManager;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.AcUserGuideApiService;
import com.platform.account.userinfo.api.bean.AcCloudStatusRequest;
import com.platform.account.userinfo.api.bean.AcCloudStatusResponse;

import java.util.Map;

import retrofit2.Call;

public class RemoteUserSettingDataSource {


    private final AcUserGuideApiService mNewApi;

    {
        mNewApi = AcAppNetManager.getInstance().getAcNetRequestService(AcUserGuideApiService.class);
    }


    /**
     * 云服务状态查看
     *
     * @param info     来源
     * @param bindNode 绑定节点
     */
    public AcNetResponse<AcCloudStatusResponse, Object> queryCloudStatus(AcSourceInfo info, String bindNode) {

        Map<String, Integer> status = CloudStatusManager.queryCloudStatusAndBackup(BizAgent.getInstance().getAppContext());
        // If the status map is null, both values stay null. If the map lacks a key, String.valueOf
        // receives a null Integer and turns it into the text "null", so the request carries that
        // literal.
        String syncStatus = status == null ? null : String.valueOf(status.get(CloudStatusManager.CLOUD_SWITCH_ENABLED));
        String backupStatus = status == null ? null : String.valueOf(status.get(CloudStatusManager.BACKUP_ENABLED));
        AcCloudStatusRequest request = new AcCloudStatusRequest(bindNode, syncStatus, backupStatus);
        Call<AcNetResponse<AcCloudStatusResponse, Object>> call = mNewApi.queryCloudStatus(request);
        return AcAppNetManager.getInstance().retrofitCallSync(call, info);
    }
}
