package com.jalrovik.task;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.CollectionUtils;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.operate.api.bean.AcRedPointResponse;
import com.platform.account.userinfo.operate.repository.AcOperateApiRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import router.ServiceHub;

/**
 * Red point store: keeps the red point nodes of the current account, loaded from the server, and
 * answers the visibility / content questions of the user-center screens.
 * Loading must run on a worker thread; the lookups read the cached list.
 */
public final class RedPointStore {

    private static final String TAG = "AcRedPointManager";

    /** The red point id of the settings entry is reported for this node. */
    private static final String NODE_SETTING = "id_reddot_setting";

    public final AcOperateApiRepository repository = new AcOperateApiRepository();

    /** The cached nodes of the current account (flattened tree). */
    public final CopyOnWriteArrayList<AcRedPointResponse.RedPointNode> redPointNodes = new CopyOnWriteArrayList<>();

    /** The same cached list; clearing it drops every red point. */
    public final CopyOnWriteArrayList<AcRedPointResponse.RedPointNode> redPoints = redPointNodes;

    /** Prefix (the ssoid) of the preference keys that hold the last click time of each node. */
    public String keyPrefix = "";

    private RedPointStore() {
    }

    /**
     * The red point id (node id followed by user scope) of the node that carries the settings
     * entry red point, or "" when none shows.
     */
    public static String getRedPointId() {
        RedPointStore store = Holder.INSTANCE;
        AcRedPointResponse.RedPointNode node = store.findNode(NODE_SETTING);
        if (node == null) {
            return "";
        }
        AcRedPointResponse.RedPointNode bizNode = store.findTopNode(node);
        if (bizNode == null) {
            return "";
        }
        return bizNode.nodeId + bizNode.userScope;
    }

    /** The node with this id, the first in natural order when several share it; null if none. */
    @Nullable
    public AcRedPointResponse.RedPointNode findNode(String nodeId) {
        if (TextUtils.isEmpty(nodeId) || redPointNodes.isEmpty()) {
            return null;
        }
        List<AcRedPointResponse.RedPointNode> dataList = new ArrayList<>();
        for (AcRedPointResponse.RedPointNode item : redPointNodes) {
            if (TextUtils.equals(item.nodeId, nodeId)) {
                dataList.add(item);
            }
        }
        if (dataList.isEmpty()) {
            return null;
        }
        Collections.sort(dataList);
        return dataList.get(0);
    }

    @Nullable
    public AcRedPointResponse.RedPointNode getRedPointNode(String nodeId) {
        return findNode(nodeId);
    }

    /**
     * The node that carries the point of this node: for a root node the best visible node of the
     * whole list, for an inner node its best visible child, a leaf stands for itself.
     */
    @Nullable
    public AcRedPointResponse.RedPointNode findTopNode(AcRedPointResponse.RedPointNode node) {
        if (TextUtils.isEmpty(node.parentNodeId)) {
            return findRootVisibleNode(node);
        }
        if (node.leaf == 0) {
            return findVisibleChild(node);
        }
        return node;
    }

    @Nullable
    public AcRedPointResponse.RedPointNode getBizNode(AcRedPointResponse.RedPointNode node) {
        return findTopNode(node);
    }

    /** The best visible direct child that passes its point on to this node, or null. */
    @Nullable
    public AcRedPointResponse.RedPointNode findVisibleChild(AcRedPointResponse.RedPointNode node) {
        List<AcRedPointResponse.RedPointNode> dataList = new ArrayList<>();
        for (AcRedPointResponse.RedPointNode item : redPointNodes) {
            if (TextUtils.equals(node.nodeId, item.parentNodeId)
                    && item.isVisible() && item.transmitType == 1 && item.parentEnableStatus == 1) {
                dataList.add(item);
            }
        }
        if (dataList.isEmpty()) {
            AccountLogUtil.e(TAG, "getParentVisibleNode dataList isEmpty");
            return null;
        }
        Collections.sort(dataList);
        return dataList.get(0);
    }

    @Nullable
    private AcRedPointResponse.RedPointNode findRootVisibleNode(AcRedPointResponse.RedPointNode node) {
        if (!node.isClickable()) {
            AccountLogUtil.e(TAG, "getRootVisibleNode isClickable=false");
            return null;
        }
        List<AcRedPointResponse.RedPointNode> dataList = new ArrayList<>();
        for (AcRedPointResponse.RedPointNode item : redPointNodes) {
            if (CollectionUtils.isNullOrEmpty(item.childrenList)) {
                if (item.isVisible() && item.transmitType == 1 && item.parentTransmitType == 1
                        && item.parentEnableStatus == 1) {
                    dataList.add(item);
                }
            } else {
                AcRedPointResponse.RedPointNode child = findVisibleChild(item);
                if (child != null && child.parentTransmitType == 1) {
                    dataList.add(child);
                }
            }
        }
        if (dataList.isEmpty()) {
            AccountLogUtil.e(TAG, "getRootVisibleNode dataList isEmpty");
            return null;
        }
        Collections.sort(dataList);
        AcRedPointResponse.RedPointNode rootNode = dataList.get(0);
        return rootNode.rootEnableStatus == 1 ? rootNode : null;
    }

