package router;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Access to the routed services and pages; every lookup goes through ARouter, which must have
 * been initialised with the application first.
 */
public final class ServiceHub {

    private static final ServiceHub INSTANCE = new ServiceHub();

    private ServiceHub() {
    }

    public static ServiceHub getInstance() {
        return INSTANCE;
    }

    /**
     * A postcard for the page or provider registered under path.
     */
    public Postcard build(String path) {
        return ARouter.getInstance().build(path);
    }

    /**
     * The provider registered for the service type, or null when there is none.
     */
    public <T> T getService(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }

    /**
     * The provider registered for the given provider interface, or null when there is none.
     */
    public <T extends IProvider> T getProvider(Class<T> provider) {
        return ARouter.getInstance().navigation(provider);
    }
}
