/*
 * Looks up the OM SDK's classes, enum constants and methods by reflection once, when the class is
 * initialized, and publishes them as static handles. The static block resolves the class handles
 * first, then uses them to find enum constants by their string form and to match method
 * signatures. A failure at any step abandons the whole binding and sets available to false.
 * invokeOmid wraps a call through a handle and turns a null handle, a failed cast or any exception
 * from the call into a failed Result2 instead of throwing. findEnumConstant serves the static
 * block's constant lookups.
 */
package i.e.a.i0.omid;

import ad.playback.core.internal.util.Result2;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.elvovia.ad.internal.exception.a;
import com.elvovia.ad.internal.t;

import ad.playback.core.AdError2;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.List;

// Binds the OM SDK through reflection; every handle stays null when the SDK is missing.
@UiThread
public final class OmidReflection {

    /**
     * Set once at the end of the static block: true only if every class, constant and method
     * lookup there succeeded; when false, the class and method handles are null.
     */
    public static final boolean available;

    /**
     * Class handles are resolved first, because the constant and method lookups below use them as
     * receivers and parameter types.
     */
    @Nullable
    public static Class<?> omidClass;
    @Nullable
    public static Class<?> partnerClass;
    @Nullable
    public static Class<?> verificationResourceClass;
    @Nullable
    public static Class<?> adSessionContextClass;
    @Nullable
    public static Class<?> adSessionConfigClass;
    @Nullable
    public static Class<?> adSessionClass;
    @Nullable
    public static Class<?> adEventsClass;
    @Nullable
    public static Class<?> mediaEventsClass;

    /**
     * Each enum class handle is followed by the constants read from it by findEnumConstant; these
     * are the values passed back into SDK calls whose parameter types are those classes, such as
     * createAdSessionConfiguration.
     */
    @Nullable
    public static Class<?> creativeTypeClass;
    @Nullable
    public static Object nativeDisplayCreative;
    @Nullable
    public static Object videoCreative;

    @Nullable
    public static Class<?> impressionTypeClass;
    @Nullable
    public static Object onePixelImpression;
    @Nullable
    public static Object viewableImpression;
    @Nullable
    public static Object otherImpression;

    @Nullable
    public static Class<?> ownerClass;
    @Nullable
    public static Object noneOwner;
    @Nullable
    public static Object nativeOwner;

    @Nullable
    public static Class<?> obstructionPurposeClass;
    @Nullable
    public static Object videoControlsPurpose;
    @Nullable
    public static Object closeAdPurpose;
    @Nullable
    public static Object notVisiblePurpose;
    @Nullable
    public static Object otherPurpose;

    @Nullable
    public static Class<?> playerStateClass;
    @Nullable
    public static Object collapsedState;
    @Nullable
    public static Object expandedState;

    @Nullable
    public static Class<?> interactionTypeClass;
    @Nullable
    public static Object clickInteraction;

    /**
     * Method handles, each matched by exact name and parameter types. activate and createPartner
     * are invoked with a null receiver, as static methods; the session, event and media methods
     * need an instance of the class they were looked up on.
     */
    @Nullable
    public static Method getVersionMethod;
    @Nullable
    public static Method activateMethod;
    @Nullable
    public static Method createPartnerMethod;
    @Nullable
    public static Method createVerificationResourceWithParamsMethod;
    @Nullable
    public static Method createVerificationResourceWithoutParamsMethod;
    @Nullable
    public static Method createNativeAdSessionContextMethod;
    @Nullable
    public static Method createAdSessionConfigurationMethod;
    /**
     * Takes a configuration and a context, so the objects built through
     * createAdSessionConfigurationMethod and createNativeAdSessionContextMethod feed this call.
     */
    @Nullable
    public static Method createAdSessionMethod;
    @Nullable
    public static Method createAdEventsMethod;
    @Nullable
    public static Method createMediaEventsMethod;
    @Nullable
    public static Method registerAdViewMethod;
    @Nullable
    public static Method addFriendlyObstructionMethod;
    @Nullable
    public static Method startSessionMethod;
    @Nullable
    public static Method finishSessionMethod;
    @Nullable
    public static Method loadedMethod;
    @Nullable
    public static Method impressionOccurredMethod;
    /**
     * Takes two primitive floats, so the arguments must be Float values; a Double does not unbox
     * to float and makes invoke throw IllegalArgumentException.
     */
    @Nullable
    public static Method startMediaMethod;
    @Nullable
    public static Method firstQuartileMethod;
    @Nullable
    public static Method midpointMethod;
    @Nullable
    public static Method thirdQuartileMethod;
    @Nullable
    public static Method completeMethod;
    @Nullable
    public static Method pauseMethod;
    @Nullable
    public static Method resumeMethod;
    @Nullable
    public static Method bufferStartMethod;
    @Nullable
    public static Method bufferFinishMethod;
    /**
     * Takes one primitive float, with the same argument rule as startMediaMethod.
     */
    @Nullable
    public static Method volumeChangeMethod;
    @Nullable
    public static Method adUserInteractionMethod;

