package com.linecorp.linesdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Stands in for the LINE SDK login button (com.linecorp.linesdk.widget.LoginButton): a plain
 * button whose click first runs the caller's listener and then the login step, which in this
 * stand-in starts no LINE login because the LINE app and SDK are not present.
 */
public class LoginButton extends TextView {

    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The button's own click step: starting the LINE login, unavailable here. */
    public static void a(LoginButton button, View view) {
    }

    /** Click wrapper set by setOnClickListener: the caller's listener, then the login step. */
    public static void b(LoginButton button, View.OnClickListener listener, View view) {
        if (listener != null) {
            listener.onClick(view);
        }
        a(button, view);
    }
}
