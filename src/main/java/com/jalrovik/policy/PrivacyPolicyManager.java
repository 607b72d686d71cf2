package com.jalrovik.policy;

import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The current versions of the privacy policies: the policy URLs of the account configuration (keys such as
 * "userTermUrl2"), read from the configuration centre on a worker thread.
 */
public final class PrivacyPolicyManager {

    public interface PolicyVersionCallback {
        void onResult(ConfigCommonResponse<Map<String, String>> privacyPolicyVersionResult);
    }

    private static final PrivacyPolicyManager INSTANCE = new PrivacyPolicyManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private PrivacyPolicyManager() {
    }

    public static PrivacyPolicyManager getInstance() {
        return INSTANCE;
    }

    public void fetchPolicyVersion(PolicyVersionCallback callback) {
        executor.execute(() -> callback.onResult(UcConfigManager.getInstance().getMapConfig()));
    }
}
