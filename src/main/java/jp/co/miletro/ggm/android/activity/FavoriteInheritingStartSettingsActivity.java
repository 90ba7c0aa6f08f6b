/*
 * Lets the user register their favourites for inheriting by entering a password and posting it
 * with FavoriteAgent. The counts arrive as intent extras from FavoriteInheritingSettingsActivity
 * and the unique ID comes from PushHelper. readIntentExtras loads them in onCreate and
 * onNewIntent, and onStart writes them to the screen and resets alreadySent, so at most one post
 * goes out per start. The password field switches between focusable and not: Enter hides the
 * keyboard and drops focus, and a tap restores it. Meanwhile focusChangeListener hides the tab bar
 * while the field has focus and fades it back in afterwards.
 */
package jp.co.miletro.ggm.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.ActivityBase;

import java.net.HttpURLConnection;
import java.util.LinkedHashMap;

import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.favorite.InheritingPostItem;
import jp.co.miletro.ggm.android.model.favorite.InheritingStart;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import jp.co.miletro.ggm.android.widget.GgmTabBar;

import app.ui.listeners.FavoriteIdCopyListener;
import app.ui.listeners.PasswordInputWatcher;
import app.calralin.ActionLogUploader;
import app.push.util.PushHelper;

/**
 * お気に入り引継ぎ設定画面.
 *
 */
public class FavoriteInheritingStartSettingsActivity extends ActivityBase {
    /**
     * Fallback for missing count extras, and the zero flags passed to the keyboard calls.
     */
    public static final int DEFAULT_VALUE = 0;

	/**
	 * UniqueId 表示 TextView.
	 */
	public TextView uniqueIdText;

	/**
	 * SI お気に入り登録数 表示 text view.
	 */
	public TextView siCountText;

	/**
	 * series お気に入り登録数 表示 text view.
	 */
	public TextView seriesCountText;

	/**
	 * talent お気に入り登録数 表示 text view.
	 */
	public TextView talentCountText;

	/**
	 * password 入力.
	 */
	public EditText passwordInput;

	/**
	 * 詳細設定 start ボタン.
	 */
	public Button detailStartButton;

	/**
	 * password input error テキスト.
	 */
	public TextView passwordErrorText;


	// **** Private Member **************************************************

	/**
	 * uniqueId.
	 */
	public String uniqueId;

	/**
	 * SI登録数.
	 */
	public int siCount;

	/**
	 * Series 登録数.
	 */
	public int seriesCount;

	/**
	 * talent 登録数.
	 */
	public int talentCount;


	/**
	 * TABバー.
	 */
	public GgmTabBar tabBar2;

	/**
	 * Set in onStart; the key and click listeners use it to hide and show the keyboard.
	 */
	public InputMethodManager inputMethodManager;

	/**
	 * Duration of the tab bar fade-in animation.
	 */
	public int animDuration;

	/**
	 * このアクティビティで送信したか否か.
	 */
	public boolean alreadySent;


	//*****************************************************************************************************
	//******************************* Construct                                   ******************************
	//*****************************************************************************************************
	/**
	 * This function is called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/*
		 * Content部分
		 */
		addContentLayout(R.layout.activity_favorite_inheriting_start_settings);

		/*
		 * header部分
		 */
		String title = getString(R.string.other_menu_favorite_inheriting_title);
		normalHeader.setTitle(title);

		Intent intent = getIntent();
		// Must run before onStart fills the views, since it sets the counts and the ID they show.
		readIntentExtras(intent);

		uniqueIdText = (TextView)findViewById(R.id.favorite_inheriting_unique_id);
		siCountText = (TextView)findViewById(R.id.favorite_inheriting_si_count);
		seriesCountText = (TextView)findViewById(R.id.favorite_inheriting_series_count);
		talentCountText = (TextView)findViewById(R.id.favorite_inheriting_talent_count);
		passwordInput = (EditText)findViewById(R.id.inheriting_start_password);
		detailStartButton = (Button)findViewById(R.id.inheriting_detail_start_button);
		passwordErrorText = (TextView)findViewById(R.id.favorite_inheriting_password_error_message);


		detailStartButton.setOnClickListener(submitClickListener);
		passwordInput.setOnClickListener(passwordClickListener);
		passwordInput.setOnKeyListener(passwordKeyListener);
		passwordInput.setOnFocusChangeListener(focusChangeListener);
		// Text changes go to PasswordInputWatcher along with this activity.
		passwordInput.addTextChangedListener(new PasswordInputWatcher(this));

		uniqueIdText.setOnLongClickListener(new FavoriteIdCopyListener(this));

		// Keeps the base class's tab bar for the focus listener, which fetches it again if this is
		// still null.
		tabBar2 = this.tabBar;
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// インテントの保存
		setIntent(intent);

