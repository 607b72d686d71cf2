package com.jalrovik.repository;

import com.platform.usercenter.data.TrafficBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The carrier tokens of one-key login, one per SIM subscriber, kept while they are valid; a token is
 * dropped once the server has used it (or refused it).
 */
@Singleton
public class ConfigStore {

    private final Map<String, TrafficBean> tokens = new ConcurrentHashMap<>();

    @Inject
    public ConfigStore() {
    }

    /** The valid token of the subscriber, or null. */
    public TrafficBean get(String subscriberId) {
        if (subscriberId == null) {
            return null;
        }
        TrafficBean bean = tokens.get(subscriberId);
        if (bean != null && bean.tokenStartTime + bean.expired <= System.currentTimeMillis()) {
            tokens.remove(subscriberId);
            return null;
        }
        return bean;
    }

    public void put(String subscriberId, TrafficBean bean) {
        if (subscriberId != null && bean != null) {
            tokens.put(subscriberId, bean);
        }
    }

    public void clear(String subscriberId) {
        if (subscriberId != null) {
            tokens.remove(subscriberId);
        }
    }
}
