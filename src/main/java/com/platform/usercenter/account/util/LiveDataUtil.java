/*
 * Builds derived LiveData through MediatorLiveData. filter passes on only the values that match a
 * predicate, and filterNotNull drops nulls. mapAsync runs a function on an executor and posts its
 * result. As with any MediatorLiveData, each result observes its source only while the result
 * itself has active observers.
 */
package com.platform.usercenter.account.util;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.jalrovik.gg.ExecutorManager;

import java.util.concurrent.Executor;
import java.util.function.Predicate;

/**
 * @Description LiveDataUtil
 */
public final class LiveDataUtil {

    private LiveDataUtil() {}

    /**
     * 过滤
     */
    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static <A> LiveData<A> filter(@NonNull LiveData<A> liveData, @NonNull Predicate<A> predicate) {
        final MediatorLiveData<A> result = new MediatorLiveData<>();
        result.addSource(liveData, value -> {
            if (predicate.test(value)) {
                // setValue needs the main thread, which holds because MediatorLiveData delivers
                // source changes there. A rejected value leaves the previous output in place.
                result.setValue(value);
            }
        });

        return result;
    }

    /**
     * 空值过滤
     */
    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static <A> LiveData<A> filterNotNull(@NonNull LiveData<A> liveData) {
        // Needs API 24 because java.util.function.Predicate does.
        return filter(liveData, (a) -> a != null);
    }

    /**
     * 异步转换，在默认线程中
     */
    public static <A, B> LiveData<B> mapAsync(
            @NonNull LiveData<A> liveData,
            @NonNull Function<A, B> function) {
        // Uses the shared executor from ExecutorManager.
        return mapAsync(ExecutorManager.getInstance().getExecutor(), liveData,function);
    }

    /**
     * 异步转换，在指定线程中
     */
    public static <A, B> LiveData<B> mapAsync(
            @NonNull Executor executor,
            @NonNull LiveData<A> liveData,
            @NonNull Function<A, B> function) {
        final MediatorLiveData<B> result = new MediatorLiveData<>();
        result.addSource(liveData, value -> {
            executor.execute(() -> {
                // Results are posted from the executor. With several threads they can arrive out
                // of order, and postValue keeps only the latest of several posts made before the
                // main thread handles them.
                result.postValue(function.apply(value));
            });
        });
        return result;
    }
}
