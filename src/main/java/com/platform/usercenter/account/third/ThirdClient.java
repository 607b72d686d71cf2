/*
 * Routes third-party login and logout, and traffic login, to implementations chosen at run time.
 * init stores the context and registers implementation classes by name into the static MODULE_MAP.
 * getThirdParty builds one instance per type by reflection through its Context constructor and
 * caches it for this client. login and logout attach the client as an observer of the activity's
 * lifecycle so it can track which activities are alive; when the last one is destroyed, every
 * cached implementation is released. Failures come back as LiveData that emits an error Resource
 * with code -3000.
 */
package com.platform.usercenter.account.third;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.log.Logger2;
import com.jalrovik.resource.Resource;
import kotlin.TuplesKt;
import com.platform.usercenter.account.third.api.ICtTrafficProvider;
import com.platform.usercenter.account.third.api.ICuTrafficProvider;
import com.platform.usercenter.account.third.api.IThirdPartyLoginProvider;
import com.platform.usercenter.account.third.api.ITrafficProvider;
import com.platform.usercenter.account.third.data.ThirdPartyBean;
import com.platform.usercenter.account.third.utils.SimUtils;
import com.platform.usercenter.components.HtClient;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Route(name = "三方登录入口", path = "/third_client/provider")
public final class ThirdClient implements ITrafficProvider, IThirdPartyLoginProvider, LifecycleEventObserver {

    public static final Companion Companion = new Companion();

    /**
     * Shared by all instances: maps each type to its implementation class, filled by register;
     * registering a type again replaces its earlier class.
     */
    private static final EnumMap<ThirdType, Class<? extends IThirdParty>> MODULE_MAP = new EnumMap<>(ThirdType.class);

    /**
     * Per-client instances built by getThirdParty; they are removed and released once
     * activityBackStack becomes empty.
     */
    private final EnumMap<ThirdType, IThirdParty> cacheMap = new EnumMap<>(ThirdType.class);

    /**
     * Hash codes of lifecycle owners that have sent any event other than ON_DESTROY; because this
     * is a set, repeated events from one owner count once.
     */
    private final HashSet<Integer> activityBackStack = new HashSet<>();

    private Context mContext;

    public final static void register(ThirdType type, Class<? extends IThirdParty> factory) {
        ThirdClient.Companion.register(type, factory);
    }

