package com.jalrovik.helper;

import com.jalrovik.report.CtaReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the events of the sign page header, each with the credit balance last shown
 * ("credit_amount").
 */
public final class CreditStatistics {

    private static volatile int creditAmount;

    private CreditStatistics() {
    }

    public static void setCreditAmount(int amount) {
        creditAmount = amount;
    }

    public static void upload(Map<String, String> event) {
        if (event == null) {
            return;
        }
        Map<String, String> params = new HashMap<>(event);
        params.put("credit_amount", String.valueOf(creditAmount));
        CtaReporter.report(params);
    }
}
