/*
 * Serves as the singleton entry point that takes a parsed request and starts a registration,
 * authentication, delete or credential-query task, chosen by the runtime class of the request's
 * options. The caller's callback goes to the task, which is started rather than run here, so
 * results arrive only through that callback. For registration and authentication, the mode stored
 * by setInteractionMethod is read under the instance lock and falls back to ACTIVITY when unset.
 * Delete and query always run with SERVICE. Every task gets the same task list from the shared
 * controller.
 */
package com.normelia.fido2sdk;

import android.content.Context;

import com.jalrovik.auth.AuthRequestParser;
import com.jalrovik.auth.ResultCallback;
import com.jalrovik.fido.AuthenticationTask;
import com.jalrovik.fido.BaseTask;
import com.jalrovik.fido.DeleteTask;
import com.jalrovik.fido.Logger2;
import com.jalrovik.fido.QueryCredentialsTask;
import com.jalrovik.fido.RegistrationTask;
import com.jalrovik.fido.TaskController;
import com.normelia.fido2sdk.parameter.DeleteOptions;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialCreationOptions;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialRequestOptions;
import com.normelia.fido2sdk.parameter.QueryCredentialsOptions;
import com.normelia.fido2sdk.parameter.RequestOptions;

import java.util.ArrayList;

public final class Fido2Sdk {
    public Mode mode;
    /**
     * Created once per instance, and its tasks list is passed to every task that execute builds,
     * so all tasks share one list.
     */
    public final TaskController taskController = new TaskController(null);
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    public static volatile Fido2Sdk instance;

    public static Fido2Sdk getInstance() {
        // The unlocked check skips the lock once the instance exists, and the second check inside
        // the lock stops two threads that both saw null from creating two instances.
        if (instance == null)
            synchronized (Fido2Sdk.class) {
                if (instance == null)
                    instance = new Fido2Sdk();
            }
        return instance;
    }

    public final void execute(Context paramContext, AuthRequestParser paramAuthRequestParser, ResultCallback<Fido2Response> paramResultCallback) {
        Logger2.info("Fido2Sdk", "execute 2.3.1");
        // The context is checked before any branch runs, so a null context throws instead of
        // reaching a task builder.
        if (paramContext == null)
            throw new NullPointerException("Context must not be Null");
        Logger2.info("TaskController", "execute");
        RequestOptions options = paramAuthRequestParser.options;
        ArrayList tasks = this.taskController.tasks;
        // A class matching none of the four branches falls through to the error callback, and no
        // task is started.
        if (options instanceof PublicKeyCredentialCreationOptions) {
            Logger2.info("TaskController", "registration");
            BaseTask.Builder builder = new RegistrationTask.Builder(paramContext);
            // The mode is read from the singleton rather than from this, under the same monitor
            // that setInteractionMethod holds, so the value is read whole even during a concurrent
            // change.
            Fido2Sdk sdk = getInstance();
            Mode currentMode;
            synchronized (sdk) {
                currentMode = sdk.mode;
            }
            builder.mode = currentMode == null ? Mode.ACTIVITY : currentMode;
            builder.request = paramAuthRequestParser;
            builder.apiClients = tasks;
            builder.sync = false;
            new RegistrationTask(builder, paramResultCallback).start();
        } else if (options instanceof PublicKeyCredentialRequestOptions) {
            Logger2.info("TaskController", "authentication");
            BaseTask.Builder builder = new AuthenticationTask.Builder(paramContext);
            Fido2Sdk sdk = getInstance();
            Mode currentMode;
            synchronized (sdk) {
                currentMode = sdk.mode;
            }
            builder.mode = currentMode == null ? Mode.ACTIVITY : currentMode;
            builder.request = paramAuthRequestParser;
            builder.apiClients = tasks;
            builder.sync = false;
            new AuthenticationTask(builder, paramResultCallback).start();
        } else if (options instanceof DeleteOptions) {
            Logger2.info("TaskController", "delete");
            BaseTask.Builder builder = new DeleteTask.DeleteTaskBuilder(paramContext);
            // Delete and query ignore any mode set through setInteractionMethod.
            builder.mode = Mode.SERVICE;
            builder.request = paramAuthRequestParser;
            builder.apiClients = tasks;
            builder.sync = false;
            new DeleteTask(builder, paramResultCallback).start();
        } else if (options instanceof QueryCredentialsOptions) {
            Logger2.info("TaskController", "getCredentials");
            BaseTask.Builder builder = new QueryCredentialsTask.QueryCredentialsTaskBuilder(paramContext);
            builder.mode = Mode.SERVICE;
            builder.request = paramAuthRequestParser;
            builder.apiClients = tasks;
            builder.sync = false;
            new QueryCredentialsTask(builder, paramResultCallback).start();
        } else {
            Fido2SdkStatus status = Fido2SdkStatus.ERROR_REQUEST_PARAMETER;
            paramResultCallback.onError(status.getCode(), status.getMessage("Options Unknown"));
        }
    }

    /**
     * 设置应用与认证器服务端交互时请求发起的方式
     *
     * @param paramMode Mode
     * @see Mode
     */
    public final synchronized void setInteractionMethod(Mode paramMode) {
        // A null mode is accepted here and is later treated as ACTIVITY by execute.
        Logger2.info("Fido2Sdk", "setInteractionMethod Mode=" + paramMode);
        this.mode = paramMode;
    }

    /**
     * FRAGMENT and SERVICE_ACCOUNT reach a task only when set through setInteractionMethod, and
     * then only for registration and authentication.
     */
    public enum Mode {
        ACTIVITY, FRAGMENT, SERVICE, SERVICE_ACCOUNT
    }

    public enum AuthenticatorCapacity {
        /**
         * 平台设备上的身份认证器，如指纹
         */
        PLATFORM_DEVICE,
        /**
         * 平台上的凭证，如Passkey
         */
        PLATFORM_PASSKEY,
        /**
         * 可以插入平台设备的身份验证容量，如U2F-KEY
         */
        CROSS_PLATFORM_EXTERN,
        /**
         * 可以与混合传输交互的身份验证能力（便携式浏览器设备或可互操作设备）
         */
        CROSS_PLATFORM_HYBRID
    }
}
