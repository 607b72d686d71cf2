package com.platform.account.external.business.findphone.data;

/**
 * State of the connection of the account app to the find-phone service.
 */
public enum BindStatus {
    /** Not bound, or the binding was lost or released. */
    UNBIND,
    /** bindService was called and the connection has not been made yet. */
    BINDING,
    /** Connected to the find-phone service. */
    BIND
}
