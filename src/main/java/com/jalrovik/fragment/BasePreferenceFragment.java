package com.jalrovik.fragment;

import com.garberex.appcompat.preference.COUIPreferenceFragment;
import com.platform.account.base.data.AcSourceInfo;

/**
 * Base of the account preference pages: a COUI preference page that starts with an empty
 * preference screen (the pages add their rows in code) and knows the source info of the
 * activity that hosts it.
 */
public class BasePreferenceFragment extends COUIPreferenceFragment {

    /** Source info of the hosting activity, read from its intent. */
    public AcSourceInfo getSourceInfo() {
        return AcSourceInfo.getByActivity(requireActivity());
    }
}
