package com.client.platform.opensdk.pay;

/**
 * Stand-in for the pay SDK's PayResponse (another maker's SDK, not in any registry): the payment
 * result that the pay app broadcasts. No pay app is bound here, so every result reads unpaid.
 */
public class PayResponse {

    /** Result code of a payment that did not go through. */
    public static final int CODE_UNPAID = -1;

    public int mErrorCode = CODE_UNPAID;

    /** The result carried by a pay broadcast; null when there is none. */
    public static PayResponse parse(String response) {
        if (response == null || response.isEmpty()) {
            return null;
        }
        return new PayResponse();
    }
}
