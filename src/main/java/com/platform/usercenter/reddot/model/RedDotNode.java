package com.platform.usercenter.reddot.model;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

/**
 * A red dot of the member centre. Red dots form a tree: a parent shows while any of its children
 * shows, and a tap clears a leaf.
 */
@Keep
public class RedDotNode {

    public String nodeId;
    public String parentNodeId;
    /** Id of the server's red dot behind the node, reported when it is tapped. */
    public String redDotId;
    public RedDotState redDotState;
    public RedDotInfo redDotInfo;
    /** The child nodes, as the server sends the tree. */
    public List<RedDotNode> children;

    /** How the red dot looks. */
    @Keep
    public static class RedDotInfo {
        /** 1 plain dot, 2 text, 3 number, 4 image. */
        public int displayStyle;
        /** Text of a text dot or image URL of an image dot. */
        public String content;
        /** Number of a number dot. */
        public int count;
        /** Text size in sp, as text. */
        public String fontSize;
        /** Text colour, "#RRGGBB" or without "#". */
        public String color;
        /** Background colour, "#RRGGBB" or without "#". */
        public String backgroudColor;
    }
}
