/*
 * Keeps an in-memory, flattened copy of the red-point (notification badge) tree for the signed-in
 * account and answers badge queries against it, alongside two settings/security requests that
 * share the same repository. loadRedPointConfig runs on a worker thread: it fetches the config,
 * flattens the node tree, filters leaves by user scope and replaces the shared list. The
 * main-thread queries (isVisible, getSummary, setInvisible, getRedPointNodeIds) only read that
 * list, resolving a node to the representative node chosen by findMaxWeightNode. Click timestamps
 * are persisted in shared preferences under the key ssoid plus nodeId, so loading must set the
 * ssoid before parsing reads those keys.
 */
package com.platform.account.userinfo.operate.redpoint;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.CollectionUtils;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.security.bean.BootStrapParam;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.operate.api.bean.AcRedPointResponse;
import com.platform.account.userinfo.operate.api.bean.AcUserSettingSafeBootStrapResponse;
import com.platform.account.userinfo.operate.api.bean.AcUserSettingSafeListItemResponse;
import com.platform.account.userinfo.operate.repository.AcOperateApiRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import router.ServiceHub;

/**
 * 红点管理类
 * 过程相关的方法都必须在后台线程中执行。
 */
public class AcRedPointManager {

    private static final String TAG = "AcRedPointManager";

    private final AcOperateApiRepository mRepository;

    /**
     * Flattened nodes from the last successful load; a CopyOnWriteArrayList so main-thread loops
     * iterate a snapshot while the worker thread clears and refills it.
     */
    private final List<AcRedPointResponse.RedPointNode> mRedPointList;

    /**
     * Account id used as the preference-key prefix for click timestamps; stays empty until a load
     * finds the core provider, so keys are then the bare nodeId.
     */
    private String mSsoid;

    private AcRedPointManager() {
        mSsoid = "";
        mRepository = new AcOperateApiRepository();
        mRedPointList = new CopyOnWriteArrayList<>();
    }

    /**
     * Picks the node that stands for this one: a root (empty parentNodeId) uses the best
     * qualifying node across the whole list, a non-leaf (leaf == 0) uses its best qualifying
     * direct child, and any other node stands for itself; null means nothing qualifies.
     */
    private AcRedPointResponse.RedPointNode findMaxWeightNode(final AcRedPointResponse.RedPointNode redPointNode) {
        AcRedPointResponse.RedPointNode findedRedPointNode = redPointNode;
        if (TextUtils.isEmpty(redPointNode.parentNodeId)) {
            findedRedPointNode = getRootVisibleNode(redPointNode);
        } else if (redPointNode.leaf == 0) {
            findedRedPointNode = getParentVisibleNode(redPointNode);
        }

        return findedRedPointNode;
    }

    /**
     * The Holder class is initialised by the JVM on the first call only, so one instance is
     * created lazily.
     */
    public static AcRedPointManager getInstance() {
        return AcRedPointManager.Holder.sInstance;
    }

