package com.heytap.webpro;

import android.net.Uri;

import com.heytap.webpro.config.IUrlInterceptor;
import com.heytap.webpro.jsapi.IJsApiFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * URL interception group manager.
 */
public final class UrlInterceptorGroup implements IUrlInterceptor {

    /**
     * Newest interceptor first, as in {@link RouterInterceptorGroup}: the default registered by
     * WebProManager is consulted last.
     */
    private final List<IUrlInterceptor> urlInterceptors = new ArrayList<>();

    /**
     * Add a URL interception class to the group.
     *
     * @param urlInterceptor URL interception class.
     */
    public void add(IUrlInterceptor urlInterceptor) {
        urlInterceptors.add(0, urlInterceptor);
    }

    @Override
    public boolean intercept(IJsApiFragment fragment, Uri oldUrl, Uri newUrl) {
        // The first interceptor returning true takes the URL; false lets the web view load it.
        for (IUrlInterceptor urlInterceptor : urlInterceptors) {
            if (urlInterceptor.intercept(fragment, oldUrl, newUrl)) {
                return true;
            }
        }
        return false;
    }
}
