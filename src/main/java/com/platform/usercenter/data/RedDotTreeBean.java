/*
 * Defines the request and response for fetching a red-dot (红点) tree for the user identified by a
 * token. Request holds only that token and signs itself through its base class in the constructor.
 * Response returns one root RedPointNodeData, whose childrenList nests further nodes to any depth,
 * and a flat list of UserScopeDataList entries that refer to nodes only by nodeId. The node class
 * orders itself by weight, so sorting a list of sibling nodes puts the highest weight first.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.account.proxy.entity.LinkDataAccount;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.account.base.data.BaseBizkRequestBean;

import java.util.List;

/**
 * Has no fields or methods of its own; it only groups the nested types, which callers reach as
 * RedDotTreeBean.Request, RedDotTreeBean.Response and so on.
 */
@Keep
public final class RedDotTreeBean {

    @Keep
    public static final class Request extends BaseBizkRequestBean<Request>{

        private String userToken;

        /**
         * Stores the token before calling super.sign(this), so the base class sees the token
         * already set when it signs. setUserToken changes the field later but does not sign the
         * object again.
         */
        public Request(String mUserToken) {
            this.userToken = mUserToken;
            super.sign(this);
        }

        public final String getUserToken() {
            return userToken;
        }

        public final void setUserToken(String userToken) {
            this.userToken = userToken;
        }
    }

    /**
     * Neither field has an initializer, so each stays null when the payload leaves it out. Check
     * both for null before walking the tree or the list.
     */
    @Keep
    public static final class Response{

        private RedPointNodeData redPointNodeData;

        /**
         * Entries are tied to tree nodes only by matching nodeId strings. Nothing here checks that
         * each nodeId actually appears in the tree.
         */
        private List<UserScopeDataList> userScopeDataList;

        public final RedPointNodeData getRedPointNodeData() {
            return redPointNodeData;
        }

        public final List<UserScopeDataList> getUserScopeDataList() {
            return userScopeDataList;
        }

        public final void setRedPointNodeData(RedPointNodeData redPointNodeData) {
            this.redPointNodeData = redPointNodeData;
        }

        public final void setUserScopeDataList(List<UserScopeDataList> userScopeDataList) {
            this.userScopeDataList = userScopeDataList;
        }
    }

    /**
     * One node of the tree. Besides parentNodeId, it carries its parent's and the root's enable
     * status and the parent's transmit type as its own fields. Its children are held directly in
     * childrenList rather than looked up.
     */
    @Keep
    public static final class RedPointNodeData implements Comparable<RedPointNodeData>{

        private String nodeId = "";                         // 节点ID
        private String parentNodeId = "";                     // 父节点ID
        private String content = "";                          // 红点具体提示内容
        /**
         * An unset node keeps -1, so it sorts after any node whose weight is zero or more. For
         * example, a node with weight 5 compared with one still at -1 gives -1 - 5 = -6, so the
         * weight-5 node comes first.
         */
        private int weight = -1;                        // 权重，compareTo 按其从大到小排序
        /**
         * Starts at -1 instead of the int default of 0, so a value that was never set can be told
         * apart from an explicit 0.
         */
        private int leaf = -1;                          // 是否叶子节点
        private int transmitType;                       // 默认0，当前节点转发站内信中心策略
        private int enableStatus;                       // 当前节点红点状态
        private int rootEnableStatus;                  // 根节点红点状态
        private int parentEnableStatus;                 // 上层节点的状态
        private int parentTransmitType;                 // 上层节点的转发站内信中心策略
        /**
         * The start and end times are stored as raw longs. Nothing in this class checks them
         * against the current time.
         */
        private long startEffectTime;                   // 生效时间
        private long endEffectTime;                     // 过期时间
        private LinkDataAccount linkContent;                     // 链接内容
        private String userScope = "";                        // 白名单
        private String messageItemContent = "";               // 站内消息内容
        /**
         * Null until setChildrenList runs. Each child is the same type, so it can carry its own
         * childrenList, and nesting depth is unbounded.
         */
        private List<RedPointNodeData> childrenList;          // 子节点

