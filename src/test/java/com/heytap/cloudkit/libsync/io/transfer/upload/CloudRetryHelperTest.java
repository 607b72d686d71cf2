/*
 * Checks which server sub-error codes CloudRetryHelper.getRetryErrorCode marks for retry and
 * whether space must be released first: 9532 is retried keeping space, 9539 is retried after
 * releasing space, and 9999 is not retried at all.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Which server sub-errors let an upload be retried, and whether its space is released first. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // no conscrypt_jni for this machine's arch
public class CloudRetryHelperTest {

    /**
     * The parcel is written in the order the CloudKitError constructor reads it: four ints with
     * the sub-server code third, then a message and a null bundle.
     */
    private static CloudKitError serverError(int subServerErrorCode) {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(0);
        parcel.writeInt(0);
        parcel.writeInt(subServerErrorCode);
        parcel.writeInt(0);
        parcel.writeString("server error");
        parcel.writeBundle(null);
        // Rewinds to the start so the constructor reads from the first int.
        parcel.setDataPosition(0);
        CloudKitError error = new CloudKitError(parcel);
        parcel.recycle();
        return error;
    }

    @Test
    public void retryKeepingSpace() {
        CloudRetryHelper.CloudRetryResult result = CloudRetryHelper.getRetryErrorCode(serverError(9532));
        assertTrue(result.isRetry());
        assertFalse(result.isNeedReleaseSpace());
    }

    @Test
    public void retryAfterReleasingSpace() {
        CloudRetryHelper.CloudRetryResult result = CloudRetryHelper.getRetryErrorCode(serverError(9539));
        assertTrue(result.isRetry());
        assertTrue(result.isNeedReleaseSpace());
    }

    @Test
    public void otherCodesAreNotRetried() {
        CloudRetryHelper.CloudRetryResult result = CloudRetryHelper.getRetryErrorCode(serverError(9999));
        assertFalse(result.isRetry());
        assertFalse(result.isNeedReleaseSpace());
    }
}
