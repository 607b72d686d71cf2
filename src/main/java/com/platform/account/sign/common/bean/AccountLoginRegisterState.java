/*
 * Pairs a START, FINISH or IDLE state code with an optional result of the run. The predicates only
 * compare the code, so IDLE or any other int makes both isStart and isFinish false.
 */
package com.platform.account.sign.common.bean;

import androidx.annotation.Keep;

/**
 * @Description: 登录注册状态
 */
@Keep
public class AccountLoginRegisterState {

    /**
     * 开始登录、注册
     */
    public static final int START = 1;

    /**
     * 登录成功或失败或取消
     */
    public static final int FINISH = 2;

    /**
     * 闲置状态
     */
    public static final int IDLE = 3;

    private final int state;

    /**
     * Stays null when built with the one-argument constructor, as for START or IDLE.
     */
    private AccountLoginRegisterResult loginRegisterResult;

    public AccountLoginRegisterState(int state) {
        this.state = state;
    }

    public AccountLoginRegisterState(int state, AccountLoginRegisterResult loginRegisterResult) {
        this.state = state;
        this.loginRegisterResult = loginRegisterResult;
    }

    public AccountLoginRegisterResult getLoginRegisterResult() {
        return loginRegisterResult;
    }

    public boolean isFinish() {
        return state == FINISH;
    }

    public boolean isStart() {
        return state == START;
    }
}
