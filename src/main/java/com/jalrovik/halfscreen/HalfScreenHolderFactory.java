package com.jalrovik.halfscreen;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.guide.GuideHelper;
import com.jalrovik.holder.IHalfScreenHolder;

/**
 * The content of the half-screen cloud guide for a guide type; null for a type without one.
 */
public final class HalfScreenHolderFactory {

    private HalfScreenHolderFactory() {
    }

    public static IHalfScreenHolder createHolder(FragmentActivity activity, LifecycleOwner owner, int guideType) {
        if (activity == null || !GuideHelper.isHalfScreenGuide(guideType)) {
            return null;
        }
        return new CloudFindHalfScreenHolder(activity);
    }
}
