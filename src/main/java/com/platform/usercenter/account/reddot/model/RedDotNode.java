package com.platform.usercenter.account.reddot.model;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

/**
 * One node of the red dot tree; nodes link to their parent by parentNodeId and to their children
 * by childrenIds.
 */
@Keep
public class RedDotNode {

    public String nodeId;
    public String parentNodeId;
    /** Id of the server's red dot behind the node, reported when it is tapped. */
    public String redDotId;
    public RedDotState redDotState;
    /** 1 shows and sends its count up, 2 only sends up, 3 only shows. */
    public int transmitType;
    public RedDotInfo redDotInfo;
    public List<String> childrenIds;

    /** How the red dot looks. */
    @Keep
    public static class RedDotInfo {
        /** 3 is a number dot. */
        public int displayStyle;
        public int count;
    }
}
