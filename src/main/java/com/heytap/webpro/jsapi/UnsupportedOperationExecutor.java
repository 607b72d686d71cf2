/*
 * Fallback executor for unresolved names: it ignores the fragment and arguments and answers the
 * callback with an unsupported response.
 */
package com.heytap.webpro.jsapi;

import kotlin.jvm.internal.Intrinsics;


public final class UnsupportedOperationExecutor implements IJsApiExecutor {
    @Override // com.heytap.webpro.jsapi.IJsApiExecutor
    public void execute(IJsApiFragment fragment, JsApiObject apiArguments, IJsApiCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        JsApiResponse.invokeUnsupported(callback);
    }
}
