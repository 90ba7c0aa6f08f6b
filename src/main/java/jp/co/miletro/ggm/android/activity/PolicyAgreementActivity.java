/*
 * Shows the consent screen reached after an area is picked: a sentence whose two highlighted
 * phrases open the terms of use and privacy policy pages, plus an agree button and a back button.
 * The spans and click listeners are instance fields, built when the activity is constructed, so
 * they already exist when onCreate attaches them. Agreeing reads the AREA_CODE extra set by the
 * caller and, if it is present, registers the user setting with a callback that shares
 * agreementAgent, then uploads a tap log. Each time the screen becomes visible, onStart uploads a
 * view log.
 */
package jp.co.miletro.ggm.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.ActivityBase;

import ads.integration.AdIntegrationUtils;

import app.calralin.ActionLogUploader;
import app.push.util.PushHelper;
import app.epg.callback.BroadCastOwner;
import app.epg.callback.RegisterSuccessCallback;

import java.util.HashMap;

import jp.co.miletro.ggm.android.activity.webview.PrivacyPolicyActivity;
import jp.co.miletro.ggm.android.activity.webview.TermsOfUseActivity;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.log.entity.CalraLin;

public class PolicyAgreementActivity extends ActivityBase {

	public BroadCastOwner agreementAgent = new BroadCastOwner();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.policy_agreement);

		// The span offsets below are char indices into this literal, so editing the text means
		// recomputing them. 利用規約 sits at 5..8, so its span is 5 to 9 with an exclusive end. The
		// newline is index 10, so the second span, プライバシーポリシー, is 11 to 21.
		SpannableString s = new SpannableString("ご利用には利用規約と\nプライバシーポリシーへの同意が必要です");

		s.setSpan(termsOfUseSpan, 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(privacyPolicySpan, 11, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		TextView t = (TextView) findViewById(R.id.privacyPolicyDescription);
		t.setText(s);
		// LinkMovementMethod is what routes touches to the ClickableSpans; without it the phrases
		// would draw as links but taps would do nothing.
		t.setMovementMethod(LinkMovementMethod.getInstance());
		// Hides the background tint the movement method would otherwise paint over a tapped span.
		t.setHighlightColor(Color.TRANSPARENT);
		// Adds the 12dp dimension as extra space between lines, while the multiplier of 1 keeps
		// the normal line height.
		t.setLineSpacing(this.getResources().getDimension(R.dimen.dimen_12dp),
				1f);

		findViewById(R.id.agreeToStartButton).setOnClickListener(
				agreeClickListener);
		findViewById(R.id.policyAgreementBackButto).setOnClickListener(
				backClickListener);
	}

	public ClickableSpan privacyPolicySpan = new ClickableSpan() {
		@Override
		public void onClick(View v) {
			Activity prefandpola = PolicyAgreementActivity.this;

			String screenName = AdIntegrationUtils.getScreenName(prefandpola);

			// Both extras tell the opened page which screen it came from and that it was reached
			// during registration; the terms span below builds the same intent for its own page.
			Intent intent = new Intent(prefandpola,
					PrivacyPolicyActivity.class).
					putExtra("OLD_LOG_FROM_SCREEN", screenName)
					.putExtra("EXTRA_FROM_REGISTRATION", true);
			prefandpola.startActivity(intent);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// The parent call applies the default link style first, then the color is replaced and
			// the underline removed, so only the color marks the phrase.
			super.updateDrawState(ds);
			ds.setColor(getResources().getColor(R.color.registrationDescriptionSpanableTextColor));
			ds.setUnderlineText(false);
		}
	};

	public ClickableSpan termsOfUseSpan = new ClickableSpan() {
		@Override
		public void onClick(View v) {
			Activity prefandpola = PolicyAgreementActivity.this;
			String screenName = AdIntegrationUtils.getScreenName(prefandpola);

			Intent intent = new Intent(prefandpola,
					TermsOfUseActivity.class).
					putExtra("OLD_LOG_FROM_SCREEN", screenName)
					.putExtra("EXTRA_FROM_REGISTRATION", true);
			prefandpola.startActivity(intent);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setColor(getResources().getColor(R.color.registrationDescriptionSpanableTextColor));
			ds.setUnderlineText(false);
		}
	};

	public View.OnClickListener agreeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			//エリアIDとユーザ設定の登録
			PolicyAgreementActivity activity = PolicyAgreementActivity.this;
			// -1 is the fallback when the caller sent no area code; in that case the tap neither
			// registers nor logs, and the screen stays open.
			Integer areaCode = activity.getIntent().getIntExtra("AREA_CODE", -1);
			if (areaCode != -1) {
				UserSettingAgent.getInstance().registerUserSetting(areaCode,
						new RegisterSuccessCallback(agreementAgent, areaCode, activity));
				HashMap<String, Object> map = new HashMap<>();
				map.put("category", "event");
				map.put("action", "terms_agree_tap");
				CalraLin log = new CalraLin("on_boarding_terms_agree", map);
				ActionLogUploader.instance.upload(log);
			}
		}
	};

	public View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			PolicyAgreementActivity activity = PolicyAgreementActivity.this;
			activity.finish();
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, including a return from the policy pages, so each return uploads
		// another view log.
		CalraLin LOG = PushHelper.hashMapSvLog("on_boarding_terms_agree");
		ActionLogUploader.instance.upload(LOG);
	}
}
