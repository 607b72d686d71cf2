/*
 * Subclasses the alert dialog and its Builder to add a maximum title line count. The overridden
 * setters call the base builder and return this builder type, so chains can continue to
 * setTitleMaxline. create() builds the dialog through the base builder and, when a line count is
 * set, installs an on-show listener that changes the title view and applies the button colours
 * again. The colour setters therefore store each colour both in the base builder and in this one.
 */
package com.heytap.nearx.uikit.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

/**
 * Alert dialog of the NearX style. Its Builder adds a maximum number of title lines to the builder
 * of {@link AlertDialog}; long titles then wrap instead of being cut after the default lines.
 */
public class NearAlertDialog extends AlertDialog {

    public NearAlertDialog(Context context) {
        super(context);
    }

    public NearAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder extends AlertDialog.Builder {
        /**
         * Zero, the default, or any value below 1 leaves the title as the theme lays it out.
         */
        private int titleMaxLines;
        /**
         * Copies of the colours kept here because the base builder's fields are private and the
         * show listener below needs them.
         */
        private Integer positiveTextColor;
        private Integer negativeTextColor;
        private Integer neutralTextColor;

        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }

        /**
         * Lets the title wrap over up to {@code maxLines} lines (values below 1 keep the default).
         */
        public Builder setTitleMaxline(int maxLines) {
            this.titleMaxLines = maxLines;
            return this;
        }

        /**
         * Overrides return this subclass, so a chain keeps access to setTitleMaxline; setters not
         * overridden return the base type and end such chains.
         */
        @Override
        public Builder setTitle(int titleId) {
            super.setTitle(titleId);
            return this;
        }

        @Override
        public Builder setTitle(CharSequence title) {
            super.setTitle(title);
            return this;
        }

        @Override
        public Builder setMessage(int messageId) {
            super.setMessage(messageId);
            return this;
        }

        @Override
        public Builder setMessage(CharSequence message) {
            super.setMessage(message);
            return this;
        }

        @Override
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            super.setPositiveButton(textId, listener);
            return this;
        }

        @Override
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            super.setPositiveButton(text, listener);
            return this;
        }

        @Override
        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            super.setNegativeButton(textId, listener);
            return this;
        }

        @Override
        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            super.setNegativeButton(text, listener);
            return this;
        }

        /**
         * Stores in both builders: the base one for the case without a line limit, this one for
         * the replacing listener.
         */
        @Override
        public Builder setPositiveTextColor(int color) {
            super.setPositiveTextColor(color);
            positiveTextColor = color;
            return this;
        }

        @Override
        public Builder setNegativeTextColor(int color) {
            super.setNegativeTextColor(color);
            negativeTextColor = color;
            return this;
        }

        @Override
        public Builder setNeutralTextColor(int color) {
            super.setNeutralTextColor(color);
            neutralTextColor = color;
            return this;
        }

        @Override
        public Builder setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
            return this;
        }

        @Override
        public AlertDialog create() {
            final AlertDialog dialog = super.create();
            // Without a line limit the base builder's show listener, if any, stays in place.
            if (titleMaxLines > 0) {
                // The title view exists only once the dialog is shown. This listener replaces the
                // one of the base builder, so it applies the button colours as well.
                dialog.setOnShowListener(d -> {
                    // Finds the title by the AppCompat id; with a custom title it may be absent,
                    // and the line limit is then skipped.
                    TextView titleView = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
                    if (titleView != null) {
                        // setMaxLines follows setSingleLine(false) because turning off single-line
                        // mode may itself reset the line limit.
                        titleView.setSingleLine(false);
                        titleView.setMaxLines(titleMaxLines);
                    }
                    // Repeats the base builder's colouring, since its listener has just been
                    // replaced.
                    applyTextColor(dialog.getButton(BUTTON_POSITIVE), positiveTextColor);
                    applyTextColor(dialog.getButton(BUTTON_NEGATIVE), negativeTextColor);
                    applyTextColor(dialog.getButton(BUTTON_NEUTRAL), neutralTextColor);
                });
            }
            return dialog;
        }

        private static void applyTextColor(Button button, Integer color) {
            if (button != null && color != null) {
                button.setTextColor(color);
            }
        }
    }
}
