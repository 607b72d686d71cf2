/*
 * Holds a non-final route path string for the feedback provider.
 */
package com.platform.usercenter.account.api;

public class FeedbackRouter {
    public static String ROUTER_FEEDBACK_PROVIDER = "/feedback/provider";
}
