/*
 * Receives current and average speed values, one callback for downloads and one for uploads.
 */
package com.heytap.cloudkit.libcommon.netrequest.taphttp;

import androidx.annotation.Keep;

@Keep
public interface CloudSpeedListener {
    void downSpeedCallback(double curSpeedKB, double avgSpeedKB);

    void upSpeedCallback(double curSpeedKB, double avgSpeedKB);

}
