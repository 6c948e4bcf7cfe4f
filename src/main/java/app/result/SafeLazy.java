/*
 * Computes a value once, from the supplied initializer, on the first getValue call, then serves
 * the cached value to all later calls and threads. Until then, value holds the marker x4.e_2.l.
 */
package app.result;

import java.io.Serializable;

public final class SafeLazy<T> implements Serializable {

    public d8.a_2<? extends T> initializer;
    public volatile Object value;
    public final Object lock;

    @Override
    public String toString() {
        return value != x4.e_2.l ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    public SafeLazy(d8.a_2<? extends T> initializer) {
        this.initializer = initializer;
        value = x4.e_2.l;
        this.lock = this;
    }


    public T getValue() {
        Object value = this.value;
        if (value != x4.e_2.l) {
            return (T) value;
        } else {
            Object _v;
            // Reading value again under the lock means only the first waiting thread runs the
            // initializer, and dropping the initializer afterwards keeps it from running twice. If
            // the initializer throws, value keeps the marker and the next call tries again.
            synchronized (this.lock) {
                _v = this.value;
                if (_v == x4.e_2.l) {
                    d8.a_2<? extends T> initializer = this.initializer;
                    x4.e_2.i(initializer);
                    _v = initializer.invoke();
                    this.value = _v;
                    this.initializer = null;
                }
            }
            return (T) _v;
        }
    }


}
