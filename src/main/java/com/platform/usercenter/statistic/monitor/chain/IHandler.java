/*
 * Contract for a chain step that returns its list of report entries.
 */
package com.platform.usercenter.statistic.monitor.chain;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public interface IHandler {

    List handle();
}
