/*
 * Runnable that refreshes the main activity's ad button, reaching the activity through its
 * MainActivityListener holder.
 */
package app.callbacks;

    public final class MainRefreshTask implements Runnable {
        public final MainActivityListener holder;

        public MainRefreshTask(MainActivityListener holder) {
            this.holder = holder;
        }
        @Override
        public void run() {
            holder.activity.updateAdFab();
        }
    }
