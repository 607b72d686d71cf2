package com.jalrovik.track;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity or fragment for page tracking. {@link #pid()} is the page id reported for
 * the page; an empty pid lets the tracker fall back to the class name. A page with
 * {@link #ignore()} set is not reported. Read at runtime by the page tracker.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PageTrack {

    /** Page id reported for the annotated page. */
    String pid() default "";

    /** Kind of page reported beside the pid (e.g. "native_dialog"); empty for a full page. */
    String pageType() default "";

    /** Whether the page is left out of page tracking. */
    boolean ignore() default false;
}
