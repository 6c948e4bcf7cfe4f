/*
 * Runnable posted by AdRewardCallback that reaches the main activity through the callback's click
 * listener and refreshes its ad button.
 */
package app.callbacks;

    public final class AdRewardCallbackTask implements Runnable {
        public final AdRewardCallback callback;

        public AdRewardCallbackTask(AdRewardCallback callback) {
            this.callback = callback;
        }
        @Override
        public void run() {
            callback.clickListener.activity.updateAdFab();
        }
    }
