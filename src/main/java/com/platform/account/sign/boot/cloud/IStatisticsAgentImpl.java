package com.platform.account.sign.boot.cloud;

import cloudagent.IStatisticsAgent;

/**
 * @Description 统计上报接口
 */
public class IStatisticsAgentImpl implements IStatisticsAgent {
}
