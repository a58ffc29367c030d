/*
 * Keeps, for each registered object, its public one-argument methods named onEvent or
 * onEventMainThread, found by reflection at register. post copies that table under the lock. Then,
 * for each object in registration order, it calls every method whose parameter type accepts the
 * event's class. onEvent is called directly; onEventMainThread is called directly when already on
 * the main looper and is otherwise queued to it. getDefault gives one shared bus.
 */
package commonlibrary.event;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands posted events to registered objects: their public one-argument methods onEvent (called on
 * the posting thread) and onEventMainThread (called on the main thread) whose parameter type
 * accepts the event.
 */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    /**
     * Insertion order sets delivery order; registering the same object again replaces its method
     * list without moving it.
     */
    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        for (Method method : subscriber.getClass().getMethods()) {
            String name = method.getName();
            // Only the name and the parameter count are checked, so getMethods also picks up
            // inherited public methods with these names.
            if ((name.equals("onEvent") || name.equals("onEventMainThread"))
                    && method.getParameterTypes().length == 1) {
                methods.add(method);
            }
        }
        subscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        Map<Object, List<Method>> current;
        synchronized (this) {
            // Working on a copy lets a subscriber register or unregister from inside its handler;
            // such changes apply from the next post.
            current = new LinkedHashMap<>(subscribers);
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (Map.Entry<Object, List<Method>> entry : current.entrySet()) {
            final Object subscriber = entry.getKey();
            for (final Method method : entry.getValue()) {
                // A parameter of type Object takes every event, and a subclass event reaches a
                // superclass parameter; a null event fails here on getClass().
                if (!method.getParameterTypes()[0].isAssignableFrom(event.getClass())) {
                    continue;
                }
                if (onMain || method.getName().equals("onEvent")) {
                    invoke(method, subscriber, event);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            invoke(method, subscriber, event);
                        }
                    });
                }
            }
        }
    }

    private static void invoke(Method method, Object subscriber, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            // Failures surface unchecked; on the direct path they leave post and skip the
            // remaining subscribers.
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }
}
