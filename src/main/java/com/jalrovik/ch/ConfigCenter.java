package com.jalrovik.ch;

import com.jalrovik.fh.ConfigResult;
import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.account.configcenter.data.enums.ConfigTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * The member centre's view of the config center ({@link UcConfigManager}): key/value reads, and
 * listeners of single config items that are told when the item is fetched.
 */
public final class ConfigCenter {

    /** Told each time the config item it was registered for is fetched. */
    public interface ConfigListener {
        void onConfig(ConfigResult result);
    }

    private static final ConfigCenter INSTANCE = new ConfigCenter();

    private final List<Registration> registrations = new ArrayList<>();

    private ConfigCenter() {
    }

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    /** Drops every listener registered so far. */
    public synchronized void reset() {
        registrations.clear();
    }

    public <T> T getValue(String key, T defaultValue, Class<T> resultType) {
        return UcConfigManager.getInstance().getValue(key, defaultValue, resultType);
    }

    /** Registers {@code listener} for {@code type} and fetches the item now. */
    public void registerListener(ConfigTypeEnum type, ConfigListener listener) {
        Registration registration = new Registration(type, listener);
        synchronized (this) {
            registrations.add(registration);
        }
        UcConfigManager.getInstance().updateStringConfig(type, response -> {
            boolean success = response != null && response.isSuccess();
            dispatch(type, new ConfigResult(success, response == null ? null : response.data));
        });
    }

    private void dispatch(ConfigTypeEnum type, ConfigResult result) {
        List<Registration> targets = new ArrayList<>();
        synchronized (this) {
            for (Registration registration : registrations) {
                if (registration.type == type) {
                    targets.add(registration);
                }
            }
        }
        for (Registration registration : targets) {
            registration.listener.onConfig(result);
        }
    }

    private static final class Registration {
        final ConfigTypeEnum type;
        final ConfigListener listener;

        Registration(ConfigTypeEnum type, ConfigListener listener) {
            this.type = type;
            this.listener = listener;
        }
    }
}
