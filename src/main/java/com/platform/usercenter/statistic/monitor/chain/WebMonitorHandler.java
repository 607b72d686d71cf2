/*
 * Converts a raw JSON body into WebView monitor report entries. handle parses the body as a list
 * of WebViewMonitorBean, shouldFilter screens the entries by business, and convert wraps each kept
 * bean's field map in a StatisticReportBean.
 */
package com.platform.usercenter.statistic.monitor.chain;

import com.jalrovik.convert.CoreDataConvert;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.statistic.monitor.bean.StatisticReportBean;
import com.platform.usercenter.statistic.monitor.bean.WebViewMonitorBean;

import java.util.List;
import java.util.Map;

@Keep
public class WebMonitorHandler implements IHandler {

    private static final String TAG = "WebMonitorHandler";
    private final String mOriginBody;

    public WebMonitorHandler(String originBody) {
        mOriginBody = originBody;
    }

    private final CoreDataConvert mCoreDataConvert =
            new CoreDataConvert<WebViewMonitorBean, StatisticReportBean>() {
                // Matching ignores case, so business "H5_Time_Consume" is kept. A null entry, a
                // null business or a value like "net_monitor" is flagged.
                @Override
                public boolean shouldFilter(WebViewMonitorBean origin) {
                    // 只保留 webview_monitor / h5_time_consume 业务的数据
                    boolean needFilter = origin == null || origin.business == null ||
                            !("webview_monitor".equalsIgnoreCase(origin.business) || "h5_time_consume".equalsIgnoreCase(origin.business));
                    return needFilter;
                }

                @Override
                public StatisticReportBean convert(WebViewMonitorBean origin) {
                    // A null or empty map from toMap produces null rather than an entry with no
                    // content.
                    Map<String, Object> map = ReportBeanUtils.toMap(origin);
                    if (map != null && map.size() > 0) {
                        StatisticReportBean statisticReportBean = new StatisticReportBean();
                        statisticReportBean.logContext = map;
                        return statisticReportBean;
                    }
                    return null;
                }
            };


    @Override
    public List<StatisticReportBean> handle() {
        // Parses the stored body anew on every call.
        return mCoreDataConvert.parseList(mOriginBody, WebViewMonitorBean.class);
    }
}
