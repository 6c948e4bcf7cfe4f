/*
 * When run, rebuilds the Home fragment's city pages. HomeLocationCallback posts it to the UI
 * thread after the located city changes.
 */
package app.forty;

public final class RefreshRunnable implements Runnable {
    public RefreshRunnable(HomeLocationCallback.LookupCallback lookupCallback) {
        this.refreshTarget = lookupCallback;
    }
    public final HomeLocationCallback.LookupCallback refreshTarget;

    @Override
    public final void run() {
        refreshTarget.outer.home.refreshCities();
    }
}
