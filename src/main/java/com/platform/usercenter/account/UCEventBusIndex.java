/*
 * Keeps a static map from class to c, filled once in the static initializer, and answers lookups
 * through getSubscriberInfo, the method required by interface d. Two entries are registered. Each
 * is a b built from the class, the flag true and an e array holding a method name, an event class
 * and ThreadMode.MAIN.
 */
package com.platform.usercenter.account;

import com.jalrovik.jv.b;
import com.jalrovik.jv.c;
import com.jalrovik.jv.d;
import com.jalrovik.jv.e;
import com.platform.usercenter.account.support.color.preference.BasePreferenceActivity;
import com.platform.usercenter.account.support.eventbus.AcNetStatusErrorView;
import com.platform.usercenter.support.eventbus.NetStateChangeEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class UCEventBusIndex implements d {
    private static final Map<Class<?>, c> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<>();

        putIndex(new b(BasePreferenceActivity.class, true, new e[]{
                new e("baseEvent", Object.class, ThreadMode.MAIN),
        }));

        putIndex(new b(AcNetStatusErrorView.class, true, new e[]{
                new e("onNetworkChanged", NetStateChangeEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(c info) {
        // Keys the entry by whatever info.b() returns, so a later put with an equal key replaces
        // the earlier entry.
        SUBSCRIBER_INDEX.put(info.b(), info);
    }

    @Override
    public c getSubscriberInfo(Class<?> subscriberClass) {
        // Lookup is by exact class, so any class not registered here, including a subclass of a
        // registered one, gets null from either branch.
        c info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
