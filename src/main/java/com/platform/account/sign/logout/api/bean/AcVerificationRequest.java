/*
 * Request body for fetching a verification page URL: the verification scene type and whether the
 * sceneId is left out.
 */
package com.platform.account.sign.logout.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcVerificationRequest {

    private String verSceneType;
    // 不包含 sceneId
    private boolean withoutSceneId;

    public AcVerificationRequest(String verSceneType, boolean withoutSceneId) {
        this.verSceneType = verSceneType;
        this.withoutSceneId = withoutSceneId;
    }
}
