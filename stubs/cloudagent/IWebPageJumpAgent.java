package cloudagent;

import android.content.Context;

/**
 * Stands in for the web page agent of the cloud boot-guide SDK: the host app opens the SDK's links.
 */
public interface IWebPageJumpAgent {
    void jumpWebPage(Context context, String url);
}
