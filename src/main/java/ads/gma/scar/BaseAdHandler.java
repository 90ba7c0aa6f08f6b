/*
 * Abstract base for ad loaders that holds a loader, a thread-safe map of ads keyed by placement,
 * the ad to show and the error handler. Subclasses must supply both ScarAdLoader load methods.
 */
package ads.gma.scar;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ads.gma.scar.loader.ScarLoader;
import ads.gma.scar.model.AdInstance;

public abstract class BaseAdHandler implements ScarAdLoader {
    // Dependencies
    public ScarLoader loader;
    public Map<String, AdInstance> adsByPlacement = new ConcurrentHashMap<>();
    public AdInstance currentAd;
    public ErrorHandler<BaseError> errorHandler;

    public BaseAdHandler(ErrorHandler<BaseError> errorHandler) {
        this.errorHandler = errorHandler;
    }
}
