/*
 * Converts a raw JSON body into network monitor report entries. handle parses the body as a list
 * of NetMonitorBean, shouldFilter screens the entries by business, and convert wraps each kept
 * bean's field map in a StatisticReportBean.
 */
package com.platform.usercenter.statistic.monitor.chain;

import com.jalrovik.convert.CoreDataConvert;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.statistic.monitor.bean.NetMonitorBean;
import com.platform.usercenter.statistic.monitor.bean.StatisticReportBean;

import java.util.List;
import java.util.Map;

@Keep
public class NetMonitorHandler implements IHandler {

    private static final String TAG = "NetMonitorHandler";
    private final String mOriginBody;

    public NetMonitorHandler(String originBody) {
        mOriginBody = originBody;
    }

    private final CoreDataConvert mCoreDataConvert =
            new CoreDataConvert<NetMonitorBean, StatisticReportBean>() {
                // Matching ignores case, so business "NET_Exception" is kept. A null entry, a null
                // business or a value like "webview_monitor" is flagged.
                @Override
                public boolean shouldFilter(NetMonitorBean origin) {
                    // 只保留 net_monitor / net_exception 业务的数据
                    boolean needFilter = origin == null || origin.business == null ||
                            !("net_monitor".equalsIgnoreCase(origin.business) || "net_exception".equalsIgnoreCase(origin.business));
                    return needFilter;
                }

                @Override
                public StatisticReportBean convert(NetMonitorBean origin) {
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
        return mCoreDataConvert.parseList(mOriginBody, NetMonitorBean.class);
    }
}
