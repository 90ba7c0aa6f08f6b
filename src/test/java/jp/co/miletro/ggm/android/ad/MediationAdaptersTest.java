/*
 * Drives the AdMob custom-event adapters and checks the calls they make back through a shared
 * Recorder. The Amazon, DFP and Belvevo adapters are given requests that get no fill, so each
 * outcome shows up as an ordered list of event strings. The Google native-ad mapper is fed a
 * hand-built NativeAd, and its getters should hand the same assets back. The Belvevo tests skip
 * that SDK's own load and start at its ImageLoadTask, then drain the main looper. That draining is
 * needed because the adapters' callbacks run on the main looper.
 */
package jp.co.miletro.ggm.android.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.ads.BitmapCache;
import app.ads.customevent.CustomEventListenerHolder;
import app.ads.gms.GmsNativeAdMapper;
import jp.co.miletro.ggm.android.AppRunner;
import jp.co.miletro.ggm.android.ad.belvevo.BelvevoAdmobAdapter;
import jp.co.miletro.ggm.android.ad.dfp.DfpAdmobAdapter;

/** The AdMob custom events against the ads stand-ins, which answer every request with no fill. */
@RunWith(AppRunner.class)
public class MediationAdaptersTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * JUnit builds a new test instance for each method, so every test starts with an empty
     * Recorder; the asserts compare the whole event list, which catches extra or missing
     * callbacks.
     */
    private final Recorder admob = new Recorder();

    @Test
    public void amazonBannerServesOnly320x50AndReportsNoFillAsAdMobNoFill() {
        AmazonBannerAdapter adapter = new AmazonBannerAdapter();
        // A 300x250 size is turned down before any request is made: even after idling, the
        // Recorder stays empty.
        adapter.requestBannerAd(app, admob, "amazon-key", new AdSize(300, 250), null, null);
        idle();
        assertEquals(Collections.emptyList(), admob.events);

        // Only AdSize.BANNER (320x50) gets through, and the no-fill answer comes back as AdMob's
        // ERROR_CODE_NO_FILL. Because the Recorder is shared with the first call, the
        // single-element list also proves the first call added nothing.
        adapter.requestBannerAd(app, admob, "amazon-key", AdSize.BANNER, null, null);
        idle();
        assertEquals(List.of("failed " + AdRequest.ERROR_CODE_NO_FILL), admob.events);
    }

    @Test
    public void dfpBannerAndNativeHandTheLoadErrorToAdMob() {
        // Both requests are made before one idle, so the two failures may arrive in either order;
        // the asserted strings are identical, so the order does not matter.
        new DfpBannerAdapter().requestBannerAd(app, admob, "dfp-banner-unit", AdSize.BANNER, null, null);
        new DfpAdmobAdapter().requestNativeAd(app, admob, "dfp-native-unit", null, null);
        idle();

        assertEquals(List.of("failed " + AdRequest.ERROR_CODE_NO_FILL, "failed " + AdRequest.ERROR_CODE_NO_FILL),
                admob.events);
    }

    @Test
    public void gmsMapperCopiesTheNativeAdsAssets() {
        Drawable drawable = new ColorDrawable(0xff336699);
        // The mapper is built straight from the ad, with no load step, so its getters can be
        // checked at once.
        UnifiedNativeAdMapper mapper = new GmsNativeAdMapper(new TestGmsAd(drawable));

        assertEquals("headline", mapper.getHeadline());
        assertEquals("body", mapper.getBody());
        assertEquals("Install", mapper.getCallToAction());
        assertEquals("advertiser", mapper.getAdvertiser());
        assertEquals("store", mapper.getStore());
        assertEquals("100", mapper.getPrice());
        // A delta of 0 means the star rating must be exactly 4.5.
        assertEquals(4.5, mapper.getStarRating(), 0);
        assertEquals(1, mapper.getImages().size());
        // assertSame checks that the mapper passes on the very Drawable object it was given.
        assertSame(drawable, mapper.getImages().get(0).getDrawable());
        assertEquals(Uri.parse("https://ad.example/image.png"), mapper.getImages().get(0).getUri());
        // The icon has a null drawable, so only its Uri is compared.
        assertEquals(Uri.parse("https://ad.example/icon.png"), mapper.getIcon().getUri());
    }

    @Test
    public void belvevoAdWithItsImageReachesAdMobAndAClickOpensTheLandingPage() throws Exception {
        net.belvevo.nativead.NativeAd ad = belvevoAd("http://127.0.0.1:9/belvevo-image.png");
        // The 2x2 bitmap is put in BitmapCache under the ad's imageSrc key before the task runs.
        // The BitmapDrawable checked below depends on an image being found for that key.
        BitmapCache.INSTANCE.cache.put(ad.imageSrc, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));

        runImageTask(ad);

        // A single "loaded", with no failure, means the task turned the ad into a mapper and
        // handed it to AdMob.
        assertEquals(List.of("loaded"), admob.events);
        UnifiedNativeAdMapper mapper = admob.mapper;
        assertEquals("title", mapper.getHeadline());
        assertEquals("sponsor", mapper.getAdvertiser());
        assertEquals("body", mapper.getBody());
        assertEquals("Open", mapper.getCallToAction());
        assertTrue(mapper.getImages().get(0).getDrawable() instanceof BitmapDrawable);
        assertEquals(Uri.parse(ad.imageSrc), mapper.getImages().get(0).getUri());

        // The click goes to AdMob first ("clicked" follows "loaded"), and then starts an
        // ACTION_VIEW activity for the landing URL. The Robolectric shadow of the application
        // records that activity.
        mapper.handleClick(new View(app));
        assertEquals(List.of("loaded", "clicked"), admob.events);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(ad.landingUrl), opened.getData());
    }

    @Test
    public void belvevoAdWithoutImageFailsAsNoInventory() throws Exception {
        // An ad with no image source should not load: the only event is a NO_FILL failure, and the
        // mapper is never set.
        runImageTask(belvevoAd(""));

        assertEquals(List.of("failed " + AdRequest.ERROR_CODE_NO_FILL), admob.events);
        assertNull(admob.mapper);
    }

    /** The step BelvevoAdmobAdapter takes once its SDK has delivered an ad. */
    private void runImageTask(net.belvevo.nativead.NativeAd ad) throws Exception {
        // ImageLoadTask is an inner class, so it needs an adapter instance, hence the
        // adapter().new syntax. The holder wraps the Recorder so that results come back to it.
        BelvevoAdmobAdapter.ImageLoadTask task = new BelvevoAdmobAdapter().new ImageLoadTask(app, ad,
                new CustomEventListenerHolder(admob));
        task.execute("");
        // get blocks until the background step has finished, and throws if two minutes pass first.
        // Idling afterwards runs whatever that step posted to the main looper.
        task.get(2, TimeUnit.MINUTES);
        idle();
    }

    private static net.belvevo.nativead.NativeAd belvevoAd(String imageSrc) {
        net.belvevo.nativead.NativeAd ad = new net.belvevo.nativead.NativeAd();
        ad.title = "title";
        ad.advertiserName = "sponsor";
        ad.bodyText = "body";
        ad.linkButtonText = "Open";
        ad.imageSrc = imageSrc;
        ad.landingUrl = "https://ad.example/landing";
        return ad;
    }

    private static void idle() {
        // Runs every task queued on the main looper, which is where the adapters' listener calls
        // end up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** AdMob's side of a custom event: what it heard, in order. */
    private static class Recorder implements CustomEventBannerListener, CustomEventNativeListener {
        /**
         * Holds the strings "loaded", "clicked" and "failed <code>" in the order the calls came
         * in.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Only the native onAdLoaded sets this, so it stays null after a failure or a banner load.
         */
        UnifiedNativeAdMapper mapper;

        @Override public void onAdLoaded(View view) { events.add("loaded"); }
        @Override public void onAdLoaded(UnifiedNativeAdMapper mapper) { this.mapper = mapper; events.add("loaded"); }
        @Override public void onAdClicked() { events.add("clicked"); }
        @Override public void onAdFailedToLoad(int errorCode) { events.add("failed " + errorCode); }
        /**
         * Both failure overloads write the same string, so the asserts hold whether an adapter
         * reports an int code or an AdError.
         */
        @Override public void onAdFailedToLoad(AdError adError) { events.add("failed " + adError.getCode()); }
    }

    private static class TestImage extends NativeAd.Image {
        private final Drawable drawable;
        private final Uri uri;

        TestImage(Drawable drawable, String uri) {
            this.drawable = drawable;
            this.uri = Uri.parse(uri);
        }

        @Override public Drawable getDrawable() { return drawable; }
        @Override public Uri getUri() { return uri; }
        /**
         * A fixed scale of 1 is all that NativeAd.Image needs here; none of the asserts read it.
         */
        @Override public double getScale() { return 1; }
    }

    /** A Google native ad as the SDK would deliver it. */
    private static class TestGmsAd extends NativeAd {
        private final Drawable drawable;

        TestGmsAd(Drawable drawable) {
            this.drawable = drawable;
        }

        @Override public String getHeadline() { return "headline"; }
        @Override public String getBody() { return "body"; }
        @Override public String getCallToAction() { return "Install"; }
        @Override public List<Image> getImages() { return List.of(new TestImage(drawable, "https://ad.example/image.png")); }
        @Override public Image getIcon() { return new TestImage(null, "https://ad.example/icon.png"); }
        @Override public Double getStarRating() { return 4.5; }
        @Override public String getStore() { return "store"; }
        @Override public String getPrice() { return "100"; }
        @Override public String getAdvertiser() { return "advertiser"; }
        /**
         * Gives back a new, empty Bundle and a null MediaContent, so the mapper sees no extras and
         * no media.
         */
        @Override public Bundle getExtras() { return new Bundle(); }
        @Override public MediaContent getMediaContent() { return null; }
        @Override public void destroy() {}
    }
}
