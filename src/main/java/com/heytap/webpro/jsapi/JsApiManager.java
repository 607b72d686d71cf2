/*
 * Dispatches JS API calls by full method name to executors and runs each one on the thread its
 * executor asks for. An executor for a name is resolved from this manager's cache, then from
 * annotation-based executors built for the fragment, then from classes registered in
 * JsApiRegister. A name that resolves to none of these gets an executor that answers unsupported.
 * execute parses a JSON string and drops the call when the fragment has no activity, while post
 * takes a ready JSONObject and always schedules it.
 */
package com.heytap.webpro.jsapi;

import androidx.annotation.UiThread;

import kotlin.jvm.internal.Intrinsics;
import com.platform.account.webview.util.ThreadPool;
import com.heytap.webpro.annotation.JsApi;

import java.util.LinkedHashMap;
import java.util.Map;


import org.json.JSONObject;

public final class JsApiManager {
    final IJsApiFragment fragment;
    /**
     * Cache per manager: only resolved executors are stored, so an unsupported name is resolved
     * again on every call.
     */
    private final Map<String, ExecutorInfo> jsApiExecutors;
    private final AnnotationExecutorFactory annotationFactory;

    public JsApiManager(IJsApiFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
        this.jsApiExecutors = new LinkedHashMap();
        this.annotationFactory = new AnnotationExecutorFactory(fragment);
    }

    // Looks up the cache, then annotated methods, then registered executor classes;
    // falls back to an executor that reports the call as unsupported.
    private final ExecutorInfo executorInfo(String fullMethodName) {
        // A null name is looked up as the empty string in the factory and the registry.
        String str = fullMethodName;
        if (str == null) {
            str = "";
        }
        ExecutorInfo executorInfo = this.jsApiExecutors.get(fullMethodName);
        if (executorInfo == null) {
            // Annotation lookup comes before the registry, so an annotated method wins over a
            // registered class with the same name.
            ExecutorInfo createJsApiExecutor = this.annotationFactory.createJsApiExecutor(str);
            if (createJsApiExecutor != null) {
                this.jsApiExecutors.put(str, createJsApiExecutor);
                executorInfo = createJsApiExecutor;
            } else {
                executorInfo = null;
            }
        }
        if (executorInfo == null) {
            executorInfo = newInstance(str);
            if (executorInfo != null) {
                this.jsApiExecutors.put(str, executorInfo);
            }
        }
        // The fallback is built fresh for each call, runs with uiThread true and is never cached.
        return executorInfo == null ? new ExecutorInfo(new UnsupportedOperationExecutor(), true) : executorInfo;
    }

    private final ExecutorInfo newInstance(String fullMethodName) {
        Class<? extends IJsApiExecutor> executorClass = JsApiRegister.INSTANCE.getJsApiExecutor$lib_webpro_jsbridge_release(fullMethodName);
        ExecutorInfo executorInfo = null;
        if (executorClass != null) {
            JsApi annotation = executorClass.getAnnotation(JsApi.class);
            try {
                // This needs an accessible no-argument constructor; otherwise the exception is
                // swallowed and null is returned.
                IJsApiExecutor executor = executorClass.newInstance();
                if (executor != null) {
                    // A missing @JsApi annotation on the executor class defaults uiThread to true.
                    executorInfo = new ExecutorInfo(executor, annotation != null ? annotation.uiThread() : true);
                }
            } catch (InstantiationException | IllegalAccessException e) {
                // not instantiable: the caller treats it as unsupported
            }
        }
        return executorInfo;
    }

    @UiThread
    public final void execute(String fullMethodName, String arguments, IJsApiCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Without an activity the call is dropped and the callback is never invoked.
        if (this.fragment.getActivity() != null) {
            ExecutorInfo executorInfo = executorInfo(fullMethodName);
            ThreadPool.execute(executorInfo.getUiThread(), new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    IJsApiExecutor executor = executorInfo.getExecutor();
                    IJsApiFragment jsApiFragment = JsApiManager.this.fragment;
                    String argumentsJson = arguments;
                    JsApiObject jsApiObject;
                    // Null arguments, or a parse that returns null, both become an empty
                    // JsApiObject.
                    if (argumentsJson == null || (jsApiObject = JsApiObject.Companion.parse$lib_webpro_jsbridge_release(argumentsJson)) == null) {
                        jsApiObject = new JsApiObject();
                    }
                    executor.execute(jsApiFragment, jsApiObject, callback);
                }
            });
        }
    }

    /**
     * Unlike execute, this does not check for an activity.
     */
    public final void post(String fullMethodName, JSONObject arguments, IJsApiCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        ExecutorInfo executorInfo = executorInfo(fullMethodName);
        ThreadPool.post(executorInfo.getUiThread(), new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                executorInfo.getExecutor().execute(JsApiManager.this.fragment, arguments != null ? new JsApiObject(arguments) : new JsApiObject(), callback);
            }
        });
    }
}
