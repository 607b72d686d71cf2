/*
 * Supplies EventBus with precomputed subscriber method tables, filled once by the static block and
 * looked up by exact subscriber class.
 */
package com.platform.usercenter.account;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;
import com.platform.usercenter.account.support.color.preference.BasePreferenceActivity;
import com.platform.usercenter.account.support.eventbus.AcNetStatusErrorView;
import com.platform.usercenter.support.eventbus.NetStateChangeEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class UCEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<>();

        // The true flag lets EventBus also inspect superclasses, and because baseEvent takes
        // Object, it can match any posted event, delivered on the main thread.
        putIndex(new SimpleSubscriberInfo(BasePreferenceActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("baseEvent", Object.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AcNetStatusErrorView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onNetworkChanged", NetStateChangeEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        // Keyed by the class the info describes, so a second entry for the same class would
        // replace the first.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Matching is by exact class, so an unlisted class, including a subclass of a listed one,
        // gets null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
