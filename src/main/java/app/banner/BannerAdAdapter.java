package app.banner;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.weather.huilong.love.R;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import app.model.AdInfo;

import java.util.List;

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
    public final void onBindView(BannerImageHolder holder, AdInfo adInfo, int position, int size) {
        // Ads without an image URL show the bundled placeholder instead of starting a load.
        if (!TextUtils.isEmpty(adInfo.adImg)) {
            Glide.with(loader.fragment.requireContext()).load(adInfo.adImg).into(holder.imageView);
            // The scale type is set after the load is issued, so Glide reads the view's previous
            // scale type. On a reused holder that is CENTER_INSIDE from the earlier bind.
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            holder.imageView.setImageResource(R.drawable.loading_icon_white);
        }
        // The listener is replaced on every bind so a reused holder never opens the previous ad.
        holder.imageView.setOnClickListener(new BannerAdClickListener(this, adInfo));
    }
}
