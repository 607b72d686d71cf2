/*
 * Passes a card-removal outcome to the delete-card dialog holder on the main thread. onComplete
 * forwards the delivered WltRemoveResult, and onTimeout builds one with code -322063. Both post a
 * BackgroundTask of type 2 carrying the holder and that result, so the holder sees finished and
 * timed-out removals the same way.
 */
package com.jalrovik.wallet2;

import com.jalrovik.countdown.NfcSupportCallback;
import com.jalrovik.countdown.TimeoutCallback;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.nfc.rmcard.bean.WltRemoveResult;
import com.jalrovik.tasks2.BackgroundTask;
import com.jalrovik.iy.DeleteCardDialogHolder;

public final class RemoveCardTask extends NfcSupportCallback {
    public final TimeoutCallback callback;

    /**
     * Only a DeleteCardDialogHolder is accepted, which keeps both casts below valid.
     */
    public RemoveCardTask(DeleteCardDialogHolder callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Object o) {
        WltRemoveResult result = (WltRemoveResult) o;
        DeleteCardDialogHolder dialogHolder = (DeleteCardDialogHolder) callback;
        AcPushRegistry.ExecutorHolder.INSTANCE.mainThread.post(
                new BackgroundTask(2, dialogHolder, result));
    }

    @Override
    public void onTimeout() {
        WltRemoveResult removeResult = new WltRemoveResult();
        removeResult.setCode(-322063);
        removeResult.setMsg("remove card timeout");
        DeleteCardDialogHolder dialogHolder = (DeleteCardDialogHolder) callback;
        AcPushRegistry.ExecutorHolder.INSTANCE.mainThread.post(
                new BackgroundTask(2, dialogHolder, removeResult));
    }
}
