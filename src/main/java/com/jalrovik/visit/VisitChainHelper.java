package com.jalrovik.visit;

import com.platform.usercenter.tech_support.visit.entity.UcVisitChain;
import com.platform.usercenter.tech_support.visit.entity.UcVisitNode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web pages' side of the visit chains: a page works on the chain of its activity, kept in
 * {@link UcVisitManager} under the activity's hash code.
 */
public final class VisitChainHelper {

    private static final VisitChainHelper INSTANCE = new VisitChainHelper();

    private static final String KEY_OPERATE = "operate";
    private static final String KEY_SID = "sid";
    private static final String KEY_PID = "pid";
    private static final String OPERATE_START = "start";
    private static final String OPERATE_END = "end";
    private static final String OPERATE_ADD = "add";
    private static final String OPERATE_REMOVE = "remove";

    private VisitChainHelper() {
    }

    public static VisitChainHelper getInstance() {
        return INSTANCE;
    }

    /** The session id and nodes of the chain of {@code activityKey} (the current chain if it has none). */
    public JSONObject getSessionInfo(int activityKey, JSONObject params) {
        UcVisitManager manager = UcVisitManager.getInstance();
        UcVisitChain chain = manager.getVisitChain(String.valueOf(activityKey));
        if (chain == null) {
            chain = manager.getVisitChain(null);
        }
        JSONObject result = new JSONObject();
        try {
            result.put("sessionId", chain.getSessionId());
            JSONArray nodes = new JSONArray();
            for (UcVisitNode node : chain.getNodeList()) {
                JSONObject item = new JSONObject();
                item.put(KEY_SID, node.sid);
                item.put(KEY_PID, node.pid);
                nodes.put(item);
            }
            result.put("nodeList", nodes);
        } catch (JSONException ignored) {
        }
        return result;
    }

    /** {@code operate}: "start" begins a new chain for the activity, "end" drops it. */
    public void operateChain(int activityKey, JSONObject params) {
        String key = String.valueOf(activityKey);
        String operate = params == null ? OPERATE_START : params.optString(KEY_OPERATE, OPERATE_START);
        if (OPERATE_END.equals(operate)) {
            UcVisitManager.getInstance().endVisitChain(key);
        } else {
            UcVisitManager.getInstance().startVisitChain(key);
        }
    }

    /** {@code operate}: "add" (default) appends node sid/pid to the activity's chain, "remove" takes page pid out. */
    public void operateNode(int activityKey, JSONObject params) {
        if (params == null) {
            return;
        }
        String key = String.valueOf(activityKey);
        String pid = params.optString(KEY_PID, null);
        if (OPERATE_REMOVE.equals(params.optString(KEY_OPERATE, OPERATE_ADD))) {
            UcVisitManager.getInstance().removeNode(key, pid);
        } else {
            UcVisitManager.getInstance().addNode(key, new UcVisitNode(params.optString(KEY_SID, null), pid));
        }
    }
}
