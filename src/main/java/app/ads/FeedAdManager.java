/*
 * Loads one feed ad into a container supplied by the caller and tears it down again, working with
 * GenerationFeedListener through shared public fields. loadAd bumps the generation counter, clears
 * and hides the container, and hands the SDK a listener stamped with that generation. The listener
 * later compares its stamp against generation and destroyed to drop results from superseded or
 * torn-down requests. destroy also bumps the generation, so any callback still in flight is
 * ignored, and it releases the held ad and the container.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.ads2.AdDisplayController;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

public final class FeedAdManager {
    public static final String TAG = new StringBuilder("TMediationSDK_DEMO_").append(FeedAdManager.class.getSimpleName()).toString();
    public final Activity activity;
    public ViewGroup container;
    public TTFeedAd feedAd;
    /**
     * Incremented by every loadAd that passes its checks and by every destroy; a callback acts
     * only if its stamped value still equals this.
     */
    public int generation;
    public TTAdNative.FeedAdListener listener;
    /**
     * Set by destroy and cleared by the next accepted loadAd; callbacks check it alongside
     * generation.
     */
    public boolean destroyed;
    public MediationExpressRenderListener renderListener;

    public FeedAdManager(Activity activity, TTAdNative.FeedAdListener feedAdListener, MediationExpressRenderListener mediationExpressRenderListener) {
        this.activity = activity;
        this.listener = feedAdListener;
        this.renderListener = mediationExpressRenderListener;
    }

    public void loadAd(final ViewGroup viewGroup, int widthDp, int heightDp) {
        // When ad creatives may not be shown, the container is hidden without clearing its
        // children and no request is made; a null activity takes the same path.
        if (this.activity == null || !AdDisplayController.canShowAdCreative(this.activity)) {
            if (viewGroup != null) {
                viewGroup.setVisibility(View.GONE);
            }
        } else {
            // Unlike the branch above, these early exits leave the container, visibility and
            // generation untouched.
            if (this.activity.isFinishing() || viewGroup == null || !TTAdSdk.isSdkReady()) {
                Log.d(TAG, "\u4fe1\u606f\u6d41\u5e7f\u544a\u8bf7\u6c42\u8df3\u8fc7\uff1aSDK \u672a\u5c31\u7eea\u6216\u9875\u9762\u65e0\u6548");
                return;
            }
            // Each request gets a new generation so that stale callbacks can be told apart.
            this.generation++;
            this.destroyed = false;
            this.container = viewGroup;
            // Old ad views are cleared, and the container stays hidden until a render succeeds in
            // GenerationFeedListener.
            viewGroup.removeAllViews();
            viewGroup.setVisibility(View.GONE);
            Log.d(TAG, "loadStart generation=" + this.generation + " container=" + viewGroup.getResources().getResourceEntryName(viewGroup.getId()) + " adUnit=YOUR_FEED_AD_UNIT_ID");
            // The dp sizes become pixels by multiplying by display density and adding 0.5 before
            // truncating, which rounds: 300 dp at density 2.75 gives 825 + 0.5 = 825.5, truncated
            // to 825. One ad is requested, and the listener captures the generation just assigned.
            TTAdSdk.getAdManager().createAdNative(this.activity).loadFeedAd(new AdSlot.Builder().setCodeId("YOUR_FEED_AD_UNIT_ID").setImageAcceptedSize((int) ((((float) widthDp) * this.activity.getResources().getDisplayMetrics().density) + 0.5f), (int) ((((float) heightDp) * this.activity.getResources().getDisplayMetrics().density) + 0.5f)).setAdCount(1).setUserID("1234").setOrientation(1).setMediationAdSlot(new MediationAdSlot.Builder().setVolume(0.7f).setUseSurfaceView(true).setBidNotify(true).setScenarioId("scenarioid").setSplashShakeButton(true).setSplashPreLoad(true).setRewardName("rewardname").setRewardAmount(500).setAllowShowCloseBtn(true).build()).build(), new GenerationFeedListener(this, this.generation, viewGroup));
        }
    }

    /**
     * Can run before or during a load: the generation bump makes any pending callback of the
     * earlier request return early or destroy the ads it receives.
     */
    public void destroy() {
        this.destroyed = true;
        this.generation++;
        Log.d(TAG, new StringBuilder("destroy generation=").append(this.generation).toString());
        if (this.feedAd != null) {
            this.feedAd.destroy();
        }
        if (this.container != null) {
            this.container.removeAllViews();
            this.container.setVisibility(View.GONE);
        }
        this.feedAd = null;
        this.container = null;
        this.renderListener = null;
        this.listener = null;
    }

    /**
     * Resolves the container's resource entry name for log lines; the view needs an id that maps
     * to a resource, or getResourceEntryName throws Resources.NotFoundException.
     */
    public static String getContainerName(FeedAdManager feedAdManager, ViewGroup viewGroup) {
        return viewGroup.getResources().getResourceEntryName(viewGroup.getId());
    }
}
