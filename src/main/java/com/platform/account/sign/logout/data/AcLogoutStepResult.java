package com.platform.account.sign.logout.data;

/**
 * Outcome of one step of the account logout chain: whether the chain goes on to the next step,
 * whether the logout page must be closed, and the code and message that describe the outcome.
 */
public class AcLogoutStepResult {
    private boolean needNext;
    private boolean needFinish;
    private final int code;
    private final String msg;

    /**
     * @param needNext   true when the next step of the chain may run
     * @param needFinish true when the logout page must be finished
     * @param code       result code of the step
     * @param msg        readable description of the result
     */
    public AcLogoutStepResult(boolean needNext, boolean needFinish, int code, String msg) {
        this.needNext = needNext;
        this.needFinish = needFinish;
        this.code = code;
        this.msg = msg;
    }

    public boolean isNeedNext() {
        return needNext;
    }

    public void setNeedNext(boolean needNext) {
        this.needNext = needNext;
    }

    public boolean isNeedFinish() {
        return needFinish;
    }

    public void setNeedFinish(boolean needFinish) {
        this.needFinish = needFinish;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "AcLogoutStepResult{needNext=" + needNext + ", needFinish=" + needFinish
                + ", code=" + code + ", msg='" + msg + "'}";
    }
}
