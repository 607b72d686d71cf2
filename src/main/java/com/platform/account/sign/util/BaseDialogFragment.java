/*
 * An empty subclass of the bottom sheet dialog fragment, adding no behavior.
 */
package com.platform.account.sign.util;

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;

public class BaseDialogFragment extends COUIBottomSheetDialogFragment {
}
