package com.platform.usercenter.support.webview;

/**
 * A page that may handle the back key itself.
 */
public interface BackKeyInterceptor {

    /**
     * @return true when the back key was handled here
     */
    boolean onBackKeyPressed();
}
