package com.jalrovik.reddot;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.log.Logger2;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.notification.net.NotificationNetworkManager;
import com.platform.usercenter.notification.net.UcNotificationApi;
import com.platform.usercenter.reddot.model.RedDotNode;
import com.platform.usercenter.reddot.model.RedDotState;
import com.platform.usercenter.reddot.model.repository.ReportRedDotParam;
import com.platform.usercenter.reddot.model.repository.ReqRedDotParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The red dots of the member centre. The tree is pulled from the server when a view first asks
 * for a node; each node can be watched through its LiveData. A tap clears a leaf, which is
 * reported to the server, and a parent clears once none of its children shows.
 */
public final class RedDotManager {

    private static final String TAG = "RedDotManager";
    private static final RedDotManager INSTANCE = new RedDotManager();

    private final Map<String, RedDotNode> nodes = new HashMap<>();
    private final Map<String, MutableLiveData<RedDotNode>> liveData = new HashMap<>();
    private boolean loaded;

    private RedDotManager() {
    }

    public static RedDotManager getInstance() {
        return INSTANCE;
    }

    /** The node {@code nodeId}, or null while it is unknown. */
    public synchronized RedDotNode getNode(String nodeId) {
        return nodes.get(nodeId);
    }

    /** Follows node {@code nodeId}; the first call pulls the tree from the server. */
    public synchronized LiveData<RedDotNode> getNodeLiveData(String nodeId) {
        MutableLiveData<RedDotNode> data = liveData.get(nodeId);
        if (data == null) {
            data = new MutableLiveData<>(nodes.get(nodeId));
            liveData.put(nodeId, data);
        }
        if (!loaded) {
            loaded = true;
            pullTree();
        }
        return data;
    }

    /** A tap on node {@code nodeId}: a shown leaf is cleared and reported, and its parents follow. */
    public void clickNode(String nodeId) {
        RedDotNode node;
        synchronized (this) {
            node = nodes.get(nodeId);
            if (node == null || node.redDotState != RedDotState.SHOWED
                    || (node.children != null && !node.children.isEmpty())) {
                return;
            }
            node.redDotState = RedDotState.CLEARED;
            publish(node);
            clearParents(node);
        }
        reportClick(node);
    }

    /** Forgets all red dots (the account changed); they are pulled again when next asked for. */
    public synchronized void clear() {
        nodes.clear();
        loaded = false;
        for (MutableLiveData<RedDotNode> data : liveData.values()) {
            data.postValue(null);
        }
    }

    private void clearParents(RedDotNode node) {
        RedDotNode parent = nodes.get(node.parentNodeId);
        while (parent != null && parent.redDotState == RedDotState.SHOWED && !anyChildShown(parent)) {
            parent.redDotState = RedDotState.CLEARED;
            publish(parent);
            parent = nodes.get(parent.parentNodeId);
        }
    }

    private static boolean anyChildShown(RedDotNode node) {
        if (node.children == null) {
            return false;
        }
        for (RedDotNode child : node.children) {
            if (child != null && child.redDotState == RedDotState.SHOWED) {
                return true;
            }
        }
        return false;
    }

    private void publish(RedDotNode node) {
        MutableLiveData<RedDotNode> data = liveData.get(node.nodeId);
        if (data != null) {
            data.postValue(node);
        }
    }

    private void pullTree() {
        UcNotificationApi api = NotificationNetworkManager.providerApi(UcNotificationApi.class);
        if (api == null) {
            Logger2.warn(TAG, "no network service for red dots");
            return;
        }
        api.getRedDotTreeData(new ReqRedDotParam()).enqueue(new Callback<CoreResponse<RedDotNode>>() {
            @Override
            public void onResponse(@NonNull Call<CoreResponse<RedDotNode>> call,
                                   @NonNull Response<CoreResponse<RedDotNode>> response) {
                CoreResponse<RedDotNode> body = response.body();
                if (body == null || body.data == null) {
                    Logger2.warn(TAG, "red dot tree is empty");
                    return;
                }
                onTree(body.data);
            }

            @Override
            public void onFailure(@NonNull Call<CoreResponse<RedDotNode>> call, @NonNull Throwable t) {
                Logger2.warn(TAG, "red dot tree failed: " + t.getMessage());
                synchronized (RedDotManager.this) {
                    loaded = false;
                }
            }
        });
    }

    private synchronized void onTree(RedDotNode root) {
        nodes.clear();
        add(root, null);
        for (Map.Entry<String, MutableLiveData<RedDotNode>> entry : liveData.entrySet()) {
            entry.getValue().postValue(nodes.get(entry.getKey()));
        }
    }

    private void add(RedDotNode node, String parentId) {
        if (node == null || TextUtils.isEmpty(node.nodeId)) {
            return;
        }
        if (TextUtils.isEmpty(node.parentNodeId)) {
            node.parentNodeId = parentId;
        }
        if (node.redDotState == null) {
            // A node the server sends is to be shown until it is tapped.
            node.redDotState = RedDotState.SHOWED;
        }
        nodes.put(node.nodeId, node);
        List<RedDotNode> children = node.children;
        if (children != null) {
            for (RedDotNode child : children) {
                add(child, node.nodeId);
            }
        }
    }

    private void reportClick(RedDotNode node) {
        UcNotificationApi api = NotificationNetworkManager.providerApi(UcNotificationApi.class);
        if (api == null) {
            return;
        }
        api.reportClickedRedDot(new ReportRedDotParam(node.nodeId, node.redDotId)).enqueue(new Callback<CoreResponse>() {
            @Override
            public void onResponse(@NonNull Call<CoreResponse> call, @NonNull Response<CoreResponse> response) {
                Logger2.info(TAG, "red dot click reported: " + node.nodeId);
            }

            @Override
            public void onFailure(@NonNull Call<CoreResponse> call, @NonNull Throwable t) {
                Logger2.warn(TAG, "red dot click report failed: " + t.getMessage());
            }
        });
    }
}
