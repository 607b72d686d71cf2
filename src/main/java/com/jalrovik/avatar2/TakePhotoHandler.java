/*
 * Adds camera capture to the gallery flow. startTakePicture calls launchCamera. A RESULT_OK result
 * then crops the captured photo through the inherited launchCrop(true), using the same photoUri
 * and pickLauncher. A null or non-OK result is reported as -327002.
 */
package com.jalrovik.avatar2;

import android.app.Activity;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;

import com.jalrovik.log.Logger2;
import com.jalrovik.photo.AvatarConstants;
import com.jalrovik.repository.AcAccountRepository;
import com.platform.account.support.net.bean.AcApiResponse;

/**
 * 相机拍摄照片
 */
public final class TakePhotoHandler extends SelectPhotoHandler {

    public TakePhotoHandler(Fragment fragment, String origin,
                            AcAccountRepository repository) {
        super(fragment, origin, repository);
    }

    @Override
    public final void handleActivityResult(ActivityResult result) {
        // A null result is treated like a cancellation, so no crop starts without a confirmed
        // capture.
        if (result != null && Activity.RESULT_OK == result.getResultCode()) {
            launchCrop(true);
        } else {
            Logger2.e(AvatarConstants.TAG, "take picture is cancelled");
            onError(AcApiResponse.createError(-327002,
                    ""));
        }
    }



    @Override
    public final String getPickType() {
        return "take_photo";
    }

    /**
     * The bundle argument is not read; any exception from launchCamera becomes -327003 through
     * onError instead of propagating.
     */
    public final void startTakePicture(Bundle bundle) {
        try {
            launchCamera();
        } catch (Exception e) {
            Logger2.e(AvatarConstants.TAG, "takePicture error " + e.getLocalizedMessage());
            onError(AcApiResponse.createError(-327003, ""));
        }
    }
}
