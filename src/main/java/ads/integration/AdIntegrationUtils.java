/*
 * Collects static helpers for ad mediation, media parsing, analytics logging, deep-link routing,
 * serialization and string encryption. The only shared state is the reflective builder handles,
 * the cached AdMob version, the debugLogging flag and the class lock that every cipher method
 * takes. The serialization helpers write a count and then the entries, so each read method must be
 * paired with its matching write. The compact hash table helpers (newHashTable, getFromHashArray,
 * setInArray, clearArray, removeEntryFromHashTable, mixHash) work on one bucket array of 1-based
 * links. The logging helpers turn an activity into a screen name through getScreenName or
 * getNewLogScreenName, then pass the content to BehaviorLogger or FirebaseAnalytics.
 */
package ads.integration;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.FiveAdErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveUserConfig;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;
import com.google.ads.mediation.chartboost.ChartboostMediationAdapter;
import com.google.ads.mediation.chartboost.ChartboostParams;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.text.Cue;
import thirdparty.shared.media.player.text.ttml.TtmlStyle;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;
import thirdparty.shared.media.player.video.spherical.Projection;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multiset;
import com.google.common.collect.Ordering;
import com.google.common.collect.ForwardingMapEntry;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.DependencyCycleException;
import com.google.firebase.components.Qualified;
import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.squareup.picasso.Picasso;
import com.dalvavan.gguide.android.activity.CustomLatteSettingActivity;
import com.dalvavan.gguide.android.activity.NotificationHistoryActivity;
import com.dalvavan.gguide.android.activity.RemoteReserveActivity;
import com.dalvavan.gguide.android.activity.SearchActivity;
import com.dalvavan.gguide.android.activity.webview.AreaBroadcastDetailActivity;
import com.dalvavan.gguide.android.activity.webview.AreaBroadcastPortalActivity;
import com.dalvavan.gguide.android.activity.webview.HelpActivity;
import com.dalvavan.gguide.android.activity.webview.OtherWebViewActivity;
import com.dalvavan.gguide.android.activity.webview.ReminderMigrationActivity;
import com.dalvavan.gguide.android.activity.webview.TodayListActivity;
import com.dalvavan.gguide.android.application.GGMApplication;