        /**
         * Returns the stored list itself, not a copy. Sorting it in place, for example with
         * Collections.sort, which uses compareTo, reorders this node's children.
         */
        public final List<RedPointNodeData> getChildrenList() {
            return childrenList;
        }

        public final String getContent() {
            return content;
        }

        public final int getEnableStatus() {
            return enableStatus;
        }

        public final long getEndEffectTime() {
            return endEffectTime;
        }

        public final int getLeaf() {
            return leaf;
        }

        public final LinkDataAccount getLinkContent() {
            return linkContent;
        }

        public final String getMessageItemContent() {
            return messageItemContent;
        }

        public final String getNodeId() {
            return nodeId;
        }

        public final int getParentEnableStatus() {
            return parentEnableStatus;
        }

        public final String getParentNodeId() {
            return parentNodeId;
        }

        public final int getParentTransmitType() {
            return parentTransmitType;
        }

        public final int getRootEnableStatus() {
            return rootEnableStatus;
        }

        public final long getStartEffectTime() {
            return startEffectTime;
        }

        public final int getTransmitType() {
            return transmitType;
        }

        public final String getUserScope() {
            return userScope;
        }

        public final int getWeight() {
            return weight;
        }

        public final void setChildrenList(List<RedPointNodeData> childrenList) {
            this.childrenList = childrenList;
        }

        public final void setContent(String content) {
            this.content = content;
        }

        public final void setEnableStatus(int enableStatus) {
            this.enableStatus = enableStatus;
        }

        public final void setEndEffectTime(long endEffectTime) {
            this.endEffectTime = endEffectTime;
        }

        public final void setLeaf(int leaf) {
            this.leaf = leaf;
        }

        public final void setLinkContent(LinkDataAccount linkContent) {
            this.linkContent = linkContent;
        }

        public final void setMessageItemContent(String messageItemContent) {
            this.messageItemContent = messageItemContent;
        }

        public final void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public final void setParentEnableStatus(int parentEnableStatus) {
            this.parentEnableStatus = parentEnableStatus;
        }

        public final void setParentNodeId(String parentNodeId) {
            this.parentNodeId = parentNodeId;
        }

        public final void setParentTransmitType(int parentTransmitType) {
            this.parentTransmitType = parentTransmitType;
        }

        public final void setRootEnableStatus(int rootEnableStatus) {
            this.rootEnableStatus = rootEnableStatus;
        }

        public final void setStartEffectTime(long startEffectTime) {
            this.startEffectTime = startEffectTime;
        }

        public final void setTransmitType(int transmitType) {
            this.transmitType = transmitType;
        }

        public final void setUserScope(String userScope) {
            this.userScope = userScope;
        }

        public final void setWeight(int weight) {
            this.weight = weight;
        }

        /**
         * Subtracts this weight from the other node's weight, which gives descending order. With
         * this.weight 3 and o.weight 8 the result is 5, which is positive, so this node sorts
         * after the heavier one. Equal weights return 0, so tied nodes keep their existing order
         * under a stable sort such as Collections.sort.
         */
        @Override
        public int compareTo(RedPointNodeData o) {
            return o.weight - this.weight;
        }
    }

    /**
     * Each instance is one entry that pairs a nodeId with a scope string and an int display type.
     * Response keeps these entries in a list.
     */
    @Keep
    public static final class UserScopeDataList{

        private String nodeId = "";                    // 对应的红点节点ID
        private String userScope = "";                       // 白名单
        /**
         * Has no initializer, so it reads 0 when the payload omits it.
         */
        private int displayType;                       // 红点表现形式

        public final int getDisplayType() {
            return displayType;
        }

        public final String getNodeId() {
            return nodeId;
        }

        public final String getUserScope() {
            return userScope;
        }

        public final void setDisplayType(int displayType) {
            this.displayType = displayType;
        }

        public final void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public final void setUserScope(String userScope) {
            this.userScope = userScope;
        }
    }
}
