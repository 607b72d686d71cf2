package com.platform.usercenter.credits.data.response;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

/**
 * The "earn credits" tab of the sign page: modules of tasks that give credits.
 */
@Keep
public class EarnCreditsTabData {

    public String earnCreditsDescription;
    public String processToken;
    public List<EarnModule> signTaskModuleDTOList;

    @Keep
    public static class EarnModule {
        public String moduleType;
        public String moduleTitle;
        /** Number of tasks shown before the module is unfolded. */
        public int countForFold;
        /** Format of the credits the module's tasks can give in all, with one %s for the sum. */
        public String totalCanGetAwardDesc;
        public List<EarnTask> tasks;
    }

    @Keep
    public static class EarnTask {
        public String systemTaskId;
        public String title;
        public String description;
        public String iconUrl;
        public String buttonText;
        public int awardValue;
        public String ownerAppKey;
        public String taskSubType;
        public String taskStatus;
        public ShowLimit showLimit;
        public DownTaskInfo dlTaskInfo;
    }

    /** Download task details: the app to install and the task's own id. */
    @Keep
    public static class DownTaskInfo {
        public String pkgName;
        public String dlTaskId;
        public float grade;
        public String sizeDesc;
        public String dlDesc;
    }

    /** The app conditions under which a task is shown; all package limits must be met. */
    @Keep
    public static class ShowLimit {
        public List<AppPackageLimit> appPackageLimits;
    }

    /**
     * With appInstallStatus one of the apps must be installed in a version range, without it none
     * may be installed.
     */
    @Keep
    public static class AppPackageLimit {
        public boolean appInstallStatus;
        public List<AppVersionLimit> appVersionLimits;
    }

    /** Version bounds of one app, both inclusive; a maxVersion of 0 or less has no upper bound. */
    @Keep
    public static class AppVersionLimit {
        public String appPackage;
        public int minVersion;
        public int maxVersion;
    }
}
