package com.jalrovik.injection;

import com.jalrovik.inject.InjectorHolder;

/**
 * Injector of the family-share screens (the BaseFamilyShareInject* bases call inject(this)).
 */
public final class FamilyShareInjector extends InjectorHolder {

    private static final FamilyShareInjector INSTANCE = new FamilyShareInjector();

    private FamilyShareInjector() {
    }

    public static FamilyShareInjector getInstance() {
        return INSTANCE;
    }
}
