/*
 * Stand-in for the RxBus event bus library (not served by a registry): subscribers register a
 * callback per event type (the callback's type argument) and get every posted event of that type.
 */
package com.blankj.rxbus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    private final List<Subscription> subscriptions = new ArrayList<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public <T> void subscribe(Object subscriber, Callback<T> callback) {
        Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Class<?> eventType = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        synchronized (subscriptions) {
            subscriptions.add(new Subscription(subscriber, eventType, callback));
        }
    }

    /** Hands the event to every callback subscribed to its type, on the posting thread. */
    @SuppressWarnings("unchecked")
    public void post(Object event) {
        List<Subscription> matching = new ArrayList<>();
        synchronized (subscriptions) {
            for (Subscription s : subscriptions) {
                if (s.eventType.isInstance(event)) {
                    matching.add(s);
                }
            }
        }
        for (Subscription s : matching) {
            ((Callback<Object>) s.callback).onEvent(event);
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscriptions) {
            subscriptions.removeIf(s -> s.subscriber == subscriber);
        }
    }

    public abstract static class Callback<T> {
        public abstract void onEvent(T t);
    }

    private static final class Subscription {
        final Object subscriber;
        final Class<?> eventType;
        final Callback<?> callback;

        Subscription(Object subscriber, Class<?> eventType, Callback<?> callback) {
            this.subscriber = subscriber;
            this.eventType = eventType;
            this.callback = callback;
        }
    }
}
