/*
 * Config-library interface whose getData emits lists of DetectorConfig for subscribers.
 */
package com.jalrovik.detector;

import com.heytap.nearx.tangramconfig.observable.Observable;

import java.util.List;

public interface DetectorProvider {
    Observable<List<DetectorConfig>> getData();
}
