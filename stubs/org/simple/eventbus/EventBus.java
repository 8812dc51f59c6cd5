// Stand-in for org.simple.eventbus.EventBus (AndroidEventBus): delivers a posted object to the registered @Subscriber methods of its tag and type.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    /** registered objects and their subscriber methods */
    private final Map<Object, List<Method>> subscribers = new HashMap<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /**
     * Finds the @Subscriber methods with one parameter of the object's class and its superclasses up to
     * the first java.*, javax.* or android.* class. An overridden method counts once.
     */
    public synchronized void register(Object subscriber) {
        if (subscribers.containsKey(subscriber)) {
            return;
        }
        List<Method> methods = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = subscriber.getClass(); c != null && !isSystemClass(c.getName()); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (method.getAnnotation(Subscriber.class) != null && params.length == 1
                        && seen.add(method.getName() + "(" + params[0].getName())) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        subscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /**
     * Calls every registered method of this tag whose parameter type takes the event (an int parameter
     * takes an Integer). MAIN methods run at once when posted on the main thread, else through the main
     * looper; ASYNC methods run on a new thread.
     */
    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        List<Delivery> deliveries = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Object, List<Method>> entry : subscribers.entrySet()) {
                for (Method method : entry.getValue()) {
                    if (method.getAnnotation(Subscriber.class).tag().equals(tag)
                            && boxed(method.getParameterTypes()[0]).isInstance(event)) {
                        deliveries.add(new Delivery(entry.getKey(), method, event));
                    }
                }
            }
        }
        for (Delivery delivery : deliveries) {
            if (delivery.method.getAnnotation(Subscriber.class).mode() == ThreadMode.ASYNC) {
                new Thread(delivery).start();
            } else if (Looper.myLooper() == Looper.getMainLooper()) {
                delivery.run();
            } else {
                new Handler(Looper.getMainLooper()).post(delivery);
            }
        }
    }

    private static boolean isSystemClass(String name) {
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }

    /** the subscribers' only primitive parameter is int */
    private static Class<?> boxed(Class<?> type) {
        return type == int.class ? Integer.class : type;
    }

    private class Delivery implements Runnable {
        private final Object subscriber;
        private final Method method;
        private final Object event;

        Delivery(Object subscriber, Method method, Object event) {
            this.subscriber = subscriber;
            this.method = method;
            this.event = event;
        }

        @Override
        public void run() {
            // a subscriber unregistered before a queued delivery runs gets nothing
            synchronized (EventBus.this) {
                if (!subscribers.containsKey(subscriber)) {
                    return;
                }
            }
            try {
                method.invoke(subscriber, event);
            } catch (Exception e) {
                Log.e("EventBus", "subscriber " + method + " failed", e);
            }
        }
    }
}
