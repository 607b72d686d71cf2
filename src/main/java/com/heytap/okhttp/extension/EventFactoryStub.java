/*
 * Wraps an OkHttp event-listener factory so that each call's listener is itself wrapped in an
 * EventListenerStub. That stub also gets the HeyCenter dispatcher and HttpStatHelper when a
 * HeyCenter is present. Instances are built only through newInstance, which hands an existing
 * stub's inner factory to the new wrapper.
 */
package com.heytap.okhttp.extension;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.heytap.nearx.taphttp.core.HeyCenter;
import com.heytap.nearx.taphttp.statitics.HttpStatHelper;


import okhttp3.EventListener;
import okhttp3.EventListener.Factory;

public final class EventFactoryStub implements EventListener.Factory {
    private final Factory factory;
    private final HeyCenter heyCenter;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    private EventFactoryStub(Factory factory, HeyCenter heyCenter) {
        this.factory = factory;
        this.heyCenter = heyCenter;
    }

    @Override
    public EventListener create(okhttp3.Call call) {
        Intrinsics.checkNotNullParameter(call, "call");
        HeyCenter heyCenter = this.heyCenter;
        // A null HeyCenter is allowed: then both the stat helper here and the dispatcher below are
        // passed to EventListenerStub as null.
        HttpStatHelper httpStatHelper = heyCenter != null ? heyCenter.getComponent(HttpStatHelper.class) : null;
        // The wrapped factory still creates the real listener for every call, so its behaviour is
        // kept and only extended.
        EventListener listener = this.factory.create(call);
        HeyCenter center = this.heyCenter;
        return new EventListenerStub(listener, center != null ? center.dispatcher() : null, httpStatHelper);
    }

    public final Factory getFactory() {
        return this.factory;
    }

    public final HeyCenter getHeyCenter() {
        return this.heyCenter;
    }

    /**
     * The marker argument is ignored; this overload only forwards to the private constructor.
     */
    public EventFactoryStub(Factory factory, HeyCenter heyCenter, DefaultConstructorMarker marker) {
        this(factory, heyCenter);
    }

    /**
     * Static entry point that forwards to Companion.newInstance.
     */
    public static final Factory newInstance(Factory factory, HeyCenter heyCenter) {
        return Companion.newInstance(factory, heyCenter);
    }

    public static final class Companion {
        private Companion() {
        }

        public final Factory newInstance(Factory factory, HeyCenter heyCenter) {
            Intrinsics.checkNotNullParameter(factory, "factory");
            // Unwrap an existing stub so stubs are never nested
            return factory instanceof EventFactoryStub ? new EventFactoryStub(((EventFactoryStub) factory).getFactory(), heyCenter, null) : new EventFactoryStub(factory, heyCenter, null);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
