/*
 * Fans network events out in two stages. An event of a given type first goes to every registered
 * main observer whose own type equals it, and each of those main observers returns a type or null.
 * A non-null return forwards the event, with that returned type instead of the original one, to
 * every plain observer whose getType matches it, while a null return stops forwarding for that
 * main observer. Both lists are copy-on-write, so a registration or removal made from another
 * thread during dispatch does not disturb an iteration already in progress. The group reports
 * DEFAULT as its own type.
 */
package com.heytap.okhttp.extension.dual;

import android.net.Network;

import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.RequiresApi;
import com.heytap.common.bean.NetworkType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;


@RequiresApi(21)
public final class NetworkObserverGroup implements INetworkObserver {
    /**
     * Main observers are selected by their own type, and their onAvailable and onLost return the
     * type to forward to, or null.
     */
    private final List<InnerNetworkObserver> mainObservers = new CopyOnWriteArrayList();
    /**
     * Downstream observers are reached only through a type returned by a main observer, never by
     * the incoming type directly.
     */
    private final List<INetworkObserver> networkObservers = new CopyOnWriteArrayList();

    @Override // com.heytap.okhttp.extension.dual.INetworkObserver
    public NetworkType getType() {
        return NetworkType.DEFAULT;
    }

    public final void addMainObserver(InnerNetworkObserver observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        this.mainObservers.add(observer);
    }

    public final void addObserver(INetworkObserver observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        this.networkObservers.add(observer);
    }

    public final void removeMainObserver(InnerNetworkObserver observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        this.mainObservers.remove(observer);
    }

    public final void removeObserver(INetworkObserver observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        this.networkObservers.remove(observer);
    }

    /**
     * Clears only the downstream observers, so the main observers stay registered and keep
     * receiving events.
     */
    public final void removeAll() {
        this.networkObservers.clear();
    }

    @Override // com.heytap.okhttp.extension.dual.INetworkObserver
    public void onAvailable(Network network, NetworkType type) {
        NetworkType onAvailable;
        // Only the type is null-checked, and the network is passed through as given.
        Intrinsics.checkNotNullParameter(type, "type");
        List list = this.mainObservers;
        // A snapshot of the matching main observers is taken before any callback runs, so an
        // observer registered twice is in it twice and gets the event twice.
        ArrayList arrayList = new ArrayList();
        for (Object mainObserver : list) {
            if (((InnerNetworkObserver) mainObserver).getType() == type) {
                arrayList.add(mainObserver);
            }
        }
        Iterator mainIterator = arrayList.iterator();
        while (mainIterator.hasNext()) {
            InnerNetworkObserver innerNetworkObserver = (InnerNetworkObserver) mainIterator.next();
            // For example, an event of type A whose main observer returns B reaches only observers
            // of type B, and they receive B as the type argument.
            if ((onAvailable = innerNetworkObserver.onAvailable(network, type)) != null) {
                List targetList = this.networkObservers;
                // The downstream filter is rebuilt for each main observer, so a list change made
                // during one main observer's forwarding is seen by the next.
                ArrayList targetObservers = new ArrayList();
                for (Object observer : targetList) {
                    if (((INetworkObserver) observer).getType() == onAvailable) {
                        targetObservers.add(observer);
                    }
                }
                Iterator targetIterator = targetObservers.iterator();
                while (targetIterator.hasNext()) {
                    INetworkObserver iNetworkObserver = (INetworkObserver) targetIterator.next();
                    iNetworkObserver.onAvailable(network, onAvailable);
                }
            }
        }
    }

    @Override // com.heytap.okhttp.extension.dual.INetworkObserver
    public void onLost(Network network, NetworkType type) {
        NetworkType onLost;
        Intrinsics.checkNotNullParameter(type, "type");
        List list = this.mainObservers;
        ArrayList arrayList = new ArrayList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (((InnerNetworkObserver) next).getType() == type) {
                arrayList.add(next);
            }
        }
        Iterator mainIterator = arrayList.iterator();
        while (mainIterator.hasNext()) {
            InnerNetworkObserver innerNetworkObserver = (InnerNetworkObserver) mainIterator.next();
            // This mirrors onAvailable: the main observer's return value chooses which observers
            // hear about the loss and what type they see.
            if ((onLost = innerNetworkObserver.onLost(network, type)) != null) {
                List targetList = this.networkObservers;
                ArrayList targetObservers = new ArrayList();
                for (Object observer : targetList) {
                    if (((INetworkObserver) observer).getType() == onLost) {
                        targetObservers.add(observer);
                    }
                }
                Iterator targetIterator = targetObservers.iterator();
                while (targetIterator.hasNext()) {
                    INetworkObserver iNetworkObserver = (INetworkObserver) targetIterator.next();
                    iNetworkObserver.onLost(network, onLost);
                }
            }
        }
    }
}
