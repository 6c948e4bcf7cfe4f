package app.banner;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.weather.huilong.love.R;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import app.model.AdInfo;

import java.util.List;
import java.util.Objects;

/**
 * Binds each AdInfo to a banner image. Every bound image gets a click listener for its own ad.
 */
public final class BannerAdAdapter extends BannerImageAdapter<AdInfo> {
    public final BannerLoadConsumer loader;

    public BannerAdAdapter(BannerLoadConsumer loader, List<AdInfo> data) {
        super(data);
        this.loader = loader;
    }

    @Override
    public final void onBindView(BannerImageHolder holder, AdInfo data, int position, int size) {
        AdInfo customerAdInfo = data;
        // Ads without an image URL show the bundled placeholder instead of starting a load.
        if (!TextUtils.isEmpty(customerAdInfo.adImg)) {
            com.bumptech.glide.h requestManager = com.bumptech.glide.b_2.e(loader.fragment.requireContext());
            String adImg = customerAdInfo.adImg;
            com.bumptech.glide.g_2 builder = new com.bumptech.glide.g_2<>(requestManager.a, requestManager, Drawable.class, requestManager.b);
            builder.M = adImg;
            builder.O = true;
            com.bumptech.glide.g_2 request = (com.bumptech.glide.g_2) ((com.bumptech.glide.g_2) builder.e()).i();
            ImageView imageView = holder.imageView;
            m2.j_2.a();
            Objects.requireNonNull(imageView, "Argument must not be null");
            // Pick a scale transformation from the ImageView's scale type, then build the view target.
            i2.a_2 options;
            // "break resolved" keeps a transformed copy as options. If the guard fails or the
            // scale type has no case, control falls through to the plain assignment, and options
            // is the request itself.
            resolved: {
                keepRequest: {
                    if (!i2.a_2.f(request.a, 2048) && request.n && imageView.getScaleType() != null) {
                        i2.a_2 cloned;
                        z1.i_2.a_2 strategy;
                        z1.g_2 transformation;
                        switch (imageView.getScaleType()) {
                            case CENTER_CROP:
                                options = request.b_5().g(z1.i_2.c, new z1.f_2());
                                break resolved;
                            case CENTER_INSIDE:
                                // CENTER_INSIDE and FIT_XY share one strategy and transformation,
                                // which are applied after the switch.
                                cloned = request.b_5();
                                strategy = z1.i_2.b;
                                transformation = new z1.g_2();
                                break;
                            case FIT_CENTER:
                            case FIT_START:
                            case FIT_END:
                                options = request.b_5().g(z1.i_2.a, new z1.n_2());
                                // Every transformed branch except CENTER_CROP also sets y to true.
                                options.y = true;
                                break resolved;
                            case FIT_XY:
                                cloned = request.b_5();
                                strategy = z1.i_2.b;
                                transformation = new z1.g_2();
                                break;
                            default:
                                break keepRequest;
                        }
                        options = cloned.g(strategy, transformation);
                        options.y = true;
                        break resolved;
                    }
                }
                options = request;
            }
            Class transcodeClass = request.C;
            j2.e_2 target;
            // The target follows the request's transcode class: Bitmap gets one target type and
            // any Drawable subtype another. Any other class throws.
            if (Bitmap.class.equals(transcodeClass)) {
                target = new j2.b_2(imageView);
            } else {
                if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                    throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                            + ", try .as*(Class).transcode(ResourceTranscoder)");
                }
                target = new j2.d(imageView);
            }
            request.v(target, options, m2.e_2.a);
            // The scale type is set after the load is issued, so the switch above read the view's
            // previous scale type. On a reused holder that is CENTER_INSIDE from the earlier bind.
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            holder.imageView.setImageResource(R.drawable.loading_icon_white);
        }
        // The listener is replaced on every bind so a reused holder never opens the previous ad.
        holder.imageView.setOnClickListener(new BannerAdClickListener(this, customerAdInfo));
    }
}
