/*
 * Shows one of two fixed hints through the fragment's showMessage. Mode 0 gives the load-failure
 * hint and any other mode gives the no-location hint, which is the reverse of
 * FallbackHintRunnable.
 */
package app.forty;

public final class FailureHintRunnable implements Runnable {
    public final int mode;
    public final GeoLookupCallback callback;

    public FailureHintRunnable(GeoLookupCallback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default:
                callback.fragment.showMessage("暂无定位，无法获取分钟降水");
                return;
            case 0:
                callback.fragment.showMessage("雨情加载失败，下拉重试");
                return;
        }
    }
}
