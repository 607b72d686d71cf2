/*
 * Runs one of two network calls as a compute task and returns AcNetClient's result for it. The
 * kind given at construction picks both the request and the type the stored view model is cast to.
 */
package com.jalrovik.account.task;

import com.jalrovik.chain.ChainCallback;
import com.jalrovik.task.ComputeTask;
import com.jalrovik.guidanceapi.GuidanceNetService;
import retrofit2.Call;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.request.ApiRequest;
import com.jalrovik.userinfo.TeenageVerifyViewModel;
import androidx.lifecycle.ViewModel;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;

public final class RemoteCallTask extends ComputeTask {
  public final int kind;
  public final AcSourceInfo sourceInfo;
  public final ViewModel source;

  /**
   * Every kind stores the same two fields, because the switch has only a default branch.
   */
  public RemoteCallTask(ViewModel uVar, AcSourceInfo acSourceInfo, int i) {
    this.kind = i;
    switch (i) {
      default:
        this.source = uVar;
        this.sourceInfo = acSourceInfo;
        return;
    }
  }

  @Override
  public final Object compute() {
    // Kind 0 needs a GuidanceViewModel as source, and any other kind needs a
    // TeenageVerifyViewModel. A mismatched source throws ClassCastException here.
    switch (this.kind) {
      default:
        ChainCallback chainCallback = ((TeenageVerifyViewModel) this.source).chainCallback;
        String tag = AcNetClient.TAG;
        AcNetClient acNetClient = AcNetClient.Holder.INSTANCE;
        // The query is built from the ApiRequest held in the model's chain callback value.
        return acNetClient.execute(((ApiRequest) chainCallback.value).query(), this.sourceInfo);
      case 0:
        Call<AcNetResponse<String, Object>> call = ((GuidanceNetService) ((GuidanceViewModel) this.source).repository.service).request();
        String tag2 = AcNetClient.TAG;
        return AcNetClient.Holder.INSTANCE.execute(call, this.sourceInfo);
    }
  }
}
