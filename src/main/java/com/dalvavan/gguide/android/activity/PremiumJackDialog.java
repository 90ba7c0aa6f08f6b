/*
 * Shows one delivered promotional page, passed as the serializable "data" extra, in a
 * dialog-styled activity without background dimming. onCreate builds up to four buttons and an
 * optional repeat checkbox from that data, loads its URL into a WebView created in code, logs a
 * start entry and records display history in shared preferences. The button, close and
 * WebView-client handlers all receive this activity, and dispatchUrl classifies a URL by scheme,
 * logs a finish reason under screenLogId, launches the target and then finishes.
 * FullscreenChromeClient moves fullscreen video into a separate container, and back, onPause and
 * onDestroy call hideCustomView to restore the dialog.
 */
package com.dalvavan.gguide.android.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.webview.OtherWebViewActivity;
import com.dalvavan.gguide.android.application.GGMApplication;
import com.dalvavan.gguide.android.data.PjDeliveryData;

import app.ui.handler.PremiumJackButton1Listener;
import app.ui.handler.PremiumJackButton2Listener;
import app.ui.handler.PremiumJackButton3Listener;
import app.ui.handler.PremiumJackButton4Listener;
import app.ui.handler.PremiumJackCloseListener;
import app.ui.handler.PremiumJackWebViewClient;

import ads.integration.AdIntegrationUtils;
import app.calralin.AggregatorLogUploader;
import app.calralin.BehaviorLogger;
import app.model.KeyedItem;
import app.model.NumberedEntry;
import app.util.text.TextHelpers;
import app.push.util.PushHelper;
import app.util.LinkUtil;

import java.util.Calendar;
import java.util.Date;

import jp.co.miletro.ggm.android.activity.EventDetailActivity;
import jp.co.miletro.ggm.android.activity.webview.CampaignActivity;
import jp.co.miletro.ggm.android.activity.webview.CampaignLpActivity;
import jp.co.miletro.ggm.android.log.entity.DEPRACATED_CalraLin;
import jp.co.miletro.ggm.android.log.entity.content.platform.PjContent;

/**
 * Fields are public, and each handler is constructed with this activity, so the handlers and the
 * static dispatchUrl read and write them on the instance.
 */
public class PremiumJackDialog extends AppCompatActivity {
    /**
     * Last orientation seen; onConfigurationChanged compares against it so the layout is rebuilt
     * only on a real change.
     */
    public int orientation;
    public Button button1;
    public Button button2;
    public Button button3;
    public Button button4;
    public Button closeButton;
    public CheckBox repeatCheckBox;
    public TextView descriptionText;
    public PremiumJackDialog.FullscreenChromeClient chromeClient;
    public WebView webView;
    public FrameLayout contentView;
    public ProgressBar progressBar;
    public static final int DEFAULT_MODE = 0;
    /**
     * Stays null until onCreate reads the "data" extra; onCreate dereferences it without a check,
     * so the extra must be present.
     */
    public PjDeliveryData deliveryData = null;
    /**
     * Session id from createSessionId, also the key of this dialog's entry in pjStates; every
     * finishPj call in this class passes it.
     */
    public Integer screenLogId;

