/*
 * Dispatches events synchronously, keyed by a tag string plus an event type. post walks the
 * event's class and its superclasses (not its interfaces). For each (tag, type) key, it looks up
 * subscribers in a concurrent map and calls each one's handle in turn. An event with no subscriber
 * is reposted under "rxbus_default_tag", wrapped in a DeadEvent. Each concrete class's hierarchy
 * is computed once and cached.
 */
package app.bus;

import androidx.activity.e_2;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import busevent.DeadEvent;
import busevent.EventKey;
import busevent.Subscriber;
import poster.DefaultPoster;
import util.StringUtils;

public final class EventBus {
    public final String busName;
    public final DefaultPoster poster;
    public final ConcurrentHashMap<EventKey, Set<Subscriber>>
            subscriptionsByKey = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Class<?>, Set<Class<?>>> typeHierarchyCache =
            new ConcurrentHashMap<>();

    public EventBus() {
        this.poster = DefaultPoster.DEFAULT;
        this.busName = "default";
    }

    public void post(String eventKey, final Object event) {
        Objects.requireNonNull(event, "Event to post must not be null.");
        // Called first on every post, before any subscriber lookup.
        poster.enforce(this);
        Set<Class<?>> dispatchTypes = flattenHierarchy(event.getClass());
        boolean dispatched = false;
        for (Class<?> eventType : dispatchTypes) {
            EventKey key = new EventKey(eventKey, eventType);
            Set<Subscriber> subscribers = subscriptionsByKey.get(key);
            if (subscribers != null && !subscribers.isEmpty()) {
                dispatched = true;
                for (Subscriber subscriber : subscribers) {
                    subscriber.handle(event);
                }
            }
        }
        // The instanceof check stops recursion: an undelivered DeadEvent is dropped instead of
        // being wrapped again.
        if (!dispatched && !(event instanceof DeadEvent)) {
            post("rxbus_default_tag", new DeadEvent(this, event));
        }
    }

    /**
     * Walks up the superclass chain only, so for Integer it yields Integer, Number and Object.
     */
    private Set<Class<?>> flattenHierarchy(Class<?> concreteClass) {
        Set<Class<?>> types = typeHierarchyCache.get(concreteClass);
        if (types == null) {
            LinkedList<Class<?>> toWalk = new LinkedList<>();
            types = new HashSet<>();
            toWalk.add(concreteClass);
            while (!toWalk.isEmpty()) {
                Class<?> type = toWalk.remove(0);
                types.add(type);
                Class<?> superclass = type.getSuperclass();
                if (null != superclass) {
                    toWalk.add(superclass);
                }
            }
            // putIfAbsent keeps whichever set was stored first when two threads compute at once,
            // so every caller shares one cached set.
            Set<Class<?>> existing = typeHierarchyCache.putIfAbsent(concreteClass, types);
            if (existing != null) {
                types = existing;
            }
        }
        return types;
    }

    @Override
    public final String toString() {
        return StringUtils.appendAll(e_2.e("[Bus \""), busName, "\"]");
    }
}
