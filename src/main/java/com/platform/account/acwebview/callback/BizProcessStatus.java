/*
 * Maps the outcome of an h5 business flow to the int status given to onFinish: 0, 1 and 3, with no
 * value 2.
 */
package com.platform.account.acwebview.callback;

enum BizProcessStatus {
    /**
     * SUCCESS
     */
    SUCCESS(0),
    /**
     * FAIL
     */
    FAIL(1),
    /**
     * CANCEL
     */
    CANCEL(3);

    /**
     * code
     */
    private final int code;

    /**
     * init
     */
    BizProcessStatus(int code) {
        this.code = code;
    }

    /**
     * get Code
     */
    public int getCode() {
        return code;
    }
}
