package com.jalrovik.injection;

import com.jalrovik.component.FamilyShareComponent;

import dagger.Component;

/**
 * The family-share module's graph: its network service and the screens' component.
 */
@Component(modules = FamilyShareAppModule.class)
public interface FamilyShareAppComponent {

    FamilyShareComponent.Factory familyComponent();
}
