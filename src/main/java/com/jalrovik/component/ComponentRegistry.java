package com.jalrovik.component;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Remembers the page fragment that was shown last and the dynamic dialog that was created last, so
 * the dynamic UI can reach its current host. Only weak references are kept, so a registered
 * component that is gone reads as null.
 */
public final class ComponentRegistry {

    private static final ComponentRegistry INSTANCE = new ComponentRegistry();

    private WeakReference<Fragment> currentFragment = new WeakReference<>(null);
    private WeakReference<DialogFragment> currentDialog = new WeakReference<>(null);

    private ComponentRegistry() {
    }

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Called by a page each time it becomes visible; replaces the previous page.
     */
    public synchronized void register(Fragment fragment) {
        currentFragment = new WeakReference<>(fragment);
    }

    /**
     * Called for each dynamic dialog that is created; replaces the previous dialog.
     */
    public synchronized void registerDialog(DialogFragment dialog) {
        currentDialog = new WeakReference<>(dialog);
    }

    public synchronized Fragment getCurrentFragment() {
        return currentFragment.get();
    }

    public synchronized DialogFragment getCurrentDialog() {
        return currentDialog.get();
    }
}
