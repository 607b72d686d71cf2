package com.jalrovik.account.id;

import android.content.Context;
import android.telephony.SubscriptionManager;

import com.platform.account.base.BizAgent;
import com.platform.account.base.data.LocalSimCardBean;
import com.platform.account.base.utils.os.PhoneAndEmailUtils;
import com.platform.account.base.utils.os.TelEntity;
import com.platform.account.base.utils.os.TelephonyManagerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The SIM cards in the device, as the login flows need them: the cards with their numbers and
 * operators ({@link LocalSimCardBean}), the identities sent with a verification
 * ({@link TelEntity}), and the IMSI of a slot or subscription.
 */
public final class SimCardProvider {

    /** Number of SIM slots that are looked at. */
    private static final int SLOT_COUNT = 2;

    /** The SIM identities read last; a screen that is done with them drops the list. */
    public static ArrayList<TelEntity> cache;

    /** The SIM cards read last. */
    public static ArrayList<LocalSimCardBean> cards;

    private SimCardProvider() {
    }

    /** The SIM cards of the device (empty without the phone permission). */
    public static List<LocalSimCardBean> getSimCards() {
        ArrayList<LocalSimCardBean> list = new ArrayList<>(PhoneAndEmailUtils.getSimInfo());
        cards = list;
        return list;
    }

    public static List<LocalSimCardBean> getSimCardList() {
        return getSimCards();
    }

    /** The identities of the SIM cards, one for each slot that has one. */
    public static ArrayList<TelEntity> getSimCards(Context context) {
        return getTelEntities(context);
    }

    public static ArrayList<TelEntity> getTelEntities(Context context) {
        ArrayList<TelEntity> list = new ArrayList<>();
        if (context != null) {
            for (int slot = 0; slot < SLOT_COUNT; slot++) {
                TelEntity entity = TelephonyManagerUtils.getTelEntity(context, slot);
                if (entity != null) {
                    list.add(entity);
                }
            }
        }
        cache = list;
        return list;
    }

    /** The IMSI of the card in {@code slotIndex}, or "" when there is none or it cannot be read. */
    public static String getImsi(int slotIndex) {
        Context context = BizAgent.getInstance().getAppContext();
        if (context == null) {
            return "";
        }
        TelEntity entity = TelephonyManagerUtils.getTelEntity(context, slotIndex);
        return entity == null || entity.imsi == null ? "" : entity.imsi;
    }

    /** The IMSI of a subscription ({@link SubscriptionManager} id), or "" for an invalid one. */
    public static String getSubscriberId(int subscriptionId) {
        if (subscriptionId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            return "";
        }
        return PhoneAndEmailUtils.getSubscriberId(subscriptionId);
    }
}
