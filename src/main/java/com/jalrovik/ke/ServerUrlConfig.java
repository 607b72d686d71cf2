package com.jalrovik.ke;

import com.platform.account.support.net.constant.CommonUrlConstants;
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
        if (serverEnv == AccountUrlManager.getEnv()) {
            // The address configured for this environment (AccountUrlManager's preferences) wins.
            return AccountUrlManager.getServerUrl();
        }
        String host;
        switch (serverEnv) {
            case AccountUrlManager.ENV_TEST:
            case AccountUrlManager.ENV_DEV:
                host = CommonUrlConstants.getServerDevUrl();
                break;
            case AccountUrlManager.ENV_NEW_DEV:
                host = CommonUrlConstants.getServerNewDevUrl();
                break;
            case AccountUrlManager.ENV_PRE:
                host = CommonUrlConstants.getServerPreUrl();
                break;
            case AccountUrlManager.ENV_TEST4:
                host = CommonUrlConstants.getChinaServerTest4Host();
                break;
            default:
                host = CommonUrlConstants.getServerRelUrl();
                break;
        }
        return withSlash(host);
    }

    public String getStaticUrl() {
        if (staticEnv == AccountUrlManager.getEnv()) {
            return AccountUrlManager.getH5StaticUrl();
        }
        String host;
        switch (staticEnv) {
            case AccountUrlManager.ENV_TEST:
                host = CommonUrlConstants.getUserCenterDocServerTest();
                break;
            case AccountUrlManager.ENV_DEV:
            case AccountUrlManager.ENV_NEW_DEV:
                host = CommonUrlConstants.getUserCenterDocServerTest3();
                break;
            case AccountUrlManager.ENV_PRE:
                host = CommonUrlConstants.getUserCenterDocServerPre();
                break;
            case AccountUrlManager.ENV_TEST4:
                host = CommonUrlConstants.getUCH5ServerTest4();
                break;
            default:
                host = CommonUrlConstants.getUserCenterDocServerRel();
                break;
        }
        return withSlash(host);
    }

    private static String withSlash(String host) {
        if (host == null || host.isEmpty()) {
            return "";
        }
        return host.endsWith("/") ? host : host + "/";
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
