/*
 * Holds one instance, created when the class is initialised and shared by every caller.
 */
package app.banner;

public final class SharedInstances {
    public static final f5.i_2 instance = new f5.i_2();
}
