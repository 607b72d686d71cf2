package com.heytap.usercenter.cta.common.log.bean;

/**
 * What the user did with the privacy statement, as recorded in the remote consent log.
 */
public enum CtaLogOperationType {
    /** The statement was agreed to. */
    AGREE,
    /** The consent was withdrawn. */
    CANCEL
}
