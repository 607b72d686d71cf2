/*
 * Routes a page by starting the router's activity directly from the given context. It packs the
 * URI, fragment class and extra bundle into the intent, then reports the route as handled.
 */
package com.heytap.webpro.config;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import com.heytap.webpro.core.RouterData;

/**
 * 框架默认实现的路由拦截器（直接启动Activity）
 *
 */
public final class DefaultRouterInterceptor implements IRouterInterceptor {
    @Override
    public boolean intercept(Context context, RouterData router) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(router, "router");

        // These $webext_* extra keys must match the ones StyleFragmentManager.onInitInstanceState
        // reads back to build the root page.
        Intent intent = new Intent(context, router.getActivity())
                .putExtra("$webext_uri", router.getUri())
                .putExtra("$webext_fragment", router.getFragment())
                .putExtra("$webext_ext_bundle", router.getExtBundle())
                .addFlags(router.getFlag());
        Intrinsics.checkNotNullExpressionValue(intent, "Intent(context, router.a…   .addFlags(router.flag)");
        context.startActivity(intent);

        // Always true, so every route passed here counts as intercepted.
        return true;
    }
}
