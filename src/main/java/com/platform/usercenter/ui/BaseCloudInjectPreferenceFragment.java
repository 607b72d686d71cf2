/*
 * Abstract base that adds nothing to PreferenceFragmentCompat.
 */
package com.platform.usercenter.ui;

import androidx.preference.PreferenceFragmentCompat;

public abstract class BaseCloudInjectPreferenceFragment extends PreferenceFragmentCompat {

}
