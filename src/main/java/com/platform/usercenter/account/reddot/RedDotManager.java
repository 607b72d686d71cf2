/*
 * Keeps the app's tree of red-dot badges and moves state and counts up that tree. The repository
 * holds two maps keyed by node ID: mRedDotNodeDataMap with raw node data, and mRedDotNodeMap with
 * the LiveData that screens observe after register. A node counts as visible while its RedDotState
 * ordinal is at or below SHOWED. onTouchNode clears a leaf and subtracts its count from ancestors;
 * updateOrInsertNode adds a new child and adds its count to ancestors. Both adjust ancestor state,
 * and the count work runs through MainThreadHandler. transmitType decides what happens: 1 shows
 * and sends up, 2 only sends up, 3 only shows.
 */
package com.platform.usercenter.account.reddot;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.thread.MainThreadHandler;
import com.platform.usercenter.account.reddot.model.RedDotNode;
import com.platform.usercenter.account.reddot.model.RedDotState;
import com.platform.usercenter.account.reddot.model.repository.AppRedDotRepository;
import com.platform.usercenter.utils.RedDotUtil;

import java.util.ArrayList;

public class RedDotManager {

    private final AppRedDotRepository mRepository;

    private RedDotManager() {
        mRepository = new AppRedDotRepository();
    }

    /**
     * Holder class: the instance is created on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class SingleTon {
        public static final RedDotManager INSTANCE = new RedDotManager();
    }

    public static RedDotManager getInstance() {
        return SingleTon.INSTANCE;
    }

    /**
     * 获取当前节点的实时信息
     *
     * @param nodeId nodeId
     * @return 当前节点的实时信息
     */
    public RedDotNode getRedDotNode(String nodeId) {
        MutableLiveData<RedDotNode> liveData = mRepository.mRedDotNodeMap.get(nodeId);
        // Prefers the current value of a registered LiveData and falls back to the raw data map;
        // returns null when the ID is in neither.
        return liveData == null ? mRepository.mRedDotNodeDataMap.get(nodeId) : liveData.getValue();
    }

    /**
     * 检测节点是否可以显示——节点状态在已显示{@link RedDotState#SHOWED}以内，且传递类型为1或3
     */
    public boolean isNodeAbleShow(RedDotNode nodeValue) {
        // Example: a node in SHOWED state with transmitType 2 is not shown itself, though its
        // count still flows to its parent.
        return nodeValue.redDotState.ordinal() <= RedDotState.SHOWED.ordinal()
                && (nodeValue.transmitType == 1
                || nodeValue.transmitType == 3);
    }

    /**
     * 检测是否属于上送节点
     */
    public boolean isNodeSendUp(RedDotNode nodeValue) {
        int transmitType = nodeValue.transmitType;
        return transmitType == 1 || transmitType == 2;
    }

