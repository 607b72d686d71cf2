package com.jalrovik.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	public final BottomSheetBehavior sheet;
	
	public BottomSheetAnimatorListener(BottomSheetBehavior sheet) {
		 this.sheet = sheet;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator it) {
		
		float cornerRadius = (float) it.getAnimatedValue();

		if (sheet.h_3 != null) {
			sheet.h_3.setProgress(cornerRadius);
		}
	}
}
