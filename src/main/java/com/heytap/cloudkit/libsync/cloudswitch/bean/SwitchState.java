/*
 * Maps the switch codes 0, 1 and 2 to CLOSE, OPEN_ALL and OPEN_ONLY_WIFI.
 */
package com.heytap.cloudkit.libsync.cloudswitch.bean;

/**
 * 业务开关通用状态
 */
public enum SwitchState {

    /**
     * 关闭
     */
    CLOSE(0),

    /**
     * 开启，wifi 和 流量 都支持
     */
    OPEN_ALL(1),

    /**
     * 开启，只允许在 wifi 环境下工作
     */
    OPEN_ONLY_WIFI(2);

    public final int state;

    SwitchState(int state) {
        this.state = state;
    }

    /**
     * 根据开关状态获取对应的枚举，未匹配时返回 null
     */
    public static SwitchState getSwitchState(int switchState) {
        for (SwitchState state : SwitchState.values()) {
            if (state.state == switchState) {
                return state;
            }
        }
        return null;
    }
}
