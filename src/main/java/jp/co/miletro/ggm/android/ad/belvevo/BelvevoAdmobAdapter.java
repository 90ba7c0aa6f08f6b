/*
 * Runs a Belvevo native ad request for AdMob mediation and reports the result to AdMob's listener.
 * requestNativeAd starts a client for the zone. A loaded ad is handed to ImageLoadTask, which
 * fetches the ad image off the main thread using the shared bitmap cache. Back on the main thread,
 * onPostExecute turns the ad and image into view data through getNativeContentAd and reports
 * either a mapped native ad or a failure. The lifecycle callbacks do nothing, because no state is
 * kept between requests.
 */
package jp.co.miletro.ggm.android.ad.belvevo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.LruCache;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.NativeMediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventNative;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;

import java.net.URL;

import app.ads.BitmapCache;
import app.ads.customevent.CustomEventListenerHolder;
import app.ads.customevent.CustomEventNativeAdMapper;
import app.ads.nativead.NativeAdViewData;

import net.belvevo.nativead.NativeAd;
import net.belvevo.nativead.NativeAdClient;
import net.belvevo.nativead.NativeAdListener;

import org.apache.commons.lang3.StringUtils;

/**
 * AdMob native custom event for a Belvevo zone. It loads the ad, fetches its image on a background
 * task, then reports to AdMob.
 */
@Keep
public class BelvevoAdmobAdapter implements CustomEventNative {

    @Override
    public void onPause() {}

    @Override
    public void onResume() {}

    @Override
    public void onDestroy() {}

    @Override
    public void requestNativeAd(final Context context,
                                final CustomEventNativeListener listener,
                                String zoneId,
                                NativeMediationAdRequest nativeMediationAdRequest,
                                Bundle customEventExtras) {

        // A new client is built for each request and is not stored, so nothing is left to release
        // in onDestroy.
        NativeAdClient nativeAdClient = new NativeAdClient(context, zoneId, new NativeAdListener() {
            @Override
            public void onLoadAd(final NativeAd nativeAd) {
                // The holder carries AdMob's listener into the image task and into the click
                // handler.
                final CustomEventListenerHolder holder = new CustomEventListenerHolder(listener);
                // The empty-string argument is never read by doInBackground.
                new ImageLoadTask(context, nativeAd, holder).execute("");
            }

            @Override
            public void onNotExistAd() {
                // A zone with no ad reports NO_INVENTORY's ordinal, 3, as the error code.
                listener.onAdFailedToLoad(BelvevoAdMobErrorCode.NO_INVENTORY.ordinal());
            }

            @Override
            public void onFailure(final Exception e) {
                // Any client exception is reported as an internal error, and the exception itself
                // is not passed on.
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
            }
        });
        nativeAdClient.load();
    }

    /**
     * Builds the view data from the Belvevo ad. The icon is made from the fetched ad image and is
     * set only when a bitmap is given.
     */
    private NativeAdViewData getNativeContentAd(final Context context, final CustomEventListenerHolder holder, final NativeAd nativeAd, @Nullable final Bitmap icon) {

        NativeAdViewData nativeAdViewData = new NativeAdViewData();
        nativeAdViewData.advertiser = nativeAd.advertiserName;
        nativeAdViewData.body = nativeAd.bodyText;
        nativeAdViewData.callToAction = nativeAd.linkButtonText;
        // The ad image URL is stored as given, apart from the bitmap that is downloaded for the
        // icon.
        nativeAdViewData.imageUri = Uri.parse(nativeAd.imageSrc);
        nativeAdViewData.headline = nativeAd.title;
        // With no bitmap, the icon stays unset, and the completeness check in onPostExecute then
        // fails the ad.
        if (icon != null) {
            try {
                // A failure while building the drawable is printed and also leaves the icon unset.
                Drawable drawable = new BitmapDrawable(context.getResources(), icon);
                nativeAdViewData.icon = drawable;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        nativeAdViewData.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to AdMob before the landing page is opened in a viewer
                // activity.
                holder.listener.onAdClicked();
                Uri uri = Uri.parse(nativeAd.landingUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK is needed so the activity can start from a context that may not be an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        };
        return nativeAdViewData;
    }

    /**
     * Does its download work in the background; onPostExecute runs on the main thread and always
     * ends in exactly one AdMob callback.
     */
    public class ImageLoadTask extends AsyncTask<String, Integer, Bitmap> {

        public Context context;
        public NativeAd nativeAd;
        public CustomEventListenerHolder listener;

        public ImageLoadTask(Context context, final NativeAd nativeAd, final CustomEventListenerHolder holder) {
            this.context = context;
            this.nativeAd = nativeAd;
            this.listener = holder;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap bitmap = null;
            try {
                // An empty image source skips the fetch, returns a null bitmap and so leads to a
                // failure report.
                if (!StringUtils.isEmpty(nativeAd.imageSrc)) {
                    BitmapCache bitmapCache = BitmapCache.INSTANCE;
                    // メモリキャッシュにあればそれを使い、なければダウンロードしてキャッシュする
                    LruCache<String, Bitmap> lruCache = bitmapCache.cache;
                    // The shared cache field may be null, in which case the image is downloaded on
                    // every request.
                    if (lruCache != null) {
                        bitmap = lruCache.get(nativeAd.imageSrc);
                    }
                    if (bitmap == null) {
                        // Cache miss: the image is decoded straight from the URL's input stream.
                        bitmap = BitmapFactory.decodeStream(new URL(nativeAd.imageSrc).openConnection().getInputStream());
                        LruCache<String, Bitmap> cache = bitmapCache.cache;
                        if (cache != null) {
                            cache.put(nativeAd.imageSrc, bitmap);
                        }
                    }
                }
            } catch (Exception e) {
                // Any download or decode error is printed and a null bitmap is returned, which
                // ends in a failure report.
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap bitmap) {
            final NativeAdViewData nativeAdViewData = getNativeContentAd(context, listener, nativeAd, bitmap);
            // Advertiser, body, icon, call to action and headline must all be present; a missing
            // image URL or a failed download therefore fails the ad as NO_INVENTORY (code 3).
            if (nativeAdViewData != null && nativeAdViewData.advertiser != null && nativeAdViewData.body != null
                    && nativeAdViewData.icon != null && nativeAdViewData.callToAction != null
                    && nativeAdViewData.headline != null) {
                CustomEventNativeAdMapper mapper = new CustomEventNativeAdMapper(nativeAdViewData);
                listener.listener.onAdLoaded(mapper);
            } else {
                listener.listener.onAdFailedToLoad(BelvevoAdMobErrorCode.NO_INVENTORY.ordinal());
            }
        }
    }
}
