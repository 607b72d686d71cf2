package com.platform.usercenter.account.reddot.model.repository;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.host.AppContextHolder;
import com.jalrovik.log.Logger2;
import com.jalrovik.thread.MainThreadHandler;
import com.platform.usercenter.account.reddot.model.RedDotNode;
import com.platform.usercenter.account.reddot.model.RedDotState;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.notification.net.NotificationNetworkManager;
import com.platform.usercenter.notification.net.UcNotificationApi;
import com.platform.usercenter.reddot.model.repository.ReportRedDotParam;
import com.platform.usercenter.reddot.model.repository.ReqRedDotParam;
import com.platform.usercenter.utils.RedDotUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the red dot nodes (mRedDotNodeDataMap) and the LiveData handed to registered pages
 * (mRedDotNodeMap); pulls the tree from the server and reports taps.
 */
public class AppRedDotRepository {

    private static final String TAG = "AppRedDotRepository";

    public final Map<String, MutableLiveData<RedDotNode>> mRedDotNodeMap = new ConcurrentHashMap<>();
    public final Map<String, RedDotNode> mRedDotNodeDataMap = new ConcurrentHashMap<>();

    /** Pushes the current node of every registered page into its LiveData; runs on the main thread. */
    public void syncRegisteredNodeState() {
        for (Map.Entry<String, MutableLiveData<RedDotNode>> entry : mRedDotNodeMap.entrySet()) {
            RedDotNode node = mRedDotNodeDataMap.get(entry.getKey());
            if (node != null) {
                entry.getValue().setValue(node);
            }
        }
    }

    /** Stores the summed count of the visible top nodes as the launcher red dot count. */
    public void updateLauncherRedDotCountCache() {
        Context context = AppContextHolder.appContext;
        if (context == null) {
            return;
        }
        int count = 0;
        for (RedDotNode node : mRedDotNodeDataMap.values()) {
            if (TextUtils.isEmpty(node.parentNodeId) && node.redDotInfo != null
                    && node.redDotState != null
                    && node.redDotState.ordinal() <= RedDotState.SHOWED.ordinal()) {
                count += Math.max(node.redDotInfo.count, 0);
            }
        }
        RedDotUtil.setCount(context, count);
    }

    /** Saves one node, then refreshes the registered pages and the launcher count. */
    public void parseAndSyncNodeData(RedDotNode redDotNode) {
        if (redDotNode == null || TextUtils.isEmpty(redDotNode.nodeId)) {
            return;
        }
        if (redDotNode.redDotState == null) {
            redDotNode.redDotState = RedDotState.SHOWED;
        }
        mRedDotNodeDataMap.put(redDotNode.nodeId, redDotNode);
        MainThreadHandler.post(this::syncRegisteredNodeState);
        updateLauncherRedDotCountCache();
    }

    /** Pulls the whole red dot tree from the server and replaces the stored nodes. */
    public void updateRemoteData() {
        UcNotificationApi api = NotificationNetworkManager.providerApi(UcNotificationApi.class);
        if (api == null) {
            Logger2.warn(TAG, "no network service for red dots");
            return;
        }
        api.getRedDotTreeData(new ReqRedDotParam()).enqueue(
                new Callback<CoreResponse<com.platform.usercenter.reddot.model.RedDotNode>>() {
                    @Override
                    public void onResponse(@NonNull Call<CoreResponse<com.platform.usercenter.reddot.model.RedDotNode>> call,
                                           @NonNull Response<CoreResponse<com.platform.usercenter.reddot.model.RedDotNode>> response) {
                        CoreResponse<com.platform.usercenter.reddot.model.RedDotNode> body = response.body();
                        if (body == null || body.data == null) {
                            Logger2.warn(TAG, "red dot tree is empty");
                            return;
                        }
                        mRedDotNodeDataMap.clear();
                        addTree(body.data, null);
                        MainThreadHandler.post(AppRedDotRepository.this::syncRegisteredNodeState);
                        updateLauncherRedDotCountCache();
                    }

                    @Override
                    public void onFailure(@NonNull Call<CoreResponse<com.platform.usercenter.reddot.model.RedDotNode>> call,
                                          @NonNull Throwable t) {
                        Logger2.warn(TAG, "red dot tree failed: " + t.getMessage());
                    }
                });
    }

    /** Reports a tapped leaf to the server. */
    public void reportClickedRedDot(String nodeId, String redDotId) {
        UcNotificationApi api = NotificationNetworkManager.providerApi(UcNotificationApi.class);
        if (api == null) {
            return;
        }
        api.reportClickedRedDot(new ReportRedDotParam(nodeId, redDotId)).enqueue(new Callback<CoreResponse>() {
            @Override
            public void onResponse(@NonNull Call<CoreResponse> call, @NonNull Response<CoreResponse> response) {
                Logger2.info(TAG, "red dot click reported: " + nodeId);
            }

            @Override
            public void onFailure(@NonNull Call<CoreResponse> call, @NonNull Throwable t) {
                Logger2.warn(TAG, "red dot click report failed: " + t.getMessage());
            }
        });
    }

    private void addTree(com.platform.usercenter.reddot.model.RedDotNode source, String parentId) {
        if (source == null || TextUtils.isEmpty(source.nodeId)) {
            return;
        }
        RedDotNode node = new RedDotNode();
        node.nodeId = source.nodeId;
        node.parentNodeId = TextUtils.isEmpty(source.parentNodeId) ? parentId : source.parentNodeId;
        node.redDotId = source.redDotId;
        node.redDotState = source.redDotState == com.platform.usercenter.reddot.model.RedDotState.CLEARED
                ? RedDotState.CLEARED : RedDotState.SHOWED;
        // The server tree does not carry a transmit type: every node shows and passes its count up.
        node.transmitType = 1;
        node.redDotInfo = new RedDotNode.RedDotInfo();
        if (source.redDotInfo != null) {
            node.redDotInfo.displayStyle = source.redDotInfo.displayStyle;
            node.redDotInfo.count = source.redDotInfo.count;
        }
        List<String> childrenIds = new ArrayList<>();
        if (source.children != null) {
            for (com.platform.usercenter.reddot.model.RedDotNode child : source.children) {
                if (child != null && !TextUtils.isEmpty(child.nodeId)) {
                    childrenIds.add(child.nodeId);
                    addTree(child, node.nodeId);
                }
            }
        }
        node.childrenIds = childrenIds;
        mRedDotNodeDataMap.put(node.nodeId, node);
    }
}
