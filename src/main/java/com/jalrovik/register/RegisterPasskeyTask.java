package com.jalrovik.register;

import com.jalrovik.account.guidance.GuidanceService;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.task.ComputeTask;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.credentialmanager.api.bean.AcRegisterPasskeyRequest;

/**
 * Asks the server for the passkey registration options of one verified scene; the result is the
 * AcNetResponse of "register/start".
 */
public final class RegisterPasskeyTask extends ComputeTask {
    public final GuidanceService service;
    public final String ticket;
    public final String sceneId;
    public final String verificationId;
    public final AcSourceInfo sourceInfo;
    public final int kind;

    public RegisterPasskeyTask(GuidanceService service, String ticket, String sceneId, String verificationId,
                               AcSourceInfo sourceInfo, int kind) {
        this.service = service;
        this.ticket = ticket;
        this.sceneId = sceneId;
        this.verificationId = verificationId;
        this.sourceInfo = sourceInfo;
        this.kind = kind;
    }

    @Override
    public final Object compute() {
        AcRegisterPasskeyRequest request = new AcRegisterPasskeyRequest();
        request.setTicket(ticket);
        request.setSceneId(sceneId);
        request.setVerificationId(verificationId);
        return AcNetClient.Holder.INSTANCE.execute(service.guidanceApi.startPasskeyRegister(request), sourceInfo);
    }
}
