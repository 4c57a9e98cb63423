/*
 * Runs the main screen's native ad on the UI thread. loadAd shows the ad held in the shared
 * NativeAdCache when it is under 30 minutes old and has been seen for less than 60 s in total.
 * Otherwise it requests a new ad, unless a request began less than 5 s ago. bindAdView inflates
 * the layout, puts it into the container, points the impression timer at the new view and maps
 * each ad asset to its view. destroy banks the timer's visible time into the cache's shownMillis,
 * which isAdFresh later adds back; loadAd and destroy repost themselves to the UI thread when
 * called from any other thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import androidx.lifecycle.Lifecycle;
import androidx.viewbinding.ViewBindings;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.evlezo.compass2d.R;
import com.evlezo.mobile.MainMobileActivity;

import java.util.List;
import java.util.Collection;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * The main screen's native ad: loads one into the container, shows it in the small native-ad
 * layout and counts how long it is seen.
 */
public final class NativeAdManager implements AdPresenter {
    public final MainMobileActivity activity;
    public final FrameLayout container;
    /**
     * Set only by the first loadAd call; while it is null, the lifecycle observer has not been
     * added yet.
     */
    public String adUnitId;
    public final Handler handler;
    /**
     * Posted 30 s after a cached ad is shown; destroy removes it from the handler.
     */
    public AdRunnable refreshTask;
    public final AdLifecycleObserver lifecycleObserver;
    /**
     * Null until bindAdView succeeds and again after destroy. loadAd rebinds a cached ad only
     * while this is null.
     */
    public NativeAdView adView;
    public NativeAdImpressionTimer impressionTimer;
    /**
     * Guards the refresh post, so loadAd schedules refreshTask only while this flag is clear;
     * destroy clears it.
     */
    public boolean active;

    public NativeAdManager(MainMobileActivity activity, FrameLayout containerView) {
        this.activity = activity;
        this.container = containerView;
        // Bound to the main looper, so refreshTask runs on the UI thread whichever thread builds
        // the manager.
        handler = new Handler(Looper.getMainLooper());
        refreshTask = new AdRunnable(this, 1);
        lifecycleObserver = new AdLifecycleObserver(this);
        impressionTimer = new NativeAdImpressionTimer(activity, new TimerCallback(this, 0));
    }

    /**
     * NativeAdCache.holder is static, so every instance reads and replaces the same cached ad.
     */
    public static NativeAd getCurrentAd() {
        return NativeAdCache.holder.get().ad;
    }

    /**
     * True only when a start time has been stamped and less than 5 s have passed. A request
     * stamped at t and checked at t + 4999 ms is in flight, at t + 5000 ms it is not, and a stamp
     * of 0 never counts. After 5 s, a request that never completed stops blocking new ones.
     */
    public static boolean isRequestInFlight() {
        LazyValue cacheHolder = NativeAdCache.holder;
        return cacheHolder.get().requestStartedAt > 0L
                && System.currentTimeMillis() - cacheHolder.get().requestStartedAt < 5000L;
    }

