/*
 * Holds the result of the privacy-agreement check for its observers. When the LiveData becomes
 * active and the shared flag is raised, it checks whether privacy was accepted. It posts true when
 * it was, or when the check throws, and otherwise opens the privacy dialog with a listener that
 * holds this LiveData.
 */
package com.jalrovik.cta;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.account.callbacks.MultiActionListener;
import com.jalrovik.log.Logger2;
import com.jalrovik.session2.DelegatingAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CtaStatusLiveData extends MutableLiveData<Boolean> {
    public final AtomicBoolean checkedFlag;
    public final FragmentActivity activity;

    public CtaStatusLiveData(@NonNull AtomicBoolean checkedFlag, @NonNull FragmentActivity activity) {
        super();
        this.checkedFlag = checkedFlag;
        this.activity = activity;
    }

    @Override
    protected final void onActive() {
        FragmentActivity ft = activity;
        // compareAndSet consumes the shared flag, so later activations do nothing until something
        // sets it back to true; each raise triggers at most one check.
        if (checkedFlag.compareAndSet(true, false)) {
            try {
                int isAccept = DelegatingAdapter.getInstance().isPrivacyAccepted(ft);
                // Only the value 1 counts as accepted. Any other value opens the dialog, and no
                // value is posted from here.
                if (isAccept != 1) {
                    DelegatingAdapter.getInstance().showPrivacyDialog(ft, new MultiActionListener(
                            18, CtaStatusLiveData.this));
                } else {
                    setValue(true);
                    Logger2.info("AcSignInProvider", "initAfterCTA in getCtaStatus is pass!");
                }
            } catch (Exception exception) {
                Logger2.debug(exception.getMessage());
                // A failing check is treated as accepted, so observers still receive true.
                setValue(true);
                Logger2.info("AcSignInProvider", "initAfterCTA in Exception catch!");
            }
        }
    }
}
