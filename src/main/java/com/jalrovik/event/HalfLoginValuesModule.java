package com.jalrovik.event;

import com.platform.usercenter.account.support.network.UCURLProvider;

import dagger.Module;
import dagger.Provides;

/**
 * The plain values the half-screen code login page takes: the static page server that the
 * "no code received" guide page is read from, and whether the voice-code resend is offered (the
 * server's voice-code country list still decides per region).
 */
@Module
public final class HalfLoginValuesModule {

    @Provides
    static String provideBaseUrl() {
        return UCURLProvider.getUCVerifyStaticURL();
    }

    @Provides
    static boolean provideSupportsVoiceCode() {
        return true;
    }
}
