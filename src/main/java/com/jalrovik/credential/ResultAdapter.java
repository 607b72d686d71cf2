/*
 * Adapts one Kotlin Function1 to two interfaces. As a success listener it invokes the function and
 * drops the result; as a ResultFunction it returns the result cast to the class c.
 */
package com.jalrovik.credential;

import com.jalrovik.function.ResultFunction;
import kotlin.jvm.functions.Function1;
import com.google.android.gms.tasks.OnSuccessListener;

public final class ResultAdapter implements OnSuccessListener, ResultFunction {

    public final Function1 function;

    public ResultAdapter(Function1 backgroundCallback) {
        this.function = backgroundCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.function.invoke(obj);
    }

    @Override
    public final Object transform(Object obj) {
        return (androidx.camera.lifecycle.c) this.function.invoke(obj);
    }
}
