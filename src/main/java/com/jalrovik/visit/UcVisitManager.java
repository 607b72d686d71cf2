package com.jalrovik.visit;

import com.platform.usercenter.tech_support.visit.entity.UcVisitChain;
import com.platform.usercenter.tech_support.visit.entity.UcVisitNode;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the visit chains of the app. A chain is kept under a key (the web pages use their
 * activity); a null key names the chain in use now, which native pages and requests read.
 */
public final class UcVisitManager {

    private static final UcVisitManager INSTANCE = new UcVisitManager();

    private final Map<String, UcVisitChain> chains = new HashMap<>();
    private UcVisitChain current = new UcVisitChain();

    private UcVisitManager() {
    }

    public static UcVisitManager getInstance() {
        return INSTANCE;
    }

    /** The chain kept under {@code key}, or the current chain when {@code key} is null. */
    public synchronized UcVisitChain getVisitChain(String key) {
        if (key == null) {
            return current;
        }
        return chains.get(key);
    }

    /** Starts a new chain under {@code key} and makes it the current one. */
    public synchronized UcVisitChain startVisitChain(String key) {
        UcVisitChain chain = new UcVisitChain();
        if (key != null) {
            chains.put(key, chain);
        }
        current = chain;
        return chain;
    }

    /** Drops the chain kept under {@code key}; the current chain starts afresh if it was that one. */
    public synchronized void endVisitChain(String key) {
        UcVisitChain chain = chains.remove(key);
        if (chain != null && chain == current) {
            current = new UcVisitChain();
        }
    }

    /** Adds {@code node} to the chain under {@code key} (the current chain when null or unknown). */
    public synchronized void addNode(String key, UcVisitNode node) {
        UcVisitChain chain = key == null ? null : chains.get(key);
        if (chain == null) {
            chain = current;
        }
        chain.getNodeList().add(node);
    }

    /** Removes the last node of page {@code pid} from the chain under {@code key}. */
    public synchronized void removeNode(String key, String pid) {
        UcVisitChain chain = key == null ? null : chains.get(key);
        if (chain == null) {
            chain = current;
        }
        for (int i = chain.getNodeList().size() - 1; i >= 0; i--) {
            UcVisitNode node = chain.getNodeList().get(i);
            if (pid != null && pid.equals(node.pid)) {
                chain.getNodeList().remove(i);
                return;
            }
        }
    }

    /** Records a visit of page {@code url} in the current chain. */
    public synchronized void recordPage(String url) {
        if (url == null) {
            return;
        }
        current.getNodeList().add(new UcVisitNode(null, url));
    }
}
