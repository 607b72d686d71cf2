/*
 * Declares the "autoreport" config for the cloud-config controller; the argument to
 * getAutoReportKey is its default value.
 */
package com.heytap.nearx.dynamicui.internal.thirdpart.statistic.cloudconfig;

import com.heytap.nearx.cloudconfig.anotation.Config;
import com.heytap.nearx.cloudconfig.anotation.Default;
import com.heytap.nearx.cloudconfig.observable.Observable;

@Config(configCode = "autoreport", type = 1)
public interface AutoReportService {
    Observable<String> getAutoReportKey(@Default final String autoreport);
}
