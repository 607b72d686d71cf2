/*
 * One-method listener interface; implementers have onVerifyStatus called with a DelegatingAdapter.
 */
package com.jalrovik.safeverify;

import com.jalrovik.session2.DelegatingAdapter;

public interface VerifyStatusListener {

    void onVerifyStatus(DelegatingAdapter statusIntent);

}
