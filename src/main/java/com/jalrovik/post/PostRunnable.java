package com.jalrovik.post;

import com.jalrovik.bootguide2.BootGuideFragment;

/**
 * A task posted to a view, chosen by kind. Kind 3 sizes the bottom buttons of a
 * {@link BootGuideFragment} again once its view has been laid out.
 */
public final class PostRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public PostRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                ((BootGuideFragment) target).updateButtonWidths();
                break;
            default:
                break;
        }
    }
}
