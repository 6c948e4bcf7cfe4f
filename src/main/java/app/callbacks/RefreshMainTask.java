/*
 * Runnable that refreshes the main activity's ad button, reaching the activity through the
 * AdRewardCallback's click listener.
 */
package app.callbacks;

    public final class RefreshMainTask implements Runnable {
        public final AdRewardCallback holder;

        public RefreshMainTask(AdRewardCallback holder) {
            this.holder = holder;
        }
        @Override
        public void run() {
            holder.clickListener.activity.updateAdFab();
        }
    }
