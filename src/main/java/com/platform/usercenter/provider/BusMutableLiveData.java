/*
 * A MutableLiveData whose observe keeps a newly added observer from receiving the value that was
 * set before it subscribed, so it only gets values set afterwards. It does this through reflection
 * on LiveData's private mVersion and on the observer wrapper's mLastVersion. While the observer
 * registers, the version is briefly set to -1 so that dispatch to an already started owner finds
 * nothing new, and then it is restored. After that, the wrapper's last version is raised to the
 * current version, so later lifecycle changes do not replay the stored value. A reflection failure
 * in either step is logged and that step is skipped, leaving normal LiveData behavior for it.
 */
package com.platform.usercenter.provider;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.jalrovik.log.Logger2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Objects;

public final class BusMutableLiveData<T> extends MutableLiveData<T> {
    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        // Stays null unless the reflection succeeds, and restoreVersion skips the restore when
        // either value is still null.
        Field versionField = null;
        Object version = null;
        try {
            // An owner already started gets the current value while the observer is added, so the
            // version is hidden until the observer is registered.
            versionField = LiveData.class.getDeclaredField("mVersion");
            versionField.setAccessible(true);
            version = versionField.get(this);
            // -1 is not above a fresh wrapper's starting last version, so the dispatch that
            // super.observe triggers skips this observer.
            versionField.set(this, -1);
        } catch (Exception e) {
            Logger2.warn("BusMutableLiveData", "catch=" + e.getMessage());
        }
        try {
            super.observe(owner, observer);
        } finally {
            // The finally restores the real version even if super.observe throws; otherwise the
            // LiveData would keep -1 as its version.
            restoreVersion(versionField, version);
        }

        try {
            // Must run after registration, because the wrapper exists only once super.observe has
            // added it.
            syncLastVersion((Observer<T>) observer);
        } catch (Exception e) {
            Logger2.warn("BusMutableLiveData", "catch=" + e.getMessage());
        }
    }

    private void restoreVersion(Field versionField, Object version) {
        // Nothing to restore when hiding the version failed.
        if (versionField == null || version == null) {
            return;
        }
        try {
            versionField.set(this, version);
        } catch (Exception e) {
            Logger2.warn("BusMutableLiveData", "catch=" + e.getMessage());
        }
    }

    /**
     * Finds the observer's wrapper in mObservers and sets its mLastVersion to the current
     * mVersion, so a later move to active does not deliver the already stored value.
     */
    private final void syncLastVersion(Observer<T> observer) throws Exception {
        Field mObservers = LiveData.class.getDeclaredField("mObservers");
        mObservers.setAccessible(true);
        //获取到这个成员变量的对象
        Object objectHashMap = mObservers.get(this);
        Class<?> aClass = objectHashMap.getClass();
        // The observers map's get returns the entry rather than the value, which is why the result
        // is unwrapped as a Map.Entry below.
        Method get = aClass.getDeclaredMethod("get", Object.class);
        get.setAccessible(true);
        //同样取到具体的entity
        Object invoke = get.invoke(objectHashMap, observer);
        Object objectWrapper = null;
        if (invoke instanceof Map.Entry) {
            objectWrapper = ((Map.Entry) invoke).getValue();
        }
        // Throws if the observer is not registered; observe catches and logs this.
        Objects.requireNonNull(objectWrapper, "Wrapper can not be null!");
        //在得到这个对象的所属的class
        Class<?> mLastVersion = objectWrapper.getClass().getSuperclass();
        Field mLastVersion1 = mLastVersion.getDeclaredField("mLastVersion");
        mLastVersion1.setAccessible(true);

        Field mVersion = LiveData.class.getDeclaredField("mVersion");
        mVersion.setAccessible(true);
        Object mVersionGet = mVersion.get(this);
        //获取到mLastVersion这个字段，用当前的mVersion字段的值替换
        mLastVersion1.set(objectWrapper, mVersionGet);

    }
}
