/*
 * Converts a raw JSON body into credit report entries. It parses the body as a list of
 * CreditStatisticReportBean, screens each by UcModule and wraps each kept bean's field map in a
 * StatisticReportBean.
 */
package com.platform.usercenter.statistic.monitor.chain;

import com.jalrovik.convert.CoreDataConvert;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.statistic.monitor.bean.CreditStatisticReportBean;
import com.platform.usercenter.statistic.monitor.bean.StatisticReportBean;

import java.util.List;
import java.util.Map;

@Keep
public class CreditHandler implements IHandler {

    private static final String TAG = "CreditHandler";
    private final String mOriginBody;

    public CreditHandler(String originBody) {
        mOriginBody = originBody;
    }

    private final CoreDataConvert mCoreDataConvert =
            new CoreDataConvert<CreditStatisticReportBean, StatisticReportBean>() {
                @Override
                public boolean shouldFilter(CreditStatisticReportBean origin) {
                    // Flags every entry whose UcModule is not "UcCredit" in any letter case. A
                    // null UcModule is flagged too, because equalsIgnoreCase returns false for
                    // null.
                    return !"UcCredit".equalsIgnoreCase(origin.UcModule);
                }

                @Override
                public StatisticReportBean convert(CreditStatisticReportBean origin) {
                    // A null or empty map from toMap yields null instead of an entry.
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
        return mCoreDataConvert.parseList(mOriginBody, CreditStatisticReportBean.class);
    }
}