    /**
     * Returns the cached instance, or builds one only when a context is set and a class is
     * registered; otherwise it returns null, which login and logout turn into a -3000 error. Any
     * reflection failure, such as a missing Context constructor, is rethrown as it is.
     */
    public final IThirdParty getThirdParty(ThirdType type) {
        IThirdParty party = cacheMap.get(type);
        if (party == null && mContext != null) {
            Class<? extends IThirdParty> moduleClass = MODULE_MAP.get(type);
            Constructor<? extends IThirdParty> constructor;
            try {
                constructor = moduleClass != null ? moduleClass.getDeclaredConstructor(Context.class) : null;
                party = constructor != null ? constructor.newInstance(mContext) : null;
                if (party != null) {
                    cacheMap.put(type, party);
                }
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }
        return party;
    }

    @Override
    public boolean hasTrafficLogin() {
        return ITrafficProvider.super.hasTrafficLogin();
    }

    @Override
    public void init(Context context) {
        mContext = context;
        // Classes are looked up by name, so a class absent at run time throws, is logged and is
        // skipped, leaving that type out of MODULE_MAP and out of supportType.
        Map<ThirdType, String> impContainer = kotlin.collections.MapsKt.mapOf(
                TuplesKt.to(ThirdType.WEI_XIN, "com.platform.usercenter.account.weixin.WxThirdParty"),
                TuplesKt.to(ThirdType.LN, "com.platform.usercenter.account.ln.LineThirdParty"),
                TuplesKt.to(ThirdType.FB, "com.platform.usercenter.account.lianshu.FBThirdParty"),
                TuplesKt.to(ThirdType.KOU_KOU, "com.platform.usercenter.account.koukou.KouKouThirdParty"),
                TuplesKt.to(ThirdType.GG, "com.platform.usercenter.account.gg.GGThirdParty")
        );

        Set<Map.Entry<ThirdType, String>> entries = impContainer.entrySet();
        for (Map.Entry<ThirdType, String> entry : entries) {
            ThirdType thirdType = entry.getKey();
            String implName = entry.getValue();
            try {
                Class<?> clazz = Class.forName(implName);
                Logger2.debug("register:className:" + clazz.getSimpleName());
                register(thirdType, (Class<? extends IThirdParty>) clazz);
            } catch (Exception e) {
                Logger2.error(e);
            }
        }
    }

    @Override
    public LiveData<Resource<ThirdPartyBean>> login(FragmentActivity activity, ThirdType type) {
        if (activity == null) {
            return new DefaultLiveData(ThirdClientKt.UN_KNOW_CODE_3000, "activity is null");
        }
        // Observing the activity lets onStateChanged count it as alive; a newly added observer
        // also receives the events up to the current state, so the activity is recorded at once.
        Lifecycle lifecycle = activity.getLifecycle();
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
        IThirdParty thirdParty = getThirdParty(type);
        return thirdParty != null ? thirdParty.login(activity) : new DefaultLiveData(ThirdClientKt.UN_KNOW_CODE_3000, "-3000 + login fail");
    }

    @Override
    public LiveData<Resource<ThirdPartyBean>> logout(FragmentActivity activity, ThirdType type) {
        activity.getLifecycle().addObserver(this);
        IThirdParty thirdParty = getThirdParty(type);
        return thirdParty != null ? thirdParty.logout(activity) : new DefaultLiveData(ThirdClientKt.UN_KNOW_CODE_3000, "-3000 + login fail");
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Example: two activities call login, which adds both hash codes. Destroying the first
        // leaves one code. Destroying the second empties the set, so each registered type's cached
        // instance is removed and its release is called.
        if (event == Lifecycle.Event.ON_DESTROY) {
            activityBackStack.remove(source.hashCode());
            if (activityBackStack.isEmpty()) {
                Set<ThirdType> typeiterable = MODULE_MAP.keySet();
                for (ThirdType iType : typeiterable) {
                    IThirdParty provider = cacheMap.remove(iType);
                    if (provider == null) {
                        continue;
                    }
                    provider.release();
                }
            }
        } else {
            activityBackStack.add(source.hashCode());
        }
    }

    @Override
    public List<ThirdType> supportType() {
        List<ThirdType> list = new ArrayList<>();
        EnumMap<ThirdType, Class<? extends IThirdParty>> unableMap =
                MODULE_MAP;
        Map<ThirdType, Class<? extends IThirdParty>> availableMap = new LinkedHashMap<>();
        for (Map.Entry<ThirdType, Class<? extends IThirdParty>> entry : unableMap.entrySet()) {
            // Keeps only types whose isApkAvailable check passes; the list follows MODULE_MAP's
            // iteration order, which for an EnumMap is enum declaration order.
            if (entry.getKey().isApkAvailable(mContext)) {
                availableMap.put(entry.getKey(), entry.getValue());
            }
        }

        Set<Map.Entry<ThirdType, Class<? extends IThirdParty>>> availableIterable = availableMap.entrySet();
        for (Map.Entry<ThirdType, Class<? extends IThirdParty>> availableElement : availableIterable) {
            ThirdType type = availableElement.getKey();
            list.add(type);
        }

        return list;
    }

    @Override
    public LiveData<Resource<String>> trafficLogin() {
        try {
            // The operator code selects the carrier provider: CU uses
            // ICuTrafficProvider.preGetToken, while CT and CM both use
            // ICtTrafficProvider.requestPreLogin with that code.
            String operatorType = SimUtils.INSTANCE.getOperatorType(mContext);
            switch (operatorType) {
                case "CU":
                    ICuTrafficProvider cuTrafficProvider = HtClient.get().getComponentService().getProvider(ICuTrafficProvider.class);
                    return cuTrafficProvider.preGetToken();
                case "CT":
                    ICtTrafficProvider ctTrafficProvider = HtClient.get().getComponentService().getProvider(ICtTrafficProvider.class);
                    return ctTrafficProvider.requestPreLogin("CT");
                case "CM":
                    ICtTrafficProvider ctTrafficProvider1 = HtClient.get().getComponentService().getProvider(ICtTrafficProvider.class);
                    return ctTrafficProvider1.requestPreLogin("CM");
                default:
                    break;
            }
        } catch (Exception e) {
            // any failure falls through to the failure result below
        }
        // Other codes, a null code (a switch on a null String throws) and any exception from a
        // provider lookup or call all end here, with LiveData that emits a -3000 error whenever it
        // becomes active.
        return new LiveData<Resource<String>>() {
            @Override
            protected void onActive() {
                super.onActive();
                setValue(Resource.error(ThirdClientKt.UN_KNOW_CODE_3000, "-3000 + traffic login fail", null));
            }
        };
    }

    // Rethrows reflection failures unchanged, without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Contract for each registered implementation; getThirdParty also needs the class to have a
     * constructor that takes a single Context.
     */
    public interface IThirdParty {

        /**
         * Called on {@link Lifecycle.Event#ON_DESTROY} once no observed activity remains.
         */
        void release();

        LiveData<Resource<ThirdPartyBean>> login(FragmentActivity activity);

        LiveData<Resource<ThirdPartyBean>> logout(FragmentActivity activity);

        /**
         * Holds an empty release body for implementations that have nothing to free.
         */
        final class DefaultImpls {
            public static void release(IThirdParty thirdParty) {

            }
        }
    }

    /**
     * Writes into the shared MODULE_MAP; ThirdClient's static register forwards here.
     */
    public static final class Companion {
        private Companion() {
        }

        public final void register(ThirdType type, Class<? extends IThirdParty> provider) {
            ThirdClient.MODULE_MAP.put(type, provider);
        }
    }

    /**
     * LiveData that carries only an error: each time it gains an active observer after having
     * none, onActive emits Resource.error with the stored code and message and no data. The
     * setters affect only emissions after they are called.
     */
    public static class DefaultLiveData extends LiveData<Resource<ThirdPartyBean>> {
        private String message;

        private int code;

        public DefaultLiveData(int code, String message) {
            this.message = message;
            this.code = code;
        }

        public final int getCode() {
            return code;
        }

        public final String getMessage() {
            return message;
        }

        @Override
        protected void onActive() {
            super.onActive();
            setValue(Resource.error(code, message, null));
        }

        public final void setCode(int code) {
            this.code = code;
        }

        public final void setMessage(String message) {
            this.message = message;
        }
    }
}
