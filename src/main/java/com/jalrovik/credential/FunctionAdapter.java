/*
 * Adapts one Kotlin Function1 to two callback interfaces. As a success listener it hands the
 * result and the function to a static helper on CredentialProviderPlayServicesImpl; as an async
 * function it invokes the function directly.
 */
package com.jalrovik.credential;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.jalrovik.concurrent.PendingResult;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import kotlin.jvm.functions.Function1;
import com.google.android.gms.tasks.OnSuccessListener;

public final class FunctionAdapter implements OnSuccessListener, AsyncFunction {

    public final Function1 function;

    public FunctionAdapter(Function1 backgroundCallback) {
        this.function = backgroundCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
        CredentialProviderPlayServicesImpl.$r8$lambda$KkkjfkO_ppPgKkxx_IfBnKmqAeg(this.function, obj);
    }

    @Override
    public final PendingResult apply(Object obj) {
        // Throws ClassCastException if the function returns anything other than a PendingResult.
        return (PendingResult) this.function.invoke(obj);
    }
}
