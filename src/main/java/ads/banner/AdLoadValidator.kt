package ads.banner

import com.ironsource.mediationsdk.IronSource
import sdk.auction.IronSourceCore
import java.util.Objects

object AdLoadValidator {

    // Only makes sure the SDK singleton is available.
    @JvmStatic
    fun validateLoad(adUnit: IronSource.AD_UNIT, loadAdConfig: LoadAdConfig) {
        // Throws NullPointerException when the instance is null; neither argument is read.
        Objects.requireNonNull(IronSourceCore.Holder.instance)
    }
}
