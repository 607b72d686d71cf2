/*
 * Sets up exception reporting for the tracking SDK when it starts. It installs an adapter that
 * turns each recorded exception entity into a tracked event. It also gives the main context a
 * default exception process if that context has none. Last, it sets up the collector obtained for
 * 30388, which keeps only throwables whose stack mentions the SDK package.
 */
package com.heytap.nearx.track.internal.autoevent;

import com.heytap.nearx.track.ExceptionAdapter;
import com.heytap.nearx.track.IExceptionProcess;
import com.heytap.nearx.track.TrackContext;
import com.heytap.nearx.track.TrackExceptionCollector;
import com.heytap.nearx.track.event.TrackEvent;
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper;
import com.heytap.nearx.track.internal.db.ExceptionEntity;
import com.heytap.nearx.track.internal.extension.TrackExtKt;
import com.heytap.nearx.track.internal.utils.PhoneMsgUtil;
import com.heytap.nearx.visulization_assist.TrackSerializable;

import kotlin.text.StringsKt;

/**
 * 类名:StatExceptionHandler
 */
public final class StatExceptionHandler {
    public static final StatExceptionHandler INSTANCE = new StatExceptionHandler();

    private StatExceptionHandler() {

    }

    public final void init$statistics_release() {
        ExceptionAdapter.setExceptionAdapter(new ExceptionAdapter() {
            @Override
            public boolean recordException(ExceptionEntity entity) {
                // Every recorded exception is committed under the same fixed pair of event ids, to
                // the context looked up by the entity's module id. The adapter returns true after
                // each commit.
                new TrackEvent<>("01_0000", "01_0000_01")
                        .add(entity)
                        .commit(TrackContext.Companion.get(entity.moduleId));
                return true;
            }
        });

        TrackContext main = TrackContext.Companion.getMain();
        // A process is filled in only when the main context exists and has none, so an existing
        // process is kept.
        if (main != null && main.getExceptionProcess() == null && main != null) {
            main.setExceptionProcess(new IExceptionProcess() {

                public TrackSerializable getKvProperties() {
                    return null;
                }

                // The default process accepts every thread and throwable and reports the app's
                // version code as the module version.
                public boolean filter(Thread thread, Throwable throwable) {
                    return true;
                }

                public String getModuleVersion() {
                    return String.valueOf(PhoneMsgUtil.INSTANCE.getVersionCode());
                }


            });
        }

        TrackExceptionCollector trackExceptionCollector = TrackExceptionCollector.get(GlobalConfigHelper.INSTANCE.getApplication(), 30388L);
        trackExceptionCollector.setExceptionProcess(new IExceptionProcess() {

            public TrackSerializable getKvProperties() {
                return null;
            }

            public boolean filter(Thread t, Throwable e) {
                // Only throwables whose stack message contains the SDK package name are kept,
                // matched case-sensitively because ignoreCase is false.
                return StringsKt.contains(TrackExtKt.getStackMsg(e), "com.heytap.nearx.track", false);
            }

            public String getModuleVersion() {
                return "1.1.3.1";
            }

        });
    }
}
