/*
 * Models a red-dot response: per-node user scope entries and a RedPointNode tree whose nodes
 * decide their own visibility from timing, status and effect-window fields, and sort by weight.
 * Every time field is compared with System.currentTimeMillis, so they are epoch milliseconds.
 */
package com.platform.account.userinfo.operate.api.bean;

import android.text.format.DateUtils;

import androidx.annotation.Keep;

import com.platform.account.linkinfo.AcLinkInfoResponse;

import java.util.List;

@Keep
public class AcRedPointResponse {
    public List<UserScope> userScopeDataList;
    public RedPointNode redPointNodeData;

    @Keep
    public static class UserScope {
        public String nodeId;
        public long intervalTime;
        public long lastOperateTime;
        public String userScope;
        public int displayType;
    }

    @Keep
    public static class RedPointNode implements Comparable<RedPointNode> {
        public String nodeId;
        public int transmitType;
        public int dynamicType;
        public int enableStatus;
        public String content;
        public long startEffectTime;
        public long endEffectTime;
        public int leaf;
        public long nodeInterval;
        public long lastOperateTime;
        public long lastClickTs;
        public int clearImmediately;
        public int weight;
        public String userScope;
        public int parentEnableStatus;
        public String itemDisappearType;
        public List<RedPointNode> childrenList;
        public int rootEnableStatus;
        public int parentTransmitType;
        public String parentNodeId;
        public AcLinkInfoResponse linkContent;
        public String messageItemContent;

        /**
         * True once at least a week has passed since lastClickTs; a node never clicked, with
         * lastClickTs 0, is always clickable.
         */
        public boolean isClickable() {
            return System.currentTimeMillis() - lastClickTs >= DateUtils.WEEK_IN_MILLIS;
        }

        public boolean isVisible() {

            // For AFTER_COMPLETION the node stays hidden until nodeInterval has passed since
            // lastOperateTime, e.g. interval 3600000 with the last operation 1000 ms ago gives
            // hidden; any other type, null included, uses the one-week click rule instead.
            if ("AFTER_COMPLETION".equals(itemDisappearType)) {
                if (System.currentTimeMillis() - lastOperateTime <= nodeInterval) {
                    return false;
                }
            } else {
                if (!isClickable()) return false;
            }

            // Even after the timing checks pass, the node shows only if enableStatus is 1 and the
            // current time lies inside the inclusive start and end effect times.
            if (enableStatus != 1) {
                return false;
            }

            long current = System.currentTimeMillis();
            return current >= startEffectTime && current <= endEffectTime;
        }

        @Override
        public String toString() {
            return "RedPointNode{" +
                    "nodeId='" + nodeId + '\'' +
                    ", transmitType=" + transmitType +
                    ", enableStatus=" + enableStatus +
                    ", content='" + content + '\'' +
                    ", weight=" + weight +
                    ", startEffectTime=" + startEffectTime +
                    ", endEffectTime=" + endEffectTime +
                    ", leaf=" + leaf +
                    ", userScope='" + userScope + '\'' +
                    ", clearImmediately=" + clearImmediately +
                    ", lastClickTs=" + lastClickTs +
                    '}';
        }

        /**
         * Orders by descending weight, so a node of weight 5 sorts before one of weight 3 (3 - 5 =
         * -2).
         */
        @Override
        public int compareTo(RedPointNode o) {
            return o.weight - this.weight;
        }
    }

}
