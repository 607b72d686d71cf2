/*
 * Converts a DetectorConfig to a DetectorEntity, and fetches the "Detector" config version 1
 * synchronously by waiting on a latch.
 */
package com.jalrovik.detector;

import com.heytap.nearx.http.detector.config.DetectorEntity;
import com.heytap.nearx.tangramconfig.TangramConfigCtrl;

import java.util.concurrent.CountDownLatch;

public final class DetectorUtils {

    /**
     * A null config gives null.
     */
    public static DetectorEntity toDetectorEntity(DetectorConfig detectorConfig) {
        if (detectorConfig != null) {
            DetectorEntity detectorEntity = new DetectorEntity();
            detectorEntity.copy(detectorConfig.maxRecordsNum, detectorConfig.updatePeriod, detectorConfig.sampleRatio);
            return detectorEntity;
        }
        return null;
    }

    /**
     * The result comes back through a one-element array, because the callback fills it from
     * another call context.
     */
    public static DetectorEntity fetchDetectorConfig(TangramConfigCtrl tangramConfigCtrl) {
        DetectorEntity[] detectorEntityArr = {null};
        CountDownLatch countDownLatch = new CountDownLatch(1);
        tangramConfigCtrl.create(DetectorProvider.class, "Detector", 1).getData().subscribe(new DetectorCallback(detectorEntityArr, countDownLatch));
        try {
            // This wait has no timeout: if the observable never emits, the caller blocks
            // indefinitely.
            countDownLatch.await();
        } catch (InterruptedException e) {
            // After an interrupt, the flag is restored and whatever the slot holds is returned,
            // possibly null.
            Thread.currentThread().interrupt();
        }
        return detectorEntityArr[0];
    }
}
