/*
 * A MutableLiveData whose observe call, after registering the observer normally, uses reflection
 * to copy the LiveData's current mVersion into that observer's wrapper mLastVersion. Because the
 * two versions then match, a newly added observer is not handed the value already stored and sees
 * only values set later. If any reflective step fails, the error is logged and the observer keeps
 * the default LiveData behaviour.
 */
package com.platform.account.base.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.platform.account.base.log.AccountLogUtil
import java.util.Objects

/**
 * 实现EventBus，避免数据倒灌
 * 借助反射
 * 将ObserverWrapper的mLastVersion值与mVersion值同步
 */
class BusMutableLiveData<T> : MutableLiveData<T>() {

    companion object {
        private const val TAG = "BusMutableLiveData"
    }

    /**
     * Precondition: the observer must already be registered, or get finds no entry, and
     * requireNonNull throws.
     */
    private fun hook(observer: Observer<T>) {
        // 获取到 LiveData#mObservers
        val mObservers = LiveData::class.java.getDeclaredField("mObservers").apply {
            isAccessible = true
        }.get(this)
        // 获取到所有的取值及私有类SafeIterableMap类中的get方法
        val get = mObservers.javaClass.getDeclaredMethod("get", Any::class.java).apply {
            isAccessible = true
        }
        // 获取到ObserverWrapper值
        val invokeEntry = get.invoke(mObservers, observer)
        // 获取到包装类
        val observerWrapper = (invokeEntry as? Map.Entry<*, *>)?.value
        Objects.requireNonNull(observerWrapper, "Wrapper can not be null!")

        // 通过父类得到 ObserverWrapper类
        val wrapperClass = observerWrapper!!.javaClass.superclass
        // 获取到ObserverWrapper类中的mLastVersion属性
        val mLastVersion = wrapperClass.getDeclaredField("mLastVersion").apply {
            // getDeclaredField sees only fields declared by that exact class, so mLastVersion is
            // looked up on the superclass of the concrete wrapper.
            isAccessible = true
        }
        // 获取LiveData的mVersion属性值
        val mVersion = LiveData::class.java.getDeclaredField("mVersion").apply {
            isAccessible = true
        }
        // 重新设置ObserverWrapper的mLastVersion属性值
        mLastVersion[observerWrapper] = mVersion[this]
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // This must run before hook so that the wrapper already exists in mObservers.
        super.observe(owner, observer)
        try {
            hook(observer as Observer<T>)
        } catch (e: Exception) {
            // The observer stays registered, so it may receive the stored value at once.
            AccountLogUtil.e(TAG, "catch=" + e.message)
        }
    }
}
