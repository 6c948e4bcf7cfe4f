/*
 * Shows the same two hints as FailureHintRunnable, with the modes swapped. Mode 0 gives the
 * no-location hint and any other mode gives the load-failure hint, both through the fragment's
 * showMessage.
 */
package app.forty;

public final class FallbackHintRunnable implements Runnable {
    public final int mode;
    public final GeoLookupCallback callback;

    public FallbackHintRunnable(GeoLookupCallback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default:
                callback.fragment.showMessage("雨情加载失败，下拉重试");
                return;
            case 0:
                callback.fragment.showMessage("暂无定位，无法获取分钟降水");
                return;
        }
    }
}
