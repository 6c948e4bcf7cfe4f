// Stand-in for cn.frank.androidlib's toast helper (the library is not served): the two toasts the
// app shows, on the application's context.
package cn.frank.androidlib.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.valmeria.beautifulweather.WeatherApplication;

public class ToastUtil {
    /** A short toast in the middle of the screen. */
    public static void showMidleToast(String message) {
        Toast toast = Toast.makeText(WeatherApplication.getInstance(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** A short toast at the default place. */
    public static void show(String message) {
        Toast.makeText(WeatherApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
