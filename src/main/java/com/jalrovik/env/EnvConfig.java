package com.jalrovik.env;

/**
 * The server environment the account code runs against. The host app hands its implementation to
 * the account module at init ({@code IAccountInitProvider.env(EnvConfig)}), which registers it
 * with {@link #setInstance(EnvConfig)}; until then the release environment applies.
 * <p>
 * Env types: 0 release; 1, 2, 4 and 5 test environments; 3 a development environment reached
 * over plain http.
 */
public interface EnvConfig {

    int ENV_RELEASE = 0;

    /** Type of the server environment. */
    int getEnvType();

    /** True for any non-release environment. */
    boolean isTestEnv();

    /** Whether SDKs should log at verbose level. */
    boolean isVerboseLog();

    /** The registered environment, or the release environment when none was registered. */
    static EnvConfig getInstance() {
        EnvConfig current = Holder.current;
        return current != null ? current : Holder.RELEASE;
    }

    /** Registers the host app's environment; null restores the release environment. */
    static void setInstance(EnvConfig envConfig) {
        Holder.current = envConfig;
    }

    final class Holder {
        static volatile EnvConfig current;

        static final EnvConfig RELEASE = new EnvConfig() {
            @Override
            public int getEnvType() {
                return ENV_RELEASE;
            }

            @Override
            public boolean isTestEnv() {
                return false;
            }

            @Override
            public boolean isVerboseLog() {
                return false;
            }
        };

        private Holder() {
        }
    }
}