import ad.core.view.AdManager;
import ad.core.view.AdUrlBuilder;
import app.calralin.BehaviorLogger;
import app.schedule.BroadcastSchedule;
import app.util.CrashLogger;
import app.util.DateFormatter;
import app.util.LinkUtil;
import app.util.StringChecks;
import sdk.core.BannerFactory;
import thirdparty.adnetwork.mediation.IntegrationData;
import sdk.auction.IronSourceCore;
import app.banner.BannerLoadNotifier;
import thirdparty.adnetwork.mediation.banner.BannerRequest;
import app.banner.BannerView;
import thirdparty.adnetwork.mediation.diagnostics.AdLogger;
import thirdparty.adnetwork.mediation.diagnostics.SdkError;
import thirdparty.adnetwork.mediation.encoding.Base64Codec;
import thirdparty.adnetwork.mediation.integration.AdapterVerifier;
import ad.playback.core.AdTypeHelper;
import app.ad.model.Resource;
import app.ads.creative.AdMedia;
import app.ads.creative.TrackingUrls;
import app.image.loader.ImageLoader;
import i.e.a.i0.timeout.CallbackHolder;
import app.consent.ConsentManager;
import thirdparty.mediation.sdk.SdkVersion;
import consent.settings.CoppaConsent;
import thirdparty.shared.common.collect.FieldAccessor;
import thirdparty.shared.common.collect.KeyAbsentBehavior;
import thirdparty.shared.common.collect.KeyPresentBehavior;
import thirdparty.shared.common.collect.OrderedIterable;
import thirdparty.shared.media.player.extractor.wav.WavChunkHeader;
import thirdparty.shared.media.player.text.SpanRemovalPredicate;
import thirdparty.shared.services.components.ComponentGraphNode;
import thirdparty.shared.services.components.DependencyKey;
import thirdparty.shared.services.platform.ContextFlagRunnable;
import app.util.text.TextHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.RandomAccess;
import java.util.Set;
import java.util.SortedSet;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.aw;
import jp.co.miletro.ggm.android.activity.AboutGgmSettingsActivity;
import jp.co.miletro.ggm.android.activity.CityRegistrationActivity;
import jp.co.miletro.ggm.android.activity.CustomEpgStationActivity;
import jp.co.miletro.ggm.android.activity.EpgActivity;
import jp.co.miletro.ggm.android.activity.EpgSettingsActivity;
import jp.co.miletro.ggm.android.activity.EventDetailActivity;
import jp.co.miletro.ggm.android.activity.FavoriteActivity;
import jp.co.miletro.ggm.android.activity.FavoriteEditActivity;
import jp.co.miletro.ggm.android.activity.HoroscopeBirthdayRegistrationActivity;
import jp.co.miletro.ggm.android.activity.HoroscopeDetailActivity;
import jp.co.miletro.ggm.android.activity.InitializationActivity;
import jp.co.miletro.ggm.android.activity.LicenseActivity;
import jp.co.miletro.ggm.android.activity.LoadingActivity;
import jp.co.miletro.ggm.android.activity.LogoActivity;
import jp.co.miletro.ggm.android.activity.NotificationSettingsActivity;
import jp.co.miletro.ggm.android.activity.PolicyAgreementActivity;
import jp.co.miletro.ggm.android.activity.PrefectureRegistrationActivity;
import jp.co.miletro.ggm.android.activity.RoutingActivity;
import jp.co.miletro.ggm.android.activity.SettingsActivity;
import jp.co.miletro.ggm.android.activity.TalentDetailActivity;
import jp.co.miletro.ggm.android.activity.UserIdActivity;
import jp.co.miletro.ggm.android.activity.VisibleStationActivity;
import jp.co.miletro.ggm.android.activity.webview.CampaignActivity;
import jp.co.miletro.ggm.android.activity.webview.CampaignLpActivity;
import jp.co.miletro.ggm.android.activity.webview.InquiryActivity;
import jp.co.miletro.ggm.android.activity.webview.PrivacyPolicyActivity;
import jp.co.miletro.ggm.android.activity.webview.SearchResultActivity;
import jp.co.miletro.ggm.android.activity.webview.TermsOfUseActivity;
import jp.co.miletro.ggm.android.activity.webview.TopicsDetailActivity;
import jp.co.miletro.ggm.android.activity.webview.TopicsListActivity;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.agent.VersionInfoAgent;
import jp.co.miletro.ggm.android.enums.EventTimePosition;
import jp.co.miletro.ggm.android.log.PushType;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.log.entity.content.epg.EpgContent;
import jp.co.miletro.ggm.android.log.entity.content.epg.EpgSelectContent;
import jp.co.miletro.ggm.android.log.entity.content.event.EventDetailContent;
import jp.co.miletro.ggm.android.log.entity.content.event.RadikoTapContent;
import jp.co.miletro.ggm.android.log.entity.content.event.RemoteRecTapContent;
import jp.co.miletro.ggm.android.log.entity.content.event.ShareTapContent;
import jp.co.miletro.ggm.android.log.entity.content.event.TvAppLaunchContent;
import jp.co.miletro.ggm.android.log.entity.content.event.TvAppTapContent;
import jp.co.miletro.ggm.android.log.entity.params.EventDetailFromParams;
import jp.co.miletro.ggm.android.model.EpgGenreCore;
import jp.co.miletro.ggm.android.model.event.EbisEventDetail;
import jp.co.miletro.ggm.android.model.event.EventCore;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AdIntegrationUtils {
    /**
     * Gates logInfo, logDebug and logError. While it is false those three write nothing. No method
     * here assigns it, so any change comes from outside this class.
     */
    public static boolean debugLogging = false;
    /**
     * These three handles start null. initReflectiveBuilders fills them from the
     * ScaleAndRotateTransformation builder class, and they keep their values after that.
     */
    public static Constructor<?> rotationBuilderConstructor;
    public static Method setRotationMethod;
    public static Method buildMethod;
    /**
     * Filled by initReflectiveBuilders from the DefaultVideoFrameProcessor factory builder class.
     * This pair is checked and resolved separately from the three rotation handles.
     */
    public static Constructor<?> factoryBuilderConstructor;
    public static Method factoryBuildMethod;
    /**
     * getAdMobVersion builds this on its first call and returns the same instance afterwards. The
     * check is not synchronized.
     */
    public static SdkVersion adMobVersion;

    @Nullable
    public static CallbackHolder analyticsLogger;

    /**
     * Writes the map size, then the key and the value of each entry in entry-set order. readMap
     * reads exactly this layout back. For {a=1, b=2} the stream gets 2, a, 1, b, 2. An empty map
     * writes only the int 0.
     */
    public static <K, V> void writeMap(Map<K, V> map, ObjectOutputStream stream) throws IOException {
        stream.writeInt(map.size());
        for (Map.Entry<K, V> entry : map.entrySet()) {
            stream.writeObject(entry.getKey());
            stream.writeObject(entry.getValue());
        }
    }

    /**
     * Fetches url and returns the whole body decoded as UTF-8. The checks run in a fixed order:
     * INTERNET permission, then a non-empty network condition from AdUrlBuilder, then URL parsing.
     * Each failure throws aw with its own FailNotificationReason: PERMISSION, NETWORK_NOT_READY or
     * NETWORK. A non-200 status or an IOException gives RESPONSE. The outer catch passes every
     * throwable through rethrow, so it leaves the method unchanged without a throws clause.
     */
    public static String downloadText(String url) {
        try {
            // A result of -1 is PackageManager.PERMISSION_DENIED. In that case the failure is
            // force-logged and no connection is attempted.
            if (AdManager.instance.context.checkCallingOrSelfPermission("android.permission.INTERNET") == -1) {
                logForceDebug("not set internet permission error.", "Please set internet permission.");
                throw new aw(FailNotificationReason.PERMISSION);
            }
            AdUrlBuilder urlBuilder = AdUrlBuilder.instance;
            // An empty network condition string counts as "not ready". The request stops here
            // before the URL is parsed.
            if (AdUrlBuilder.getNetworkCondition().equals("")) {
                logForceDebug("Network Condition.", "");
                throw new aw(FailNotificationReason.NETWORK_NOT_READY);
            }
            logException(null);
            URL parsedUrl;
            try {
                parsedUrl = new URL(url);
            } catch (MalformedURLException e) {
                logException(e);
                throw new aw(FailNotificationReason.NETWORK);
            }
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            InputStreamReader reader = null;
            try {
                connection = (HttpURLConnection) parsedUrl.openConnection();
                connection.connect();
                // Only an exact 200 counts as success. Any other status, including other 2xx codes
                // such as 204, ends with RESPONSE.
                if (connection.getResponseCode() != 200) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("HTTP Status Code: ");
                    sb.append(connection.getResponseCode());
                    logException(null);
                    throw new aw(FailNotificationReason.RESPONSE);
                }
                inputStream = connection.getInputStream();
                reader = new InputStreamReader(inputStream, "UTF-8");
                StringBuilder sb2 = new StringBuilder();
                // Reads the body in blocks of 1024 chars until read returns -1. A body of 2500
                // chars takes three reads, of 1024, 1024 and 452 chars.
                char[] buffer = new char[1024];
                while (true) {
                    int read = reader.read(buffer);
                    if (read < 0) {
                        break;
                    }
                    sb2.append(buffer, 0, read);
                }
                return sb2.toString();
            } catch (IOException e) {
                logException(e);
                throw new aw(FailNotificationReason.RESPONSE);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        logException(e);
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        logException(e);
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        } catch (Throwable undeclared) {
            // Any throwable reaches the caller unchanged, whether it is an aw, an IOException or
            // an Error.
            throw rethrow(undeclared);
        }
    }

    /**
     * Math.getExponent returns 1024 for NaN and the infinities, and at most 1023 for every finite
     * double. So this is true exactly for finite values. Zero and subnormals give -1023 and pass.
     */
    public static boolean isExponentInRange(double value) {
        return Math.getExponent(value) <= 1023;
    }

    /**
     * Writes the number of distinct keys, then for each key: the key, its value count and its
     * values. For {a=[1,2], b=[3]} the stream gets 2, a, 2, 1, 2, b, 1, 3. readMultimap does not
     * read that first count itself. The caller reads it and passes it in as distinctKeys.
     */
    public static <K, V> void writeMultimap(Multimap<K, V> multimap, ObjectOutputStream stream) throws IOException {
        stream.writeInt(multimap.asMap().size());
        for (Map.Entry<K, Collection<V>> entry : multimap.asMap().entrySet()) {
            stream.writeObject(entry.getKey());
            stream.writeInt(entry.getValue().size());
            for (V v : entry.getValue()) {
                stream.writeObject(v);
            }
        }
    }

    /**
     * Checks the key before the value. A null key puts the value in the message, for example "null
     * key in entry: null=5". A null value gives "null value in entry: k=null". When both are null,
     * only the key error is reported.
     */
    public static void checkNotNullEntry(Object key, Object value) {
        if (key == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("null key in entry: null=");
            sb.append(String.valueOf(value));
            throw new NullPointerException(sb.toString());
        } else if (value == null) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("null value in entry: ");
            sb2.append(String.valueOf(key));
            sb2.append("=null");
            throw new NullPointerException(sb2.toString());
        }
    }

    /**
     * Writes the number of distinct elements, then each element followed by its count. {x, x, y}
     * writes 2, x, 2, y, 1. readMultiset restores the counts through add(element, count).
     */
    public static <E> void writeMultiset(Multiset<E> multiset, ObjectOutputStream stream) throws IOException {
        stream.writeInt(multiset.entrySet().size());
        for (Multiset.Entry<E> entry : multiset.entrySet()) {
            stream.writeObject(entry.getElement());
            stream.writeInt(entry.getCount());
        }
    }

    /**
     * Peeks a chunk header and accepts only two chunk ids. It then peeks the next four bytes as a
     * big-endian int and requires one fixed form type. A wrong chunk id returns false without a
     * log line. A wrong form type is logged and also returns false. IOException from peeking
     * propagates.
     */
    public static boolean isWavHeader(ExtractorInput extractorInput) throws IOException {
        ParsableByteArray byteArray = new ParsableByteArray(8);
        int chunkId = WavChunkHeader.peek(extractorInput, byteArray).id;
        if (chunkId != 1380533830 && chunkId != 1380333108) {
            return false;
        }
        // The same 8-byte buffer is reused. setPosition(0) makes readInt start at the four bytes
        // peekFully just wrote there, whatever position the earlier peek left.
        extractorInput.peekFully(byteArray.getData(), 0, 4);
        byteArray.setPosition(0);
        int readInt = byteArray.readInt();
        if (readInt == 1463899717) {
            return true;
        }
        Log.e("WavHeaderReader", "Unsupported form type: " + readInt);
        return false;
    }

    /**
     * An exact, case-sensitive comparison with one fixed literal. A null text gives false rather
     * than throwing, because the literal is the receiver of equals.
     */
    public static boolean isAllKeyword(String text) {
        return "すべて".equals(text);
    }

    /**
     * Combines two bytes, low byte first, into a value from 0 to 65535. Masking with 255 stops
     * sign extension, so the bytes {0x34, 0x12} give 0x1234 = 4660 and {0xFF, 0xFF} gives 65535,
     * not -1.
     */
    public static int readLittleEndianShort(byte[] bytes, int offset) {
        return ((bytes[offset + 1] & 255) << 8) | (bytes[offset] & 255);
    }

    /**
     * Throws ArithmeticException when condition is false. The message names the input and the
     * rounding mode, for example "rounded value is out of range for input 1.0E300 and rounding
     * mode FLOOR".
     */
    public static void checkInRoundingRange(boolean condition, double input, RoundingMode roundingMode) {
        if (!condition) {
            String valueOf = String.valueOf(roundingMode);
            StringBuilder sb = new StringBuilder(valueOf.length() + 83);
            sb.append("rounded value is out of range for input ");
            sb.append(input);
            sb.append(" and rounding mode ");
            sb.append(valueOf);
            throw new ArithmeticException(sb.toString());
        }
    }

    /**
     * True only when both the app ID and the app signature are non-empty. buildChartboostParams
     * sets neither of them unless both were present, so one missing bundle key makes this log the
     * error and return false.
     */
    public static boolean isValidParams(@Nullable ChartboostParams chartboostParams) {
        if (!TextUtils.isEmpty(chartboostParams.getAppId()) && !TextUtils.isEmpty(chartboostParams.getAppSignature())) {
            return true;
        }
        android.util.Log.e(ChartboostMediationAdapter.TAG, "Missing or invalid App ID or App Signature configured for this ad source instancein the AdMob or Ad Manager UI.");
        return false;
    }

    /**
     * Feeds the bytes of every file into one SHA-256 digest, in list order. The result depends on
     * the combined content and the order, not on where file boundaries fall: files "ab" and "c"
     * hash the same as "a" and "bc". An empty list gives the digest of no input. Missing files
     * throw FileNotFoundException.
     */
    public static String hashFiles(List list) throws NoSuchAlgorithmException, IOException {
        MessageDigest instance = MessageDigest.getInstance("SHA256");
        byte[] buffer = new byte[8192];
        for (File file : (List<File>) list) {
            InputStream inputStream = new FileInputStream(file);
            try {
                int read;
                // Loops until read returns -1. A read of zero bytes adds nothing and loops again.
                do {
                    read = inputStream.read(buffer);
                    if (read > 0) {
                        instance.update(buffer, 0, read);
                    }
                } while (read != -1);
            } catch (Throwable th) {
                try {
                    inputStream.close();
                } catch (Throwable ignored) {
                }
                throw th;
            }
            inputStream.close();
        }
        return Base64.encodeToString(instance.digest(), 11);
    }

    /**
     * Throws when condition is false, naming the operation and both int operands. With methodName
     * "checkedAdd", a=2147483647 and b=1, the message is "overflow: checkedAdd(2147483647, 1)".
     */
    public static void checkNoIntOverflow(boolean condition, String methodName, int a, int b) {
        if (!condition) {
            StringBuilder sb = new StringBuilder(methodName.length() + 36);
            sb.append("overflow: ");
            sb.append(methodName);
            sb.append("(");
            sb.append(a);
            sb.append(", ");
            sb.append(b);
            sb.append(")");
            throw new ArithmeticException(sb.toString());
        }
    }

    /**
     * Loads a drawable resource into imageView through Picasso, with no fade, fitted to the view
     * and centered inside it. The debug indicators are switched off on every call. An
     * OutOfMemoryError is recorded to Crashlytics and swallowed, so the view keeps whatever it
     * showed before.
     */
    public static void loadImageResource(ImageView imageView, int resourceId) {
        try {
            Picasso.get().setIndicatorsEnabled(false);
            Picasso.get().load(resourceId).noFade().fit().centerInside().into(imageView);
        } catch (OutOfMemoryError e) {
            CrashLogger.crashlytics.recordException(e);
        }
    }

    /**
     * Reads four bytes high-first: {0x12, 0x34, 0x56, 0x78} gives 0x12345678. A first byte of 0x80
     * or more gives a negative int. The offset is not range-checked, so an array shorter than
     * offset+4 throws ArrayIndexOutOfBoundsException.
     */
    public static int readBigEndianInt(byte[] bytes, int offset) {
        return ((bytes[offset + 3] & 255) << 0) | ((bytes[offset] & 255) << 24) | ((bytes[offset + 1] & 255) << 16) | ((bytes[offset + 2] & 255) << 8);
    }

    /**
     * This is the long counterpart of checkNoIntOverflow. The message has the same shape but
     * carries long operands, for example "overflow: checkedMultiply(4611686018427387904, 2)".
     */
    public static void checkNoLongOverflow(boolean condition, String methodName, long a, long b) {
        if (!condition) {
            StringBuilder sb = new StringBuilder(methodName.length() + 54);
            sb.append("overflow: ");
            sb.append(methodName);
            sb.append("(");
            sb.append(a);
            sb.append(", ");
            sb.append(b);
            sb.append(")");
            throw new ArithmeticException(sb.toString());
        }
    }

    /**
     * Starts a banner load for placement while holding the lock of the IronSourceCore singleton
     * for the whole call. The order is: validate the request, then check the SDK init state. Next,
     * either park the request in pendingBanners, which happens while init is still in progress or
     * when no bannerLoader exists yet, or hand it straight to bannerLoader. Each failure is logged
     * and reported to the banner view's listener with the matching SdkError.
     */
    public static void loadBanner(Activity activity, BannerView bannerView, String placement) {
        BannerLoadNotifier bannerListener;
        IronSourceCore core = IronSourceCore.Holder.instance;
        synchronized (core) {
            BannerRequest bannerRequest = new BannerRequest(placement);
            bannerRequest.activity = activity;
            bannerRequest.bannerView = bannerView;
            // A non-null SdkError means the placement, activity or view failed BannerRequest's own
            // checks. Nothing else is attempted after that.
            SdkError validationError = bannerRequest.validate();
            if (validationError != null) {
                core.logger.log(IronSourceLogger.IronSourceTag.API, validationError.message, 3);
                if (bannerView != null) {
                    bannerListener = bannerView.getListener();
                    bannerListener.notifyBannerLoadFailed(placement, validationError);
                }
            } else {
                // A null result lets the load continue. Any returned error is logged and passed to
                // the listener unchanged.
                SdkError initError = core.getInitError(com.ironsource.mediationsdk.E.a().f());
                if (initError == null) {
                    BannerFactory factory = BannerFactory.getInstance();
                    Objects.requireNonNull(factory);
                    // The factory keeps its previous activity when none is passed, so a null
                    // activity does not clear it.
                    if (activity != null) {
                        factory.activity = activity;
                    }
                    boolean pending = false;
                    // While initialization is still in progress, the request is parked in
                    // pendingBanners under its placement and no load starts now.
                    if (com.ironsource.mediationsdk.E.a().f() == com.ironsource.mediationsdk.E.a.INIT_IN_PROGRESS) {
                        synchronized (core.pendingBanners) {
                            core.pendingBanners.put(placement, bannerRequest);
                        }
                        pending = true;
                    }
                    if (!pending) {
                        // A configuration without banner settings fails at once with an init error
                        // of code 508 for the Banner provider, built by createInitError.
                        if (!core.hasBannerConfigs()) {
                            core.logger.log(IronSourceLogger.IronSourceTag.API, "No banner configurations found", 3);
                            bannerListener = bannerView.getListener();
                            bannerListener.notifyBannerLoadFailed(placement, createInitError("the server response does not contain banner data", "Banner"));
                        } else {
                            // The bannerLoader check and the parking of the request happen under
                            // the pendingBanners lock. A load starts only when a loader already
                            // exists.
                            synchronized (core.pendingBanners) {
                                if (core.bannerLoader == null) {
                                    core.pendingBanners.put(placement, bannerRequest);
                                    pending = true;
                                }
                            }
                            if (!pending) {
                                core.bannerLoader.load(bannerView, placement);
                            }
                        }
                    }
                } else {
                    core.logger.log(IronSourceLogger.IronSourceTag.API, initError.message, 3);
                    bannerListener = bannerView.getListener();
                    bannerListener.notifyBannerLoadFailed(placement, initError);
                }
            }
        }
    }

    /**
     * Scans the current tag's attributes in order and returns the value of the first one whose
     * name equals name exactly, including case. Returns null when there is none.
     */
    @Nullable
    public static final String findAttributeValue(String name, XmlPullParser xmlPullParser, Object source) {
        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            if (xmlPullParser.getAttributeName(i).equals(name)) {
                return xmlPullParser.getAttributeValue(i);
            }
        }
        return null;
    }

    /**
     * Returns value unchanged when it is zero or more, so it can be used inline in an expression.
     * For name "count" and value -1 it throws "count (-1) must be >= 0".
     */
    public static int checkNonNegative(String name, int value) {
        if (value >= 0) {
            return value;
        }
        StringBuilder sb = new StringBuilder(name.length() + 27);
        sb.append(name);
        sb.append(" (");
        sb.append(value);
        sb.append(") must be >= 0");
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * A null or empty url cancels any pending Picasso request for the view and clears its
     * drawable. A request started earlier for another url therefore cannot fill the view later. An
     * OutOfMemoryError is recorded and swallowed, as in loadImageResource.
     */
    public static void loadImageUrl(ImageView imageView, String url) {
        try {
            if (url == null || url.equals("")) {
                Picasso.get().cancelRequest(imageView);
                imageView.setImageDrawable(null);
                return;
            }
            Picasso.get().setIndicatorsEnabled(false);
            Picasso.get().load(url).noFade().fit().centerInside().into(imageView);
        } catch (OutOfMemoryError e) {
            CrashLogger.crashlytics.recordException(e);
        }
    }

    /**
     * Reads four bytes little-endian by joining two little-endian shorts. Masking with 4294967295
     * keeps the result unsigned: the bytes {0xFF, 0xFF, 0xFF, 0xFF} give 4294967295, not -1.
     */
    public static long readUnsignedInt(byte[] bytes, int offset) {
        return ((readLittleEndianShort(bytes, offset + 2) << 16) | readLittleEndianShort(bytes, offset)) & 4294967295L;
    }

    /**
     * This is the long form of checkNonNegative and returns value unchanged when it is zero or
     * more. For name "offset" and value -5 it throws "offset (-5) must be >= 0".
     */
    public static long checkNonNegativeLong(String name, long value) {
        if (value >= 0) {
            return value;
        }
        StringBuilder sb = new StringBuilder(name.length() + 36);
        sb.append(name);
        sb.append(" (");
        sb.append(value);
        sb.append(") must be >= 0");
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Call it with the parser on a start tag. It consumes events through the matching end tag,
     * counting start tags (event 2, XmlPullParser.START_TAG) up and end tags (event 3, END_TAG)
     * down. Starting at <a> in <a><b/></a>: <b> raises the depth to 2, </b> lowers it to 1, and
     * </a> ends the loop at 0. The parser is left on that end tag.
     */
    public static final void skipSubtree(XmlPullParser xmlPullParser, Object source) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth != 0) {
            int next = xmlPullParser.next();
            if (next == 2) {
                depth++;
            } else if (next == 3) {
                depth--;
            }
        }
    }

    /**
     * Same check as checkNonNegative with the arguments in the opposite order and a different
     * message. For value -2 and name "size" it gives "size cannot be negative but was: -2".
     * Callers may drop the return value.
     */
    @CanIgnoreReturnValue
    public static int checkNotNegative(int value, String name) {
        if (value >= 0) {
            return value;
        }
        StringBuilder sb = new StringBuilder(name.length() + 40);
        sb.append(name);
        sb.append(" cannot be negative but was: ");
        sb.append(value);
        throw new IllegalArgumentException(sb.toString());
    }

    @CanIgnoreReturnValue
    public static long checkNotNegativeLong(long value, String name) {
        if (value >= 0) {
            return value;
        }
        StringBuilder sb = new StringBuilder(name.length() + 49);
        sb.append(name);
        sb.append(" cannot be negative but was: ");
        sb.append(value);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Returns the largest double below value by negating, stepping up and negating again.
     * nextDown(1.0) = -nextUp(-1.0) = 1.0 - 2^-53. nextDown(0.0) gives -Double.MIN_VALUE.
     */
    public static double nextDown(double value) {
        return -Math.nextUp(-value);
    }

    /**
     * Unlike checkNonNegative, zero is rejected here. For name "size" and value 0 it throws "size
     * (0) must be > 0".
     */
    public static int checkPositive(String name, int value) {
        if (value > 0) {
            return value;
        }
        StringBuilder sb = new StringBuilder(name.length() + 26);
        sb.append(name);
        sb.append(" (");
        sb.append(value);
        sb.append(") must be > 0");
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Routes a tapped url. Links with the in-app host "ggm" open a matching activity, chosen by
     * substring checks on the whole url in the order epg, talent, event, contents. Otherwise, a
     * url containing dogatch that has not been visited, or any url with internal=true, opens in
     * OtherWebViewActivity. Everything else goes to an ACTION_VIEW intent. The method always
     * returns true. Any exception, such as a null host, a short path or a bad number, is recorded
     * to Crashlytics instead of propagating.
     */
    public static boolean openDeepLink(String url, Activity activity, String visitedKey, String fromTab) {
        try {
            Uri uri = Uri.parse(url);
            if (uri.getHost().equals("ggm")) {
                if (url.contains("epg")) {
                    Intent intent = new Intent(activity, EpgActivity.class);
                    intent.setFlags(67174400);
                    activity.startActivity(intent);
                    return true;
                } else if (url.contains("talent")) {
                    Intent intent = new Intent(activity, TalentDetailActivity.class);
                    // Path segment 1 is the id. For the path /talent/123, segment 0 is "talent"
                    // and segment 1 is "123". A path with only one segment throws, the catch
                    // records it, and nothing opens.
                    intent.putExtra("TALENT_ID", uri.getPathSegments().get(1));
                    activity.startActivity(intent);
                    return true;
                } else if (url.contains("event")) {
                    // Event links without si_type pass path segment 1 under the TALENT_ID extra,
                    // along with the url and the tab for logging.
                    if (!url.contains("si_type")) {
                        Intent intent = new Intent(activity, EventDetailActivity.class);
                        intent.putExtra("TALENT_ID", uri.getPathSegments().get(1));
                        intent.putExtra("LOG_URL", url);
                        intent.putExtra("LOG_FROM_TAB", fromTab);
                        activity.startActivity(intent);
                        return true;
                    } else {
                        Intent intent = new Intent(activity, EventDetailActivity.class);
                        boolean isNewsScreen = fromTab != null && fromTab.equals("news_article");
                        // When ebis_id is present, all six query values are passed, and si_type
                        // must parse as an int. A missing or non-numeric si_type throws
                        // NumberFormatException into the catch, so nothing opens. Without ebis_id,
                        // only contents_id is passed.
                        if (url.contains("ebis_id")) {
                            int siType = Integer.parseInt(uri.getQueryParameter("si_type"));
                            String contentsId = uri.getQueryParameter("contents_id");
                            String eventId = uri.getQueryParameter("event_id");
                            String serviceId = uri.getQueryParameter("service_id");
                            String programDate = uri.getQueryParameter("program_date");
                            String ebisId = uri.getQueryParameter("ebis_id");
                            intent.putExtra("EVENT_ID", eventId);
                            intent.putExtra("EBIS_ID", ebisId);
                            intent.putExtra("SI_TYPE", siType);
                            intent.putExtra("SERVICE_ID", serviceId);
                            intent.putExtra("CONTENT_ID", contentsId);
                            intent.putExtra("PROGRAM_DATE", programDate);
                        } else {
                            intent.putExtra("CONTENT_ID", uri.getQueryParameter("contents_id"));
                        }
                        intent.putExtra("NEWS_SCREEN_FLAG", isNewsScreen);
                        // NEW_LOG_FROM_SCREEN is added only from TodayListActivity or when fromTab
                        // is "news_article". OLD_LOG_FROM_SCREEN and the log extras below are
                        // always added.
                        if ((activity instanceof TodayListActivity) || (!StringChecks.isEmpty(fromTab) && fromTab.equals("news_article"))) {
                            intent.putExtra("NEW_LOG_FROM_SCREEN", getNewLogScreenName(activity));
                        }
                        intent.putExtra("OLD_LOG_FROM_SCREEN", getScreenName(activity));
                        intent.putExtra("LOG_URL", url);
                        intent.putExtra("LOG_FROM_TAB", fromTab);
                        activity.startActivity(intent);
                        return true;
                    }
                } else if (url.contains("contents")) {
                    // Splits the raw url after "contents/" and then on "&". For
                    // ".../contents/C1?ebis_id=E&R9" the first piece is "C1?ebis_id=E", which is
                    // cut to "C1" because ebis_id is present, and "R9" becomes RANK_ID. A url with
                    // no "&" leaves one piece, so split[1] throws into the catch.
                    String ebisId = uri.getQueryParameter("ebis_id");
                    String[] split = url.split("contents/")[1].split("&");
                    if (ebisId != null) {
                        split[0] = split[0].split("\\?")[0];
                    }
                    String contentId = split[0];
                    String rankId = split[1];
                    Intent intent = new Intent(activity, EventDetailActivity.class);
                    intent.putExtra("CONTENT_ID", contentId);
                    intent.putExtra("EBIS_ID", ebisId);
                    intent.putExtra("RANK_ID", rankId);
                    if ((activity instanceof TodayListActivity) || (!StringChecks.isEmpty(fromTab) && fromTab.equals("news_article"))) {
                        intent.putExtra("NEW_LOG_FROM_SCREEN", getNewLogScreenName(activity));
                    }
                    intent.putExtra("OLD_LOG_FROM_SCREEN", getScreenName(activity));
                    intent.putExtra("LOG_URL", url);
                    intent.putExtra("LOG_FROM_TAB", fromTab);
                    activity.startActivity(intent);
                    return true;
                }
            }
            // A dogatch url opens in-app only while it is absent from the visited list stored
            // under visitedKey. A url already in that list falls through to ACTION_VIEW.
            // internal=true always stays in-app. os=a and font=local are appended to the url
            // passed on.
            ArrayList<String> visitedUrls = CalraLinPreferences.getVisitedUrls(visitedKey);
            if ((url.contains("dogatch") && !visitedUrls.contains(url)) || url.contains("internal=true")) {
                Intent intent = new Intent(activity, OtherWebViewActivity.class);
                intent.putExtra("com.dalvavan.gguide.android.activity.webview.OtherWebViewActvity.url", Uri.parse(url).buildUpon().appendQueryParameter("os", "a").appendQueryParameter("font", "local").build().toString());
                intent.putExtra("is_first_inside", true);
                intent.putExtra("EXTRA_KEY_IS_DOGATCH", true);
                intent.putExtra("LOG_FROM_TAB", fromTab);
                activity.startActivity(intent);
                return true;
            }
            // Reached for other hosts, and for "ggm" links that match none of the four words.
            activity.startActivity(new Intent("android.intent.action.VIEW", uri));
            return true;
        } catch (Exception e) {
            CrashLogger.crashlytics.recordException(e);
            return true;
        }
    }

    /**
     * The long form of checkPositive. Zero is rejected as well as negatives: for name "timeout"
     * and value 0 it throws "timeout (0) must be > 0".
     */
    public static long checkPositiveLong(String name, long value) {
        if (value > 0) {
            return value;
        }
        StringBuilder sb = new StringBuilder(name.length() + 35);
        sb.append(name);
        sb.append(" (");
        sb.append(value);
        sb.append(") must be > 0");
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Parses a projection box payload into meshes. The layout is: one byte that must be 0, then 7
     * skipped bytes, then a 4-byte encoding id that selects either raw data or deflate-compressed
     * data, then a series of length-prefixed atoms. Only atoms with one particular type id are
     * decoded as meshes; all others are skipped by their length. Any malformed field returns null
     * for the whole result rather than a partial list.
     */
    @Nullable
    public static ArrayList<Projection.Mesh> parseMeshes(ParsableByteArray input) {
        ParsableByteArray data = input;
        if (input.readUnsignedByte() != 0) {
            return null;
        }
        input.skipBytes(7);
        int encoding = input.readInt();
        if (encoding == 1684433976) {
            data = new ParsableByteArray();
            // nowrap=true makes the Inflater accept raw deflate data with no zlib header. The
            // finally block calls end() to free the inflater's native memory even when inflation
            // fails or returns early.
            Inflater inflater = new Inflater(true);
            try {
                if (!Util.inflate(input, data, inflater)) {
                    return null;
                }
            } finally {
                inflater.end();
            }
        } else if (encoding != 1918990112) {
            return null;
        }
        ArrayList<Projection.Mesh> meshes = new ArrayList<>();
        int position = data.getPosition();
        int limit = data.limit();
        while (position < limit) {
            // The atom length is measured from the atom start, so end = position + length. A
            // length of zero or less, or one that reaches past limit, rejects the input. This also
            // stops a zero length from looping forever.
            int end = data.readInt() + position;
            if (end <= position || end > limit) {
                return null;
            }
            // Any other atom type is skipped whole by jumping to its end.
            if (data.readInt() != 1835365224) {
                data.setPosition(end);
                position = end;
                continue;
            }
            Projection.Mesh mesh = null;
            meshBlock:
            {
                // The caps of 10000 vertices, 32000 coordinates and 128000 triangle vertices bound
                // the arrays before they are allocated. Exceeding any of them rejects the mesh.
                int vertexCount = data.readInt();
                if (vertexCount > 10000) {
                    break meshBlock;
                }
                float[] vertices = new float[vertexCount];
                for (int i = 0; i < vertexCount; i++) {
                    vertices[i] = data.readFloat();
                }
                int coordinateCount = data.readInt();
                if (coordinateCount > 32000) {
                    break meshBlock;
                }
                double log2 = Math.log(2.0);
                // Each index takes enough bits to hold a zig-zag value up to twice vertexCount.
                // For vertexCount 100 that is ceil(log2(200)) = 8 bits per index.
                int vertexIndexBits = (int) Math.ceil(Math.log(vertexCount * 2.0) / log2);
                ParsableBitArray bits = new ParsableBitArray(data.getData());
                // Switches to bit-level reads starting at the byte where the float reads stopped.
                // Multiplying the byte position by 8 gives the bit position.
                bits.setPosition(data.getPosition() * 8);
                float[] coordinates = new float[coordinateCount * 5];
                int[] previousIndices = new int[5];
                int coordinateIndex = 0;
                for (int i = 0; i < coordinateCount; i++) {
                    // Each coordinate has 5 components, and each component keeps its own previous
                    // index. Components 0 to 2 later become vertex positions and components 3 and
                    // 4 become texture coordinates.
                    for (int j = 0; j < 5; j++) {
                        int readBits = bits.readBits(vertexIndexBits);
                        // zig-zag decoded delta from the previous index of this component
                        int index = previousIndices[j] + ((-(readBits & 1)) ^ (readBits >> 1));
                        // Zig-zag decoding maps 0, 1, 2, 3, 4 to 0, -1, 1, -2, 2. So readBits = 3
                        // with a previous index of 10 gives 8. An index outside 0 to vertexCount-1
                        // rejects the mesh.
                        if (index >= vertexCount || index < 0) {
                            break meshBlock;
                        }
                        coordinates[coordinateIndex] = vertices[index];
                        previousIndices[j] = index;
                        coordinateIndex++;
                    }
                }
                // Rounds the bit position up to the next byte boundary: (13 + 7) & ~7 = 16. A
                // position already on a boundary, such as 16, stays where it is.
                bits.setPosition((bits.getPosition() + 7) & ~7);
                int subMeshCount = bits.readBits(32);
                Projection.SubMesh[] subMeshes = new Projection.SubMesh[subMeshCount];
                for (int i = 0; i < subMeshCount; i++) {
                    int textureId = bits.readBits(8);
                    int mode = bits.readBits(8);
                    int triangleVertexCount = bits.readBits(32);
                    if (triangleVertexCount > 128000) {
                        break meshBlock;
                    }
                    // The index width comes from coordinateCount here. 1000 coordinates give
                    // ceil(log2(2000)) = 11 bits.
                    int coordinateIndexBits = (int) Math.ceil(Math.log(coordinateCount * 2.0) / log2);
                    float[] triangleVertices = new float[triangleVertexCount * 3];
                    float[] textureCoordinates = new float[triangleVertexCount * 2];
                    // A single running index is shared by all triangle vertices of this submesh
                    // and starts again at 0 for each submesh. The vertex pass instead keeps one
                    // running index per component.
                    int index = 0;
                    for (int k = 0; k < triangleVertexCount; k++) {
                        int readBits = bits.readBits(coordinateIndexBits);
                        index += (-(readBits & 1)) ^ (readBits >> 1);
                        if (index < 0 || index >= coordinateCount) {
                            break meshBlock;
                        }
                        // Copies one 5-wide coordinate row: the first three floats go to the
                        // triangle vertex and the last two to its texture coordinate. Index 4
                        // reads floats 20 to 24.
                        int vertexOffset = k * 3;
                        int coordinateOffset = index * 5;
                        triangleVertices[vertexOffset] = coordinates[coordinateOffset];
                        triangleVertices[vertexOffset + 1] = coordinates[coordinateOffset + 1];
                        triangleVertices[vertexOffset + 2] = coordinates[coordinateOffset + 2];
                        int textureOffset = k * 2;
                        textureCoordinates[textureOffset] = coordinates[coordinateOffset + 3];
                        textureCoordinates[textureOffset + 1] = coordinates[coordinateOffset + 4];
                    }
                    subMeshes[i] = new Projection.SubMesh(textureId, triangleVertices, textureCoordinates, mode);
                }
                mesh = new Projection.Mesh(subMeshes);
            }
            // Breaking out of meshBlock leaves mesh null, so a bad count or index anywhere fails
            // the whole parse.
            if (mesh == null) {
                return null;
            }
            meshes.add(mesh);
            // The bit reads went through a separate ParsableBitArray and did not move data's
            // position. The position is therefore set to the atom end explicitly before the next
            // atom.
            data.setPosition(end);
            position = end;
        }
        return meshes;
    }

    /**
     * Accepts only a signum of 1. Zero and negative values throw, for example "n (0) must be > 0".
     */
    public static BigInteger checkPositiveBig(String name, BigInteger bigInteger) {
        if (bigInteger.signum() > 0) {
            return bigInteger;
        }
        String valueOf = String.valueOf(bigInteger);
        StringBuilder sb = new StringBuilder(valueOf.length() + name.length() + 15);
        sb.append(name);
        sb.append(" (");
        sb.append(valueOf);
        sb.append(") must be > 0");
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Reads the count written by writeMap, then that many keys and values alternately, putting
     * each pair into map. If the stream repeats a key, the last value wins. The casts are
     * unchecked, so a wrong type only shows up later as a ClassCastException where the entry is
     * used.
     */
    public static <K, V> void readMap(Map<K, V> map, ObjectInputStream stream) throws IOException, ClassNotFoundException {
        int readInt = stream.readInt();
        for (int i = 0; i < readInt; i++) {
            map.put((K) stream.readObject(), (V) stream.readObject());
        }
    }

    /**
     * Rejects zero and negatives, like checkPositive, but returns nothing and uses the message
     * "<name> must be positive but was: <value>".
     */
    public static void checkStrictlyPositive(int value, String name) {
        if (value <= 0) {
            StringBuilder sb = new StringBuilder(name.length() + 38);
            sb.append(name);
            sb.append(" must be positive but was: ");
            sb.append(value);
            throw new IllegalArgumentException(sb.toString());
        }
    }

    /**
     * distinctKeys must be the count the caller already read, which writeMultimap writes first.
     * Each key's values are added to the live collection that multimap.get returns for that key,
     * and that is how they enter the multimap.
     */
    public static <K, V> void readMultimap(Multimap<K, V> multimap, ObjectInputStream stream, int distinctKeys) throws IOException, ClassNotFoundException {
        for (int i = 0; i < distinctKeys; i++) {
            Collection<V> collection = multimap.get((K) stream.readObject());
            int readInt = stream.readInt();
            for (int j = 0; j < readInt; j++) {
                collection.add((V) stream.readObject());
            }
        }
    }

    /**
     * Throws ArithmeticException with a fixed message when condition is false. No input values
     * appear in the message.
     */
    public static void checkUnnecessaryRounding(boolean condition) {
        if (!condition) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }

    /**
     * Reads the distinct-element count, then for each element its object and its multiplicity,
     * restoring the counts with add(element, count). A stored count of 0 leaves the element out.
     */
    public static <E> void readMultiset(Multiset<E> multiset, ObjectInputStream stream) throws IOException, ClassNotFoundException {
        int readInt = stream.readInt();
        for (int i = 0; i < readInt; i++) {
            multiset.add((E) stream.readObject(), stream.readInt());
        }
    }

    /**
     * Returns the smallest power-of-two table size that keeps expectedSize within loadFactor,
     * capped at 2^30. It starts from the highest power of two not above max(expectedSize, 2) and
     * doubles once if that is too full. expectedSize 12 with load 0.75 starts at 8; 12 > 6, so the
     * result is 16. expectedSize 6 with load 1.0 starts at 4; 6 > 4, so the result is 8.
     */
    public static int tableSizeForLoad(int expectedSize, double loadFactor) {
        int max = Math.max(expectedSize, 2);
        int highestOneBit = Integer.highestOneBit(max);
        if (max <= ((int) (loadFactor * ((double) highestOneBit)))) {
            return highestOneBit;
        }
        int doubled = highestOneBit << 1;
        // Doubling 2^30 overflows to a negative int, so the result is capped at 2^30.
        if (doubled <= 0) {
            return 1073741824;
        }
        return doubled;
    }

    /**
     * Looks up ExoPlayer effect builder classes and methods by name at runtime. Each group of
     * handles is resolved only while one of its members is still null, so later calls cost
     * nothing. A missing class or method throws ClassNotFoundException or NoSuchMethodException to
     * the caller. Handles assigned before that failure stay set.
     */
    public static void initReflectiveBuilders() throws Exception {
        if (!(rotationBuilderConstructor != null && setRotationMethod != null && buildMethod != null)) {
            Class<?> cls = Class.forName("com.google.android.exoplayer2.effect.ScaleAndRotateTransformation$Builder");
            rotationBuilderConstructor = cls.getConstructor(new Class[0]);
            setRotationMethod = cls.getMethod("setRotationDegrees", new Class[]{Float.TYPE});
            buildMethod = cls.getMethod("build", new Class[0]);
        }
        if (factoryBuilderConstructor == null || factoryBuildMethod == null) {
            Class<?> cls2 = Class.forName("com.google.android.exoplayer2.effect.DefaultVideoFrameProcessor$Factory$Builder");
            factoryBuilderConstructor = cls2.getConstructor(new Class[0]);
            factoryBuildMethod = cls2.getMethod("build", new Class[0]);
        }
    }

    /**
     * Concatenates chunks in queue order into an array of exactly totalLength bytes, using only
     * what is needed from the last chunk. When the first chunk is already totalLength long it is
     * returned as is, without a copy. With chunks of 128 and 512 bytes and totalLength 300, it
     * copies 128 bytes and then 172 from the second chunk. Used chunks are removed from the queue,
     * and if the queue holds too few bytes, remove throws.
     */
    public static byte[] joinChunks(Queue<byte[]> queue, int totalLength) {
        if (queue.isEmpty()) {
            return new byte[0];
        }
        byte[] first = queue.remove();
        if (first.length == totalLength) {
            return first;
        }
        int remaining = totalLength - first.length;
        byte[] result = Arrays.copyOf(first, totalLength);
        while (remaining > 0) {
            byte[] chunk = queue.remove();
            int min = Math.min(remaining, chunk.length);
            System.arraycopy(chunk, 0, result, totalLength - remaining, min);
            remaining -= min;
        }
        return result;
    }

    /**
     * Logs the screen name: the builder from TextHelpers.newBuilderPair("Epg", the SI type's log
     * name) plus a day part. A negative offset adds "Prev" and its size, so -1 gives "Prev1". Zero
     * adds "Today". A positive offset adds TextHelpers.concatStringInt("Next", dayOffset). If any
     * argument is null, nothing is logged.
     */
    public static void sendEpgNavigationLog(Activity activity, EpgGenreCore epgGenreCore, BroadcastSchedule broadcastSchedule) {
        if (activity != null && epgGenreCore != null) {
            if (broadcastSchedule != null) {
                String logName = epgGenreCore.getSiType().getLogName();
                int dayOffset = broadcastSchedule.getDayOffset();
                StringBuilder sb = TextHelpers.newBuilderPair("Epg", logName);
                sb.append(dayOffset > 0 ? TextHelpers.concatStringInt("Next", dayOffset) : dayOffset < 0 ? TextHelpers.newBuilderString("Prev").append(Math.abs(dayOffset)).toString() : "Today");
                sendScreenView(activity, sb.toString());
            }
        }
    }

    /**
     * Appends Past, Now or Future to "EventDetail" by comparing the current time from
     * VersionInfoAgent with the parsed start (getS) and end (getE). The rules match
     * getEventTimePosition: a current time equal to the end gives Future. A null detail appends
     * nothing, so the log is "EventDetail" alone. A null activity logs nothing.
     */
    public static void sendEventDetailLog(Activity activity, EbisEventDetail ebisEventDetail) {
        String timing;
        if (activity != null) {
            StringBuilder sb = TextHelpers.newBuilderString("EventDetail");
            if (ebisEventDetail == null) {
                timing = "";
            } else {
                Date currentDate = VersionInfoAgent.getInstance().getCurrentDate();
                Date endDate = DateFormatter.parseDate(ebisEventDetail.getE());
                Date startDate = DateFormatter.parseDate(ebisEventDetail.getS());
                timing = currentDate.getTime() > endDate.getTime() ? "Past" : startDate.getTime() <= currentDate.getTime() && currentDate.getTime() < endDate.getTime() ? "Now" : "Future";
            }
            sb.append(timing);
            sendScreenView(activity, sb.toString());
        }
    }

    /**
     * The app ID and signature are trimmed and set only when both bundle keys are present. If
     * either is missing, both stay unset and isValidParams fails later. An empty or missing
     * adLocation logs a warning and falls back to "default". The location is always trimmed.
     */
    public static ChartboostParams buildChartboostParams(@NonNull Bundle bundle) {
        ChartboostParams chartboostParams = new ChartboostParams();
        String appId = bundle.getString("appId");
        String appSignature = bundle.getString("appSignature");
        if (appId != null && appSignature != null) {
            chartboostParams.setAppId(appId.trim());
            chartboostParams.setAppSignature(appSignature.trim());
        }
        String location = bundle.getString("adLocation");
        if (TextUtils.isEmpty(location)) {
            android.util.Log.w(ChartboostMediationAdapter.TAG, String.format("Chartboost ad location is empty, defaulting to %s. Please set the Ad Location parameter in the AdMob UI.", new Object[]{"default"}));
            location = "default";
        }
        chartboostParams.setLocation(location.trim());
        return chartboostParams;
    }

    /**
     * Sets the current screen on FirebaseAnalytics with screenName and no screen class override.
     */
    public static void sendScreenView(Activity activity, String screenName) {
        FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, screenName, null);
    }

    /**
     * Unlinks the first entry in key's bucket chain whose key, and value too when values is
     * non-null, equals the one given. table holds a 1-based entry index per bucket, with 0 meaning
     * empty. Each entries[i] keeps its next link in the bits under mask and the high hash bits
     * above mask. Returns the removed index, or -1 when nothing matched. keys and values
     * themselves are left untouched.
     */
    public static int removeEntryFromHashTable(Object key, Object value, int mask, Object table, int[] entries, Object[] keys, Object[] values) {
        int hash = hashObject(key);
        int tableIndex = hash & mask;
        int next = getFromHashArray(table, tableIndex);
        if (next == 0) {
            return -1;
        }
        // Comparing the high hash bits first skips the equals call for most non-matching entries
        // in the same bucket.
        int hashPrefix = hash & (~mask);
        int lastEntryIndex = -1;
        while (true) {
            int entryIndex = next - 1;
            int entry = entries[entryIndex];
            if ((entry & (~mask)) == hashPrefix && com.google.common.base.Objects.equal(key, keys[entryIndex]) && (values == null || com.google.common.base.Objects.equal(value, values[entryIndex]))) {
                int newNext = entry & mask;
                // When the match is the bucket head, the bucket is pointed at its successor.
                // Otherwise the previous entry's link bits are replaced and its hash prefix is
                // kept. With mask 7, a previous entry 0b10011 whose removed successor linked to 5
                // becomes 0b10101.
                if (lastEntryIndex == -1) {
                    setInArray(table, tableIndex, newNext);
                } else {
                    entries[lastEntryIndex] = mergeBits(entries[lastEntryIndex], newNext, mask);
                }
                return entryIndex;
            }
            next = entry & mask;
            if (next == 0) {
                return -1;
            }
            lastEntryIndex = entryIndex;
        }
    }

    /**
     * Picks the narrowest array type by bucket count: byte[] up to 256, short[] up to 65536, int[]
     * beyond that. getFromHashArray reads byte and short entries back unsigned. buckets must be a
     * power of two from 2 to 2^30; 3, 1 or 2^31 all throw.
     */
    public static Object newHashTable(int buckets) {
        if (buckets < 2 || buckets > 1073741824 || Integer.highestOneBit(buckets) != buckets) {
            StringBuilder sb = new StringBuilder(52);
            sb.append("must be power of 2 between 2^1 and 2^30: ");
            sb.append(buckets);
            throw new IllegalArgumentException(sb.toString());
        } else if (buckets <= 256) {
            return new byte[buckets];
        } else {
            if (buckets <= 65536) {
                return new short[buckets];
            }
            return new int[buckets];
        }
    }

    /**
     * Sets the text size and type to -3.4028235E38f and Integer.MIN_VALUE, the same sentinel
     * scaleValue passes through. Spans can only be removed from a Spannable, so a Spanned that is
     * not one is first copied into a SpannableString. Text without spans is left as it is.
     */
    public static void removeUnsupportedSpans(Cue.Builder builder) {
        builder.setTextSize(-3.4028235E38f, Integer.MIN_VALUE);
        if (builder.getText() instanceof Spanned) {
            if (!(builder.getText() instanceof Spannable)) {
                builder.setText(SpannableString.valueOf(builder.getText()));
            }
            removeSpansMatching((Spannable) Assertions.checkNotNull(builder.getText()), SpanRemovalPredicate.INSTANCE);
        }
    }

    /**
     * Picks the intent for a push notification. A url with the "ggm" host is routed to
     * RoutingActivity by its first path segment, with a matching action. Any other url, or an
     * unknown segment, falls back to the PushType ordinal: 0 gives the favorite intent, 1 the
     * information web view or the default intent when there is no url, 2 today's list, and
     * anything else the default intent.
     */
    public static Intent buildPushIntent(int pushId, PushType pushType, String url, boolean fromDialog) {
        Uri uri;
        if (url != null) {
            uri = Uri.parse(url);
        } else {
            uri = null;
        }
        if (uri != null && uri.getHost() != null && uri.getHost().equals("ggm")) {
            String firstPathSegment = LinkUtil.getFirstPathSegment(uri);
            switch (firstPathSegment) {
                case "todayList":
                    return new Intent(GGMApplication.instance, RoutingActivity.class).setAction("INTENT_ACTION_GCM_INFORMATION_TODAY").putExtra("PUSH_ID", pushId).putExtra("FROM_DIALOG_PUSH", fromDialog);
                case "talent":
                    return url == null ? CalraLinPreferences.getDefaultIntent(pushId) : new Intent(GGMApplication.instance, RoutingActivity.class).setAction("INTENT_ACTION_GCM_TALENT_FROM_INFO_PUSH").putExtra("GGM_URL", url);
                case "epg":
                    return new Intent(GGMApplication.instance, RoutingActivity.class).setAction("INTENT_ACTION_GCM_EPG").putExtra("PUSH_ID", pushId);
                case "event":
                    // Event links from a FAVORITE push use the favorite intent. Other push types
                    // carry the uri as the intent data.
                    if (pushType == PushType.FAVORITE) {
                        return CalraLinPreferences.getFavoriteIntent(pushId, uri);
                    }
                    return new Intent(GGMApplication.instance, RoutingActivity.class).setAction("INTENT_ACTION_GCM_SI_FROM_INFO_PUSH").putExtra("PUSH_ID", pushId).setData(uri);
                case "favorite":
                    return url == null ? CalraLinPreferences.getDefaultIntent(pushId) : new Intent(GGMApplication.instance, RoutingActivity.class).setAction("FAVORITE_PUSH_DETAIL").putExtra("GGM_URL", url);
                case "webView":
                    return new Intent(GGMApplication.instance, RoutingActivity.class).setAction("INTENT_ACTION_GCM_INFORMATION").putExtra("PUSH_ID", pushId).putExtra("FROM_INFORMATION_PUSH", true).putExtra("com.dalvavan.gguide.android.activity.webview.OtherWebViewActvity.url", uri.toString()).putExtra("com.dalvavan.gguide.android.activity.webview.OtherWebViewActvity.mode", 2).putExtra("EXTRA_KEY_INTERNAL_BROWSER", true);
                default:
                    break;
            }
        }
        // Routing depends on PushType declaration order, so reordering the enum constants changes
        // which intent each push type gets.
        int ordinal = pushType.ordinal();
        if (ordinal == 0) {
            return CalraLinPreferences.getFavoriteIntent(pushId, uri);
        }
        if (ordinal != 1) {
            return ordinal != 2 ? CalraLinPreferences.getDefaultIntent(pushId) : new Intent(GGMApplication.instance, RoutingActivity.class).setAction("INTENT_ACTION_GCM_TODAY").putExtra("PUSH_ID", pushId).putExtra("FROM_DIALOG_PUSH", fromDialog);
        } else if (uri == null) {
            return CalraLinPreferences.getDefaultIntent(pushId);
        } else {
            return new Intent(GGMApplication.instance, RoutingActivity.class).setAction("INTENT_ACTION_GCM_INFORMATION").putExtra("PUSH_ID", pushId).putExtra("FROM_INFORMATION_PUSH", true).putExtra("com.dalvavan.gguide.android.activity.webview.OtherWebViewActvity.url", uri.toString()).putExtra("com.dalvavan.gguide.android.activity.webview.OtherWebViewActvity.mode", 2);
        }
    }

    /**
     * getSpans returns a snapshot array, so removing spans inside the loop does not disturb the
     * iteration. Every span the predicate accepts is removed.
     */
    public static void removeSpansMatching(Spannable spannable, Predicate<Object> predicate) {
        int length = spannable.length();
        for (Object span : spannable.getSpans(0, length, Object.class)) {
            if (predicate.apply(span)) {
                spannable.removeSpan(span);
            }
        }
    }

    /**
     * The session prefix from CalraLinPreferences followed by a random 36-character UUID string,
     * so two calls in the same session share the prefix but differ in the UUID.
     */
    public static String generateUuidWithPrefix() {
        StringBuilder sb = new StringBuilder();
        sb.append(CalraLinPreferences.getSessionPrefix());
        sb.append(UUID.randomUUID().toString());
        return sb.toString();
    }

    /**
     * Merges the referenced styles by calling chain for each id in styleIds order. With no style
     * of its own and one id, it returns the map's entry itself, not a copy, which may be null.
     * With several ids it builds a fresh style chained from all of them. With its own style, every
     * referenced style is chained into ttmlStyle, which is then returned. Ids missing from the map
     * pass null to chain.
     */
    @Nullable
    public static TtmlStyle resolveInheritedStyle(@Nullable TtmlStyle ttmlStyle, @Nullable String[] styleIds, Map<String, TtmlStyle> map) {
        if (ttmlStyle == null) {
            if (styleIds == null) {
                return null;
            }
            if (styleIds.length == 1) {
                return map.get(styleIds[0]);
            }
            // Reached only for an empty array, and returns null because ttmlStyle is null on this
            // branch.
            if (styleIds.length <= 1) {
                return ttmlStyle;
            }
            TtmlStyle chainedStyle = new TtmlStyle();
            for (String styleId : styleIds) {
                chainedStyle.chain(map.get(styleId));
            }
            return chainedStyle;
        } else if (styleIds != null && styleIds.length == 1) {
            ttmlStyle.chain(map.get(styleIds[0]));
            return ttmlStyle;
        } else if (styleIds == null || styleIds.length <= 1) {
            return ttmlStyle;
        } else {
            for (String styleId : styleIds) {
                ttmlStyle.chain(map.get(styleId));
            }
            return ttmlStyle;
        }
    }

    /**
     * When concatFive joins its five parts, className "x" gives ".x,.x *", which selects the
     * elements with that class and all of their descendants.
     */
    public static String buildCssSelector(String className) {
        return TextHelpers.concatFive(".", className, ",.", className, " *");
    }

    /**
     * Posts with zero delay to the main looper, so the runnable runs on a later pass of that loop,
     * even when called from the main thread.
     */
    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, 0L);
    }

    /**
     * The map starts with category=sv and the title, then the three ids. LinkedHashMap keeps that
     * insertion order in the logged content.
     */
    public static CalraLin createProgramLog(String screen, String title, String contentsId, String programId, String programDate) {
        LinkedHashMap map = TextHelpers.linkedMapOfTwoPairs("category", "sv", "title", title);
        map.put("contentsId", contentsId);
        map.put("programId", programId);
        map.put("programDate", programDate);
        return new CalraLin(screen, map);
    }

    /**
     * Below Android 10 (isAtLeastQ false) it returns an already-completed task with a null result.
     * Otherwise it runs a ContextFlagRunnable on executor and returns the task whose source that
     * runnable receives, so completion depends on the runnable.
     */
    @TargetApi(29)
    public static Task<Void> fetchAdvertisingTask(Executor executor, Context context, boolean enabled) {
        if (!PlatformVersion.isAtLeastQ()) {
            return Tasks.forResult(null);
        }
        TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();
        executor.execute(new ContextFlagRunnable(context, enabled, taskCompletionSource));
        return taskCompletionSource.getTask();
    }

    /**
     * Media type 1 builds a view from mediaUrl through imageLoader. Type 0 builds a text badge
     * from the fields of trackingUrls: clickUrl is the text, errorUrl is the text and border
     * color, and impressionUrl is the background. Any other type, or a missing field for the
     * chosen type, gives null.
     */
    @Nullable
    public static View buildAdView(Activity activity, ImageLoader imageLoader, AdMedia adMedia) {
        int mediaType = AdTypeHelper.resolveMediaType(adMedia.index);
        if (mediaType != 0) {
            if (mediaType != 1) {
                return null;
            }
            Resource resource = adMedia.mediaUrl;
            if (resource == null) {
                return null;
            }
            return imageLoader.createView(activity, resource);
        }
        TrackingUrls trackingUrls = adMedia.trackingId;
        if (trackingUrls == null) {
            return null;
        }
        TextView textView = new TextView(activity);
        textView.setText(trackingUrls.clickUrl);
        // parseColor never throws, so a malformed color string falls back to its default color
        // instead of failing the view.
        textView.setTextColor(parseColor(trackingUrls.errorUrl));
        int backgroundColor = parseColor(trackingUrls.impressionUrl);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(backgroundColor);
        gradientDrawable.setCornerRadius(5.0f);
        gradientDrawable.setStroke(1, parseColor(trackingUrls.errorUrl));
        textView.setBackground(gradientDrawable);
        textView.setGravity(17);
        return textView;
    }

    /**
     * Logged with category "event" and action "si_favorite_delete" under the si_detail screen. The
     * five values follow in this fixed order.
     */
    public static CalraLin createFavoriteDeleteLog(String title, String contentsId, String programId, String programDate, String from) {
        LinkedHashMap map = TextHelpers.linkedMapOfTwoPairs("category", "event", "action", "si_favorite_delete");
        map.put("title", title);
        map.put("contentsId", contentsId);
        map.put("programId", programId);
        map.put("programDate", programDate);
        map.put("from", from);
        return new CalraLin("si_detail", map);
    }

    /**
     * Steps past chunks until one has chunkId, logging each one it ignores. Skipping a chunk costs
     * its size plus its 8 header bytes, so a chunk of size 100 skips 108. Returns the header of
     * the matching chunk.
     */
    public static WavChunkHeader skipToWavChunk(int chunkId, ExtractorInput extractorInput, ParsableByteArray parsableByteArray) throws IOException {
        WavChunkHeader header = WavChunkHeader.peek(extractorInput, parsableByteArray);
        while (header.id != chunkId) {
            StringBuilder message = TextHelpers.newBuilderString("Ignoring unknown WAV chunk: ");
            message.append(header.id);
            Log.w("WavHeaderReader", message.toString());
            long bytesToSkip = header.size + 8L;
            // skipFully takes an int, so a chunk whose skip would pass 2147483647 bytes stops the
            // parse with ParserException instead of overflowing the cast.
            if (bytesToSkip <= 2147483647L) {
                extractorInput.skipFully((int) bytesToSkip);
                header = WavChunkHeader.peek(extractorInput, parsableByteArray);
            } else {
                StringBuilder errorMessage = TextHelpers.newBuilderString("Chunk is too large (~2GB+) to skip; id: ");
                errorMessage.append(header.id);
                throw ParserException.createForUnsupportedContainerFeature(errorMessage.toString());
            }
        }
        return header;
    }

    /**
     * Checks a component list for duplicate providers and for dependency cycles. It first maps
     * each provided interface to its providers; a value key may have only one provider, while set
     * keys may have many. It then links direct-injection dependencies in both directions. Finally
     * it repeatedly removes nodes for which isRoot holds. If fewer nodes are removed than
     * list.size(), it throws DependencyCycleException listing the nodes left with dependencies.
     */
    public static void validateDependencies(List<Component<?>> list) {
        HashMap<DependencyKey, Set<ComponentGraphNode>> providers = new HashMap<>(list.size());
        for (Component<?> component : list) {
            ComponentGraphNode node = new ComponentGraphNode(component);
            for (Qualified<?> qualified : component.getProvidedInterfaces()) {
                // isSet is true when the component is not a value. The key therefore separates set
                // contributions from single bindings of the same interface.
                boolean isSet = !component.isValue();
                DependencyKey key = new DependencyKey(qualified, isSet);
                if (!providers.containsKey(key)) {
                    providers.put(key, new HashSet<>());
                }
                Set<ComponentGraphNode> nodes = providers.get(key);
                if (!nodes.isEmpty() && !isSet) {
                    throw new IllegalArgumentException(String.format("Multiple components provide %s.", new Object[]{qualified}));
                }
                nodes.add(node);
            }
        }
        for (Set<ComponentGraphNode> nodes : providers.values()) {
            for (ComponentGraphNode node : nodes) {
                for (Dependency dependency : node.component.getDependencies()) {
                    // Only direct-injection dependencies create edges. Other dependencies are
                    // skipped and never count toward a cycle.
                    if (!dependency.isDirectInjection()) {
                        continue;
                    }
                    Set<ComponentGraphNode> dependencyNodes = providers.get(new DependencyKey(dependency.getInterface(), dependency.isSet()));
                    // A dependency that no component provides is skipped. This method does not
                    // report missing providers.
                    if (dependencyNodes == null) {
                        continue;
                    }
                    for (ComponentGraphNode dependencyNode : dependencyNodes) {
                        node.dependencies.add(dependencyNode);
                        dependencyNode.dependents.add(node);
                    }
                }
            }
        }
        HashSet<ComponentGraphNode> allNodes = new HashSet<>();
        for (Set<ComponentGraphNode> nodes : providers.values()) {
            allNodes.addAll(nodes);
        }
        HashSet<ComponentGraphNode> roots = new HashSet<>();
        for (ComponentGraphNode node : allNodes) {
            if (node.isRoot()) {
                roots.add(node);
            }
        }
        int visited = 0;
        while (!roots.isEmpty()) {
            // Processing a node removes it from each dependency's dependents set. A dependency
            // joins roots once isRoot holds for it.
            ComponentGraphNode node = roots.iterator().next();
            roots.remove(node);
            visited++;
            for (ComponentGraphNode dependencyNode : node.dependencies) {
                dependencyNode.dependents.remove(node);
                if (dependencyNode.isRoot()) {
                    roots.add(dependencyNode);
                }
            }
        }
        if (visited != list.size()) {
            ArrayList<Component<?>> cycle = new ArrayList<>();
            for (ComponentGraphNode node : allNodes) {
                if (!node.isRoot() && !node.dependencies.isEmpty()) {
                    cycle.add(node.component);
                }
            }
            throw new DependencyCycleException(cycle);
        }
    }

    /**
     * Scrambles hashCode with a multiply, a 15-bit left rotation and a second multiply, so that
     * nearby hash codes spread across the low bits used as the bucket index (hash & mask). Zero
     * maps to zero.
     */
    public static int mixHash(int hashCode) {
        return (int) (Integer.rotateLeft((int) (((long) hashCode) * -862048943), 15) * 461845907);
    }

    /**
     * Returns the Base64 text of the SHA-256 digest of text's bytes in the default charset (UTF-8
     * on Android). Returns null only when the digest cannot be computed. A null text throws
     * NullPointerException, which is not caught here.
     */
    @Nullable
    public static String hashSha256(String text) {
        byte[] digest = null;
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            instance.update(text.getBytes());
            digest = instance.digest();
        } catch (NoSuchAlgorithmException | IllegalArgumentException ignored) {
        }
        if (digest == null) {
            return null;
        }
        return Base64.encodeToString(digest, 11);
    }

    /**
     * A null key hashes to mixHash(0) = 0, so null keys are allowed and always share bucket 0.
     */
    public static int hashObject(Object obj) {
        return mixHash(obj == null ? 0 : obj.hashCode());
    }

    /**
     * Zeroes every bucket, marking them all empty. Any table that is neither a byte[] nor a
     * short[] is cast to int[] and throws ClassCastException if it is something else.
     */
    public static void clearArray(Object table) {
        if (table instanceof byte[]) {
            Arrays.fill((byte[]) table, (byte) 0);
        } else if (table instanceof short[]) {
            Arrays.fill((short[]) table, 0, ((short[]) table).length, (short) 0);
        } else {
            Arrays.fill((int[]) table, 0, ((int[]) table).length, 0);
        }
    }

    /**
     * Masking makes narrow entries unsigned: a byte holding 0xFF reads back as 255 rather than -1,
     * and a short holding 0xFFFF reads back as 65535.
     */
    public static int getFromHashArray(Object table, int index) {
        if (table instanceof byte[]) {
            return ((byte[]) table)[index] & 255;
        }
        if (table instanceof short[]) {
            return ((short[]) table)[index] & 65535;
        }
        return ((int[]) table)[index];
    }

    /**
     * Negative values and -0.0 become 0.0, because Math.max orders -0.0 below 0.0. NaN is rejected
     * with IllegalArgumentException.
     */
    public static double clampToZero(double value) {
        Preconditions.checkArgument(!Double.isNaN(value));
        return Math.max(value, 0.0d);
    }

    /**
     * Narrows value to the table's element width. Values above 255 in a byte table or above 65535
     * in a short table lose their high bits, so links must stay within the range newHashTable
     * chose.
     */
    public static void setInArray(Object table, int index, int value) {
        if (table instanceof byte[]) {
            ((byte[]) table)[index] = (byte) value;
        } else if (table instanceof short[]) {
            ((short[]) table)[index] = (short) value;
        } else {
            ((int[]) table)[index] = value;
        }
    }

    /**
     * Prints the stack trace only when AdManager's debug flag is on. A null throwable never
     * prints.
     */
    public static void logException(Throwable th) {
        if (AdManager.instance.debugEnabled && th != null) {
            th.printStackTrace();
        }
    }

    /**
     * Logged with category "event" and action "si_series_tap" under the favorite_edit screen,
     * followed by the title and programId.
     */
    public static CalraLin createSeriesTapLog(String title, String programId) {
        LinkedHashMap map = TextHelpers.linkedMapOfTwoPairs("category", "event", "action", "si_series_tap");
        map.put("title", title);
        map.put("programId", programId);
        return new CalraLin("favorite_edit", map);
    }

    /**
     * Sizes for expectedSize + 1 at a load factor of 1.0, with a minimum of 4. expectedSize 3
     * gives 4. expectedSize 4 gives tableSizeForLoad(5, 1.0) = 8, so one slot always stays free.
     */
    public static int tableSizeForCapacity(int expectedSize) {
        return Math.max(4, tableSizeForLoad(expectedSize + 1, 1.0d));
    }

    /**
     * Maps by FiveAdErrorCode ordinal: 0 gives 2, 1 and 7 give 3, 2 and 6 give 1, and every other
     * ordinal gives 0. Reordering the enum changes the result.
     */
    public static int toFiveAdErrorType(@NonNull FiveAdErrorCode fiveAdErrorCode) {
        switch (fiveAdErrorCode.ordinal()) {
            case 0:
                return 2;
            case 1:
            case 7:
                return 3;
            case 2:
            case 6:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Reads the stream to its end into growing chunks, then joinChunks copies them into one array
     * of exactly the length read. Total size is capped at 2147483639 bytes, and more data beyond
     * that throws OutOfMemoryError. An empty stream gives a zero-length array. The stream is not
     * closed.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ArrayDeque<byte[]> chunks = new ArrayDeque<>(20);
        // Integer.highestOneBit(0) is 0, so the first buffer is always 128 bytes.
        int bufferSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        int total = 0;
        while (total < 2147483639) {
            int chunkSize = Math.min(bufferSize, 2147483639 - total);
            byte[] chunk = new byte[chunkSize];
            chunks.add(chunk);
            int offset = 0;
            while (offset < chunkSize) {
                int read = inputStream.read(chunk, offset, chunkSize - offset);
                if (read == -1) {
                    return joinChunks(chunks, total);
                }
                offset += read;
                total += read;
            }
            // Buffers grow fourfold below 4096 bytes and double from there: 128, 512, 2048, 8192,
            // 16384, and so on. The long multiply and the clamp keep a large size from overflowing
            // int.
            long nextSize = ((long) bufferSize) * ((long) (bufferSize < 4096 ? 4 : 2));
            if (nextSize > 2147483647L) {
                bufferSize = Integer.MAX_VALUE;
            } else {
                bufferSize = nextSize < -2147483648L ? Integer.MIN_VALUE : (int) nextSize;
            }
        }
        // At the cap, reading one more byte decides the outcome: end of stream returns the full
        // array, and any byte means the input is too large.
        if (inputStream.read() == -1) {
            return joinChunks(chunks, 2147483639);
        }
        throw new OutOfMemoryError("input is too large to fit in a byte array");
    }

    /**
     * Returns the entry's element, or null for a null entry.
     */
    public static Object getElementOrNull(Multiset.Entry<?> entry) {
        if (entry == null) {
            return null;
        }
        return entry.getElement();
    }

    /**
     * Maps by InneractiveErrorCode ordinal to codes from 300 to 317. Ordinals with no case, such
     * as 4, 9 and 11, get 399. The message embeds the enum's toString, and the error domain names
     * the DT Exchange adapter. The mapping depends on enum declaration order.
     */
    public static AdError toAdError(@NonNull InneractiveErrorCode inneractiveErrorCode) {
        int code;
        switch (inneractiveErrorCode.ordinal()) {
            case 0:
                code = 302;
                break;
            case 1:
                code = 304;
                break;
            case 2:
                code = 303;
                break;
            case 3:
                code = 305;
                break;
            case 5:
                code = 301;
                break;
            case 6:
                code = 300;
                break;
            case 7:
                code = 307;
                break;
            case 8:
                code = 311;
                break;
            case 10:
                code = 308;
                break;
            case 12:
                code = 315;
                break;
            case 13:
                code = 314;
                break;
            case 14:
                code = 316;
                break;
            case 15:
                code = 309;
                break;
            case 16:
                code = 310;
                break;
            case 17:
                code = 313;
                break;
            case 18:
                code = 306;
                break;
            case 19:
                code = 312;
                break;
            case 20:
                code = 317;
                break;
            default:
                code = 399;
                break;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("DT Exchange failed to request ad with reason: ");
        sb.append(inneractiveErrorCode);
        return new AdError(code, sb.toString(), "com.google.ads.mediation.dtexchange");
    }

    /**
     * Formats a CSS rgba string with alpha scaled to 0..1 at three decimals. formatInvariant keeps
     * "." as the decimal separator in every locale. 0x80FF0000 gives "rgba(255,0,0,0.502)",
     * because 128/255 rounds to 0.502.
     */
    public static String colorToRgbaString(@ColorInt int color) {
        return Util.formatInvariant("rgba(%d,%d,%d,%.3f)", Integer.valueOf(Color.red(color)), Integer.valueOf(Color.green(color)), Integer.valueOf(Color.blue(color)), Double.valueOf(Color.alpha(color) / 255.0));
    }

    /**
     * A SortedSet comes back wrapped as a SortedSet, so callers can still use its ordering
     * methods.
     */
    public static Set synchronizedSet(Set set, Object mutex) {
        if (set instanceof SortedSet) {
            return Collections.synchronizedSortedSet((SortedSet) set);
        }
        return Collections.synchronizedSet(set);
    }

    /**
     * Ordinals 0 to 3 map to 200 to 203, and every later ordinal to 299. The message names the
     * status, and the domain is the DT Exchange adapter's.
     */
    public static AdError fyberStatusToAdError(@NonNull OnFyberMarketplaceInitializedListener.FyberInitStatus fyberInitStatus) {
        int code;
        int ordinal = fyberInitStatus.ordinal();
        if (ordinal == 0) {
            code = 200;
        } else if (ordinal == 1) {
            code = 201;
        } else if (ordinal != 2) {
            code = ordinal != 3 ? 299 : 203;
        } else {
            code = 202;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("DT Exchange failed to initialize with reason: ");
        sb.append(fyberInitStatus);
        return new AdError(code, sb.toString(), "com.google.ads.mediation.dtexchange");
    }

    /**
     * Chooses the most specific wrapper. SortedSet is checked before Set because every SortedSet
     * is also a Set; then List; anything else gets the plain collection wrapper.
     */
    public static Collection synchronizedCollection(Collection collection, Object mutex) {
        if (collection instanceof SortedSet) {
            return Collections.synchronizedSortedSet((SortedSet) collection);
        }
        if (collection instanceof Set) {
            return Collections.synchronizedSet((Set) collection);
        }
        if (!(collection instanceof List)) {
            return Collections.synchronizedCollection(collection);
        }
        List list = (List) collection;
        return Collections.synchronizedList(list);
    }

    /**
     * Built on first use with the fixed values shown, then the same instance is returned on every
     * later call.
     */
    public static SdkVersion getAdMobVersion() {
        if (adMobVersion == null) {
            adMobVersion = new SdkVersion("AdMob", "9.4.1", "9.4.1.0");
        }
        return adMobVersion;
    }

    /**
     * Converts timestamp - offset from timescale units into microseconds and adds base. With
     * timescale 90000, timestamp 180000 and offset 0 the result is 2,000,000 plus base.
     * scaleLargeTimestamp scales without overflowing the way a direct multiply would.
     */
    public static long adjustTimestamp(long base, long timestamp, long offset, int timescale) {
        return Util.scaleLargeTimestamp(timestamp - offset, 1000000, (long) timescale) + base;
    }

    public static Collection synchronizedBasicCollection(Collection collection, Object mutex) {
        return Collections.synchronizedCollection(collection);
    }

    /**
     * A null detail logs nothing. The area code comes from the current user settings at the moment
     * of logging.
     */
    public static void logEventDetailLoad(Activity activity, EbisEventDetail ebisEventDetail, String from, EventDetailFromParams eventDetailFromParams) {
        if (ebisEventDetail != null) {
            int areaCode = UserSettingAgent.getInstance().getAreaCode();
            EventDetailContent content = new EventDetailContent(ebisEventDetail, areaCode, eventDetailFromParams);
            String screenName = getScreenName(activity);
            BehaviorLogger.instance.logAction("LoadProgramDetail", screenName, from, content);
        }
    }

    /**
     * getValue and setValue lock on mutex. Every other call, including getKey, equals and
     * hashCode, goes to entry through delegate without locking. A null entry gives null.
     */
    public static Map.Entry synchronizedEntry(Map.Entry entry, Object mutex) {
        if (entry == null) {
            return null;
        }
        return new ForwardingMapEntry() {
            @Override
            protected Map.Entry delegate() {
                return entry;
            }

            @Override
            public Object getValue() {
                synchronized (mutex) {
                    return entry.getValue();
                }
            }

            @Override
            public Object setValue(Object value) {
                synchronized (mutex) {
                    return entry.setValue(value);
                }
            }
        };
    }

    /**
     * getDeclaredField finds only fields declared on cls itself, not inherited ones. A missing
     * field is treated as a programming error and surfaces as an AssertionError wrapping
     * NoSuchFieldException.
     */
    public static <T> FieldAccessor<T> getFieldAccessor(Class<T> cls, String fieldName) {
        try {
            Field declaredField = cls.getDeclaredField(fieldName);
            return new FieldAccessor<>(declaredField);
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A null detail logs nothing. Otherwise the event core is taken from the detail and logged
     * with the launch type under LaunchTvApp.
     */
    public static void logTvAppLaunch(Activity activity, EbisEventDetail ebisEventDetail, TvAppLaunchContent.LaunchType launchType) {
        if (ebisEventDetail != null) {
            EventCore core = ebisEventDetail.createEventCore();
            TvAppLaunchContent content = new TvAppLaunchContent(core, launchType);
            String screenName = getScreenName(activity);
            BehaviorLogger.instance.logAction("LaunchTvApp", screenName, null, content);
        }
    }

    /**
     * Returns null for an empty url. Otherwise it returns an insertion-ordered map of the query
     * parameters, leaving out aid and appver. For a repeated name the first value wins, because
     * getQueryParameter returns the first occurrence. A parse failure returns whatever was
     * collected up to that point.
     */
    public static HashMap<String, String> parseQueryParams(String url) {
        if (StringChecks.isEmpty(url)) {
            return null;
        }
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        try {
            Uri uri = Uri.parse(url);
            for (String name : uri.getQueryParameterNames()) {
                if (!"aid".equals(name) && !"appver".equals(name)) {
                    linkedHashMap.put(name, uri.getQueryParameter(name));
                }
            }
        } catch (Exception ignored) {
        }
        return linkedHashMap;
    }

    /**
     * The genre id is sent only for CS SI types and is null otherwise. epgGenreCore must not be
     * null, because its SI type is read first.
     */
    public static void logDateTap(Activity activity, String from, EpgGenreCore epgGenreCore, String date, int position, boolean selected) {
        Integer num = null;
        if (epgGenreCore.getSiType().isCsSiType()) {
            num = Integer.valueOf(epgGenreCore.getCsGenreId().intValue());
        }
        int areaCode = UserSettingAgent.getInstance().getAreaCode();
        EpgSelectContent epgSelectContent = new EpgSelectContent(epgGenreCore.getSiType().getValue(), num, areaCode, date, position, selected);
        String screenName = getScreenName(activity);
        BehaviorLogger.instance.logAction("TapDate", screenName, from, epgSelectContent);
    }

    /**
     * Writes to logcat at debug level, only while AdManager's debug flag is on, in the form
     * "[ForceLog]<title> Message:<message>".
     */
    public static void logForceDebug(String title, String message) {
        if (AdManager.instance.debugEnabled) {
            StringBuilder sb = new StringBuilder();
            sb.append("[ForceLog]");
            sb.append(title);
            sb.append(" Message:");
            sb.append(message);
            android.util.Log.d("i-mobile SDK ADS DEBUG", sb.toString());
        }
    }

    /**
     * Maps the activity's class to a snake_case screen name. The checks run in order, so a
     * subclass of an activity listed earlier gets the earlier name. A null activity gives null.
     * Activities not listed give an empty string, whereas getScreenName gives "NotSet".
     */
    public static String getNewLogScreenName(Activity activity) {
        if (activity == null) {
            return null;
        }
        if (activity instanceof TodayListActivity) {
            return "home";
        }
        if (activity instanceof HoroscopeBirthdayRegistrationActivity) {
            return "fortune_birthday";
        }
        if (activity instanceof HoroscopeDetailActivity) {
            return "fortune_detail";
        }
        if (activity instanceof EpgActivity) {
            return "epg";
        }
        if (activity instanceof FavoriteActivity) {
            return "favorite";
        }
        if (activity instanceof FavoriteEditActivity) {
            return "favorite_edit";
        }
        if (activity instanceof SearchActivity) {
            return "search";
        }
        if (activity instanceof SearchResultActivity) {
            return "search_result";
        }
        if (activity instanceof EventDetailActivity) {
            return "si_detail";
        }
        if (activity instanceof TalentDetailActivity) {
            return "talent_detail";
        }
        if (activity instanceof SettingsActivity) {
            return "others";
        }
        if (activity instanceof EpgSettingsActivity) {
            return "epg_settings";
        }
        if (activity instanceof VisibleStationActivity) {
            return "channel_settings";
        }
        if (activity instanceof CustomLatteSettingActivity) {
            return "custom_channel_settings";
        }
        if (activity instanceof NotificationSettingsActivity) {
            return "notification_settings";
        }
        if (activity instanceof RemoteReserveActivity) {
            return "recording_settings";
        }
        if (activity instanceof ReminderMigrationActivity) {
            return "data_takeover_settings";
        }
        if (activity instanceof HelpActivity) {
            return "faq";
        }
        if (activity instanceof InquiryActivity) {
            return "Inquiry";
        }
        if (activity instanceof AboutGgmSettingsActivity) {
            return "about_app";
        }
        if (activity instanceof NotificationHistoryActivity) {
            return "notification_history";
        }
        if (activity instanceof TermsOfUseActivity) {
            return "terms";
        }
        if (activity instanceof LicenseActivity) {
            return "license";
        }
        if (activity instanceof PrivacyPolicyActivity) {
            return "privacy";
        }
        if (activity instanceof UserIdActivity) {
            return "user_info";
        }
        if (activity instanceof OtherWebViewActivity) {
            return "news_article";
        }
        return "";
    }

    /**
     * Same content as logDateTap, logged under TapGgmGroup instead of TapDate.
     */
    public static void logGgmGroupTap(Activity activity, String from, EpgGenreCore epgGenreCore, String date, int position, boolean selected) {
        Integer num = null;
        if (epgGenreCore.getSiType().isCsSiType()) {
            num = Integer.valueOf(epgGenreCore.getCsGenreId().intValue());
        }
        int areaCode = UserSettingAgent.getInstance().getAreaCode();
        EpgSelectContent epgSelectContent = new EpgSelectContent(epgGenreCore.getSiType().getValue(), num, areaCode, date, position, selected);
        String screenName = getScreenName(activity);
        BehaviorLogger.instance.logAction("TapGgmGroup", screenName, from, epgSelectContent);
    }

    /**
     * Splits the dotted version string into major, minor and micro ints. Each part must fit in an
     * int, or NumberFormatException is thrown.
     */
    public static VersionInfo getSdkVersionInfo() {
        String[] split = "2.7.20240214".split("\\.");
        int major = Integer.parseInt(split[0]);
        int minor = Integer.parseInt(split[1]);
        int micro = Integer.parseInt(split[2]);
        return new VersionInfo(major, minor, micro);
    }

    /**
     * Logs ShowEpg with no source. The genre id is included only for CS SI types, as in
     * logDateTap.
     */
    public static void logShowEpg(Activity activity, EpgGenreCore epgGenreCore, String date, int position) {
        Integer num = null;
        if (epgGenreCore.getSiType().isCsSiType()) {
            num = Integer.valueOf(epgGenreCore.getCsGenreId().intValue());
        }
        int areaCode = UserSettingAgent.getInstance().getAreaCode();
        EpgContent epgContent = new EpgContent(epgGenreCore.getSiType().getValue(), num, areaCode, date, position);
        String screenName = getScreenName(activity);
        BehaviorLogger.instance.logAction("ShowEpg", screenName, null, epgContent);
    }

    /**
     * Converts to the nearest double with ties to even. Magnitudes below 2^63 go through
     * longValue, whose cast to double already rounds that way. Magnitudes of 2^1024 or more give
     * infinity with the input's sign. Otherwise it keeps the top 54 bits, rounds, and builds the
     * exponent, significand and sign bits directly.
     */
    public static double bigIntegerToDouble(BigInteger bigInteger) {
        BigInteger abs = bigInteger.abs();
        int bitLength = abs.bitLength();
        int exponent = bitLength - 1;
        if (exponent < 63) {
            return (double) bigInteger.longValue();
        }
        if (exponent > 1023) {
            return ((double) bigInteger.signum()) * Double.POSITIVE_INFINITY;
        }
        // The shift keeps 54 bits: the implicit 1, 52 stored bits and one rounding bit. For
        // exponent 100 the shift is 47, keeping bits 47 to 100 of abs.
        int shift = exponent - 52 - 1;
        long twiceSignificand = abs.shiftRight(shift).longValue();
        // Shifting out the rounding bit and masking to the low 52 bits drops the implicit leading
        // 1.
        long significand = (twiceSignificand >> 1) & 4503599627370495L;
        // round half to even on the dropped low bits
        boolean increment = (twiceSignificand & 1L) != 0L && ((significand & 1L) != 0L || abs.getLowestSetBit() < shift);
        // When rounding carries the significand up to 2^52, the addition flows into the exponent
        // field and raises the exponent by one with a zero significand, which is the correct
        // result. The sign bit is set only when signum is -1.
        long bits = (((long) (exponent + 1023)) << 52) + (increment ? significand + 1L : significand);
        return Double.longBitsToDouble(bits | (((long) bigInteger.signum()) & Long.MIN_VALUE));
    }

    /**
     * The checks run in order, so the first matching class decides the name, and the three startup
     * activities all give "Splash". A null activity fails every instanceof test and returns null.
     * Activities not listed give "NotSet".
     */
    public static String getScreenName(Activity activity) {
        if (activity instanceof LogoActivity) {
            return "Splash";
        }
        if (activity instanceof LoadingActivity) {
            return "Splash";
        }
        if (activity instanceof InitializationActivity) {
            return "Splash";
        }
        if (activity instanceof PrefectureRegistrationActivity) {
            return "UserRegister1";
        }
        if (activity instanceof CityRegistrationActivity) {
            return "UserRegister2";
        }
        if (activity instanceof PolicyAgreementActivity) {
            return "UserRegister3";
        }
        if (activity instanceof TodayListActivity) {
            return "TodayList";
        }
        if (activity instanceof TopicsListActivity) {
            return "TopicsList";
        }
        if (activity instanceof TopicsDetailActivity) {
            return "TopicsDetail";
        }
        if (activity instanceof EpgActivity) {
            return "Epg";
        }
        if (activity instanceof SearchActivity) {
            return "Search";
        }
        if (activity instanceof SearchResultActivity) {
            return "SearchResult";
        }
        if (activity instanceof EventDetailActivity) {
            return "ProgramDetail";
        }
        if (activity instanceof TalentDetailActivity) {
            return "TalentDetail";
        }
        if (activity instanceof SettingsActivity) {
            return "others";
        }
        if (activity instanceof VisibleStationActivity) {
            return "ChannelSettings";
        }
        if (activity instanceof CustomEpgStationActivity) {
            return "CustomEpgSettingsEdit";
        }
        if (activity instanceof CustomLatteSettingActivity) {
            return "CustomEpgSettings";
        }
        if (activity instanceof UserIdActivity) {
            return "UserId";
        }
        if (activity instanceof LicenseActivity) {
            return "License";
        }
        if (activity instanceof NotificationHistoryActivity) {
            return "PushHistory";
        }
        if (activity instanceof RemoteReserveActivity) {
            return "RemoteSettings";
        }
        if (activity instanceof AreaBroadcastPortalActivity) {
            return "AreaBroadcastTop";
        }
        if (activity instanceof AreaBroadcastDetailActivity) {
            return "AreaBroadcastDetail";
        }
        if (activity instanceof ReminderMigrationActivity) {
            return "Migration";
        }
        if (activity instanceof HelpActivity) {
            return "Help";
        }
        if (activity instanceof InquiryActivity) {
            return "Inquiry";
        }
        if (activity instanceof TermsOfUseActivity) {
            return "TermsOfService";
        }
        if (activity instanceof PrivacyPolicyActivity) {
            return "PrivacyPolicy";
        }
        if (activity instanceof CampaignActivity) {
            return "Campaign";
        }
        if (activity instanceof CampaignLpActivity) {
            return "CampaignLp";
        }
        if (activity instanceof OtherWebViewActivity) {
            return "OtherWeb";
        }
        if (activity == null) {
            return null;
        }
        return "NotSet";
    }

    /**
     * A null detail logs nothing. Otherwise the station id and install state are logged with the
     * detail under TapRadikoApp.
     */
    public static void logRadikoTap(Activity activity, EbisEventDetail ebisEventDetail, String stationId, boolean installed) {
        if (ebisEventDetail != null) {
            RadikoTapContent content = new RadikoTapContent(ebisEventDetail, stationId, installed);
            String screenName = getScreenName(activity);
            BehaviorLogger.instance.logAction("TapRadikoApp", screenName, null, content);
        }
    }

    /**
     * Rejects a null key with NullPointerException before any comparison, then searches with
     * natural ordering.
     */
    public static <E, K extends Comparable> int binarySearchNatural(List<E> list, Function<? super E, K> function, K key, KeyPresentBehavior presentBehavior, KeyAbsentBehavior absentBehavior) {
        Preconditions.checkNotNull(key);
        return binarySearchSorted(list, function, key, Ordering.natural(), presentBehavior, absentBehavior);
    }

    /**
     * Requires a finite value. For normal numbers it returns the 52 stored bits with the implicit
     * leading bit set: 1.0 gives 2^52. For zero and subnormals, whose exponent is -1023, the
     * stored bits are shifted left once instead, so both cases share one scale.
     */
    public static long getSignificandBits(double value) {
        Preconditions.checkArgument(isExponentInRange(value), "not a normal value");
        int exponent = Math.getExponent(value);
        long bits = Double.doubleToRawLongBits(value) & 4503599627370495L;
        return exponent == -1023 ? bits << 1 : bits | 4503599627370496L;
    }

    /**
     * A null detail logs nothing. Otherwise the event core and the enabled flag are logged under
     * TapRemoteRec.
     */
    public static void logRemoteRecTap(Activity activity, EbisEventDetail ebisEventDetail, boolean enabled) {
        if (ebisEventDetail != null) {
            EventCore core = ebisEventDetail.createEventCore();
            RemoteRecTapContent content = new RemoteRecTapContent(core, enabled);
            String screenName = getScreenName(activity);
            BehaviorLogger.instance.logAction("TapRemoteRec", screenName, null, content);
        }
    }

    /**
     * Runs a binary search over the list mapped through function. A view without random access is
     * copied into an ArrayList first, so get(middle) costs constant time. On a hit,
     * presentBehavior picks among equal keys within the current window, and lower shifts its index
     * back into list coordinates. On a miss, absentBehavior turns the insertion point into the
     * result: key 4 in [1, 3, 5] ends with lower = 2.
     */
    public static <E, K> int binarySearchSorted(List<E> list, Function<? super E, K> function, K key, Comparator<? super K> comparator, KeyPresentBehavior presentBehavior, KeyAbsentBehavior absentBehavior) {
        List transform = Lists.transform(list, function);
        Preconditions.checkNotNull(comparator);
        Preconditions.checkNotNull(transform);
        Preconditions.checkNotNull(presentBehavior);
        Preconditions.checkNotNull(absentBehavior);
        if (!(transform instanceof RandomAccess)) {
            transform = Lists.newArrayList(transform);
        }
        int lower = 0;
        int upper = transform.size() - 1;
        while (lower <= upper) {
            int middle = (lower + upper) >>> 1;
            int compare = comparator.compare(key, (K) transform.get(middle));
            if (compare < 0) {
                upper = middle - 1;
            } else if (compare <= 0) {
                return lower + presentBehavior.resultIndex(comparator, key, transform.subList(lower, upper + 1), middle - lower);
            } else {
                lower = middle + 1;
            }
        }
        return absentBehavior.resultIndex(lower);
    }

    /**
     * A null detail logs nothing. Otherwise the event core and whether the tap came from the
     * header are logged under TapShare.
     */
    public static void logShareTap(Activity activity, EbisEventDetail ebisEventDetail, boolean fromHeader) {
        if (ebisEventDetail != null) {
            EventCore core = ebisEventDetail.createEventCore();
            ShareTapContent content = new ShareTapContent(core, fromHeader);
            String screenName = getScreenName(activity);
            BehaviorLogger.instance.logAction("TapShare", screenName, null, content);
        }
    }

    /**
     * The start is inclusive and the end exclusive. With start 100 and end 200: 150 is CURRENT,
     * 200 is FUTURE, 201 is PAST, and 50 is FUTURE.
     */
    public static EventTimePosition getEventTimePosition(long startTime, long currentTime, long endTime) {
        if (currentTime > endTime) {
            return EventTimePosition.PAST;
        }
        if (startTime <= currentTime && currentTime < endTime) {
            return EventTimePosition.CURRENT;
        }
        return EventTimePosition.FUTURE;
    }

    /**
     * A null detail logs nothing. Otherwise the event core and the install state are logged under
     * TapTvApp.
     */
    public static void logTvAppTap(Activity activity, EbisEventDetail ebisEventDetail, boolean installed) {
        if (ebisEventDetail != null) {
            EventCore core = ebisEventDetail.createEventCore();
            TvAppTapContent content = new TvAppTapContent(core, installed);
            String screenName = getScreenName(activity);
            BehaviorLogger.instance.logAction("TapTvApp", screenName, null, content);
        }
    }

    /**
     * Current time comes from VersionInfoAgent and the bounds from the detail's parsed getS and
     * getE. The detail must not be null.
     */
    public static EventTimePosition getDetailTimePosition(EbisEventDetail ebisEventDetail) {
        long time = VersionInfoAgent.getInstance().getCurrentDate().getTime();
        long endTime = DateFormatter.parseDate(ebisEventDetail.getE()).getTime();
        return getEventTimePosition(DateFormatter.parseDate(ebisEventDetail.getS()).getTime(), time, endTime);
    }

    /**
     * 0 saves a CoppaConsent built with false and 1 saves one built with true. Any other setting
     * saves nothing and leaves the stored consent as it was.
     */
    public static void applyPrivacySetting(Context context, int setting) {
        CoppaConsent coppaConsent;
        if (setting == 0) {
            coppaConsent = new CoppaConsent(false);
        } else if (setting == 1) {
            coppaConsent = new CoppaConsent(true);
        } else {
            return;
        }
        ConsentManager.saveDataUseConsent(context, coppaConsent);
    }

    /**
     * Gzip-compresses the input into file, creating or truncating it, in 8192-byte reads until
     * read returns 0 or -1. finish writes the gzip trailer, and closeQuietly then closes the
     * output even on failure. The input stream is not closed here.
     */
    public static void compressStreamToFile(@Nullable InputStream inputStream, @NonNull File file) throws IOException {
        byte[] buffer = new byte[8192];
        GZIPOutputStream gzipOutputStream = null;
        try {
            gzipOutputStream = new GZIPOutputStream(new FileOutputStream(file));
            while (true) {
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                gzipOutputStream.write(buffer, 0, read);
            }
            gzipOutputStream.finish();
        } finally {
            CommonUtils.closeQuietly(gzipOutputStream);
        }
    }

    /**
     * A null bundle does nothing. setUserParams is always called, with age set only when the age
     * key exists. muteVideo is changed only when its key exists.
     */
    public static void applyInneractiveUserParams(@Nullable Bundle bundle) {
        if (bundle != null) {
            InneractiveUserConfig inneractiveUserConfig = new InneractiveUserConfig();
            if (bundle.containsKey("age")) {
                inneractiveUserConfig.setAge(bundle.getInt("age", 0));
            }
            InneractiveAdManager.setUserParams(inneractiveUserConfig);
            if (bundle.containsKey("muteVideo")) {
                InneractiveAdManager.setMuteVideo(bundle.getBoolean("muteVideo", false));
            }
        }
    }

    /**
     * True only when iterable is ordered by a comparator equal to the given one. A SortedSet with
     * a null comparator counts as natural ordering. Iterables that are neither a SortedSet nor an
     * OrderedIterable always give false.
     */
    public static boolean hasSameComparator(Comparator<?> comparator, Iterable<?> iterable) {
        Preconditions.checkNotNull(comparator);
        Preconditions.checkNotNull(iterable);
        Comparator<?> comparator2;
        if (iterable instanceof SortedSet) {
            Comparator<?> comparator3 = ((SortedSet) iterable).comparator();
            if (comparator3 != null) {
                comparator2 = comparator3;
            } else {
                comparator2 = Ordering.natural();
            }
        } else if (iterable instanceof OrderedIterable) {
            comparator2 = ((OrderedIterable) iterable).comparator();
        } else {
            return false;
        }
        return comparator.equals(comparator2);
    }

    /**
     * Logs whether two permissions are granted, then checks each of 20 mediation adapters by
     * loading its integration data by reflection. It logs VERIFIED or NOT VERIFIED for each
     * adapter, with display names for three of them, and finally starts an AdapterVerifier.
     * Results are only logged; nothing is returned or thrown.
     */
    public static void verifyIntegration(Context context) {
        android.util.Log.i("IntegrationHelper", "Verifying Integration:");
        android.util.Log.i("IntegrationHelper", "*** Permissions ***");
        PackageManager packageManager = context.getPackageManager();
        // 0 is PackageManager.PERMISSION_GRANTED. Any other result is logged as MISSING.
        if (packageManager.checkPermission("android.permission.INTERNET", context.getPackageName()) == 0) {
            android.util.Log.i("IntegrationHelper", "android.permission.INTERNET - VERIFIED");
        } else {
            android.util.Log.e("IntegrationHelper", "android.permission.INTERNET - MISSING");
        }
        if (packageManager.checkPermission("android.permission.ACCESS_NETWORK_STATE", context.getPackageName()) == 0) {
            android.util.Log.i("IntegrationHelper", "android.permission.ACCESS_NETWORK_STATE - VERIFIED");
        } else {
            android.util.Log.e("IntegrationHelper", "android.permission.ACCESS_NETWORK_STATE - MISSING");
        }
        String[] adapterNames = {"AdColony", "AppLovin", "APS", "BidMachine", "Chartboost", "Fyber", "AdMob", "HyprMX", "InMobi", "SupersonicAds", "Maio", "Facebook", "Mintegral", "MyTarget", "Pangle", "Smaato", "SuperAwesome", "Tapjoy", "UnityAds", "Vungle"};
        // The bound of 20 must match the length of adapterNames, or the loop skips adapters or
        // throws.
        for (int i = 0; i < 20; i++) {
            String adapterName = adapterNames[i];
            boolean verified;
            try {
                String header;
                switch (toLowerKey(adapterName)) {
                    case "supersonicads":
                        header = "--------------- IronSource --------------";
                        break;
                    case "facebook":
                        header = "--------------- Meta --------------";
                        break;
                    case "admob":
                        header = "--------------- Google (AdMob and Ad Manager) --------------";
                        break;
                    default:
                        header = "--------------- " + adapterName + " --------------";
                        break;
                }
                android.util.Log.i("IntegrationHelper", header);
                // The class name is built from the lowercased name and the original name:
                // SupersonicAds becomes
                // com.ironsource.adapters.supersonicads.SupersonicAdsAdapter.
                String adapterClassName = "com.ironsource.adapters." + toLowerKey(adapterName) + "." + adapterName + "Adapter";
                if (loadIntegrationData(context, adapterClassName) != null) {
                    if (!adapterName.equalsIgnoreCase("SupersonicAds")) {
                        throw null;
                    }
                    try {
                        android.util.Log.i("IntegrationHelper", "SDK Version - " + ((String) Class.forName(adapterClassName).getMethod("getAdapterSDKVersion", new Class[0]).invoke(null, new Object[0])));
                    } catch (Exception ignored) {
                        android.util.Log.w("validateSDKVersion", "Unable to get SDK version");
                    }
                    verified = true;
                } else {
                    verified = false;
                }
            } catch (Exception e) {
                android.util.Log.e("IntegrationHelper", "isAdapterValid " + adapterName, e);
                verified = false;
            }
            if (!verified) {
                switch (toLowerKey(adapterName)) {
                    case "supersonicads":
                        android.util.Log.e("IntegrationHelper", ">>>> IronSource - NOT VERIFIED");
                        break;
                    case "admob":
                        android.util.Log.i("IntegrationHelper", ">>>> Google (AdMob and Ad Manager) - NOT VERIFIED");
                        break;
                    case "facebook":
                        android.util.Log.i("IntegrationHelper", ">>>> Meta - NOT VERIFIED");
                        break;
                    default:
                        android.util.Log.e("IntegrationHelper", ">>>> " + adapterName + " - NOT VERIFIED");
                        break;
                }
            } else {
                String message;
                switch (toLowerKey(adapterName)) {
                    case "supersonicads":
                        message = ">>>> IronSource - VERIFIED";
                        break;
                    case "admob":
                        message = ">>>> Google (AdMob and Ad Manager) - VERIFIED";
                        break;
                    case "facebook":
                        message = ">>>> Meta - VERIFIED";
                        break;
                    default:
                        message = ">>>> " + adapterName + " - VERIFIED";
                        break;
                }
                android.util.Log.i("IntegrationHelper", message);
            }
        }
        new AdapterVerifier(context).start();
    }

    /**
     * Code 527, with the instance id placed in front of the fixed message.
     */
    public static SdkError createInstanceNotFoundError(String instanceId) {
        return new SdkError(527, TextHelpers.concatPair(instanceId, " The requested instance does not exist"));
    }

    /**
     * Logs at info level only while debugLogging is set.
     */
    public static void logInfo(String tag, String message) {
        if (debugLogging) {
            android.util.Log.i(tag, message);
        }
    }

    /**
     * True when the smallest screen width is at least 600dp. A null context is logged and gives
     * false.
     */
    public static boolean isLargeScreen(Context context) {
        if (context == null) {
            AdLogger logger = AdLogger.getInstance();
            logger.log(IronSourceLogger.IronSourceTag.API, "AdapterUtils isLargeScreen - context is null", 3);
            return false;
        } else if (context.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Keeps oldValue's bits outside mask and takes newValue's bits inside it: mergeBits(0b11010,
     * 0b101, 0b111) = 0b11101.
     */
    public static int mergeBits(int oldValue, int newValue, int mask) {
        return (oldValue & ~mask) | (newValue & mask);
    }

    /**
     * (count + 1) times 4 below 32, and times 2 from 32 up: count 10 gives 44 and count 40 gives
     * 82.
     */
    public static int computeArrayBytes(int count) {
        return (count + 1) * (count < 32 ? 4 : 2);
    }

    /**
     * Returns an empty string for empty input, when decoding gives null, or when any exception is
     * thrown.
     */
    public static synchronized String decryptString(String key, String encoded) {
        synchronized (AdIntegrationUtils.class) {
            if (TextUtils.isEmpty(encoded)) {
                return "";
            }
            try {
                byte[] decoded = Base64Codec.decode(encoded, -1);
                if (decoded != null) {
                    return encryptBytes(key, decoded);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /** A launch, screen or session id taken from the time: the milliseconds, kept positive. */
    public static int createSessionId(long now) {
        // Keeps the low 31 bits, so the result is never negative and repeats every 2^31 ms: now =
        // 2^31 + 5 gives 5.
        return (int) (now & Integer.MAX_VALUE);
    }

    /** A download priority for error texts: 1 "HIGH", 2 "MEDIUM", 3 "LOW". */
    public static String priorityName(int priority) {
        switch (priority) {
            case 1:
                return "HIGH";
            case 2:
                return "MEDIUM";
            case 3:
                return "LOW";
            default:
                // Any other value comes back as its decimal text, so 0 gives "0" and 7 gives "7".
                return String.valueOf(priority);
        }
    }

    /**
     * Unpacks three 10-bit fields (bits 0 to 9, 10 to 19 and 20 to 29), each from 0 to 1023, and
     * multiplies them. packed = 2 | 3 << 10 | 4 << 20 gives 24.
     */
    public static int multiplyPackedDims(long packed) {
        return (int) (packed & 1023) * (int) ((packed >> 10) & 1023) * (int) ((packed >> 20) & 1023);
    }

    /**
     * sizeType 0 scales by width, 1 by height, and 2 returns size unchanged. The sentinel input,
     * or any other sizeType, returns the sentinel. Type 0 with size 0.5 and width 1080 gives 540.
     */
    public static float scaleValue(int sizeType, float size, int height, int width) {
        if (size == -3.4028235E38f) {
            return -3.4028235E38f;
        }
        if (sizeType == 0) {
            size *= (float) width;
        } else if (sizeType == 1) {
            return size * ((float) height);
        } else {
            if (sizeType != 2) {
                return -3.4028235E38f;
            }
        }
        return size;
    }

    /**
     * Logs at debug level only while debugLogging is set.
     */
    public static void logDebug(String tag, String message) {
        if (debugLogging) {
            android.util.Log.d(tag, message);
        }
    }

    /**
     * Maps orientationType and the current display rotation (0 to 3) to a value. Type 1 follows
     * the rotation: 0 gives 1, 1 gives 0, 2 gives 9, 3 gives 8. Type 2 gives 8 only at rotation 3
     * and 0 otherwise. Type 3 gives 9 only at rotation 2 and 1 otherwise. Type 0 throws
     * NullPointerException, and types above 3 give -1.
     */
    public static int getScreenOrientation(Activity activity, int orientationType) {
        int rotation = ((WindowManager) activity.getSystemService("window")).getDefaultDisplay().getRotation();
        if (orientationType == 0) {
            throw null;
        }
        int index = orientationType - 1;
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    return -1;
                }
                if (rotation != 2) {
                    return 1;
                }
                return 9;
            }
            if (rotation != 3) {
                return 0;
            }
            return 8;
        }
        if (rotation != 1) {
            if (rotation != 2) {
                if (rotation != 3) {
                    return 1;
                }
                return 8;
            }
            return 9;
        }
        return 0;
    }

    /**
     * Decodes the result of decryptBytes with the default charset. Any failure in decryptBytes,
     * which returns null, becomes an empty string.
     */
    public static synchronized String decryptToString(String key, String encrypted) {
        synchronized (AdIntegrationUtils.class) {
            byte[] decryptBytes = decryptBytes(key, encrypted);
            if (decryptBytes != null) {
                return new String(decryptBytes);
            }
            return "";
        }
    }

    /**
     * apply writes the value to disk asynchronously. Mode 0 is Context.MODE_PRIVATE. A null
     * context is ignored.
     */
    public static void putPreference(Context context, String name, String key, String value) {
        if (context != null) {
            SharedPreferences.Editor edit = context.getSharedPreferences(name, 0).edit();
            edit.putString(key, value);
            edit.apply();
        }
    }

    /**
     * Height times width from the edges. A 10 by 20 rect gives 200, and an inverted rect, with
     * bottom above top, gives a negative area.
     */
    public static int area(@NonNull Rect rect) {
        return (rect.bottom - rect.top) * (rect.right - rect.left);
    }

    /**
     * Base64-decodes the text, then decrypts it with AES/CBC/PKCS7Padding (mode 2,
     * Cipher.DECRYPT_MODE). It uses the key from createAesKey and the same 16-byte IV that
     * encryptBytes builds, so it reverses encryptBytes for the same key. An empty key or text
     * gives null. Bad Base64, a wrong key or bad padding is logged and also gives null.
     */
    public static synchronized byte[] decryptBytes(String key, String encrypted) {
        byte[] result;
        synchronized (AdIntegrationUtils.class) {
            if (TextUtils.isEmpty(key)) {
                result = null;
            } else if (TextUtils.isEmpty(encrypted)) {
                result = null;
            } else {
                try {
                    SecretKeySpec secretKey = createAesKey(key);
                    byte[] iv = new byte[16];
                    Arrays.fill(iv, (byte) 0);
                    IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
                    byte[] decoded = Base64.decode(encrypted, 0);
                    Cipher instance = Cipher.getInstance("AES/CBC/PKCS7Padding");
                    instance.init(2, secretKey, ivParameterSpec);
                    result = instance.doFinal(decoded);
                } catch (Exception e) {
                    IronLog.INTERNAL.error("exception on decryption error: " + e.getMessage());
                    e.printStackTrace();
                    result = null;
                }
            }
        }
        return result;
    }

    /**
     * Accepts colors with or without a leading "#": "FF0000" becomes "#FF0000". Any failure,
     * including a null or malformed string, returns -16777216 instead of throwing.
     */
    public static int parseColor(String color) {
        try {
            if (!color.startsWith("#")) {
                color = "#" + color;
            }
            return Color.parseColor(color);
        } catch (Throwable ignored) {
            return -16777216;
        }
    }

    /**
     * Decrypts with decryptBytes, then re-encodes the plain bytes with Base64Codec. Empty input or
     * any failure gives an empty string.
     */
    public static synchronized String decryptToEncoded(String key, String encrypted) {
        synchronized (AdIntegrationUtils.class) {
            if (TextUtils.isEmpty(encrypted)) {
                return "";
            }
            try {
                byte[] decryptBytes = decryptBytes(key, encrypted);
                if (decryptBytes != null) {
                    return Base64Codec.encode(decryptBytes);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Maps states 1 to 10 to their names. Any other value throws NullPointerException.
     */
    public static String getStateName(int state) {
        switch (state) {
            case 1:
                return "INITIALIZED";
            case 2:
                return "WAITING_SURFACE_FOR_FIRST_FRAME";
            case 3:
                return "RENDERING_FIRST_FRAME";
            case 4:
                return "PAUSED_WITHOUT_SURFACE";
            case 5:
                return "WAITING_SURFACE_FOR_PLAYING";
            case 6:
                return "PREPARING_FOR_PLAYING";
            case 7:
                return "PLAYING";
            case 8:
                return "PAUSED_WITH_MEDIA_PLAYER";
            case 9:
                return "COMPLETE";
            case 10:
                return "ERROR";
            default:
                throw null;
        }
    }

    /**
     * Logs at error level only while debugLogging is set.
     */
    public static void logError(String tag, String message) {
        if (debugLogging) {
            android.util.Log.e(tag, message);
        }
    }

    /**
     * Builds a 32-byte AES key from key's UTF-8 bytes: longer keys are cut to 32 bytes and shorter
     * ones fill only the front of the array. UTF-8 is always supported, so rethrow only passes on
     * other failures, such as the NullPointerException from a null key.
     */
    public static SecretKeySpec createAesKey(String key) {
        try {
            byte[] keyBytes = new byte[32];
            Arrays.fill(keyBytes, (byte) 0);
            byte[] bytes = key.getBytes("UTF-8");
            System.arraycopy(bytes, 0, keyBytes, 0, bytes.length < 32 ? bytes.length : 32);
            return new SecretKeySpec(keyBytes, "AES");
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Empty key or text gives an empty string without encrypting. Otherwise the UTF-8 bytes go to
     * encryptBytes, and any exception becomes an empty string.
     */
    public static synchronized String encryptString(String key, String text) {
        synchronized (AdIntegrationUtils.class) {
            if (TextUtils.isEmpty(key)) {
                return "";
            }
            if (TextUtils.isEmpty(text)) {
                return "";
            }
            try {
                return encryptBytes(key, text.getBytes("UTF8"));
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * Detaches view from its parent so it can be added elsewhere. A null view, a view without a
     * parent, or a parent that is not a ViewGroup is left as it is.
     */
    public static void removeFromParent(@Nullable View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null && (parent instanceof ViewGroup)) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    /**
     * Encrypts data with AES/CBC/PKCS7Padding (mode 1, Cipher.ENCRYPT_MODE) and Base64-encodes the
     * result. Line separators the encoder inserts are stripped, so the output is one line. An
     * empty array is still encrypted into one 16-byte padding block, which becomes 24 Base64
     * chars, unlike encryptString, which returns empty for empty text.
     */
    public static synchronized String encryptBytes(String key, byte[] data) {
        synchronized (AdIntegrationUtils.class) {
            if (TextUtils.isEmpty(key)) {
                return "";
            } else if (data == null) {
                return "";
            } else {
                try {
                    SecretKeySpec secretKey = createAesKey(key);
                    byte[] iv = new byte[16];
                    Arrays.fill(iv, (byte) 0);
                    IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
                    Cipher instance = Cipher.getInstance("AES/CBC/PKCS7Padding");
                    instance.init(1, secretKey, ivParameterSpec);
                    return Base64.encodeToString(instance.doFinal(data), 0).replaceAll(System.getProperty("line.separator"), "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        }
    }

    /**
     * Unlike logForceDebug, this always writes, whatever AdManager's debug flag says.
     */
    public static void logErrorAlways(String title, String message) {
        StringBuilder sb = new StringBuilder();
        sb.append("[ErrorLog]");
        sb.append(title);
        sb.append(" Message:");
        sb.append(message);
        android.util.Log.d("i-mobile SDK ADS ERROR", sb.toString());
    }

    /**
     * 1, 2 and 3 pass through unchanged. Every other value throws NullPointerException.
     */
    public static int toPlatformValueOrThrow(int value) {
        if (value == 1) {
            return 1;
        }
        if (value == 2) {
            return 2;
        }
        if (value != 3) {
            throw null;
        }
        return 3;
    }

    /**
     * Locale.ENGLISH keeps lowercasing independent of the device locale, so the switch keys in
     * verifyIntegration match. A null text becomes "".
     */
    public static String toLowerKey(String text) {
        if (text == null) {
            return "";
        }
        return text.toLowerCase(Locale.ENGLISH);
    }

    /**
     * With a context this returns the package name plus "_preferences", ignoring defaultName.
     * Without one it returns defaultName.
     */
    public static String getPreferencesName(Context context, String defaultName) {
        if (context == null) {
            return defaultName;
        }
        return context.getPackageName() + "_preferences";
    }

    /**
     * Calls the static getIntegrationData(Context) of className by reflection. An absent class
     * logs "Adapter - MISSING". Any other failure, including a null result rejected by
     * requireNonNull, logs the NOT VERIFIED text. Both cases return null.
     */
    public static IntegrationData loadIntegrationData(Context context, String className) {
        String message = "Adapter version - NOT VERIFIED";
        try {
            IntegrationData integrationData = (IntegrationData) Class.forName(className).getMethod("getIntegrationData", new Class[]{Context.class}).invoke(null, new Object[]{context});
            Objects.requireNonNull(integrationData);
            android.util.Log.i("IntegrationHelper", "Adapter null - VERIFIED");
            return integrationData;
        } catch (ClassNotFoundException ignored) {
            message = "Adapter - MISSING";
        } catch (Exception ignored) {
        }
        android.util.Log.e("IntegrationHelper", message);
        return null;
    }

    /**
     * 1 gives DEFAULT, 2 LOADED and 3 PLAYING. Any other state throws NullPointerException.
     */
    public static String getAdStateName(int state) {
        if (state != 1) {
            if (state == 2) {
                return "LOADED";
            }
            if (state == 3) {
                return "PLAYING";
            }
            throw null;
        }
        return "DEFAULT";
    }

    /**
     * Returns defaultValue for a null context or when the key is absent from the named private
     * preferences.
     */
    public static String getStringPreference(Context context, String name, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return context.getSharedPreferences(name, 0).getString(key, defaultValue);
    }

    /**
     * Code 508. A non-empty reason gives "provider - reason". An empty one gives "<provider> init
     * failed due to an unknown error".
     */
    public static SdkError createInitError(String reason, String provider) {
        String message;
        if (TextUtils.isEmpty(reason)) {
            message = TextHelpers.concatPair(provider, " init failed due to an unknown error");
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(provider);
            sb.append(" - ");
            sb.append(reason);
            message = sb.toString();
        }
        return new SdkError(508, message);
    }

    /**
     * Code 506. For provider P, key appKey and reason "empty" the message is "Init Fail - P value
     * appKey is not valid - empty". An empty reason drops the trailing part.
     */
    public static SdkError createInvalidInitValueError(String provider, String key, String reason) {
        StringBuilder sb = new StringBuilder("Init Fail - ");
        sb.append(provider);
        sb.append(" value ");
        sb.append(key);
        sb.append(" is not valid");
        String suffix = TextUtils.isEmpty(reason) ? "" : TextHelpers.concatTwo(" - ", reason);
        sb.append(suffix);
        return new SdkError(506, sb.toString());
    }

    /**
     * Code 510. An empty reason gives the fixed unknown-error text, and any other reason is
     * appended after "Load failed - ".
     */
    public static SdkError createLoadError(String reason) {
        String message;
        if (TextUtils.isEmpty(reason)) {
            message = "Load failed due to an unknown error";
        } else {
            message = TextHelpers.concatTwo("Load failed - ", reason);
        }
        return new SdkError(510, message);
    }

    /**
     * Code 509. The provider is placed in front of the fixed no-ads message.
     */
    public static SdkError createShowError(String provider) {
        return new SdkError(509, TextHelpers.concatPair(provider, " Show Fail - No ads to show"));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At each call site T is inferred as RuntimeException, and the cast is unchecked at
        // runtime, so the original throwable propagates unchanged, checked or not. The
        // RuntimeException return type lets callers write throw rethrow(...), so the compiler
        // treats that path as ending there.
        throw (T) thrown;
    }
}
