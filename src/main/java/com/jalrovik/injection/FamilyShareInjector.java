package com.jalrovik.injection;

import com.jalrovik.inject.InjectorHolder;

/**
 * Injector of the family-share screens (the BaseFamilyShareInject* bases call inject(this)).
 */
public final class FamilyShareInjector extends InjectorHolder {

    private static final FamilyShareInjector INSTANCE = new FamilyShareInjector();

    private volatile FamilyShareAppComponent appComponent;

    private FamilyShareInjector() {
        getAppComponent().familyComponent().create().inject(this);
    }

    public static FamilyShareInjector getInstance() {
        return INSTANCE;
    }

    /** The family-share graph, made on first use. */
    public FamilyShareAppComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = DaggerFamilyShareAppComponent.create();
        }
        return appComponent;
    }
}
