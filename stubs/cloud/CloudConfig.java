package cloud;

import cloudagent.IAccountVerifyAgent;
import cloudagent.IDeviceInfoProvider;
import cloudagent.ILogger;
import cloudagent.IStatisticsAgent;
import cloudagent.IWebPageJumpAgent;

/**
 * Stands in for the set-up of the cloud boot-guide SDK: the debug flag and the host app's agents.
 */
public final class CloudConfig {
    public final boolean debug;
    public final ILogger logger;
    public final IDeviceInfoProvider deviceInfoProvider;
    public final IStatisticsAgent statisticsAgent;
    public final IAccountVerifyAgent accountVerifyAgent;
    public final IWebPageJumpAgent webPageJumpAgent;

    private CloudConfig(Builder builder) {
        this.debug = builder.debug;
        this.logger = builder.logger;
        this.deviceInfoProvider = builder.deviceInfoProvider;
        this.statisticsAgent = builder.statisticsAgent;
        this.accountVerifyAgent = builder.accountVerifyAgent;
        this.webPageJumpAgent = builder.webPageJumpAgent;
    }

    public static final class Builder {
        private final boolean debug;
        private ILogger logger;
        private IDeviceInfoProvider deviceInfoProvider;
        private IStatisticsAgent statisticsAgent;
        private IAccountVerifyAgent accountVerifyAgent;
        private IWebPageJumpAgent webPageJumpAgent;

        public Builder(boolean debug) {
            this.debug = debug;
        }

        public Builder setLogger(ILogger logger) {
            this.logger = logger;
            return this;
        }

        public Builder setDeviceInfoProvider(IDeviceInfoProvider deviceInfoProvider) {
            this.deviceInfoProvider = deviceInfoProvider;
            return this;
        }

        public Builder setStatisticsAgent(IStatisticsAgent statisticsAgent) {
            this.statisticsAgent = statisticsAgent;
            return this;
        }

        public Builder setAccountVerifyAgent(IAccountVerifyAgent accountVerifyAgent) {
            this.accountVerifyAgent = accountVerifyAgent;
            return this;
        }

        public Builder setWebPageJumpAgent(IWebPageJumpAgent webPageJumpAgent) {
            this.webPageJumpAgent = webPageJumpAgent;
            return this;
        }

        public CloudConfig build() {
            return new CloudConfig(this);
        }
    }
}
