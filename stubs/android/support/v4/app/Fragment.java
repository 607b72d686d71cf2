package android.support.v4.app;

import android.os.Bundle;

/**
 * Stand-in for the old support library's Fragment, which the router library checks a fragment route's instance
 * against (it then hands the route's extras to setArguments). The app's fragments are androidx ones, so no instance
 * of this class is made; it is here so that the check can run.
 */
public class Fragment {

    private Bundle arguments;

    public void setArguments(Bundle args) {
        arguments = args;
    }
}
