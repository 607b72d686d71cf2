package com.jalrovik.functions;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Receives the values of an Rx chain at its end.
 */
public interface ValueConsumer extends Consumer<Object> {

    /**
     * Consumes one value emitted upstream.
     *
     * @param value the emitted value
     */
    @Override
    void accept(Object value);
}
