package com.jalrovik.request;

/**
 * Tag carried by an okhttp request (Request.Builder.tag(RequestTag.class, tag)): the IP the call
 * connected to, once known, and whether the call may be logged and get the extra headers.
 */
public final class RequestTag {

    /** Address of the server the call connected to; null until the connection is made. */
    public volatile String targetIp;

    /** Whether the call may be logged; true unless the caller turns it off. */
    public boolean logAble = true;

    public RequestTag() {
    }

    public RequestTag(boolean logAble) {
        this.logAble = logAble;
    }
}
