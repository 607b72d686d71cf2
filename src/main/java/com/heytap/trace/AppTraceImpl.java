package com.heytap.trace;

import com.heytap.nearx.net.IRequest;
import com.heytap.nearx.net.IResponse;
import com.heytap.okhttp.trace.TraceSettingStore;
import com.jalrovik.diag.TraceUploader;

import kotlin.jvm.functions.Function1;

/**
 * The app's call tracing: the sampling ratio comes from the cloud trace settings, finished
 * segments go to the trace uploader of those settings.
 */
public class AppTraceImpl implements IAppTrace {

    private final TraceSettingStore settingStore;
    private TraceUploader uploader;

    public AppTraceImpl(TraceSettingStore settingStore) {
        this.settingStore = settingStore;
    }

    @Override
    public int getSamplingRatio() {
        return settingStore.getSampleRatio();
    }

    @Override
    public IResponse interceptor(IRequest request, String target, Function1<? super IRequest, IResponse> proceed) {
        return proceed.invoke(request);
    }

    @Override
    public void uploadTrace(TraceSegment traceSegment) throws Exception {
        synchronized (this) {
            if (uploader == null) {
                uploader = new TraceUploader(settingStore);
            }
        }
        uploader.reportSegment(traceSegment);
    }
}
