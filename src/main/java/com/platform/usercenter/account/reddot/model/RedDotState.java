package com.platform.usercenter.account.reddot.model;

/**
 * State of a red dot; the order matters: every state up to SHOWED counts as visible.
 */
public enum RedDotState {
    SHOWED,
    CLEARED
}
