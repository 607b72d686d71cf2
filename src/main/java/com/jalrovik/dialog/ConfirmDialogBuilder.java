/*
 * Extends an alert dialog builder so that each button and item setter also keeps its click
 * listener in a public field before calling the superclass. create() reads those fields back: when
 * customButtons is false, it puts its own view click listeners on the three standard buttons and
 * on the list, each built around this builder and the new dialog. It also looks for a progress
 * animation view in the dialog window and registers a window-attach listener for it. The
 * one-argument constructor sets customButtons to true, and the (Context, int) constructor leaves
 * it false, so only the second gets the rewired buttons.
 */
package com.jalrovik.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;


import com.jalrovik.blur.AlertDialogBuilder;
import android.content.DialogInterface;
import com.heytap.usercenter.R;
import com.oplus.anim.EffectiveAnimationView;

public final class ConfirmDialogBuilder extends AlertDialogBuilder {
    /**
     * Set by setItems and setUnbindItems; create() attaches an item click listener to the list
     * only when this is non-null.
     */
    public DialogInterface.OnClickListener itemListener;

    public DialogInterface.OnClickListener positiveListener;

    public DialogInterface.OnClickListener negativeListener;

    public DialogInterface.OnClickListener neutralListener;
    /**
     * Defaults to false; true makes create() keep the superclass's own button handling.
     */
    public boolean customButtons;
    /**
     * Filled only by setUnbindItems, with the same resource array it shows in the list.
     */
    public CharSequence[] itemTexts;
    /**
     * Also set only by setUnbindItems, to the same listener as itemListener.
     */
    public DialogInterface.OnClickListener itemClickListener;

    public ConfirmDialogBuilder(Context context, int i) {
        super(context, i);
    }

    public ConfirmDialogBuilder(Context context) {
        super(context);
        customButtons = true;
    }

    /**
     * Calls super.setItems directly rather than this class's override, so itemListener is assigned
     * here explicitly; the text array is read from resources once for itemTexts and again for the
     * list.
     */
    public final void setUnbindItems(DialogInterface.OnClickListener onClickListener) {
        this.itemListener = onClickListener;
        this.itemTexts = getContext().getResources().getTextArray(R.array.ac_register_unbind_dialog_items);
        this.itemClickListener = onClickListener;
        super.setItems(getContext().getResources().getTextArray(R.array.ac_register_unbind_dialog_items), onClickListener);
    }

    /**
     * Same effect as the int setPositiveButton override, but typed to return the AppCompat
     * builder.
     */
    public final androidx.appcompat.app.AlertDialog.Builder c(int i, DialogInterface.OnClickListener onClickListener) {
        this.positiveListener = onClickListener;
        super.setPositiveButton(i, onClickListener);
        return this;
    }

    @Override
    public final AlertDialogBuilder setPositiveButton(int buttonTextId, DialogInterface.OnClickListener listener) {
        positiveListener = listener;
        super.setPositiveButton(buttonTextId, listener);
        return this;
    }

    @Override
    public final AlertDialogBuilder setPositiveButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        this.positiveListener = onClickListener;
        super.setPositiveButton(charSequence, onClickListener);
        return this;
    }

    public final androidx.appcompat.app.AlertDialog.Builder d(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        // This overload stores the given listener and passes it to the positive button.
        this.positiveListener = onClickListener;
        super.setPositiveButton(charSequence, onClickListener);
        return this;
    }

    @Override
    public final AlertDialogBuilder setNegativeButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        this.negativeListener = onClickListener;
        super.setNegativeButton(charSequence, onClickListener);
        return this;
    }

    /**
     * Same effect as the int setNegativeButton override, but typed to return the AppCompat
     * builder.
     */
    public final androidx.appcompat.app.AlertDialog.Builder b(int i, DialogInterface.OnClickListener onClickListener) {
        this.negativeListener = onClickListener;
        super.setNegativeButton(i, onClickListener);
        return this;
    }

    @Override
    public final AlertDialogBuilder setNegativeButton(int buttonTextId, DialogInterface.OnClickListener listener) {
        negativeListener = listener;
        super.setNegativeButton(buttonTextId, listener);
        return this;
    }

    @Override
    public final AlertDialogBuilder setItems(CharSequence[] charSequenceArr, DialogInterface.OnClickListener onClickListener) {
        this.itemListener = onClickListener;
        super.setItems(charSequenceArr, onClickListener);
        return this;
    }

    @Override
    public final AlertDialogBuilder setNeutralButton(int buttonTextId, DialogInterface.OnClickListener listener) {
        neutralListener = listener;
        super.setNeutralButton(buttonTextId, listener);
        return this;
    }

    /**
     * The button text always comes from the keep-in-device string resource; the listener is stored
     * as the neutral one.
     */
    public final androidx.appcompat.app.AlertDialog.Builder setKeepInDeviceButton(int i, DialogInterface.OnClickListener onClickListener) {
        this.neutralListener = onClickListener;
        super.setNeutralButton(R.string.ac_string_exit_keep_in_device, onClickListener);
        return this;
    }

    @Override
    public final androidx.appcompat.app.AlertDialog create() {
        final androidx.appcompat.app.AlertDialog dialog = super.create();
        // When the flag is off, clicks go straight to the stored listeners
        if (!this.customButtons) {
            // button1, button2 and button3 are an AlertDialog's positive, negative and neutral
            // buttons; a button that is null, or whose listener was never set, keeps its default
            // handling.
            final Button button1 = (Button) dialog.findViewById(android.R.id.button1);
            final Button button2 = (Button) dialog.findViewById(android.R.id.button2);
            final Button button3 = (Button) dialog.findViewById(android.R.id.button3);
            final AdapterView listView = dialog.getListView();
            if (button1 != null && this.positiveListener != null) {
                button1.setOnClickListener(new PositiveClickListener(this, dialog));
            }
            if (button2 != null && this.negativeListener != null) {
                // DispatchClickListener type 0 only calls negativeListener with which = -2, so the
                // dialog stays open unless that listener dismisses it.
                button2.setOnClickListener(new DispatchClickListener(0, this, dialog));
            }
            if (button3 != null && this.neutralListener != null) {
                // MultiClickListener type 0 does the same for neutralListener, with which = -3.
                button3.setOnClickListener(new MultiClickListener(0, this, dialog));
            }
            if (listView != null && this.itemListener != null) {
                listView.setOnItemClickListener(new ItemClickListener(this, dialog));
            }
        }
        Window window = dialog.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            // The progress view is searched for in the window's decor view; when none is found, no
            // attach listener is added.
            EffectiveAnimationView effectiveAnimationView = (EffectiveAnimationView) decorView.findViewById(R.id.progress);
            if (effectiveAnimationView != null) {
                ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
                viewTreeObserver.addOnWindowAttachListener(new AnimationAttachListener(effectiveAnimationView));
            }
        }
        return dialog;
    }
}
