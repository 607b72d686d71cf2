/*
 * Combines several router interceptors behind one interceptor and asks them in turn until one
 * claims the jump.
 */
package com.heytap.webpro;

import android.content.Context;

import com.heytap.webpro.config.IRouterInterceptor;
import com.heytap.webpro.core.RouterData;

import java.util.ArrayList;
import java.util.List;

/**
 * Jump interception group manager.
 */
public final class RouterInterceptorGroup implements IRouterInterceptor {

    private final List<IRouterInterceptor> routerInterceptors = new ArrayList<>();

    /**
     * Add a jump interception class to the group.
     *
     * @param routerInterceptor Jump interception class.
     */
    public void add(IRouterInterceptor routerInterceptor) {
        // Inserting at index 0 means the most recently added interceptor is asked first.
        routerInterceptors.add(0, routerInterceptor);
    }

    @Override
    public boolean intercept(Context context, RouterData routerData) {
        if (routerInterceptors == null) {
            return false;
        }
        // Stops at the first interceptor returning true; the result is false only when none claims
        // the jump, including when the list is empty.
        for (IRouterInterceptor routerInterceptor : routerInterceptors) {
            if (routerInterceptor.intercept(context, routerData)) {
                return true;
            }
        }
        return false;
    }
}
