package com.heytap.common.iinterface;

/**
 * A network call as seen by event listeners: only the tags attached to its request are exposed.
 */
public interface ICall {

    /** The request's tag of the given type, or null when none was set. */
    <T> T tag(Class<? extends T> type);
}
