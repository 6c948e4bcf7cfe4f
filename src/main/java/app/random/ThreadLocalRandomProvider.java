/*
 * Returns the Random held for the calling thread in a RandomThreadLocal, passing it through a
 * not-null check before the cast.
 */
package app.random;

import java.util.Random;

import util.AdServiceLocator;

public final class ThreadLocalRandomProvider extends RandomProvider {
    public final RandomThreadLocal threadLocal = new RandomThreadLocal();

    @Override
    public final Random getRandom() {
        Object obj = this.threadLocal.get();
        AdServiceLocator.checkNotNullExpressionValue(obj, "get(...)");
        return (Random) obj;
    }
}
