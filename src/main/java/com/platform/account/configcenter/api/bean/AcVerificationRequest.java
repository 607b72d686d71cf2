/*
 * Carries a verification scene type and a without-scene-id flag, set only by the constructor, with
 * no getters or setters.
 */
package com.platform.account.configcenter.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcVerificationRequest {

    private String verSceneType;
    private boolean withoutSceneId;

    public AcVerificationRequest(String verSceneType, boolean withoutSceneId) {
        this.verSceneType = verSceneType;
        this.withoutSceneId = withoutSceneId;
    }
}
