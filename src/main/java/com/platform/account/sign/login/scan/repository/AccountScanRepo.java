/*
 * Blocking network calls for QR login: generate a code, check its status and cancel it. Each
 * method puts the device id into a header map under "X-Sys-DUID" and builds the call from
 * LoginRegisterNetService, taken from AcAppNetManager. It then runs the call synchronously with
 * the gateway's source info. Because the calls block, they are marked @WorkerThread, and
 * ScanViewModel runs them on its network executor.
 */
package com.platform.account.sign.login.scan.repository;

import androidx.annotation.WorkerThread;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.scan.bean.CheckQrCodeRequest;
import com.platform.account.sign.login.scan.bean.CheckQrCodeResult;
import com.platform.account.sign.login.scan.bean.GenerateQrCodeRequest;
import com.platform.account.sign.login.scan.bean.GenerateQrCodeResult;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 扫码登录界面，网络请求
 */
public class AccountScanRepo {
    
    /**
     * The cancel request reuses CheckQrCodeRequest as its body, carrying only the qid; the
     * response has no typed data.
     */
    @WorkerThread
    public AcNetResponse<Object, Object> cancelQrCodeLogin(LoginRegisterSourceInfo gatewaySourceInfo,
                                                           String duid, String qid) {
        Map<String, String> requestHeader = new HashMap<>();
        requestHeader.put("X-Sys-DUID", duid);
        Call<AcNetResponse<Object, Object>> call = AcAppNetManager.getInstance()
                .getAcNetRequestService(LoginRegisterNetService.class)
                .cancelQrCodeLogin(requestHeader, new CheckQrCodeRequest(qid));
        // The response is returned as is, and callers read isSuccess(), getCode() and getData()
        // themselves.
        return AcAppNetManager.getInstance().retrofitCallSync(call, gatewaySourceInfo.getSourceInfo());
    }

    /**
     * Polled by ScanViewModel once per timer tick with the qid of the current code.
     */
    @WorkerThread
    public AcNetResponse<CheckQrCodeResult, Object> checkQrCode(LoginRegisterSourceInfo gatewaySourceInfo,
                                                                String duid, CheckQrCodeRequest checkQrCodeRequest) {
        Map<String, String> requestHeader = new HashMap<>();
        requestHeader.put("X-Sys-DUID", duid);
        Call<AcNetResponse<CheckQrCodeResult, Object>> call = AcAppNetManager.getInstance()
                .getAcNetRequestService(LoginRegisterNetService.class)
                .checkQrCode(requestHeader, checkQrCodeRequest);
        return AcAppNetManager.getInstance().retrofitCallSync(call, gatewaySourceInfo.getSourceInfo());
    }

    /**
     * The request carries the scene string; a successful response carries the qid and the image
     * URL.
     */
    @WorkerThread
    public AcNetResponse<GenerateQrCodeResult, Object> generateQrCode(LoginRegisterSourceInfo gatewaySourceInfo,
                                                                      String duid, GenerateQrCodeRequest generateQrCode) {
        Map<String, String> requestHeader = new HashMap<>();
        requestHeader.put("X-Sys-DUID", duid);
        Call<AcNetResponse<GenerateQrCodeResult, Object>> call = AcAppNetManager.getInstance()
                .getAcNetRequestService(LoginRegisterNetService.class)
                .generateQrCode(requestHeader, generateQrCode);
        return AcAppNetManager.getInstance().retrofitCallSync(call, gatewaySourceInfo.getSourceInfo());
    }
}
