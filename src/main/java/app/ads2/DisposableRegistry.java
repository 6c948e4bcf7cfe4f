/*
 * One process-wide list of Rx subscriptions, shared through a public static field.
 */
package app.ads2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public final class DisposableRegistry {
    public static ArrayList<Disposable> disposables = new ArrayList<>();
}
