package com.jalrovik.stats;

import static org.junit.Assert.assertEquals;

import com.heytap.nearx.taphttp.statitics.HttpStatConfig;
import com.heytap.nearx.taphttp.statitics.HttpStatHelper;
import com.heytap.nearx.taphttp.statitics.bean.CallStat;
import com.jalrovik.stat.HttpStat;

import org.junit.Test;

import java.util.Collections;

/** fillStats copies each phase's time into that phase's list of the call's HTTP stat. */
public class StatCollectorTest {

    @Test
    public void eachPhaseListGetsItsOwnTime() {
        StatCollector collector = new StatCollector(new HttpStatHelper(null, new HttpStatConfig(), null, null));
        collector.tcpTime = 30;
        collector.tlsTime = 40;
        collector.requestTime = 50;
        CallStat stat = new CallStat(null, new HttpStat("example.com", "/path"), null);

        collector.fillStats(stat);

        assertEquals(Collections.singletonList(30L), stat.getHttpStat().getConnectTimes());
        assertEquals(Collections.singletonList(40L), stat.getHttpStat().getTlsTimes());
        assertEquals(Collections.singletonList(50L), stat.getHttpStat().getRequestTimes());
    }
}
