package com.platform.usercenter.credits.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.credits.data.base.BaseCreditRequest;
import java.util.Map;

/**
 * Asks for the "earn credits" tab of the sign page.
 */
@Keep
public class EarnCreditsTabRequest extends BaseCreditRequest {

    /** Installed versions of the apps the tasks are about, by package. */
    public Map<String, String> appVersions;

    /** JSON array of the download tasks begun on this device. */
    public String middleTaskIds;

    /** A download task begun on this device and not yet finished. */
    @Keep
    public static class MiddleTask {
        public String bizTaskId;
        public String systemTaskId;
    }

    public EarnCreditsTabRequest() {
        generateSign();
    }
}
