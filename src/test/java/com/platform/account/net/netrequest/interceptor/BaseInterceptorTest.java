/*
 * Tests the rules BaseInterceptor gives every subclass. It reduces a request URL to scheme and
 * host, and it decides from a Retrofit Invocation tag and its NoIntercept annotation whether the
 * current interceptor should act.
 */
package com.platform.account.net.netrequest.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.platform.account.net.netrequest.annotation.NoIntercept;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Collections;

import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Invocation;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BaseInterceptorTest {

    /** Minimal concrete interceptor: only intercept is abstract, the rules under test are inherited. */
    static class PassInterceptor extends BaseInterceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(chain.request());
        }
    }

    static class OtherInterceptor extends PassInterceptor {
    }

    /**
     * These methods are never called; they only carry annotations for Invocation.of to point at.
     */
    interface Api {
        void plain();

        @NoIntercept
        void emptyExclusion();

        @NoIntercept({PassInterceptor.class})
        void excludesPass();
    }

    /**
     * getMethod finds the interface method by name, and the empty argument list matches these
     * parameterless methods.
     */
    private static Request requestFor(String methodName) throws Exception {
        Method method = Api.class.getMethod(methodName);
        // Retrofit attaches this Invocation tag to each request it builds, and the interceptor
        // reads the called method's annotations from it.
        return new Request.Builder().url("https://example.com/")
                .tag(Invocation.class, Invocation.of(method, Collections.emptyList())).build();
    }

    @Test
    public void baseUrlKeepsOnlySchemeAndHost() {
        Request request = new Request.Builder().url("http://api.example.com:8080/v1/user?id=3").build();
        // Port 8080, path and query are all dropped, leaving only the scheme and host.
        assertEquals("http://api.example.com/", new PassInterceptor().getBaseUrl(request));
    }

    @Test
    public void requestsWithoutRetrofitInvocationOrAnnotationAreIntercepted() throws Exception {
        assertTrue(new PassInterceptor().isNeedIntercept(new Request.Builder().url("https://example.com/").build()));
        assertTrue(new PassInterceptor().isNeedIntercept(requestFor("plain")));
    }

    @Test
    public void emptyNoInterceptListExemptsNoInterceptor() throws Exception {
        assertTrue(new PassInterceptor().isNeedIntercept(requestFor("emptyExclusion")));
    }

    @Test
    public void listedInterceptorIsSkippedAndOthersStillRun() throws Exception {
        Request request = requestFor("excludesPass");
        assertFalse(new PassInterceptor().isNeedIntercept(request));
        // OtherInterceptor extends PassInterceptor yet still intercepts, so the exclusion matches
        // the exact class listed, not its subclasses.
        assertTrue(new OtherInterceptor().isNeedIntercept(request));
    }
}
