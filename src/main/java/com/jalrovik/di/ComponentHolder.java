package com.jalrovik.di;

import com.jalrovik.component.LoginSecurityComponent;
import com.jalrovik.provider.ComponentProvider;

/**
 * Holder of the login-security module's graph, from which the login-security provider injects
 * itself; it shares the graph of {@link ComponentProvider}.
 */
public final class ComponentHolder {

    private static final ComponentHolder INSTANCE = new ComponentHolder();

    private final AppComponent appComponent = new AppComponent();

    private ComponentHolder() {
    }

    public static ComponentHolder getInstance() {
        return INSTANCE;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /** The entry points of the login-security graph. */
    public static final class AppComponent {

        private AppComponent() {
        }

        public LoginSecurityComponent.Factory loginSecurityComponentFactory() {
            return ComponentProvider.getInstance().getAppComponent().loginSecurityFactory();
        }
    }
}