    @Override
    public void loadAd(String adUnitId, Function0<Unit> onLoaded) {
        // getClass throws NullPointerException for a null id before any state changes.
        adUnitId.getClass();
        // Later calls keep the first id in the field, yet new requests below use the argument
        // passed to this call.
        if (this.adUnitId == null) {
            this.adUnitId = adUnitId;
            Lifecycle lifecycle = activity.getLifecycle();
            if (lifecycle != null) {
                lifecycle.addObserver(lifecycleObserver);
            }
        }
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            NativeAd ad = getCurrentAd();
            LazyValue cacheHolder = NativeAdCache.holder;
            // A cached ad younger than 30 minutes is shown again while its view time is still short
            if (ad != null && System.currentTimeMillis() - cacheHolder.get().loadedAt < 1800000L && isAdFresh()) {
                // With a view already bound, the call does nothing and onLoaded is not invoked;
                // only the first bind of a fresh cached ad completes synchronously.
                if (adView == null) {
                    NativeAd cachedAd = getCurrentAd();
                    if (cachedAd != null) {
                        bindAdView(cachedAd);
                        if (!active) {
                            active = true;
                            // active keeps a second loadAd from posting another refresh while one
                            // is pending.
                            handler.postDelayed(refreshTask, 30000L);
                        }
                        onLoaded.invoke();
                        return;
                    }
                }
            } else if (!isRequestInFlight()) {
                List formats = CollectionsKt.listOf(NativeAd.NativeAdType.NATIVE);
                List mutableList = CollectionsKt.toMutableList((Collection) formats);
                NativeAdRequest request = new NativeAdRequest.Builder(adUnitId, mutableList).build();
                NativeAdLoadCallback callback = new NativeAdLoadCallback(this, onLoaded, false);
                // Stamped before load, so a loadAd arriving while this request runs sees it as in
                // flight.
                cacheHolder.get().requestStartedAt = System.currentTimeMillis();
                NativeAdLoader.load(request, callback);
            }
        } else activity.runOnUiThread(new LoadAdTask(this, adUnitId, onLoaded, 2));
    }

    /**
     * Stops tracking for the previous ad, inflates small_native_ad and checks each required child
     * in a fixed order; the first missing one ends in a NullPointerException naming its resource.
     * On success it swaps the container's content, retargets the impression timer, assigns every
     * asset view on adView and registers the ad last.
     */
    public void bindAdView(NativeAd ad) {
        // Starts as the store name; the branches below may replace it with the advertiser or an
        // empty string.
        String secondaryText = ad.getStore();
        NativeAdImpressionTimer viewTracker = impressionTimer;
        viewTracker.stopTracking("ad_replaced");

        LayoutInflater inflater = activity.getLayoutInflater();
        ViewGroup adContainer = container;
        View adLayout = inflater.inflate(R.layout.small_native_ad, adContainer, false);
        // missingId is advanced before each lookup, so after a failure it holds the id that was
        // not found.
        int missingId = R.id.ad_notification_view;
        TextView tvLabel = (TextView) ViewBindings.findChildViewById(adLayout, R.id.ad_notification_view);
        if (tvLabel != null) {
            missingId = R.id.cta;
            TextView btnCta = (AppCompatButton) ViewBindings.findChildViewById(adLayout, R.id.cta);
            if (btnCta != null) {
                missingId = R.id.icon;
                ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(adLayout, R.id.icon);
                if (ivIcon != null) {
                    // The layout's root is itself the NativeAdView; the cast throws
                    // ClassCastException if the root is of another type.
                    NativeAdView nativeAdView = (NativeAdView) adLayout;
                    missingId = R.id.price;
                    TextView tvPrice = (TextView) ViewBindings.findChildViewById(adLayout, R.id.price);
                    if (tvPrice != null) {
                        missingId = R.id.primary;
                        TextView tvPrimary = (TextView) ViewBindings.findChildViewById(adLayout, R.id.primary);
                        if (tvPrimary != null) {
                            missingId = R.id.rating_bar;
                            RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(adLayout, R.id.rating_bar);
                            if (ratingBar != null) {
                                missingId = R.id.row_three;
                                LinearLayout llRowThree = (LinearLayout) ViewBindings.findChildViewById(adLayout, R.id.row_three);
                                if (llRowThree != null) {
                                    missingId = R.id.row_two;
                                    LinearLayout llRowTwo = (LinearLayout) ViewBindings.findChildViewById(adLayout, R.id.row_two);
                                    if (llRowTwo != null) {
                                        missingId = R.id.secondary;
                                        TextView tvSecondary = (TextView) ViewBindings.findChildViewById(adLayout, R.id.secondary);
                                        if (tvSecondary != null) {
                                            // Set before the asset setters below, which all read
                                            // the view back from adView.
                                            adView = nativeAdView;
                                            // Clearing first leaves exactly one ad view in the
                                            // container.
                                            adContainer.removeAllViews();
                                            adContainer.addView(nativeAdView);
                                            // For the same view, only its visibility is
                                            // re-evaluated. For a new view, tracking of the old
                                            // one stops and the timer restarts from zero with
                                            // attach, layout and scroll listeners, so visible time
                                            // is counted per view.
                                            if (viewTracker.adView == nativeAdView) {
                                                viewTracker.updateVisibility(nativeAdView);
                                            } else {
                                                viewTracker.stopTracking("replace_view");
                                                viewTracker.adView = nativeAdView;
                                                viewTracker.accumulatedDurationMs = 0L;
                                                viewTracker.visibleStartTime = null;
                                                // observerRegistered keeps the lifecycle observer
                                                // from being added twice across view swaps.
                                                if (!viewTracker.observerRegistered) {
                                                    viewTracker.activity.getLifecycle().addObserver(viewTracker.lifecycleObserver);
                                                    viewTracker.observerRegistered = true;
                                                }
                                                nativeAdView.addOnAttachStateChangeListener(viewTracker.attachStateListener);
                                                nativeAdView.addOnLayoutChangeListener(viewTracker.layoutChangeListener);
                                                // Adding a listener to a ViewTreeObserver that is no
                                                // longer alive throws IllegalStateException.
                                                if (nativeAdView.getViewTreeObserver().isAlive()) {
                                                    nativeAdView.getViewTreeObserver().addOnScrollChangedListener(viewTracker.scrollChangedListener);
                                                }
                                                viewTracker.updateVisibility(nativeAdView);
                                            }

                                            if (adView != null) {
                                                adView.setCallToActionView(btnCta);
                                            }
                                            if (adView != null) {
                                                adView.setHeadlineView(tvPrimary);
                                            }
                                            tvSecondary.setVisibility(View.VISIBLE);
                                            NativeAd.Image icon = ad.getIcon();
                                            String adPrice = ad.getPrice();
                                            String advertiser = ad.getAdvertiser();
                                            // The store name is used only when the advertiser is
                                            // empty. With both set, the advertiser is shown; with
                                            // both empty, the text is blank.
                                            boolean isStoreAd = !TextUtils.isEmpty(secondaryText) && TextUtils.isEmpty(advertiser);
                                            if (isStoreAd) {
                                                if (adView != null) {
                                                    adView.setStoreView(tvSecondary);
                                                }
                                                if (secondaryText == null) {
                                                    secondaryText = "";
                                                }
                                            } else if (!TextUtils.isEmpty(advertiser)) {
                                                if (adView != null) {
                                                    adView.setAdvertiserView(tvSecondary);
                                                }
                                                if (advertiser == null) {
                                                    secondaryText = "";
                                                } else secondaryText = advertiser;
                                            } else secondaryText = "";
                                            tvPrimary.setText(ad.getHeadline());
                                            btnCta.setText(ad.getCallToAction());
                                            Double starRating = ad.getStarRating();
                                            double rating;
                                            if (starRating != null) {
                                                rating = starRating;
                                            } else rating = 0.0D;
                                            // A positive rating shows the bar in place of the
                                            // secondary text, and null or 0 shows the text
                                            // instead.
                                            if (rating > 0) {
                                                tvSecondary.setVisibility(View.GONE);
                                                ratingBar.setVisibility(View.VISIBLE);
                                                ratingBar.setRating((float) rating);
                                                if (adView != null) {
                                                    adView.setStarRatingView(ratingBar);
                                                }
                                            } else {
                                                tvSecondary.setText(secondaryText);
                                                tvSecondary.setVisibility(View.VISIBLE);
                                                ratingBar.setVisibility(View.GONE);
                                            }

                                            if (icon != null) {
                                                ivIcon.setVisibility(View.VISIBLE);
                                                ivIcon.setImageDrawable(icon.getDrawable());
                                                if (adView != null) {
                                                    adView.setIconView(ivIcon);
                                                }
                                            } else ivIcon.setVisibility(View.GONE);

                                            // A null or blank price hides the view and zeroes its
                                            // padding.
                                            boolean hideTv = adPrice == null || StringsKt.isBlank(adPrice);
                                            if (!hideTv) {
                                                Logger.debug(this, "price is avail " + adPrice);
                                                tvPrice.setVisibility(View.VISIBLE);
                                                tvPrice.setText(adPrice);
                                                if (adView != null) {
                                                    adView.setPriceView(tvPrice);
                                                }
                                            } else {
                                                Logger.debug(this, "price is empty");
                                                tvPrice.setVisibility(View.GONE);
                                                tvPrice.setPadding(0, 0, 0, 0);
                                            }

                                            // Registration comes after every asset view has been
                                            // set on adView.
                                            if (adView != null) adView.registerNativeAd(ad, null);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is missing; for example, a present label with no cta
        // button reports the cta id.
        String resName = adLayout.getResources().getResourceName(missingId);
        Errors.throwNullPointer("Missing required view with ID: ".concat(resName));
    }

    /**
     * Reposts itself to the UI thread when called elsewhere. On the UI thread it cancels the
     * refresh and removes the lifecycle observer. If an ad is cached, it stops the timer and banks
     * the visible time, then drops the view and empties the container.
     */
    @Override
    public void destroy() {
        if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) activity.runOnUiThread(new AdRunnable(this, 0));
        else {
            handler.removeCallbacks(refreshTask);
            active = false;
            Lifecycle lifecycle = activity.getLifecycle();
            if (lifecycle != null) lifecycle.removeObserver(lifecycleObserver);
            NativeAd ad = getCurrentAd();
            if (ad != null) {
                NativeAdCache cache = NativeAdCache.holder.get();
                // The timer is stopped whether or not its time ends up banked.
                long shownMillis = impressionTimer.stopTracking("controller_destroyed");
                // Time is added only while the cache still holds an ad equal to this one, so it is
                // never banked against a replacement. For example, 12000 ms added to 30000 ms
                // already banked gives 42000 ms, which leaves 18000 ms before isAdFresh turns
                // false.
                if (Intrinsics.areEqual(cache.ad, ad)) cache.shownMillis += shownMillis;
            }
            adView = null;
            container.removeAllViews();
        }
    }

    /**
     * True while the ad's total view time stays under 60 s. That total is the tracker's closed
     * time, the open interval since visibleStartTime and the time banked in the cache. Example: 20 000
     * + 15 000 + 20 000 = 55 000 ms is fresh, and 5 s more makes it stale. False when there is no
     * ad.
     */
    public boolean isAdFresh() {
        if (getCurrentAd() != null) {
            NativeAdImpressionTimer timer = impressionTimer;
            long realtime = SystemClock.elapsedRealtime();
            Long visibleStart = timer.visibleStartTime;
            // visibleStartTime is null while the view is not visible, so no open interval is counted.
            long elapsed = visibleStart != null ? realtime - visibleStart.longValue() : 0L;
            if (timer.accumulatedDurationMs + elapsed + NativeAdCache.holder.get().shownMillis < 60000L) {
                return true;
            }
        }
        return false;
    }
}
