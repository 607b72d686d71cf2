package com.jalrovik.w1

/**
 * 消费者
 * @param <T> The consumer type parameter.
</T> */
interface ItemConsumer<T : Any?> {

    /**
     * Consume the item type.
     * @param t The input item.
     */
    fun accept(t: T)
}
