package com.jalrovik.passkeyauth;

import com.jalrovik.account.guidance.GuidanceService;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.task.ComputeTask;
import com.platform.account.base.data.AcSourceInfo;

/**
 * Asks the server for the challenge of a passkey sign-in; the result is the AcNetResponse of
 * "authn/start".
 */
public final class PasskeyAuthTask extends ComputeTask {
    public final GuidanceService service;
    public final AcSourceInfo sourceInfo;
    public final int kind;

    public PasskeyAuthTask(GuidanceService service, AcSourceInfo sourceInfo, int kind) {
        this.service = service;
        this.sourceInfo = sourceInfo;
        this.kind = kind;
    }

    @Override
    public final Object compute() {
        return AcNetClient.Holder.INSTANCE.execute(service.guidanceApi.startPasskeyAuth(), sourceInfo);
    }
}
