package com.jalrovik.ke;

import com.platform.usercenter.ac.env.AccountUrlManager;

/**
 * Base URLs of the account server and of the static H5 pages for chosen environments (the ENV_
 * codes of AccountUrlManager), each ending with "/".
 */
public final class ServerUrlConfig {

    private final int serverEnv;
    private final int staticEnv;
    private final int buildFlag;

    private ServerUrlConfig(Builder builder) {
        serverEnv = builder.serverEnv;
        staticEnv = builder.staticEnv;
        buildFlag = builder.buildFlag;
    }

    public int getBuildFlag() {
        return buildFlag;
    }

    public String getServerUrl() {
        // The address configured for this environment (AccountUrlManager's preferences) wins.
        return serverEnv == AccountUrlManager.getEnv() ? AccountUrlManager.getServerUrl()
                : AccountUrlManager.serverUrlOf(serverEnv);
    }

    public String getStaticUrl() {
        return staticEnv == AccountUrlManager.getEnv() ? AccountUrlManager.getH5StaticUrl()
                : AccountUrlManager.h5StaticUrlOf(staticEnv);
    }

    public static final class Builder {
        private int serverEnv = AccountUrlManager.ENV_RELEASE;
        private int staticEnv = AccountUrlManager.ENV_RELEASE;
        private int buildFlag;

        public Builder setServerEnv(int serverEnv) {
            this.serverEnv = serverEnv;
            return this;
        }

        public Builder setStaticEnv(int staticEnv) {
            this.staticEnv = staticEnv;
            return this;
        }

        /** The build mode of the package (see com.jalrovik.po.BuildFlags.buildType). */
        public Builder setBuildFlag(int buildFlag) {
            this.buildFlag = buildFlag;
            return this;
        }

        public ServerUrlConfig build() {
            return new ServerUrlConfig(this);
        }
    }
}
