/*
 * Adapts the NFC card query outcome to HubblePushChecker. A finished query passes its
 * WltQueryResult straight through. A timeout builds one with code -322054 and a message.
 */
package com.jalrovik.wallet2;

import com.jalrovik.countdown.NfcSupportCallback;
import com.jalrovik.nfc.rmcard.bean.WltQueryResult;
import com.jalrovik.iy.HubblePushChecker;

public final class QueryCardTask extends NfcSupportCallback {
    public final HubblePushChecker callback;

    public QueryCardTask(HubblePushChecker callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Object o) {
        // The cast expects the completing side to deliver a WltQueryResult; any other type throws
        // ClassCastException.
        WltQueryResult result = (WltQueryResult) o;
        callback.onQueryResult(result);
    }

    @Override
    public void onTimeout() {
        WltQueryResult queryResult = new WltQueryResult();
        queryResult.setCode(-322054);
        queryResult.setMsg("Query card timeout");
        callback.onQueryResult(queryResult);
    }
}
