package com.platform.usercenter.tech_support.visit.entity;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * One step of a visit chain: the scene (sid) the user came through and the page (pid) visited.
 */
@Keep
public class UcVisitNode {

    public String sid;
    public String pid;

    public UcVisitNode() {
    }

    public UcVisitNode(String sid, String pid) {
        this.sid = sid;
        this.pid = pid;
    }
}
