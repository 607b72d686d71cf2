package com.jalrovik.task;

import android.util.Log;

import com.jalrovik.net.AcNetClient;
import com.jalrovik.userinfo.TeenageVerifyViewModel;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.userinfo.api.AcUserInfoApi;

/**
 * Request run for the user-info screen, chosen by kind.
 * <ul>
 * <li>1: asks the server whether the nickname may be changed now; the result is the
 * AcNetResponse of an AcModifyNickNameBean.</li>
 * </ul>
 * Any other kind only logs a warning and gives null.
 */
public final class ViewModelTask extends ComputeTask {

    private static final String TAG = "ViewModelTask";

    public final int kind;
    public final TeenageVerifyViewModel viewModel;
    public final AcSourceInfo sourceInfo;

    public ViewModelTask(TeenageVerifyViewModel viewModel, AcSourceInfo sourceInfo, int kind) {
        this.viewModel = viewModel;
        this.sourceInfo = sourceInfo;
        this.kind = kind;
    }

    @Override
    public Object compute() {
        if (kind != 1) {
            Log.w(TAG, "compute: no request for kind " + kind);
            return null;
        }
        AcNetClient netClient = AcNetClient.Holder.INSTANCE;
        return netClient.execute(netClient.create(AcUserInfoApi.class).isAllowModifyNickName(), sourceInfo);
    }
}
