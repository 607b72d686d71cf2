package com.jalrovik.auth;

import android.content.Context;

import com.jalrovik.identify.AccountSession;
import com.jalrovik.module.AccountModule;
import com.jalrovik.task.ComputeTask;
import com.platform.account.base.data.AcSourceInfo;

/**
 * Builds, off the main thread, the identity-check page URL of a scene (e.g. "bindWechat",
 * "unbindGoogle") before a bind or unbind; the LiveData receives that URL.
 */
public final class SceneAuthTask extends ComputeTask {

    public final AccountModule module;
    public final String sceneType;
    public final AcSourceInfo sourceInfo;
    public final Context context;

    public SceneAuthTask(AccountModule module, String sceneType, AcSourceInfo sourceInfo, Context context) {
        this.module = module;
        this.sceneType = sceneType;
        this.sourceInfo = sourceInfo;
        this.context = context;
    }

    @Override
    public Object compute() {
        String sceneId = AccountSession.getSceneId(sceneType);
        return module.getSession().getVerUrlBySceneIdSyc(context, sourceInfo, sceneId);
    }
}
