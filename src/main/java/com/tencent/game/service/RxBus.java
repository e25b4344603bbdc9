/*
 * Sends app events through one shared processor. Subscribers get, from toFlowable, only the events
 * of the requested class, and only those posted after they subscribed. post hands any object to
 * every matching subscriber.
 */
package com.tencent.game.service;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * The app's event bus: events posted here reach every subscriber of their class.
 */
public class RxBus {
    /**
     * Serialized so that onNext calls from several threads do not overlap. A PublishProcessor
     * keeps no past events, so a late subscriber misses what came before it.
     */
    private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();

    private static class Holder {
        private static final RxBus instance = new RxBus();
    }

    public static RxBus getInstance() {
        return Holder.instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Flowable<T> toFlowable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
