/*
 * On an init request error, logs the message and stack trace, saves nothing, and still moves the
 * splash on to the privacy step so start-up goes on.
 */
package app.callbacks;

import android.util.Log;

import com.valmeria.beautifulweather.desktop.SplashCSJActivity;

import io.reactivex.functions.Consumer;

public final class SplashInitErrorConsumer implements Consumer<Throwable> {
        public final SplashCSJActivity activity;

        public SplashInitErrorConsumer(SplashCSJActivity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(Throwable throwable) {
            // 获取错误信息并记录
            Log.i("udddddd", "udddddd" + throwable.getMessage());
            // 打印堆栈跟踪
            throwable.printStackTrace();
            SplashCSJActivity.showPrivacyOrNext(activity);
        }
    }
