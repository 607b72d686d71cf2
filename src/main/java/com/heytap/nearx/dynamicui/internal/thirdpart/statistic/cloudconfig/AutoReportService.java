/*
 * Declares the "autoreport" config query whose string result AutoReportCloudManager.checkUpdate
 * reads to turn automatic reporting on or off.
 */
package com.heytap.nearx.dynamicui.internal.thirdpart.statistic.cloudconfig;

import com.jalrovik.e9.b;
import com.jalrovik.e9.c;
import com.oplus.nearx.cloudconfig.observable.Observable;

@b(configCode = "autoreport", type = 1)
public interface AutoReportService {
    Observable<String> getAutoReportKey(@c final String autoreport);
}