    /**
     * 进入页面调用，获取或创建节点对应的LiveData
     *
     * @param nodeId nodeId
     * @return LiveData
     */
    public LiveData<RedDotNode> register(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            // Returns null rather than a LiveData for an empty ID, so callers must check.
            return null;
        }
        MutableLiveData<RedDotNode> liveData = mRepository.mRedDotNodeMap.get(nodeId);
        // One LiveData per ID is created and stored, so later calls for the same ID return the
        // same object.
        if (liveData == null) {
            RedDotNode value = mRepository.mRedDotNodeDataMap.get(nodeId);
            liveData = new MutableLiveData<>();
            if (value != null) {
                // 因为缓存的数据没有单独修改节点状态，所以当缓存存在并且需要显示，需要提前修改状态
                if (isNodeAbleShow(value)) {
                    value.redDotState = RedDotState.SHOWED;
                }
                // When no data is cached yet, the new LiveData stays without a value.
                liveData.setValue(value);
            }
            mRepository.mRedDotNodeMap.put(nodeId, liveData);
        }
        return liveData;
    }

    /**
     * 更新桌面应用红点
     *
     * @param context          Context
     * @param launcherRedCount 更新的数量
     */
    public void showLauncherRedDot(Context context, int launcherRedCount) {
        RedDotUtil.update(context, launcherRedCount);
    }

    /**
     * 隐藏桌面图标
     *
     * @param context context
     */
    public void hideLauncherRedDot(Context context) {
        // Hiding sets the badge count to 0 directly rather than going through update.
        RedDotUtil.setAppBadgeCount(context, 0);
    }

    /**
     * 触发点击事件
     *
     * @param nodeId nodeId
     */
    public void onTouchNode(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            return;
        }
        RedDotNode node = mRepository.mRedDotNodeDataMap.get(nodeId);
        // Only a node exactly in SHOWED state reacts; nodes already cleared or not yet shown are
        // ignored.
        if (node != null && node.redDotState.ordinal() == RedDotState.SHOWED.ordinal()) {
            // 修改节点及关联节点的状态
            updateRelatedNodeState(node, RedDotState.CLEARED);
            // 最底部节点，上报当前点击红点
            if (CollectionUtils.isEmpty(node.childrenIds)) {
                // updateRelatedNodeState changes leaves only, so touching a node that has children
                // neither clears it nor reports anything.
                mRepository.reportClickedRedDot(nodeId, node.redDotId);
            }
        }
    }

    /**
     * 修改节点及关联节点的状态
     *
     * @param redDotNode  RedDotNode
     * @param redDotState 需要修改的状态
     */
    public void updateRelatedNodeState(RedDotNode redDotNode, RedDotState redDotState) {
        // The leaf's state changes at once on the caller's thread; count and ancestor updates run
        // through MainThreadHandler.
        if (CollectionUtils.isEmpty(redDotNode.childrenIds)) {
            redDotNode.redDotState = redDotState;
            MainThreadHandler.execute(() -> {
                // 递归修改父节点的计数
                recursionUpdateSuperNodeState(redDotNode, Math.max(redDotNode.redDotInfo.count, 0));
                // 修改内存中的状态
                MainThreadHandler.post(mRepository::syncRegisteredNodeState);
                // 更新缓存
                mRepository.updateLauncherRedDotCountCache();
            });
        }
    }

    /**
     * 从服务端重新拉取数据
     */
    public void updateRemoteData() {
        mRepository.updateRemoteData();
    }

    /**
     * 检测并刷新当前节点信息
     *
     * @param redDotNode redDotNode
     */
    public void updateOrInsertNode(RedDotNode redDotNode) {
        // A node needs an ID and redDotInfo; without them it is ignored.
        if (redDotNode == null || TextUtils.isEmpty(redDotNode.nodeId) || redDotNode.redDotInfo == null) {
            return;
        }
        // 本地不存在该节点时，插入节点并更新缓存
        if (mRepository.mRedDotNodeDataMap.get(redDotNode.nodeId) == null) {
            // 查询当前节点父节点是否属于本地之前记录的
            RedDotNode superNode = mRepository.mRedDotNodeDataMap.get(redDotNode.parentNodeId);
            // A new node whose parent is not already known is neither stored nor counted.
            if (superNode != null) {
                // 保存当前子节点id
                if (CollectionUtils.isEmpty(superNode.childrenIds)) {
                    superNode.childrenIds = new ArrayList<>();
                }
                superNode.childrenIds.add(redDotNode.nodeId);

                MainThreadHandler.execute(() -> {
                    // 递归累计父节点的计数
                    superpositionSuperNode(redDotNode, superNode, Math.max(redDotNode.redDotInfo.count, 0));
                    // 保存至缓存
                    mRepository.parseAndSyncNodeData(redDotNode);
                });
            }
        } else {
            // 节点已存在，从服务端重新拉取数据
            updateRemoteData();
        }
    }

    /**
     * 当某一子节点的状态变为可见时，更新当前节点与超级节点的状态
     */
    private void superpositionSuperNode(RedDotNode redDotNode, RedDotNode superNode, int addedCount) {
        // Climbs while each child is a send-up type, and stops at a transmitType 3 child, a
        // missing ancestor or an empty parentNodeId. Example: a type 1 leaf with count 2 under a
        // CLEARED parent with count 4 makes the parent SHOWED with count 6. If the parent is also
        // type 1, its own parent gains 2 as well.
        if (redDotNode != null && superNode != null
                && isNodeSendUp(redDotNode)
                && superNode.redDotState != null) {
            // 更新当前节点状态
            if (superNode.redDotState.ordinal() > RedDotState.SHOWED.ordinal()) {
                superNode.redDotState = RedDotState.SHOWED;
            }
            // 更新父节点状态和计数
            if (addedCount > 0) {
                // With addedCount 0, ancestors may still become visible, but their counts stay
                // unchanged.
                superNode.redDotInfo.count = Math.max(superNode.redDotInfo.count + addedCount, 0);
            }
            // 递归向祖父节点累加计数 & 更新当前节点状态
            if (!TextUtils.isEmpty(superNode.parentNodeId)) {
                RedDotNode grandPaNode = mRepository.mRedDotNodeDataMap.get(superNode.parentNodeId);
                superpositionSuperNode(superNode, grandPaNode, addedCount);
            }
        }
    }

    /**
     * Mirror of superpositionSuperNode for removal: editedCount is subtracted from every send-up
     * ancestor until a root, a non-send-up node or a missing parent ends the recursion.
     */
    private void recursionUpdateSuperNodeState(RedDotNode redDotNode, int editedCount) {
        if (redDotNode == null) {
            return;
        }
        if (!TextUtils.isEmpty(redDotNode.parentNodeId)
                && isNodeSendUp(redDotNode)) {
            // 父节点计数状态刷新
            RedDotNode parentNode = mRepository.mRedDotNodeDataMap.get(redDotNode.parentNodeId);
            if (parentNode != null && parentNode.redDotInfo != null) {
                // Clamped at zero, so for example a parent count of 1 minus 3 becomes 0.
                parentNode.redDotInfo.count = Math.max(parentNode.redDotInfo.count - editedCount, 0);
                // 更新父节点状态
                int childSize = parentNode.childrenIds.size();
                // Once the only child is no longer visible, a visible parent clears too.
                if (childSize == 1) {
                    // 单个子节点
                    if (parentNode.redDotState.ordinal() <= RedDotState.SHOWED.ordinal()
                            && redDotNode.redDotState.ordinal() > RedDotState.SHOWED.ordinal()) {
                        parentNode.redDotState = RedDotState.CLEARED;
                    }
                } else if (childSize > 1) {
                    // 多个子节点
                    updateSuperNodeStateInner(redDotNode, parentNode, childSize);
                }
                // 递归更新节点计数
                recursionUpdateSuperNodeState(parentNode, editedCount);
            }
        }
    }

    /**
     * Decides a multi-child parent's state. Style 3 goes by the parent's own count: it clears only
     * once the count is 0 and it is still visible. Example: 5 minus 5 leaves 0, so a SHOWED parent
     * becomes CLEARED. Other styles clear the parent only when no child is still visible.
     */
    private void updateSuperNodeStateInner(RedDotNode redDotNode, RedDotNode parentNode, int childSize) {
        if (parentNode.redDotInfo.displayStyle == 3) {
            Logger2.debug("RedDotManager nodeId = " + parentNode.nodeId
                    + " parentNodeCount = " + parentNode.redDotInfo.count
                    + " curNodeCount = " + redDotNode.redDotInfo.count);
            // 父节点，根据count判定相应状态
            if (parentNode.redDotInfo.count > 0
                    || parentNode.redDotState.ordinal() > RedDotState.SHOWED.ordinal()) {
            } else {
                parentNode.redDotState = RedDotState.CLEARED;
            }
        } else {
            // 多个子节点中有一个仍在显示即可
            boolean hasChildIsOne = false;
            for (int index = 0; index < childSize; index++) {
                // Child IDs missing from the data map are treated as not visible.
                RedDotNode node = mRepository.mRedDotNodeDataMap.get(parentNode.childrenIds.get(index));
                if (node != null && node.redDotState.ordinal() <= RedDotState.SHOWED.ordinal()) {
                    hasChildIsOne = true;
                    break;
                }
            }
            if (!hasChildIsOne) {
                if (parentNode.redDotState.ordinal() <= RedDotState.SHOWED.ordinal()) {
                    parentNode.redDotState = RedDotState.CLEARED;
                }
            }
        }
    }
}
