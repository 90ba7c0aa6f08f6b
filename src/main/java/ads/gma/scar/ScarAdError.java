/*
 * Ad errors tagged with a GMAEvent category and the "GMA" domain. The two factories build a
 * not-loaded error and a missing-query error, each passing placement, query metadata and
 * description as arguments in that order.
 */
package ads.gma.scar;

import com.unity3d.scar.adapter.common.GMAEvent;

import ads.gma.scar.model.AdInfo;

public class ScarAdError extends BaseError {

    public ScarAdError(GMAEvent errorCategory, Object... errorArguments) {
        // The description is null with this constructor, so getDescription returns null.
        super(errorCategory, null, errorArguments);
    }

    public ScarAdError(GMAEvent errorCategory, String description, Object... errorArguments) {
        super(errorCategory, description, errorArguments);
    }

    public static ScarAdError notLoadedError(AdInfo adInfo) {
        // For placement "video" this gives "Cannot show ad that is not loaded for placement
        // video"; the same text is also passed as the last argument.
        String description = String.format("Cannot show ad that is not loaded for placement %s", adInfo.placement);
        return new ScarAdError(
               GMAEvent.AD_NOT_LOADED_ERROR,
                description,
                adInfo.placement, adInfo.queryInfoMetadata, description
        );
    }

    public static ScarAdError queryNotFoundError(AdInfo adInfo) {
        String description = String.format("Missing queryInfoMetadata for ad %s",
                adInfo.placement);

        return new ScarAdError(
               GMAEvent.QUERY_NOT_FOUND_ERROR,
                description,
                adInfo.placement,
                adInfo.queryInfoMetadata,
                description
        );
    }
    @Override
    public String getDomain() {
        return "GMA";
    }
}
