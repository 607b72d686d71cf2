package com.jalrovik.token;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/**
 * Pre-tokens of calling packages, kept for the running process.
 */
public class PreTokenManager {

    private final Map<String, Long> preTokens = new ConcurrentHashMap<>();

    @Inject
    public PreTokenManager() {
    }

    /**
     * The pre-token held for pkg, 0 when there is none. No server check is available here, so
     * netCheck does not change the answer.
     */
    public long getPreToken(String pkg, boolean netCheck) {
        Long preToken = pkg == null ? null : preTokens.get(pkg);
        return preToken == null ? 0L : preToken;
    }

    public void clearPreToken() {
        preTokens.clear();
    }
}
