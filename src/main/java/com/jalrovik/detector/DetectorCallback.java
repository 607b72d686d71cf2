package com.jalrovik.detector;

import kotlin.jvm.functions.Function1;
import com.heytap.nearx.http.detector.config.DetectorEntity;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class DetectorCallback implements Function1 {

    public final CountDownLatch countDownLatch;
    public final DetectorEntity[] outDetectorEntity;

    public DetectorCallback(DetectorEntity[] detectorEntityArr, CountDownLatch countDownLatch) {
        this.outDetectorEntity = detectorEntityArr;
        this.countDownLatch = countDownLatch;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object o) {
        List list = (List) o;
        if (list != null && list.size() == 1) {
            this.outDetectorEntity[0] = DetectorUtils.toDetectorEntity((DetectorConfig) list.get(0));
        }
        // Always counted down, even with no data, so the waiting caller is released.
        this.countDownLatch.countDown();
        return null;
    }
}
