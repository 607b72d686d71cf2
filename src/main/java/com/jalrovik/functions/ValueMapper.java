package com.jalrovik.functions;

import io.reactivex.rxjava3.functions.Function;

/**
 * One step of an Rx chain that maps the value handed on by the previous step to the next value
 * (or to the Observable that yields it).
 */
public interface ValueMapper extends Function<Object, Object> {

    /**
     * Maps the value of the previous step.
     *
     * @param value the value emitted upstream
     * @return the mapped value
     */
    @Override
    Object apply(Object value);
}