    @NonNull
    public static <T> Result2<T> invokeOmid(@Nullable Method method, @Nullable Class<T> cls, @Nullable Object receiver, @Nullable Object... args) {
        // A null handle, as left when available is false, fails here before anything is invoked.
        if (method == null) {
            return Result2.failure(new AdError2(t.q3));
        }
        // cls is the expected result type; void.class fits methods that return nothing.
        if (cls == null) {
            return Result2.failure(new AdError2(t.r3));
        }
        try {
            // receiver is null for static methods and args are passed as given. invoke returns
            // null for a void method and cls.cast(null) returns null, so activating with
            // void.class yields success holding null; a result of the wrong type makes cast throw
            // ClassCastException.
            return Result2.success(cls.cast(method.invoke(receiver, args)));
        } catch (Exception err) {
            return Result2.failure(new AdError2(t.s3, err));
        }
    }

    /**
     * Scans the constants in declaration order and returns the first whose toString() equals name
     * exactly, case included. getEnumConstants returns null for a class that is not an enum, which
     * makes the loop throw NullPointerException; with no match, a is thrown carrying t.t3 and the
     * name.
     */
    @NonNull
    public static Object findEnumConstant(@NonNull Class<?> cls, @NonNull String name) throws a {
        for (Object constant : cls.getEnumConstants()) {
            if (constant.toString().equals(name)) {
                return constant;
            }
        }
        throw new a(t.t3, name);
    }

