// Stand-in for cn.frank.androidlib's image loader (the library is not served): hands the request
// on to Glide, whose builder has the error/placeholder/into calls the app chains.
package cn.frank.androidlib.imageloader;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.valmeria.beautifulweather.WeatherApplication;

public class CommonImageLoader {
    private static final CommonImageLoader INSTANCE = new CommonImageLoader();

    public static CommonImageLoader getInstance() {
        return INSTANCE;
    }

    public RequestBuilder<Drawable> load(String url) {
        return Glide.with(WeatherApplication.getInstance()).load(url);
    }
}
