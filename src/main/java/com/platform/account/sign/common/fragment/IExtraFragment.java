/*
 * Lets a fragment export extra data as a Bundle and take it back in.
 */
package com.platform.account.sign.common.fragment;

import android.os.Bundle;

public interface IExtraFragment {
    Bundle exportExtraData();
    void setExtraData(Bundle bundle);
}