    static {
        // z carries the outcome so that available, a final field, is assigned exactly once after
        // either path.
        boolean z = false;
        try {
            // Any step here may throw: ClassNotFoundException when a class is absent,
            // NoSuchMethodException when a signature differs, or an exception from
            // findEnumConstant. The first one jumps to the catch and skips every later step.
            omidClass = Class.forName("com.iab.omid.library.linecorp1.Omid");
            OmidReflection.partnerClass = Class.forName("com.iab.omid.library.linecorp1.adsession.Partner");
            OmidReflection.verificationResourceClass = Class.forName("com.iab.omid.library.linecorp1.adsession.VerificationScriptResource");
            OmidReflection.adSessionContextClass = Class.forName("com.iab.omid.library.linecorp1.adsession.AdSessionContext");
            OmidReflection.adSessionConfigClass = Class.forName("com.iab.omid.library.linecorp1.adsession.AdSessionConfiguration");
            OmidReflection.adSessionClass = Class.forName("com.iab.omid.library.linecorp1.adsession.AdSession");
            OmidReflection.adEventsClass = Class.forName("com.iab.omid.library.linecorp1.adsession.AdEvents");
            OmidReflection.mediaEventsClass = Class.forName("com.iab.omid.library.linecorp1.adsession.media.MediaEvents");
            OmidReflection.creativeTypeClass = Class.forName("com.iab.omid.library.linecorp1.adsession.CreativeType");
            OmidReflection.impressionTypeClass = Class.forName("com.iab.omid.library.linecorp1.adsession.ImpressionType");
            OmidReflection.ownerClass = Class.forName("com.iab.omid.library.linecorp1.adsession.Owner");
            OmidReflection.obstructionPurposeClass = Class.forName("com.iab.omid.library.linecorp1.adsession.FriendlyObstructionPurpose");
            OmidReflection.playerStateClass = Class.forName("com.iab.omid.library.linecorp1.adsession.media.PlayerState");
            OmidReflection.interactionTypeClass = Class.forName("com.iab.omid.library.linecorp1.adsession.media.InteractionType");
            // Constants are read only after their classes resolved. Because the match is exact,
            // the casing differs by enum: lower-case for most and upper-case for the obstruction
            // purposes.
            OmidReflection.nativeDisplayCreative = findEnumConstant(OmidReflection.creativeTypeClass, "nativeDisplay");
            OmidReflection.videoCreative = findEnumConstant(OmidReflection.creativeTypeClass, "video");
            OmidReflection.onePixelImpression = findEnumConstant(OmidReflection.impressionTypeClass, "onePixel");
            OmidReflection.viewableImpression = findEnumConstant(OmidReflection.impressionTypeClass, "viewable");
            OmidReflection.otherImpression = findEnumConstant(OmidReflection.impressionTypeClass, "other");
            OmidReflection.noneOwner = findEnumConstant(OmidReflection.ownerClass, "none");
            OmidReflection.nativeOwner = findEnumConstant(OmidReflection.ownerClass, "native");
            OmidReflection.videoControlsPurpose = findEnumConstant(OmidReflection.obstructionPurposeClass, "VIDEO_CONTROLS");
            OmidReflection.closeAdPurpose = findEnumConstant(OmidReflection.obstructionPurposeClass, "CLOSE_AD");
            OmidReflection.notVisiblePurpose = findEnumConstant(OmidReflection.obstructionPurposeClass, "NOT_VISIBLE");
            OmidReflection.otherPurpose = findEnumConstant(OmidReflection.obstructionPurposeClass, "OTHER");
            OmidReflection.collapsedState = findEnumConstant(OmidReflection.playerStateClass, "collapsed");
            OmidReflection.expandedState = findEnumConstant(OmidReflection.playerStateClass, "expanded");
            OmidReflection.clickInteraction = findEnumConstant(OmidReflection.interactionTypeClass, "click");
            // new Class[0] asks for a method with no parameters; Float.TYPE and Boolean.TYPE below
            // stand for primitive float and boolean, so methods declared with boxed types would
            // not match.
            OmidReflection.getVersionMethod = OmidReflection.omidClass.getMethod("getVersion", new Class[0]);
            OmidReflection.activateMethod = OmidReflection.omidClass.getMethod("activate", Context.class);
            OmidReflection.createPartnerMethod = OmidReflection.partnerClass.getMethod("createPartner", String.class, String.class);
            OmidReflection.createVerificationResourceWithParamsMethod = OmidReflection.verificationResourceClass.getMethod("createVerificationScriptResourceWithParameters", String.class, URL.class, String.class);
            OmidReflection.createVerificationResourceWithoutParamsMethod = OmidReflection.verificationResourceClass.getMethod("createVerificationScriptResourceWithoutParameters", URL.class);
            // The parameter types include earlier class handles, so these lookups depend on the
            // class block having succeeded.
            OmidReflection.createNativeAdSessionContextMethod = OmidReflection.adSessionContextClass.getMethod("createNativeAdSessionContext", OmidReflection.partnerClass, String.class, List.class, String.class, String.class);
            OmidReflection.createAdSessionConfigurationMethod = OmidReflection.adSessionConfigClass.getMethod("createAdSessionConfiguration", OmidReflection.creativeTypeClass, OmidReflection.impressionTypeClass, OmidReflection.ownerClass, OmidReflection.ownerClass, Boolean.TYPE);
            OmidReflection.createAdSessionMethod = OmidReflection.adSessionClass.getMethod("createAdSession", OmidReflection.adSessionConfigClass, OmidReflection.adSessionContextClass);
            OmidReflection.createAdEventsMethod = OmidReflection.adEventsClass.getMethod("createAdEvents", OmidReflection.adSessionClass);
            OmidReflection.createMediaEventsMethod = OmidReflection.mediaEventsClass.getMethod("createMediaEvents", OmidReflection.adSessionClass);
            OmidReflection.registerAdViewMethod = OmidReflection.adSessionClass.getMethod("registerAdView", View.class);
            OmidReflection.addFriendlyObstructionMethod = OmidReflection.adSessionClass.getMethod("addFriendlyObstruction", View.class, OmidReflection.obstructionPurposeClass, String.class);
            OmidReflection.startSessionMethod = OmidReflection.adSessionClass.getMethod("start", new Class[0]);
            OmidReflection.finishSessionMethod = OmidReflection.adSessionClass.getMethod("finish", new Class[0]);
            OmidReflection.loadedMethod = OmidReflection.adEventsClass.getMethod("loaded", new Class[0]);
            OmidReflection.impressionOccurredMethod = OmidReflection.adEventsClass.getMethod("impressionOccurred", new Class[0]);
            OmidReflection.startMediaMethod = OmidReflection.mediaEventsClass.getMethod("start", Float.TYPE, Float.TYPE);
            OmidReflection.firstQuartileMethod = OmidReflection.mediaEventsClass.getMethod("firstQuartile", new Class[0]);
            OmidReflection.midpointMethod = OmidReflection.mediaEventsClass.getMethod("midpoint", new Class[0]);
            OmidReflection.thirdQuartileMethod = OmidReflection.mediaEventsClass.getMethod("thirdQuartile", new Class[0]);
            OmidReflection.completeMethod = OmidReflection.mediaEventsClass.getMethod("complete", new Class[0]);
            OmidReflection.pauseMethod = OmidReflection.mediaEventsClass.getMethod("pause", new Class[0]);
            OmidReflection.resumeMethod = OmidReflection.mediaEventsClass.getMethod("resume", new Class[0]);
            OmidReflection.bufferStartMethod = OmidReflection.mediaEventsClass.getMethod("bufferStart", new Class[0]);
            OmidReflection.bufferFinishMethod = OmidReflection.mediaEventsClass.getMethod("bufferFinish", new Class[0]);
            // Only checked for presence, not kept.
            OmidReflection.mediaEventsClass.getMethod("skipped", new Class[0]);
            OmidReflection.volumeChangeMethod = OmidReflection.mediaEventsClass.getMethod("volumeChange", Float.TYPE);
            // Also required but not kept, like skipped: if playerStateChange is missing, the whole
            // binding fails.
            OmidReflection.mediaEventsClass.getMethod("playerStateChange", OmidReflection.playerStateClass);
            OmidReflection.adUserInteractionMethod = OmidReflection.mediaEventsClass.getMethod("adUserInteraction", OmidReflection.interactionTypeClass);
            // Reached only when every lookup above succeeded.
            z = true;
        } catch (Exception err) {
            // Undoes the handles assigned before the failing step, so no partial binding stays
            // visible through the class and method fields.
            OmidReflection.omidClass = null;
            OmidReflection.partnerClass = null;
            OmidReflection.verificationResourceClass = null;
            OmidReflection.adSessionContextClass = null;
            OmidReflection.adSessionConfigClass = null;
            OmidReflection.adSessionClass = null;
            OmidReflection.adEventsClass = null;
            OmidReflection.mediaEventsClass = null;
            OmidReflection.creativeTypeClass = null;
            OmidReflection.impressionTypeClass = null;
            OmidReflection.ownerClass = null;
            OmidReflection.obstructionPurposeClass = null;
            OmidReflection.playerStateClass = null;
            OmidReflection.interactionTypeClass = null;
            OmidReflection.nativeDisplayCreative = null;
            OmidReflection.videoCreative = null;
            OmidReflection.onePixelImpression = null;
            OmidReflection.viewableImpression = null;
            OmidReflection.otherImpression = null;
            OmidReflection.noneOwner = null;
            OmidReflection.nativeOwner = null;
            OmidReflection.videoControlsPurpose = null;
            OmidReflection.closeAdPurpose = null;
            OmidReflection.notVisiblePurpose = null;
            OmidReflection.otherPurpose = null;
            OmidReflection.clickInteraction = null;
            OmidReflection.getVersionMethod = null;
            OmidReflection.activateMethod = null;
            OmidReflection.createPartnerMethod = null;
            OmidReflection.createVerificationResourceWithParamsMethod = null;
            OmidReflection.createVerificationResourceWithoutParamsMethod = null;
            OmidReflection.createNativeAdSessionContextMethod = null;
            OmidReflection.createAdSessionConfigurationMethod = null;
            OmidReflection.createAdSessionMethod = null;
            OmidReflection.createAdEventsMethod = null;
            OmidReflection.createMediaEventsMethod = null;
            OmidReflection.registerAdViewMethod = null;
            OmidReflection.addFriendlyObstructionMethod = null;
            OmidReflection.startSessionMethod = null;
            OmidReflection.finishSessionMethod = null;
            OmidReflection.loadedMethod = null;
            OmidReflection.impressionOccurredMethod = null;
            OmidReflection.startMediaMethod = null;
            OmidReflection.firstQuartileMethod = null;
            OmidReflection.midpointMethod = null;
            OmidReflection.thirdQuartileMethod = null;
            OmidReflection.completeMethod = null;
            OmidReflection.pauseMethod = null;
            OmidReflection.resumeMethod = null;
            OmidReflection.bufferStartMethod = null;
            OmidReflection.bufferFinishMethod = null;
            OmidReflection.volumeChangeMethod = null;
            OmidReflection.adUserInteractionMethod = null;
            z = false;
        }
        available = z;
    }

}
