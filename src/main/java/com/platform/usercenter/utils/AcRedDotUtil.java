/*
 * Picks which red-dot badges to show from a server-sent node tree and answers queries about them.
 * initRedDot walks the tree into mShowRedDotList, keeping nodes whose user scope matches and whose
 * time window is open. getRedDotNodeDatas then raises parent weights from their children, sorts
 * the set by weight from highest to lowest, and copies into mRedDotNodeList the enabled nodes that
 * were not dismissed within the configured number of days, up to a cap per parent.
 * setRedDotEffectiveTime records a dismissal in preferences under the node id. Rebuilds and clears
 * hold the class lock, while reads of the concurrent queue take no lock.
 */
package com.platform.usercenter.utils;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import com.jalrovik.prefs.PrefsHelper;
import com.jalrovik.comparisons.CompareUtils;
import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.data.RedDotTreeBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.text.StringsKt;

public final class AcRedDotUtil {

    public static final AcRedDotUtil INSTANCE = new AcRedDotUtil();

    /**
     * Per-parent limit on queued dots, 2 by default; initRedDot overwrites it from the
     * "acReddotCount" config before each selection.
     */
    private static int mShowReddotMax = 2;

    private static final String ID_REDDOT_NO_LOGIN = "id_reddot_no_login";

    /**
     * Dismissal window in days; every call to getRedDotEffectiveTime re-reads it from the
     * "acReddotDays" config.
     */
    private static long mRedDotEffectiveTime = 7;

    /**
     * Candidate nodes. The LinkedHashSet keeps insertion order, so after the sort is re-added,
     * iteration runs in weight order and repeated adds of the same node are ignored.
     */
    private static final Set<RedDotTreeBean.RedPointNodeData> mShowRedDotList = new LinkedHashSet();

    /**
     * The nodes chosen for display; it is a concurrent queue so that the query methods can iterate
     * it without the class lock.
     */
    private static final ConcurrentLinkedQueue<RedDotTreeBean.RedPointNodeData> mRedDotNodeList =
            new ConcurrentLinkedQueue();

    private AcRedDotUtil() {
    }

