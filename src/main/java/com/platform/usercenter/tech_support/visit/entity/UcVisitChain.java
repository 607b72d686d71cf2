package com.platform.usercenter.tech_support.visit.entity;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The pages visited in one session, oldest first.
 */
@Keep
public class UcVisitChain {

    private final String sessionId;
    private final List<UcVisitNode> nodeList = new ArrayList<>();

    public UcVisitChain() {
        this(UUID.randomUUID().toString());
    }

    public UcVisitChain(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public List<UcVisitNode> getNodeList() {
        return nodeList;
    }
}
