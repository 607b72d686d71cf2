package com.jalrovik.strategy;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.verify.SdkVerifyTrace;

/**
 * Base of the verification strategies of the compatible verify screen: it keeps the caller's
 * source and uploads the start and the outcome of the flow, each tagged with the scene that the
 * strategy names in {@link #getStrategyType()}.
 */
public abstract class BaseVerifyStrategy {

    /** Which of the screen's strategies this is; the web verification strategy is 0. */
    public final int strategyIndex;

    /** Source of the verification; set before the flow starts. */
    public AcSourceInfo sourceInfo;

    protected BaseVerifyStrategy(int strategyIndex) {
        this.strategyIndex = strategyIndex;
    }

    /** Scene tag of this strategy's trace events. */
    public abstract String getStrategyType();

    /** Keeps the source of this verification and reports that the flow has started. */
    public void setSourceInfo(AcSourceInfo sourceInfo) {
        this.sourceInfo = sourceInfo;
        AcTraceManager.getInstance().upload(sourceInfo, SdkVerifyTrace.page(getStrategyType()));
    }

    /** Reports the outcome of the flow with the original and the mapped result code. */
    public void reportResult(String result, AcSourceInfo sourceInfo, String originalCode, String code) {
        AcTraceManager.getInstance().upload(sourceInfo, SdkVerifyTrace.exit(getStrategyType(), result, originalCode, code));
    }
}
