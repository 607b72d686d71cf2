package com.heytap.nearx.uikit.internal.widget.animation;

import com.heytap.nearx.uikit.internal.widget.slideselect.AnimationListenerAdapter;

/**
 * Animation listener for callers that only react to the start of an animation: end and repeat are
 * handled by {@link AnimationListenerAdapter}, onAnimationStart is left to the subclass.
 */
public abstract class NearAnimationListenerAdapter extends AnimationListenerAdapter {
}