    /**
     * Several entries can share a nodeId; they are sorted by the node type's own ordering and the
     * first is returned, null for an empty id, an empty list or no match.
     */
    @MainThread
    @Nullable
    private AcRedPointResponse.RedPointNode getNode(String nodeId) {
        if (TextUtils.isEmpty(nodeId) || mRedPointList.isEmpty()) {
            return null;
        }

        List<AcRedPointResponse.RedPointNode> dataList = new ArrayList<>();
        for (AcRedPointResponse.RedPointNode item : mRedPointList) {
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

    /**
     * Collects direct children of the node that are visible, have transmitType 1 and
     * parentEnableStatus 1, and returns the first after sorting, or null when none qualify.
     */
    private AcRedPointResponse.RedPointNode getParentVisibleNode(AcRedPointResponse.RedPointNode node) {
        List<AcRedPointResponse.RedPointNode> dataList = new ArrayList<>();

        for (AcRedPointResponse.RedPointNode item : mRedPointList) {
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

    /**
     * Recursively flattens the tree depth-first: a node with children is always kept ahead of its
     * descendants, while a leaf is kept only if visible at load time.
     */
    private List<AcRedPointResponse.RedPointNode> getRedPointNodeList(AcRedPointResponse.RedPointNode rootNode) {
        List<AcRedPointResponse.RedPointNode> nodeList = new ArrayList<>();

        if (rootNode == null) {
            AccountLogUtil.e(TAG, "getRedPointNodeList rootNode is null");
            return nodeList;
        }

        // Restores the stored click time before any isVisible check, defaulting to 0 when the
        // account never clicked this node.
        rootNode.lastClickTs = SPreferenceCommonHelper.get(BizAgent.getInstance().getAppContext(), mSsoid + rootNode.nodeId, 0L);
        if (!CollectionUtils.isNullOrEmpty(rootNode.childrenList)) {
            nodeList.add(rootNode);
            for (AcRedPointResponse.RedPointNode item : rootNode.childrenList) {
                rootNode.childrenList = getRedPointNodeList(item);
                nodeList.addAll(rootNode.childrenList);
            }
        } else {
            if (rootNode.isVisible()) {
                nodeList.add(rootNode);
            }
        }

        return nodeList;
    }

    /**
     * Only the clickability of the given node is checked; the candidates come from the entire
     * list, not from its subtree.
     */
    private AcRedPointResponse.RedPointNode getRootVisibleNode(AcRedPointResponse.RedPointNode node) {
        if (!node.isClickable()) {
            AccountLogUtil.e(TAG, "getRootVisibleNode isClickable=false");
            return null;
        }

        List<AcRedPointResponse.RedPointNode> dataList = new ArrayList<>();
        for (AcRedPointResponse.RedPointNode item : mRedPointList) {
            // A childless node qualifies directly if visible and transmitting up; a node with
            // children contributes its best child instead, but only when that child also has
            // parentTransmitType 1.
            if (CollectionUtils.isNullOrEmpty(item.childrenList)) {
                if (item.isVisible() && isSupportTransmitType(item)) {
                    dataList.add(item);
                }
            } else {
                AcRedPointResponse.RedPointNode parentNode = getParentVisibleNode(item);
                if (parentNode != null && parentNode.parentTransmitType == 1) {
                    dataList.add(parentNode);
                }
            }
        }

        if (dataList.isEmpty()) {
            AccountLogUtil.e(TAG, "getRootVisibleNode dataList isEmpty");
            return null;
        }

        Collections.sort(dataList);
        AcRedPointResponse.RedPointNode rootNode = dataList.get(0);
        // The winner must also allow showing on the root; if its rootEnableStatus is not 1 the
        // root shows nothing, even when other candidates have it.
        return rootNode.rootEnableStatus == 1 ? rootNode : null;
    }

    /**
     * 根据当前账号获取可支持的红点子节点信息，以便根据当前账号信息进行过滤
     */
    private List<String> getUserScopeList(List<AcRedPointResponse.UserScope> userScopeDataList) {
        List<String> userScopeList = new ArrayList<>();
        if (CollectionUtils.isNullOrEmpty(userScopeDataList)) {
            AccountLogUtil.e(TAG, "getUserScopeList is null");
            return userScopeList;
        }

        for (AcRedPointResponse.UserScope userScope : userScopeDataList) {
            if (userScope.displayType == 1) {
                // Keys join nodeId and userScope with no separator, e.g. node "a1" with scope "2"
                // gives "a12", matched later against the same concatenation on each node.
                userScopeList.add(userScope.nodeId + userScope.userScope);
            }
        }

        AccountLogUtil.i(TAG, "getUserScopeList " + userScopeList);
        return userScopeList;
    }

    /**
     * A node passes only if it sends its badge to its parent, the parent accepts it, and the
     * parent is enabled.
     */
    private boolean isSupportTransmitType(AcRedPointResponse.RedPointNode node) {
        boolean isSupportTransmitType = node.transmitType == 1 && node.parentTransmitType == 1 && node.parentEnableStatus == 1;
        AccountLogUtil.i(TAG, "isSupportTransmitType nodeId=" + node.nodeId + "isSupportTransmitType=" + isSupportTransmitType);
        return isSupportTransmitType;
    }

    private boolean isSupportUserScope(List<String> nodeIdList, String nodeIdWithUserScope) {
        for (String nodeId : nodeIdList) {
            if (TextUtils.equals(nodeId, nodeIdWithUserScope)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires a successful response whose redPointNodeData may be null, in which case the result
     * is empty.
     */
    private List<AcRedPointResponse.RedPointNode> parseRedPointConfig(AcRedPointResponse response) {
        List<AcRedPointResponse.RedPointNode> dataList = new ArrayList<>();

        List<AcRedPointResponse.RedPointNode> nodeTree = getRedPointNodeList(response.redPointNodeData);
        List<String> supportUserScopeList = getUserScopeList(response.userScopeDataList);

        for (AcRedPointResponse.RedPointNode node : nodeTree) {
            // Non-leaf nodes (leaf == 0) are always kept; every other node is dropped unless its
            // nodeId plus userScope was listed with displayType 1.
            if (node.leaf != 0 && !isSupportUserScope(supportUserScopeList, node.nodeId + node.userScope)) {
                continue;
            }
            dataList.add(node);
        }

        return dataList;
    }

    /**
     * 清空缓存数据
     */
    @MainThread
    public void clear() {
        mRedPointList.clear();
    }

    /**
     * Returns the ids of the direct children of parentNodeId joined by commas, e.g. children "a"
     * and "b" give "a,b"; an empty string when none match or nothing is loaded.
     */
    public String getRedPointNodeIds(String parentNodeId) {
        if (mRedPointList.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (AcRedPointResponse.RedPointNode item : mRedPointList) {
            if (TextUtils.equals(item.parentNodeId, parentNodeId)) {
                sb.append(item.nodeId);
                sb.append(",");
            }
        }

        // Drops the trailing comma added after the last id.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    /**
     * Returns the content of the node chosen by findMaxWeightNode, so a parent shows the text of
     * its winning descendant; null if the id is unknown or nothing qualifies.
     */
    @MainThread
    @Nullable
    public String getSummary(String nodeId) {
        AcRedPointResponse.RedPointNode node = getNode(nodeId);
        if (node == null) {
            AccountLogUtil.e(TAG, "getSummary can not find node=" + nodeId);
            return null;
        }

        AcRedPointResponse.RedPointNode tempNode = findMaxWeightNode(node);
        String summary = tempNode != null ? tempNode.content : null;
        AccountLogUtil.i(TAG, "getSummary nodeId=" + nodeId + ",summary=" + summary);
        return summary;
    }

    @MainThread
    public boolean isVisible(String nodeId) {
        AcRedPointResponse.RedPointNode node = getNode(nodeId);
        if (node == null) {
            return false;
        }

        boolean isVisible = false;
        if (node.leaf == 1) {
            isVisible = node.isVisible();
        } else {
            isVisible = findMaxWeightNode(node) != null;
        }

        AccountLogUtil.i(TAG, "isVisible nodeId=" + nodeId + ",isVisible=" + isVisible);
        return isVisible;
    }

    @WorkerThread
    public List<AcRedPointResponse.RedPointNode> loadRedPointConfig(AcSourceInfo source) {
        long beginTime = System.currentTimeMillis();
        AcNetResponse<AcRedPointResponse, Object> response = mRepository.getRedPointConfig(source);
        // Cleared before the request, so on failure callers get an empty list and every query
        // reports nothing until a later load succeeds.
        mRedPointList.clear();
        if (!response.isSuccess() || response.getData() == null) {
            AccountLogUtil.e(TAG, "loadRedPointConfig !response.isSuccess() || response.getData() == null");
            // Returns the shared live list rather than a copy, so its contents change with later
            // loads or clear calls.
            return mRedPointList;
        }

        // The ssoid must be set before parsing because getRedPointNodeList builds preference keys
        // from it; without a provider the previous ssoid is kept.
        ICoreProvider provider = ServiceHub.getInstance().getService(ICoreProvider.class);
        if (provider != null) {
            mSsoid = provider.getDbUserInfo().ssoid;
        }

        mRedPointList.addAll(parseRedPointConfig(response.getData()));

        long cost = System.currentTimeMillis() - beginTime;
        AccountLogUtil.i(TAG, "loadRedPointConfig cost=" + cost);
        return mRedPointList;
    }

    /**
     * Returns null when there is no primary token or no response data; a non-success response is
     * only logged and its data is still returned if present.
     */
    @WorkerThread
    public AcUserSettingSafeBootStrapResponse requestSettingSafeBootstrap(AcSourceInfo sourceInfo, BootStrapParam bootStrapParam) {
        if (AcTokenDbManager.queryPrimaryToken() == null) {
            AccountLogUtil.i(TAG, "requestSettingSafeBootstrap primaryTokenInfo is null");
            return null;
        }

        Map<String, String> headers = new HashMap<>();
        // Every request carries the device DUID header.
        headers.put("X-Sys-DUID", AccountStdIdUtil.getDUID(BizAgent.getInstance().getAppContext()));
        AcNetResponse response = mRepository.requestSettingSafeBootstrap(headers, bootStrapParam, sourceInfo);
        if (!response.isSuccess()) {
            AccountLogUtil.w(TAG, "requestSettingSafeBootstrap response is error code=" + response.getCode());
        }

        if (response.getData() == null) {
            AccountLogUtil.w(TAG, "requestSettingSafeBootstrap response.data is null");
            return null;
        }

        // The raw response type leaves the payload unchecked, so this cast throws if the
        // repository returns another type.
        AcUserSettingSafeBootStrapResponse safeBootStrapResponse = (AcUserSettingSafeBootStrapResponse) response.getData();
        AccountLogUtil.i(TAG, "end requestSettingSafeBootstrap");
        return safeBootStrapResponse;
    }

    @WorkerThread
    public AcNetResponse<List<AcUserSettingSafeListItemResponse>, Object> requestSettingSafeList(AcSourceInfo sourceInfo) {
        if (AcTokenDbManager.queryPrimaryToken() == null) {
            AccountLogUtil.i(TAG, "requestUserInfo primaryTokenInfo is null");
            // Each failure is returned as a distinct error: -319005 without a primary token,
            // -319002 on a failed request, -319001 on missing data.
            return AcNetResponse.createError(-319005, "primaryTokenInfo is null", "");
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("X-Sys-DUID", AccountStdIdUtil.getDUID(BizAgent.getInstance().getAppContext()));
        AcNetResponse<List<AcUserSettingSafeListItemResponse>, Object> response = mRepository.requestSettingSafeList(headers, sourceInfo);
        if (!response.isSuccess()) {
            AccountLogUtil.w(TAG, "requestSettingSafeList response is error code=" + response.getCode());
            return AcNetResponse.createError(-319002, "response error is null", "");
        }

        if (response.getData() == null) {
            AccountLogUtil.w(TAG, "requestSettingSafeList response.data is null");
            return AcNetResponse.createError(-319001, "response.data is null", "");
        }

        return response;
    }

    /**
     * 更新该节点已经被点击
     */
    @MainThread
    public void setInvisible(String nodeId) {
        AcRedPointResponse.RedPointNode node = getNode(nodeId);
        if (node == null) {
            AccountLogUtil.e(TAG, nodeId + " is null");
            return;
        }
        if (!isVisible(nodeId)) {
            AccountLogUtil.e(TAG, "setInvisible nodeId=" + nodeId + " is not visible");
            return;
        }
        if (!node.isClickable()) {
            AccountLogUtil.e(TAG, nodeId + " is not clickable");
            return;
        }

        boolean isNeedUpdateClickTs = true;
        // A root keeps its badge while a qualifying descendant is chosen, unless that descendant
        // has clearImmediately set to 1.
        if (TextUtils.isEmpty(node.parentNodeId)) {
            AcRedPointResponse.RedPointNode rootNode = getRootVisibleNode(node);
            if (rootNode != null && rootNode.clearImmediately != 1) {
                isNeedUpdateClickTs = false;
            }
        } else if (node.leaf == 0) {
            AcRedPointResponse.RedPointNode parentNode = getParentVisibleNode(node);
            if (parentNode != null) {
                isNeedUpdateClickTs = false;
            }
        }

        AccountLogUtil.i(TAG, "setInvisible nodeId=" + nodeId + ",isNeedUpdateClickTs=" + isNeedUpdateClickTs);
        // The timestamp goes both to the in-memory node and to preferences under ssoid plus
        // nodeId, so the next load restores it.
        if (isNeedUpdateClickTs) {
            long clickTs = System.currentTimeMillis();
            node.lastClickTs = clickTs;
            SPreferenceCommonHelper.put(BizAgent.getInstance().getAppContext(), mSsoid + nodeId, clickTs);
        }
    }

    /**
     * Holds the singleton so it is built on first use rather than when the outer class loads.
     */
    private static class Holder {
        private static final AcRedPointManager sInstance = new AcRedPointManager();
    }
}
