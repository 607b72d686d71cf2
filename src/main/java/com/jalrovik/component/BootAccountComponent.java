package com.jalrovik.component;

import dagger.Component;

/**
 * The account module's graph behind {@link BootModuleInstance}: the boot login screen's component.
 */
@Component
public interface BootAccountComponent {

    BootComponent.Factory bootComponentFactory();
}
