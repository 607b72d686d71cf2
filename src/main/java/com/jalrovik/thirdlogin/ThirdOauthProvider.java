/*
 * Describes one third-party sign-in option by its label resource, sort order, OAuth type and app
 * id, with a default availability check.
 */
package com.jalrovik.thirdlogin;

import android.content.Context;

import com.jalrovik.thirdoauth.BiometricManagerFactory;
import com.platform.account.third.api.ThirdOauthType;

public interface ThirdOauthProvider {

    int getLabelRes();

    int getOrder();

    ThirdOauthType getOauthType();

    String getAppId(Context context);

    default boolean isAvailable(Context context) {
        // Available only if the factory lists this type and the app id is non-empty. getAppId runs
        // only after the type check passes, and it must not return null since isEmpty is called on
        // it.
        return BiometricManagerFactory.getInstance(context).getAvailableTypes().contains(getOauthType()) && !getAppId(context).isEmpty();
    }

}