    /**
     * Returns true when some scope entry has the same node id and user scope as the node and a
     * display type of 1; an empty list gives false, and a null list throws.
     */
    private final boolean matchingScope(List<RedDotTreeBean.UserScopeDataList> list, RedDotTreeBean.RedPointNodeData redDotNodeData) {
        Intrinsics.checkNotNull(list);
        if (!list.isEmpty()) {
            for (RedDotTreeBean.UserScopeDataList userScopeDataList : list) {
                Intrinsics.checkNotNull(redDotNodeData);
                if (Intrinsics.areEqual(userScopeDataList.getNodeId(), redDotNodeData.getNodeId()) && Intrinsics.areEqual(userScopeDataList.getUserScope(), redDotNodeData.getUserScope()) && userScopeDataList.getDisplayType() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    private final boolean selfCondition(List<RedDotTreeBean.UserScopeDataList> list, RedDotTreeBean.RedPointNodeData redDotNodeData) {
        // The window bounds are exclusive: with start 1000 and end 2000, now 1500 passes and now
        // 2000 fails. Both values 0 means no window, but a 0 end with a nonzero start never
        // passes.
        return matchingScope(list, redDotNodeData) && ((System.currentTimeMillis() < redDotNodeData.getEndEffectTime() && redDotNodeData.getStartEffectTime() < System.currentTimeMillis()) || (redDotNodeData.getEndEffectTime() == 0 && redDotNodeData.getStartEffectTime() == 0));
    }

    /**
     * Recurses into every child whatever the result. An inner node (leaf 0 with children) adds
     * itself, not the child, when any child passes the test, and the set keeps it once. Its own
     * scope is never checked. A leaf-1 node is added only if it passes selfCondition; any other
     * node is logged instead.
     */
    private final void getAllRedDots(RedDotTreeBean.RedPointNodeData redPointNodeData, List<RedDotTreeBean.UserScopeDataList> list, Set<RedDotTreeBean.RedPointNodeData> set) {
        List<RedDotTreeBean.RedPointNodeData> childrenList = redPointNodeData.getChildrenList();
        if (redPointNodeData.getLeaf() == 0 && childrenList != null) {
            for (RedDotTreeBean.RedPointNodeData redPointNodeData2 : childrenList) {
                // By operator precedence this reads (child transmits and passes selfCondition) or
                // the parent is the settings node, so the settings node is added whenever it has
                // children.
                if (redPointNodeData2.getTransmitType() == 1 && INSTANCE.selfCondition(list, redPointNodeData2) || Intrinsics.areEqual(redPointNodeData.getNodeId(), "id_reddot_setting")) {
                    set.add(redPointNodeData);
                }
                getAllRedDots(redPointNodeData2, list, set);
            }
            return;
        }
        if (redPointNodeData.getLeaf() == 1 && INSTANCE.selfCondition(list, redPointNodeData)) {
            set.add(redPointNodeData);
        } else {
            Logger2.warn("AcRedDotUtil", "add redDot fail: " + redPointNodeData.getNodeId());
        }
    }

    /**
     * Stamps the time only when no unexpired stamp exists, so calling it again inside the window
     * does not extend it.
     */
    public static final void setRedDotEffectiveTimeNoLogin() {
        if (isRedDotEffectiveTimeNoLogin()) {
            return;
        }
        PrefsHelper.setLong(AppContext.context, ID_REDDOT_NO_LOGIN, System.currentTimeMillis());
    }

    public static final boolean isRedDotEffectiveTimeNoLogin() {
        // True only when a nonzero stamp exists and the current time is still before stamp plus
        // the configured days.
        return System.currentTimeMillis() < INSTANCE.getRedDotEffectiveTime(ID_REDDOT_NO_LOGIN) && PrefsHelper.getLong(AppContext.context, ID_REDDOT_NO_LOGIN, 0L) != 0;
    }

    /**
     * Only a dot that is currently shown gets stamped. After that, hasRedDot reports false for the
     * id for the configured days, even though the node stays queued.
     */
    public static final void setRedDotEffectiveTime(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            return;
        }
        if (hasRedDot(nodeId)) {
            PrefsHelper.setLong(AppContext.context, nodeId, System.currentTimeMillis());
        }
    }

    private final boolean isRedDotEffectiveTime(String nodeId) {
        return System.currentTimeMillis() < getRedDotEffectiveTime(nodeId) && PrefsHelper.getLong(AppContext.context, nodeId, 0L) != 0;
    }

    /**
     * Example: with a stamp T and 7 days the result is T + 7*24*3600*1000 = T + 604,800,000 ms. A
     * non-numeric config value makes parseLong throw, and the caller does not catch it.
     */
    private final long getRedDotEffectiveTime(String nodeId) {
        String value = UcConfigManager.getInstance().getValue("acReddotDays", "7", String.class);
        Intrinsics.checkNotNullExpressionValue(value, "getInstance()\n          \u2026 \"7\", String::class.java)");
        mRedDotEffectiveTime = Long.parseLong(value);
        return PrefsHelper.getLong(AppContext.context, nodeId, 0L) + (mRedDotEffectiveTime * 24 * 3600 * 1000);
    }

    /**
     * A single pass over all pairs: a parent whose child transmits and weighs more takes the
     * child's weight and shifts the child's parent and root statuses into its own fields. A
     * grandchild's weight reaches the grandparent only if the parent was raised before the
     * grandparent's turn in set order.
     */
    private final void getHighWeight() {
        synchronized (AcRedDotUtil.class) {
            for (RedDotTreeBean.RedPointNodeData redPointNodeData : mShowRedDotList) {
                for (RedDotTreeBean.RedPointNodeData redPointNodeData2 : mShowRedDotList) {
                    if (Intrinsics.areEqual(redPointNodeData.getNodeId(), redPointNodeData2.getParentNodeId()) && redPointNodeData.getWeight() < redPointNodeData2.getWeight() && redPointNodeData2.getTransmitType() == 1) {
                        redPointNodeData.setWeight(redPointNodeData2.getWeight());
                        redPointNodeData.setEnableStatus(redPointNodeData2.getParentEnableStatus());
                        redPointNodeData.setTransmitType(redPointNodeData2.getParentTransmitType());
                        redPointNodeData.setParentEnableStatus(redPointNodeData2.getRootEnableStatus());
                    }
                }
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    private final void getRedDotNodeDatas() {
        synchronized (AcRedDotUtil.class) {
            INSTANCE.getHighWeight();
            // highest weight first
            List<RedDotTreeBean.RedPointNodeData> sortedWith = CollectionsKt.sortedWith(mShowRedDotList, new Comparator() {
                @Override
                public final int compare(Object obj, Object obj2) {
                    // Arguments are compared in reverse, so weights 3, 9, 5 come out as 9, 5, 3.
                    return CompareUtils.compare(((RedDotTreeBean.RedPointNodeData) obj2).getWeight(), ((RedDotTreeBean.RedPointNodeData) obj).getWeight());
                }
            });
            Set set = mShowRedDotList;
            set.clear();
            set.addAll(sortedWith);
            for (RedDotTreeBean.RedPointNodeData redPointNodeData : sortedWith) {
                AcRedDotUtil acRedDotUtil = INSTANCE;
                // hasSettingDodDot is false for every node except the settings node, so other
                // nodes need enableStatus 1, and the settings node gets in only through that
                // check.
                if (!acRedDotUtil.hasSettingDodDot(redPointNodeData)) {
                    if (Intrinsics.areEqual(redPointNodeData.getNodeId(), "id_reddot_setting") || redPointNodeData.getEnableStatus() != 1) {
                        continue;
                    }
                }
                // Because the walk runs from highest weight down, siblings fill the per-parent cap
                // by weight. With cap 2 and enabled siblings weighing 9, 5 and 3, the 9 and 5
                // nodes are queued and the 3 node is refused. Dismissed nodes take no slot.
                if (!acRedDotUtil.isRedDotEffectiveTime(redPointNodeData.getNodeId()) && acRedDotUtil.getHighestRedDot(redPointNodeData.getParentNodeId())) {
                    mRedDotNodeList.add(redPointNodeData);
                }
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Decided by the first child of the settings node, in set order, that transmits; the result is
     * whether that child's parentEnableStatus is 1. Java locks are reentrant, so calling this from
     * inside getRedDotNodeDatas' lock does not block.
     */
    private final boolean hasSettingDodDot(RedDotTreeBean.RedPointNodeData redDotNodeData) {
        if (Intrinsics.areEqual(redDotNodeData.getNodeId(), "id_reddot_setting")) {
            synchronized (AcRedDotUtil.class) {
                for (RedDotTreeBean.RedPointNodeData redPointNodeData : mShowRedDotList) {
                    if (Intrinsics.areEqual(redPointNodeData.getParentNodeId(), "id_reddot_setting") && redPointNodeData.getTransmitType() == 1) {
                        return redPointNodeData.getParentEnableStatus() == 1;
                    }
                }
                Unit unit = Unit.INSTANCE;
            }
        }
        return false;
    }

    /**
     * Counts queued nodes that share the parent id and returns true while the count is below the
     * cap; a cap of 0 or less lets nothing through.
     */
    private final boolean getHighestRedDot(String str) {
        ConcurrentLinkedQueue<RedDotTreeBean.RedPointNodeData> concurrentLinkedQueue = mRedDotNodeList;
        ArrayList<RedDotTreeBean.RedPointNodeData> arrayList = new ArrayList<>();
        for (RedDotTreeBean.RedPointNodeData t : concurrentLinkedQueue) {
            if (Intrinsics.areEqual(str, t.getParentNodeId())) {
                arrayList.add(t);
            }
        }
        return arrayList.size() < mShowReddotMax;
    }

    /**
     * True only when the id is queued and has not been dismissed within the configured days.
     */
    public static final boolean hasRedDot(String nodeId) {
        ConcurrentLinkedQueue<RedDotTreeBean.RedPointNodeData> concurrentLinkedQueue = mRedDotNodeList;
        if (!(concurrentLinkedQueue instanceof Collection) || !concurrentLinkedQueue.isEmpty()) {
            Iterator<RedDotTreeBean.RedPointNodeData> it = concurrentLinkedQueue.iterator();
            while (it.hasNext()) {
                if (Intrinsics.areEqual(it.next().getNodeId(), nodeId) && !INSTANCE.isRedDotEffectiveTime(nodeId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first queued node with the id, or null; unlike hasRedDot it ignores dismissal
     * stamps.
     */
    public static final RedDotTreeBean.RedPointNodeData getShowRedDotItem(String nodeId) {
        Object obj;
        Iterator<RedDotTreeBean.RedPointNodeData> it = mRedDotNodeList.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (Intrinsics.areEqual(nodeId, ((RedDotTreeBean.RedPointNodeData) obj).getNodeId())) {
                break;
            }
        }
        return (RedDotTreeBean.RedPointNodeData) obj;
    }

    /**
     * Searches the candidate set rather than the display queue, without taking the lock.
     */
    public static final RedDotTreeBean.RedPointNodeData getRedDotItem(String nodeId) {
        Object obj;
        Iterator<RedDotTreeBean.RedPointNodeData> it = mShowRedDotList.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (Intrinsics.areEqual(nodeId, ((RedDotTreeBean.RedPointNodeData) obj).getNodeId())) {
                break;
            }
        }
        return (RedDotTreeBean.RedPointNodeData) obj;
    }

    /**
     * A null root returns early and keeps the previous data. Otherwise the set is rebuilt and the
     * queue cleared before the cap is parsed, so a non-numeric count throws and leaves the queue
     * empty.
     */
    public static final void initRedDot(RedDotTreeBean.Response redDotResponse) {
        Intrinsics.checkNotNullParameter(redDotResponse, "redDotResponse");
        synchronized (AcRedDotUtil.class) {
            if (redDotResponse.getRedPointNodeData() == null) {
                return;
            }
            Set<RedDotTreeBean.RedPointNodeData> mShowRedDotList = AcRedDotUtil.mShowRedDotList;
            mShowRedDotList.clear();
            AcRedDotUtil acRedDotUtil = INSTANCE;
            RedDotTreeBean.RedPointNodeData redPointNodeData = redDotResponse.getRedPointNodeData();
            Intrinsics.checkNotNull(redPointNodeData);
            acRedDotUtil.getAllRedDots(redPointNodeData, redDotResponse.getUserScopeDataList(), mShowRedDotList);
            mRedDotNodeList.clear();
            String value = UcConfigManager.getInstance().getValue("acReddotCount", "2", String.class);
            Intrinsics.checkNotNullExpressionValue(value, "getInstance().getValue(\n…:class.java\n            )");
            // The new cap is read before getRedDotNodeDatas runs, so this build uses the
            // configured value.
            mShowReddotMax = Integer.parseInt(value);
            acRedDotUtil.getRedDotNodeDatas();
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Returns the content of the matching settings leaf, or an empty string.
     */
    public static final String getSettingContent() {
        return INSTANCE.getSettingContent(true);
    }

    /**
     * Returns "nodeId,userScope" for the same leaf that getSettingContent picks, or an empty
     * string.
     */
    public static final String getSettingNodeIdScope() {
        return INSTANCE.getSettingContent(false);
    }

    /**
     * The first leaf in weight order that is either a transmitting child of the settings node or a
     * child of another node whose parent transmits is chosen. Having none, or any throwable, gives
     * an empty string.
     */
    private final String getSettingContent(boolean z) {
        String content;
        try {
            synchronized (AcRedDotUtil.class) {
                for (RedDotTreeBean.RedPointNodeData redPointNodeData : mShowRedDotList) {
                    if (redPointNodeData.getLeaf() == 1 && ((Intrinsics.areEqual(redPointNodeData.getParentNodeId(), "id_reddot_setting") && redPointNodeData.getTransmitType() == 1) || (!Intrinsics.areEqual(redPointNodeData.getParentNodeId(), "id_reddot_setting") && redPointNodeData.getParentTransmitType() == 1))) {
                        if (z) {
                            content = redPointNodeData.getContent();
                        } else {
                            content = redPointNodeData.getNodeId() + "," + redPointNodeData.getUserScope();
                        }
                        return content;
                    }
                }
                Unit unit = Unit.INSTANCE;
            }
            return "";
        } catch (Throwable unused) {
            return "";
        }
    }

    /**
     * After this, lookups return false, null or an empty string until initRedDot runs again.
     */
    public final static void clearRerDotData() {
        synchronized (AcRedDotUtil.class) {
            mShowRedDotList.clear();
            mRedDotNodeList.clear();
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Joins the ids of queued children of the parent, each followed by a comma, such as "a,b,", or
     * returns an empty string. With "ab," already listed, a new "a" checks whether ",ab," contains
     * ",a,", finds it does not, and is added.
     */
    public static final String getNodeIds(String parentNodeId) {
        StringBuilder sb = new StringBuilder();
        for (RedDotTreeBean.RedPointNodeData next : mRedDotNodeList) {
            if (Intrinsics.areEqual(next.getParentNodeId(), parentNodeId)) {
                // Duplicate check matches whole comma-separated ids, so only an id already
                // listed is skipped.
                if (!StringsKt.contains((CharSequence) ("," + sb), (CharSequence) ("," + next.getNodeId() + ","), false)) {
                    sb.append(next.getNodeId()).append(",");
                }
            }
        }
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "nodeIds.toString()");
        return sb2;
    }
}
