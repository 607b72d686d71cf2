/*
 * Hides a clicked red point node once it passes a chain of checks, and records when that happened.
 * The node id must be non-empty, and the node must be known to the shared RedPointStore, visible
 * and clickable. Any failed check is logged and ends the call.
 */
package com.jalrovik.task;

import android.text.TextUtils;

import com.jalrovik.app.AppContext;
import com.jalrovik.collection.CollectionUtils;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.logging.AccountLogger;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.userinfo.operate.api.bean.AcRedPointResponse;

import java.util.List;

public final class RedPointViewModel extends ViewModel {
    /**
     * Filled by TaskRunnable type 0 through postValue, so loading can run off the main thread.
     */
    public final MutableLiveData<List<AcRedPointResponse.RedPointNode>> redPointNodes = new MutableLiveData<>();

    public static void setInvisible(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            return;
        }
        RedPointStore store = RedPointStore.Holder.INSTANCE;

        AcRedPointResponse.RedPointNode node = store.findNode(nodeId);
        if (node == null) {
            AccountLogger.error("AcRedPointManager", nodeId + " is null");
            return;
        }

        if (!store.isVisible(nodeId)) {
            AccountLogger.error("AcRedPointManager", "setInvisible nodeId=" + nodeId + " is not visible");
            return;
        }

        if (!node.isClickable()) {
            AccountLogger.error("AcRedPointManager", nodeId + " is not clickable");
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        boolean shouldUpdate = false;

        // A node without a parent id never sets shouldUpdate: it refreshes the store click time
        // when there is no top node or the top node has clearImmediately == 1, and otherwise stops
        // after the log line.
        if (TextUtils.isEmpty(node.parentNodeId)) {
            AcRedPointResponse.RedPointNode parentNode = store.findTopNode(node);
            if (parentNode == null || parentNode.clearImmediately == 1) {
                store.updateClickTime(currentTimeMillis);
                return;
            }
        } else if (!CollectionUtils.isNotEmpty(node.childrenList) || store.findVisibleChild(node) == null) {
            shouldUpdate = true;
        }

        AccountLogger.info("AcRedPointManager", "setInvisible nodeId=" + nodeId + ",isNeedUpdateClickTs=" + shouldUpdate);
        if (!shouldUpdate) {
            return;
        }

        // The store click time also moves here, but only when the top node is this node, is not
        // clearImmediately and does not use AFTER_COMPLETION.
        AcRedPointResponse.RedPointNode parentNode = store.findTopNode(node);
        if (parentNode != null && nodeId.equals(parentNode.nodeId) &&
                parentNode.clearImmediately != 1 && !"AFTER_COMPLETION".equals(parentNode.itemDisappearType)) {
            store.updateClickTime(currentTimeMillis);
        }

        node.lastClickTs = currentTimeMillis;
        // Stored under keyPrefix plus the node id, so each node keeps its own last-click time.
        SPreferenceCommonHelper.put(AppContext.Holder.INSTANCE.context, store.keyPrefix + nodeId, currentTimeMillis);
    }
}
