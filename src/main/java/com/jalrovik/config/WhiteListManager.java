package com.jalrovik.config;

import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.account.configcenter.core.ConfigCallback;
import com.platform.usercenter.account.configcenter.data.enums.ConfigTypeEnum;

/**
 * Fetches the web domain white list (config C1001) again; the listeners registered for it with
 * the config center pick up the new list.
 */
public final class WhiteListManager {

    private WhiteListManager() {
    }

    /** {@code callback} (may be null) gets the fetched list. */
    public static void refresh(ConfigCallback<String> callback) {
        UcConfigManager.getInstance().updateStringConfig(ConfigTypeEnum.DOMAIN_WHITE_LIST, callback);
    }
}
