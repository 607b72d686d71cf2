/*
 * Runs one Google guidance request as a compute task. compute wraps showGuidance in an
 * AcGoogleGuidanceParam, builds the call through the service's guidanceApi, and hands it with
 * sourceInfo to the shared AcNetClient.
 */
package com.jalrovik.account.guidance;

import com.jalrovik.net.AcNetClient;
import com.jalrovik.task.ComputeTask;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.credentialmanager.api.bean.AcGoogleGuidanceParam;

public final class GoogleGuidanceTask extends ComputeTask {
    public final GuidanceService guidance;
    public final boolean showGuidance;
    public final AcSourceInfo sourceInfo;

    public GoogleGuidanceTask(GuidanceService guidanceService, boolean showGuidance, AcSourceInfo sourceInfo) {
        this.guidance = guidanceService;
        this.showGuidance = showGuidance;
        this.sourceInfo = sourceInfo;
    }

    @Override // com.jalrovik.task.ComputeTask
    public final Object compute() {
        String tag = AcNetClient.TAG;
        // The task's result is whatever AcNetClient's execute returns for this call.
        return AcNetClient.Holder.INSTANCE.execute(this.guidance.guidanceApi.getGoogleGuidance(new AcGoogleGuidanceParam(this.showGuidance)), this.sourceInfo);
    }
}