    public static void dispatchUrl(PremiumJackDialog context, String url) {
        Integer urlType;
        if (url.startsWith("close://")) {
            urlType = 0;
        } else if (url.startsWith("ggmapp://")) {
            urlType = 3;
        } else if (!url.startsWith("ggmhttp://") && !url.startsWith("ggmhttps://")) {
            urlType = 1;
        } else {
            urlType = 2;
        }

        switch (urlType) {
            // Each case logs its finish reason before launching anything, so the reason is
            // recorded even when the launch then fails.
            case 0:
                // 画面の非表示
                BehaviorLogger.instance.finishPj(context.screenLogId, "FinishToClose");
                break;
            case 1:
                // アプリ外URLへの遷移
                BehaviorLogger.instance.finishPj(context.screenLogId, "FinishToExternal");
                // The URL is handed unchanged to whichever app handles ACTION_VIEW; if none does,
                // a toast is shown and the dialog still closes.
                Uri uri = Uri.parse(url);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context.getApplicationContext(), "アプリが見つかりませんでした", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2: {
                // 現ブラウザでの表示
                BehaviorLogger.instance.finishPj(context.screenLogId, "FinishToWebView");
                if (url.startsWith("ggm")) {
                    url = url.substring("ggm".length());
                    if (LinkUtil.stripScheme(url).startsWith("ggm.bangumi.org/web/v6/detail.action")) {
                        Intent intent = new Intent(context, EventDetailActivity.class);
                        intent.setAction("GgmHttp");
                        intent.setData(Uri.parse(url));
                        intent.putExtra("OLD_LOG_FROM_SCREEN", "PJ");
                        context.startActivity(intent);
                    } else if (LinkUtil.stripScheme(url).startsWith("ggm-remoterec.bangumi.org/ra?")) {
                        Intent intent = new Intent(context, RemoteReserveActivity.class);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        intent.putExtra("OLD_LOG_FROM_SCREEN", "PJ");
                        context.startActivity(intent);
                    } else if (LinkUtil.stripScheme(url).startsWith("ipg.reactivate.games/app")) {
                        Intent intent = new Intent(context, CampaignActivity.class);
                        intent.putExtra("URL", url);
                        intent.putExtra("OLD_LOG_FROM_SCREEN", "PJ");
                        context.startActivity(intent);
                    } else if (LinkUtil.stripScheme(url).startsWith("ipg.reactivate.games/info")) {
                        Intent intent = new Intent(context, CampaignLpActivity.class);
                        intent.putExtra("URL", url);
                        intent.putExtra("OLD_LOG_FROM_SCREEN", "PJ");
                        context.startActivity(intent);
                    } else {
                        // The fallback opens the URL in the in-app WebView screen with mode 0 and
                        // the first-inside flag set.
                        Intent intent = new Intent(context, OtherWebViewActivity.class);
                        intent.putExtra("com.dalvavan.gguide.android.activity.webview.OtherWebViewActvity.url", url);
                        intent.putExtra("com.dalvavan.gguide.android.activity.webview.OtherWebViewActvity.mode", 0);
                        intent.putExtra("is_first_inside", true);
                        intent.putExtra("OLD_LOG_FROM_SCREEN", "PJ");
                        context.startActivity(intent);
                    }
                }
                break;
            }
            case 3: {
                // アプリ外インテント起動
                BehaviorLogger.instance.finishPj(context.screenLogId, "FinishToApp");
                try {
                    // After the prefix, "action=" puts the remainder into the intent action.
                    // "package=" splits on "&", uses the first piece without its prefix as the
                    // package and a suffix of the second piece as the class name.
                    url = url.substring("ggmapp://".length());
                    Intent intent = new Intent();
                    if (url.startsWith("action=")) {
                        intent.setAction(url.substring("action=".length()));
                    } else if (url.startsWith("package=")) {
                        String[] schemeArr = url.split("&");
                        intent.setClassName(schemeArr[0].substring("package=".length()), schemeArr[1].substring(9));
                    }
                    // A target that resolves but is not exported is turned into
                    // ActivityNotFoundException, so it gets the same toast instead of being
                    // launched.
                    if (!isExternallyLaunchable(context, intent)) {
                        throw new ActivityNotFoundException();
                    }
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context.getApplicationContext(), "アプリが見つかりませんでした", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }

        // Runs for every type, including failed launches, so one dispatch always closes the
        // dialog.
        context.finish();
    }

    /**
     * Returns the exported flag of the activity that would handle the intent. When nothing
     * resolves it returns true, which leaves the failure to startActivity; that call throws
     * ActivityNotFoundException, and dispatchUrl catches it.
     */
    private static boolean isExternallyLaunchable(Context context, Intent intent) {
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null) {
            return true;
        }
        ActivityInfo activityInfo = info.activityInfo;
        return activityInfo.exported;
    }

    /**
     * Keeps the push denial flag as the inverse of the box: checked means repeat is allowed, so it
     * is stored as not denied. The same value is mirrored into deliveryData.
     */
    public CompoundButton.OnCheckedChangeListener repeatCheckListener = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getId() == R.id.notification_check_box) {
                PushHelper.setPjDeniedId(PremiumJackDialog.this.deliveryData.getId(), !isChecked);
                deliveryData.setIsRepeat(isChecked);
            }
        }
    };

    /**
     * Every finish, including the one at the end of dispatchUrl, skips the exit animation; the
     * override must follow the call it modifies.
     */
    @Override
    public void finish() {
        super.finish();
        // アニメーションなし
        overridePendingTransition(0, 0);
    }

    /**
     * Launches made through this activity, which includes every branch of dispatchUrl, also run
     * without a transition animation.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // アニメーションなし
        overridePendingTransition(0, 0);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_jack);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Zero dim leaves the screen behind this dialog-styled window undarkened.
        params.dimAmount = 0f;
        getWindow().setAttributes(params);

        orientation = getResources().getConfiguration().orientation;
        deliveryData = (PjDeliveryData) getIntent().getSerializableExtra("data");
        contentView = findViewById(R.id.content_view);

        button1 = findViewById(R.id.notification_button_1);
        button2 = findViewById(R.id.notification_button_2);
        button3 = findViewById(R.id.notification_button_3);
        button4 = findViewById(R.id.notification_button_4);
        closeButton = findViewById(R.id.notification_button_close);
        repeatCheckBox = findViewById(R.id.notification_check_box);
        descriptionText = findViewById(R.id.fluct_description_text);
        progressBar = (ProgressBar) findViewById(R.id.notification_progress);

        // チェックボックスにカスタムのdrawableを設定
        repeatCheckBox.setButtonDrawable(R.drawable.custom_checkbox);

        // Webviewの生成
        webView = new WebView(this);
        // The WebView is created in code and added here so that onDestroy can detach and destroy
        // it.
        contentView.addView(webView);

        progressBar.setVisibility(View.VISIBLE);

        // A name of "" hides the button and attaches no listener; any other name becomes its
        // label. The same rule applies to all four buttons.
        if (deliveryData.getBtn1Name().equals("")) {
            button1.setVisibility(View.GONE);
        } else {
            button1.setText(deliveryData.getBtn1Name());
            button1.setOnClickListener(new PremiumJackButton1Listener(this));
        }

        if (deliveryData.getBtn2Name().equals("")) {
            button2.setVisibility(View.GONE);
        } else {
            button2.setText(deliveryData.getBtn2Name());
            button2.setOnClickListener(new PremiumJackButton2Listener(this));
        }

        if (deliveryData.getBtn3Name().equals("")) {
            button3.setVisibility(View.GONE);
        } else {
            button3.setText(deliveryData.getBtn3Name());
            button3.setOnClickListener(new PremiumJackButton3Listener(this));
        }

        if (deliveryData.getBtn4Name().equals("")) {
            button4.setVisibility(View.GONE);
        } else {
            button4.setText(deliveryData.getBtn4Name());
            button4.setOnClickListener(new PremiumJackButton4Listener(this));
        }

        closeButton.setOnClickListener(new PremiumJackCloseListener(this));

        // When repeat is offered, both the checkbox and its description are shown and the stored
        // state is applied.
        if (deliveryData.getDispRepeat()) {
            repeatCheckBox.setVisibility(View.VISIBLE);
            descriptionText.setVisibility(View.VISIBLE);

            // setChecked runs before the listener is attached, so the initial state does not fire
            // it, and the denial flag is written once explicitly instead.
            repeatCheckBox.setChecked(deliveryData.getIsRepeat());
            PushHelper.setPjDeniedId(deliveryData.getId(), !repeatCheckBox.isChecked());

            CheckBox repeatCheckbox = (CheckBox) findViewById(R.id.notification_check_box);
            repeatCheckbox.setOnCheckedChangeListener(this.repeatCheckListener);
        } else {
            repeatCheckBox.setVisibility(View.GONE);
            descriptionText.setVisibility(View.GONE);
            // When the option is hidden, repeat is forced off in the delivery data.
            deliveryData.setIsRepeat(false);
        }

        // JavaScript must stay on, because hideCustomView later runs a javascript: URL in this
        // page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        chromeClient = new FullscreenChromeClient();

        webView.setWebChromeClient(chromeClient);
        webView.setVerticalScrollbarOverlay(true);
        webView.setWebViewClient(new PremiumJackWebViewClient(this));

        // 始点
        String fromScreen = getIntent().getStringExtra("PJ_SCREEN");
        // Start of the logging session: the start time in ms gives logId, and an entry holding
        // that time and the source screen is stored under logId. The same id is kept in
        // screenLogId for the finish calls.
        BehaviorLogger logger = BehaviorLogger.instance;
        long startTime = new Date().getTime();
        int logId = AdIntegrationUtils.createSessionId(startTime);
        logger.pjStates.put(logId, new NumberedEntry(logId, startTime, fromScreen));
        KeyedItem currentScreen = logger.launch;
        // The current screen id is null when the logger has no launch item.
        Integer currentScreenId = currentScreen != null ? Integer.valueOf(currentScreen.id) : null;
        DEPRACATED_CalraLin startLog = TextHelpers.createDeprecatedLog(startTime, currentScreenId, logger.sessionId, "PJ", "Start")
                .addScreenName(fromScreen).addContent(new PjContent(logId));
        AggregatorLogUploader.instance.upload(startLog);
        screenLogId = logId;

        // Loading starts only after both clients are attached, so the first page events reach
        // them.
        webView.loadUrl(deliveryData.getWebViewUrl());

        // 最後に確認を終了したIDを取得します
        int lastDisplayedId = GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).getInt("PJ_LAST_DISPLAYED_ID", -1);

        // 最後に表示されたPJ情報をセッション単位の表示履歴として保存します
        GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit().putInt(
                "PJ_SESSION_DISPLAYED_ID", deliveryData.getId()).commit();
        // 最後に確認したID、日時から次回のPJ情報表示を制御をします
        if (lastDisplayedId != deliveryData.getId()) {
            Calendar calendar = Calendar.getInstance();
            long time = calendar.getTimeInMillis();
            // 最後に確認した日時を保存
            GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit().putLong(
                    "PJ_LAST_DISPLAYED_TIME", time).commit();
            // 最後に確認したIDを保存
            GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit().putInt(
                    "PJ_LAST_DISPLAYED_ID", deliveryData.getId()).commit();
        }

        // The callback is tied to this activity's lifecycle, and backPressedCallback handles
        // fullscreen before closing.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    public void onDestroy() {
        // 終点
        BehaviorLogger.instance.finishPj(screenLogId, "FinishToClose");
        super.onDestroy();
        // Any fullscreen view is dismissed while its container and the WebView still exist.
        if (chromeClient != null) {
            chromeClient.hideCustomView();
        }
        if (webView != null) {
            try {
                // The WebView is paused through reflection; any failure is only printed, and the
                // teardown below still runs.
                WebView.class.getMethod("onPause").invoke(webView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The WebView is detached and its clients are cleared before destroy, so no callbacks
            // reach this finishing activity, and the field is nulled so later lifecycle calls skip
            // it.
            contentView.removeView(webView);
            webView.stopLoading();
            webView.clearCache(true);
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            unregisterForContextMenu(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen ends fullscreen playback and pauses the page; onResume resumes the
        // page but does not restore fullscreen.
        if (chromeClient != null) {
            chromeClient.hideCustomView();
        }
        if (webView != null) {
            try {
                WebView.class.getMethod("onPause").invoke(webView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            try {
                WebView.class.getMethod("onResume").invoke(webView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait get new sizes from dimension resources. Any other
        // orientation value is still recorded and invalidated but keeps the previous sizes.
        if (newConfig.orientation != orientation) {
            orientation = newConfig.orientation;
            if (contentView != null && webView != null) {
                if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            (int) getResources().getDimension(R.dimen.notification_dialog_land_width),
                            (int) getResources().getDimension(R.dimen.notification_dialog_land_height));
                    contentView.setLayoutParams(params);
                    FrameLayout.LayoutParams webViewParams = new FrameLayout.LayoutParams(
                            (int) getResources().getDimension(R.dimen.notification_dialog_land_web_width),
                            (int) getResources().getDimension(R.dimen.notification_dialog_land_web_height));
                    webView.setLayoutParams(webViewParams);
                } else if (Configuration.ORIENTATION_PORTRAIT == orientation) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            (int) getResources().getDimension(R.dimen.notification_dialog_port_width),
                            (int) getResources().getDimension(R.dimen.notification_dialog_port_height));
                    contentView.setLayoutParams(params);
                    FrameLayout.LayoutParams webViewParams = new FrameLayout.LayoutParams(
                            (int) getResources().getDimension(R.dimen.notification_dialog_port_web_width),
                            (int) getResources().getDimension(R.dimen.notification_dialog_port_web_height));
                    webView.setLayoutParams(webViewParams);
                }
                contentView.invalidate();
                webView.invalidate();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * A non-null customView means fullscreen is showing. focusedView is the VideoView moved out of
     * it, if any, and customViewCallback is told once when fullscreen ends.
     */
    public class FullscreenChromeClient extends WebChromeClient {
        public View customView;
        public View focusedView;
        public WebChromeClient.CustomViewCallback customViewCallback;

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            try {
                super.onShowCustomView(view, callback);
                // A second show request while one is already showing hides the current one and
                // returns without displaying the new view.
                if (customView != null && callback != null) {
                    hideCustomView();
                    return;
                }
                customViewCallback = callback;
                this.customView = view;
                // Only FrameLayout views are displayed; any other view is recorded as customView
                // but nothing is added to the screen.
                if (view instanceof FrameLayout) {
                    FrameLayout frameLayout = (FrameLayout) view;
                    focusedView = frameLayout.getFocusedChild();
                    // A focused VideoView is taken out of the custom frame, placed in the
                    // notification_video container and played there, while the dialog body is
                    // hidden.
                    if (focusedView instanceof VideoView) {
                        ViewGroup contentView = findViewById(R.id.notification_video);
                        final ViewGroup finalContentView = contentView;
                        frameLayout.removeView(focusedView);
                        contentView.addView(focusedView);
                        contentView.setVisibility(View.VISIBLE);
                        // An empty click listener makes the container clickable, so it consumes
                        // taps.
                        finalContentView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        findViewById(R.id.dialog_wrap_view).setVisibility(View.INVISIBLE);
                        ViewTreeObserver finalContentViewVTO = finalContentView.getViewTreeObserver();
                        // This one-shot listener applies centered wrap-content parameters after
                        // the first layout and then removes itself, so it runs only once.
                        finalContentViewVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
                                finalContentView.setLayoutParams(layoutParams);
                                finalContentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        });

                        ((VideoView) focusedView).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                // When playback ends, the player stops and fullscreen closes the
                                // same way a user-requested close does.
                                mediaPlayer.stop();
                                onHideCustomView();
                            }
                        });
                        ((VideoView) focusedView).setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                                return false;
                            }
                        });
                        ((VideoView) focusedView).start();
                    } else {
                        // Other FrameLayout views, such as a page's own fullscreen element, are
                        // shown whole in the container while the WebView is hidden.
                        ViewGroup contentView = (ViewGroup) findViewById(R.id.notification_video);
                        webView.setVisibility(View.GONE);
                        contentView.addView(view);
                        contentView.setVisibility(View.VISIBLE);
                        findViewById(R.id.dialog_wrap_view).setVisibility(View.INVISIBLE);
                    }
                }
            } catch (Exception e) {
                // On any failure a toast is shown and all three fields are cleared, so later
                // hideCustomView calls return false.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_youtube_fullscreen_error), Toast.LENGTH_LONG).show();
                customView = null;
                customViewCallback = null;
                focusedView = null;
            }
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            hideCustomView();
        }

        /**
         * Returns true only when a view was showing and has now been removed; the back callback
         * uses this to decide whether to close the dialog.
         */
        public boolean hideCustomView() {
            if (customView != null) {
                ViewGroup contentView = (ViewGroup) findViewById(R.id.notification_video);
                if (focusedView != null) {
                    // The moved VideoView is removed explicitly because it was reparented into the
                    // container, separately from customView.
                    contentView.removeView(focusedView);
                }
                contentView.removeView(customView);
                contentView.setVisibility(View.INVISIBLE);

                findViewById(R.id.dialog_wrap_view).setVisibility(View.VISIBLE);

                webView.setVisibility(View.VISIBLE);
                // The callback is notified once and then cleared, and the page's reloadMovies
                // script runs only when a callback was present.
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                    webView.loadUrl("javascript:reloadMovies()");
                }
                customView = null;
                focusedView = null;
                return true;
            }
            return false;
        }
    }

    public OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // The first back press only closes fullscreen; otherwise the callback disables itself
            // and the activity finishes.
            if (chromeClient == null || !chromeClient.hideCustomView()) {
                setEnabled(false);
                finish();
            }
        }
    };
}
