/*
 * Mutable trigger record with a field-by-field copy method.
 */
package com.platform.usercenter.data;

public class TrafficTriggerBean {
    public String pkg;
    public int flex;
    public long trigger;
    public String imsi;
    public int subId;
    public long startTime;


    /**
     * Copies pkg, flex, trigger, imsi and subId into a new bean; startTime is not copied and stays
     * 0 on the copy.
     */
    public TrafficTriggerBean copy() {
        TrafficTriggerBean bean = new TrafficTriggerBean();
        bean.pkg = this.pkg;
        bean.flex = this.flex;
        bean.trigger = this.trigger;
        bean.imsi = this.imsi;
        bean.subId = this.subId;
        return bean;
    }
}