		// インテントからの読み込み
		readIntentExtras(intent);
	}

	@Override
	public void onStart() {
		super.onStart();

        // Cleared on every start, so leaving the screen and coming back allows one more post.
        alreadySent = false;

        // Get system services.
        inputMethodManager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);

        // Get default short animation duration.
        animDuration = this.getResources().getInteger(android.R.integer.config_shortAnimTime);

		// 画面の表示を設定
		uniqueIdText.setText(uniqueId);
		siCountText.setText(String.valueOf(siCount));
		seriesCountText.setText(String.valueOf(seriesCount));
		talentCountText.setText(String.valueOf(talentCount));

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public final void readIntentExtras(Intent intent){
		// Without extras nothing changes, so uniqueId stays null on an instance started with none,
		// and missing keys give 0. Example: extras holding only the si key set to 3 give counts of
		// 3, 0 and 0.
		if (null != intent.getExtras()) {

			siCount = intent.getIntExtra("FAVORITE_INHERITING_SI", DEFAULT_VALUE);
			seriesCount = intent.getIntExtra("FAVORITE_INHERITING_SERIES", DEFAULT_VALUE);
			talentCount = intent.getIntExtra("FAVORITE_INHERITING_TALENT", DEFAULT_VALUE);

			uniqueId = PushHelper.getUserName(this);
		}
	}


	//*****************************************************************************************************
	//******************************* View Action Listener Definition             ******************************
	//*****************************************************************************************************

	/**
	 * submit ボタンを押した処理
	 */
	public View.OnClickListener submitClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			// Only an empty-string ID stops the click, and it does so with no message; a null ID
			// passes this check.
			if(!"".equals(uniqueId)) {

				// check password first
				String password = passwordInput.getText().toString();
				// An empty password is not posted; the error text is shown under the field
				// instead.
				if(!(password.equals(""))) {

					// Post only if nothing has been sent from this screen yet
					if(!alreadySent) {
						// Set before the request goes out, so a second tap while it runs, or after
						// it fails, reaches the error branch below until onStart clears the flag.
						alreadySent = true;
						String passwordSend = passwordInput.getText().toString();
						InheritingPostItem item = new InheritingPostItem(passwordSend);

						FavoriteAgent.getInstance().postFavoriteInheriting(item, new FavoriteAgent.IFavoriteInheritingCallback() {

							@Override
							public void onLoaded(InheritingStart response, int statusCode) {

								// 行動ログアップロード
								LinkedHashMap<String, String> params = new LinkedHashMap<>();
								// The event is logged on every response, whatever its status.
								params.put("category", "event");
								params.put("action", "inherit_set_up_tap");
								CalraLin log = new CalraLin("inherit", params);
								ActionLogUploader.instance.upload(log);

								// Display apt prompt window according to HTTP response code
								if (statusCode == HttpURLConnection.HTTP_OK) {
									CalraLinPreferences.showMessageDialog(FavoriteInheritingStartSettingsActivity.this, R.string.settings_favorite_inheriting_detail_register_dialog_title, R.string.settings_favorite_inheriting_detail_register_dialog_description);
								} else {
									// Otherwise show the failure dialog
									CalraLinPreferences.showMessageDialog(FavoriteInheritingStartSettingsActivity.this, R.string.settings_favorite_inheriting_detail_register_dialog_failure_title, R.string.settings_favorite_inheriting_detail_register_dialog_failure_description);
								}

								// Clear focus from the password
								passwordInput.setFocusable(false);
							}

							@Override
							public void onFailed() {
								// A request that yields no response shows the same failure dialog,
								// but it is not logged and the field's focus is left as it is.
								CalraLinPreferences.showMessageDialog(FavoriteInheritingStartSettingsActivity.this, R.string.settings_favorite_inheriting_detail_register_dialog_failure_title, R.string.settings_favorite_inheriting_detail_register_dialog_failure_description);
							}
						});

					}
					else{
						passwordErrorText.setText(R.string.settings_favorite_inheriting_input_error_last_send_text);
						passwordErrorText.setVisibility(View.VISIBLE);
					}

				}else{
					passwordErrorText.setText(R.string.settings_favorite_inheriting_input_error_last_send_text);
					passwordErrorText.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	/**
	 * Password field focus change listener.
	 */
	public View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View view, boolean hasFocus) {

			// Losing focus fades the tab bar in from transparent over the short animation time;
			// gaining focus hides it at once.
			if (!hasFocus) {

				if(tabBar2 == null)
					tabBar2 = tabBar;

				// Alpha is reset to 0 first, so the fade always starts from fully transparent.
				tabBar2.setAlpha(0f);
				tabBar2.setVisibility(View.VISIBLE);

				// setListener(null) clears any listener that an earlier animation left on the
				// view's shared animator.
				tabBar2.animate()
						.alpha(1f)
						.setDuration(animDuration)
						.setListener(null);

			}else{
				tabBar2.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * passwordをタップした時の処理.
	 */
	public View.OnClickListener passwordClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
		    // Acts only once Enter or a server response has made the field unfocusable; a
		    // focusable field handles the tap itself.
		    if (!passwordInput.isFocusable()) {
                passwordInput.setFocusableInTouchMode(true);
                passwordInput.setFocusable(true);
                passwordInput.requestFocus();
                // Make sure that keyboard shows up
                inputMethodManager.showSoftInput(view, DEFAULT_VALUE);
            }
		}
	};

	/**
	 * パスワード入力完了処理のリスナー。
	 */
	public View.OnKeyListener passwordKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View view, int keyCode, KeyEvent event) {

			// Only Enter on key down is consumed; other keys and key-up events return false and go
			// through normal handling.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {

                if (keyCode == KeyEvent.KEYCODE_ENTER) {

                    // パスワードの確認キーボードを隠す.
                    inputMethodManager.hideSoftInputFromWindow(passwordInput.getWindowToken(), DEFAULT_VALUE);

                    // Making the focused field unfocusable drops its focus, which fires
                    // focusChangeListener and brings the tab bar back; the requestFocus that
                    // follows then cannot give the field focus.
                    passwordInput.setFocusable(false);
                    passwordInput.setFocusableInTouchMode(false);

                    passwordInput.requestFocus();

                    return true;
                }
            }
			return false;
		}
	};
}
