package com.jalrovik.cardevent;

import java.util.HashMap;

/**
 * The trace event of a tap on a card of the device page, tagged "vip_device": the event map
 * itself, ready for the reporter.
 */
public final class CardEventHelper extends HashMap<String, String> {

    private CardEventHelper() {
        super(8);
    }

    /** A tap on the card of type {@code cardType} in module {@code module}. */
    public static CardEventHelper build(String module, String cardType) {
        CardEventHelper event = new CardEventHelper();
        event.put("event_id", "card_click");
        event.put("log_tag", "vip_device");
        event.put("type", "click");
        event.put("module", module);
        event.put("card_type", cardType);
        return event;
    }
}
