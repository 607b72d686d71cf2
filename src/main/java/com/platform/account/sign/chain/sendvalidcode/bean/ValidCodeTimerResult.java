/*
 * Immutable pair of a timer state and a second count for the verification code input. The state is
 * one of four int constants, NOT_SEND 1, SEND_ING 2, SEND_COUNTDOWN 3 and REPEAT_SEND 4, and the
 * constructor does not check that it lies in that range.
 */
package com.platform.account.sign.chain.sendvalidcode.bean;

import androidx.annotation.Keep;

/**
 * Description: 发送验证码计时器倒计时结果类:将计时器的状态和倒计时时间封装在一起，方便ui层UI展示的修改，name倒计时的时候，编辑框不可输入，
 * 倒计时结束后，编辑框可输入
 */
@Keep
public class ValidCodeTimerResult {

    /**
     * Description: 还没有发送验证码
     */
    public static final int NOT_SEND = 1;
    /**
     * Description: 发送验证码正在请求中
     */
    public static final int SEND_ING = 2;
    /**
     * Description: 发送验证码请求成功，开始执行计时器。
     */
    public static final int SEND_COUNTDOWN = 3;
    /**
     * Description:倒计时结束后，重新发送验证码。
     */
    public static final int REPEAT_SEND = 4;

    private final int state;

    /**
     * Description: 倒计时的秒数
     */
    private final int second;

    public ValidCodeTimerResult(int state, int second) {
        this.state = state;
        this.second = second;
    }

    public int getSecond() {
        return second;
    }

    public int getState() {
        return state;
    }
}
