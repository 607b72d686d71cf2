package com.platform.usercenter.reddot.model;

/**
 * Whether a red dot is shown or was cleared (by a tap on it or on all of its children).
 */
public enum RedDotState {
    SHOWED,
    CLEARED
}