    /** Whether the red point of this node shows. */
    public boolean isVisible(String nodeId) {
        AcRedPointResponse.RedPointNode node = findNode(nodeId);
        if (node == null) {
            return false;
        }
        boolean visible = node.leaf == 1 ? node.isVisible() : findTopNode(node) != null;
        AccountLogUtil.i(TAG, "isVisible nodeId=" + nodeId + ",isVisible=" + visible);
        return visible;
    }

    public boolean hasRedPoint(String nodeId) {
        return isVisible(nodeId);
    }

    public boolean hasRedDot(String nodeId) {
        return isVisible(nodeId);
    }

    /** The text of the node that carries the point of this node, or null. */
    @Nullable
    public String getContent(String nodeId) {
        AcRedPointResponse.RedPointNode node = findNode(nodeId);
        if (node == null) {
            AccountLogUtil.e(TAG, "getSummary can not find node=" + nodeId);
            return null;
        }
        AcRedPointResponse.RedPointNode bizNode = findTopNode(node);
        String summary = bizNode != null ? bizNode.content : null;
        AccountLogUtil.i(TAG, "getSummary nodeId=" + nodeId + ",summary=" + summary);
        return summary;
    }

    /** Records the click time on the root nodes (nodes without parent) and stores it per account. */
    public void updateClickTime(long clickTs) {
        for (AcRedPointResponse.RedPointNode item : redPointNodes) {
            if (TextUtils.isEmpty(item.parentNodeId)) {
                item.lastClickTs = clickTs;
                SPreferenceCommonHelper.put(BizAgent.getInstance().getAppContext(), keyPrefix + item.nodeId, clickTs);
            }
        }
    }

    /**
     * Loads the red point configuration of the current account. The cache is emptied first, so a
     * failed request leaves no stale points. Returns the live cached list.
     */
    @WorkerThread
    public CopyOnWriteArrayList<AcRedPointResponse.RedPointNode> loadRedPointNodes(AcSourceInfo source) {
        long beginTime = System.currentTimeMillis();
        AcNetResponse<AcRedPointResponse, Object> response = repository.getRedPointConfig(source);
        redPointNodes.clear();
        if (response == null || !response.isSuccess() || response.getData() == null) {
            AccountLogUtil.e(TAG, "loadRedPointConfig !response.isSuccess() || response.getData() == null");
            return redPointNodes;
        }
        ICoreProvider provider = ServiceHub.getInstance().getService(ICoreProvider.class);
        if (provider != null && provider.getDbUserInfo() != null) {
            keyPrefix = provider.getDbUserInfo().ssoid;
        }
        redPointNodes.addAll(parse(response.getData()));
        AccountLogUtil.i(TAG, "loadRedPointConfig cost=" + (System.currentTimeMillis() - beginTime));
        return redPointNodes;
    }

    @WorkerThread
    public CopyOnWriteArrayList<AcRedPointResponse.RedPointNode> requestRedPoints(AcSourceInfo source) {
        return loadRedPointNodes(source);
    }

    private List<AcRedPointResponse.RedPointNode> parse(AcRedPointResponse response) {
        List<AcRedPointResponse.RedPointNode> nodeTree = flatten(response.redPointNodeData);
        List<String> scopes = new ArrayList<>();
        if (!CollectionUtils.isNullOrEmpty(response.userScopeDataList)) {
            for (AcRedPointResponse.UserScope userScope : response.userScopeDataList) {
                if (userScope.displayType == 1) {
                    scopes.add(userScope.nodeId + userScope.userScope);
                }
            }
        }
        List<AcRedPointResponse.RedPointNode> dataList = new ArrayList<>();
        for (AcRedPointResponse.RedPointNode node : nodeTree) {
            if (node.leaf != 0 && !scopes.contains(node.nodeId + node.userScope)) {
                continue;
            }
            dataList.add(node);
        }
        return dataList;
    }

    private List<AcRedPointResponse.RedPointNode> flatten(AcRedPointResponse.RedPointNode rootNode) {
        List<AcRedPointResponse.RedPointNode> nodeList = new ArrayList<>();
        if (rootNode == null) {
            AccountLogUtil.e(TAG, "getRedPointNodeList rootNode is null");
            return nodeList;
        }
        rootNode.lastClickTs = SPreferenceCommonHelper.get(BizAgent.getInstance().getAppContext(), keyPrefix + rootNode.nodeId, 0L);
        if (!CollectionUtils.isNullOrEmpty(rootNode.childrenList)) {
            nodeList.add(rootNode);
            for (AcRedPointResponse.RedPointNode item : rootNode.childrenList) {
                nodeList.addAll(flatten(item));
            }
        } else if (rootNode.isVisible()) {
            nodeList.add(rootNode);
        }
        return nodeList;
    }

    public static final class Holder {
        public static final RedPointStore INSTANCE = new RedPointStore();

        private Holder() {
        }
    }

    public static final class StoreHolder {
        public static final RedPointStore INSTANCE = Holder.INSTANCE;

        private StoreHolder() {
        }
    }
}
