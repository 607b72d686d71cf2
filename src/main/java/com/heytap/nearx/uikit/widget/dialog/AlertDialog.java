/*
 * Extends the AppCompat alert dialog with a Builder that keeps every setting in its own fields and
 * applies them all in create(). create() builds the dialog with the theme, configures its window
 * (gravity, background, width), then content, buttons, cancel behaviour and listeners. Settings
 * that need the button views, the text colours, are deferred to an on-show listener because those
 * views exist only once the dialog is shown. show() is create() followed by showing the dialog.
 */
package com.heytap.nearx.uikit.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

/**
 * An AppCompat alert dialog with a Builder that also sets button text colours, and a way to make
 * chosen buttons bold once the dialog is showing.
 */
public class AlertDialog extends androidx.appcompat.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Makes the named buttons bold. Each argument is a button id (BUTTON_POSITIVE, BUTTON_NEGATIVE
     * or BUTTON_NEUTRAL); 0 names none. The buttons exist only after the dialog is shown.
     */
    public void setButtonIsBold(int first, int second, int third) {
        // Checks the three arguments in turn; a button that is not found is skipped without error.
        for (int which : new int[]{first, second, third}) {
            if (which == 0) {
                continue;
            }
            // Before the dialog has been shown this can find no button, so the call only takes
            // effect afterwards.
            Button button = getButton(which);
            if (button != null) {
                button.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private final int themeResId;
        private CharSequence title;
        private View customTitle;
        private CharSequence message;
        private Drawable icon;
        private int iconId;
        private View view;
        private int viewLayoutResId;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private CharSequence neutralText;
        private DialogInterface.OnClickListener neutralListener;
        /**
         * Boxed so that null means no colour was set and the button keeps its themed colour.
         */
        private Integer positiveTextColor;
        private Integer negativeTextColor;
        private Integer neutralTextColor;
        /**
         * When set, the items take precedence over any custom view.
         */
        private CharSequence[] items;
        private DialogInterface.OnClickListener itemsListener;
        /**
         * Cancelable by default; create() then also cancels on a touch outside.
         */
        private boolean cancelable = true;
        private DialogInterface.OnCancelListener onCancelListener;
        private DialogInterface.OnDismissListener onDismissListener;
        private DialogInterface.OnKeyListener onKeyListener;
        /**
         * NO_GRAVITY means the window's gravity is left as the theme sets it.
         */
        private int windowGravity = Gravity.NO_GRAVITY;
        private int deleteDialogOption;
        private int customBackgroundColor;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Context getContext() {
            return context;
        }

        public Builder setTitle(int titleId) {
            return setTitle(context.getText(titleId));
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setCustomTitle(View customTitle) {
            this.customTitle = customTitle;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(context.getText(messageId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setIcon(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        /**
         * Clears the layout id, so the last of the two setView calls wins.
         */
        public Builder setView(View view) {
            this.view = view;
            this.viewLayoutResId = 0;
            return this;
        }

        /**
         * Clears the view, so the last of the two setView calls wins.
         */
        public Builder setView(int layoutResId) {
            this.viewLayoutResId = layoutResId;
            this.view = null;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            return setNeutralButton(context.getText(textId), listener);
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            neutralText = text;
            neutralListener = listener;
            return this;
        }

        public Builder setPositiveTextColor(int color) {
            positiveTextColor = color;
            return this;
        }

        public Builder setNegativeTextColor(int color) {
            negativeTextColor = color;
            return this;
        }

        public Builder setNeutralTextColor(int color) {
            neutralTextColor = color;
            return this;
        }

        public Builder setItems(int itemsId, DialogInterface.OnClickListener listener) {
            return setItems(context.getResources().getTextArray(itemsId), listener);
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.itemsListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.onCancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            this.onKeyListener = listener;
            return this;
        }

        /**
         * Where the dialog window sits on screen (a Gravity value, e.g. Gravity.BOTTOM).
         */
        public Builder setWindowGravity(int gravity) {
            this.windowGravity = gravity;
            return this;
        }

        /**
         * A non-zero option shows the dialog as an action (delete) sheet: its window spans the
         * screen width; 0 keeps the plain dialog.
         */
        public Builder setDeleteDialogOption(int option) {
            this.deleteDialogOption = option;
            return this;
        }

        /**
         * A non-zero colour replaces the dialog window's background; 0 keeps the theme's.
         */
        public Builder setCustomBackgroundColor(int color) {
            this.customBackgroundColor = color;
            return this;
        }

        /**
         * Each call builds a new dialog from the current settings, so one builder can create
         * several dialogs.
         */
        public AlertDialog create() {
            final AlertDialog dialog = new AlertDialog(context, themeResId);
            Window window = dialog.getWindow();
            // Window settings are applied first, on the window the dialog gets at construction.
            if (window != null && windowGravity != Gravity.NO_GRAVITY) {
                window.setGravity(windowGravity);
            }
            if (window != null && customBackgroundColor != 0) {
                window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(customBackgroundColor));
            }
            // Only the width becomes the screen's; the height still wraps the content.
            if (window != null && deleteDialogOption != 0) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // A custom title replaces the plain title; a set drawable icon likewise wins over an
            // icon id.
            if (customTitle != null) {
                dialog.setCustomTitle(customTitle);
            } else if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            if (icon != null) {
                dialog.setIcon(icon);
            } else if (iconId != 0) {
                dialog.setIcon(iconId);
            }
            // Shows the items in a plain single-line list that becomes the dialog's view.
            if (items != null) {
                ListView listView = new ListView(context);
                listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
                // Passes the item position to the listener as the which argument, then dismisses;
                // there is no checked state.
                listView.setOnItemClickListener((parent, itemView, position, id) -> {
                    if (itemsListener != null) {
                        itemsListener.onClick(dialog, position);
                    }
                    dialog.dismiss();
                });
                dialog.setView(listView);
            } else if (view != null) {
                dialog.setView(view);
            } else if (viewLayoutResId != 0) {
                dialog.setView(View.inflate(context, viewLayoutResId, null));
            }
            // A button is only added when its text is set; its listener may be null.
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            if (neutralText != null) {
                dialog.setButton(BUTTON_NEUTRAL, neutralText, neutralListener);
            }
            // When not cancelable, touch-outside is not set here and keeps the dialog's default.
            dialog.setCancelable(cancelable);
            if (cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            // Passed even when null, which leaves no listener set.
            dialog.setOnCancelListener(onCancelListener);
            dialog.setOnDismissListener(onDismissListener);
            if (onKeyListener != null) {
                dialog.setOnKeyListener(onKeyListener);
            }
            // The show listener is set only if at least one colour was given; a button with no
            // colour keeps its theme's.
            if (positiveTextColor != null || negativeTextColor != null || neutralTextColor != null) {
                // The buttons exist only once the dialog is shown, so the colours go on then.
                dialog.setOnShowListener(d -> {
                    applyTextColor(dialog.getButton(BUTTON_POSITIVE), positiveTextColor);
                    applyTextColor(dialog.getButton(BUTTON_NEGATIVE), negativeTextColor);
                    applyTextColor(dialog.getButton(BUTTON_NEUTRAL), neutralTextColor);
                });
            }
            return dialog;
        }

        /**
         * Skips buttons that were not created and colours that were not set.
         */
        private static void applyTextColor(Button button, Integer color) {
            if (button != null && color != null) {
                button.setTextColor(color);
            }
        }

        /**
         * Same dialog as create() returns, already shown.
         */
        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
