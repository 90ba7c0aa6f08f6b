/*
 * Checks how NativeAdLoader.loadAds finishes a batch when every request fails: it waits for as
 * many answers as were requested and then calls the callback once. Failed answers count toward
 * completion rather than going to onFailed, so the callback sees onLoaded with an empty list.
 */
package app.ads.nativead;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Native ads through the ads stand-in, which answers every request with no fill. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeAdLoaderTest {

    @Test
    public void failedRequestsStillCompleteTheBatchOnce() {
        List<Integer> loaded = new ArrayList<>();
        // The count of 3 asks for three answers before the batch completes. The callbacks record
        // the list size, or -1 for onFailed, so one list shows both which method ran and how
        // often.
        new NativeAdLoader().loadAds(ApplicationProvider.getApplicationContext(), 3, new NativeAdLoader.NativeAdLoadCallback() {
            @Override
            public void onLoaded(ArrayList<NativeAd> ads) {
                loaded.add(ads.size());
            }

            @Override
            public void onFailed() {
                loaded.add(-1);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        // Three answers, all failures: one onLoaded with no ads, and no onFailed.
        assertEquals(List.of(0), loaded);
    }
}
