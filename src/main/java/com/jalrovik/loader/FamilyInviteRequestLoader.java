package com.jalrovik.loader;

import com.jalrovik.net.AcNetClient;
import com.jalrovik.task.ComputeTask;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.verify.verifysystembasic.data.bean.AcCaptchaHtmlRequest;
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysBasicViewModel;

/**
 * Loads the captcha page for a process token once and delivers the AcNetResponse of
 * AcCaptchaHtmlResponse through {@link #getLiveData()}.
 */
public final class FamilyInviteRequestLoader extends ComputeTask {
    public final VerifySysBasicViewModel viewModel;
    public final String processToken;
    public final AcSourceInfo sourceInfo;
    public final int type;

    public FamilyInviteRequestLoader(VerifySysBasicViewModel viewModel, String processToken, AcSourceInfo sourceInfo, int type) {
        this.viewModel = viewModel;
        this.processToken = processToken;
        this.sourceInfo = sourceInfo;
        this.type = type;
    }

    @Override
    public final Object compute() {
        AcCaptchaHtmlRequest request = new AcCaptchaHtmlRequest(processToken);
        return AcNetClient.Holder.INSTANCE.execute(viewModel.getMRepository().getMApi().getCaptchaHtml(request), sourceInfo);
    }
}
