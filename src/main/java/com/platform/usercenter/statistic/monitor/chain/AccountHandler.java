/*
 * Converts a raw JSON body into account report entries. handle parses the body as a list of
 * AccountStatisticReportBean through the converter. The converter's shouldFilter flags entries,
 * and its convert wraps each bean's field map in a StatisticReportBean.
 */
package com.platform.usercenter.statistic.monitor.chain;

import android.text.TextUtils;

import com.jalrovik.convert.CoreDataConvert;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.statistic.monitor.bean.AccountStatisticReportBean;
import com.platform.usercenter.statistic.monitor.bean.StatisticReportBean;

import java.util.List;
import java.util.Map;

@Keep
public class AccountHandler implements IHandler {

    private static final String TAG = "AccountHandler";
    private final String mOriginBody;

    public AccountHandler(String originBody) {
        mOriginBody = originBody;
    }

    private final CoreDataConvert mCoreDataConvert =
            new CoreDataConvert<AccountStatisticReportBean, StatisticReportBean>() {
                @Override
                public boolean shouldFilter(AccountStatisticReportBean origin) {
                    // Flags null entries and any with log_tag or event_id null or empty, since
                    // TextUtils.isEmpty covers both cases.
                    return origin == null || (TextUtils.isEmpty(origin.log_tag)
                            || TextUtils.isEmpty(origin.event_id));
                }

                @Override
                public StatisticReportBean convert(AccountStatisticReportBean origin) {
                    Map<String, Object> map = ReportBeanUtils.toMap(origin);
                    // Returns null when toMap gives null or an empty map, so no entry is built
                    // with an empty logContext.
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
        // Parses the stored body again on each call; nothing is cached.
        return mCoreDataConvert.parseList(mOriginBody, AccountStatisticReportBean.class);
    }
}
