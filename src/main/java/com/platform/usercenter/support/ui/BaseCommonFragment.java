package com.platform.usercenter.support.ui;

import androidx.fragment.app.Fragment;

/**
 * Base of the user center's fragments that live in a {@link BaseCommonActivity}.
 */
public abstract class BaseCommonFragment extends Fragment {
}
