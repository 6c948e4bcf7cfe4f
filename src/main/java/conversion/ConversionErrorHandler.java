package conversion;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * A failed device conversion request is only logged.
 */
public final class ConversionErrorHandler implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) {
        Log.w("WeatherHonorConv", "device conversion request failed", throwable);
    }
}
