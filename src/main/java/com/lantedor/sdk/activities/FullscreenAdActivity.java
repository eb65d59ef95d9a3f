/*
 * Shows a house interstitial full screen: an image loaded with Glide from the AdItem passed in the
 * intent, then a countdown, then a close button. The static adapter, set through setAdapter before
 * the activity starts, receives the displayed, click and closed callbacks. The remaining seconds
 * live in timeLeft. The timer decrements it and onSaveInstanceState saves it, so a recreated
 * activity resumes the countdown instead of restarting it.
 */
package com.lantedor.sdk.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lantedor.sdk.ads.adapters.HouseInterstitialAdapter;
import com.lantedor.sdk.config.AdItem;
import com.lantedor.sdk.res.AppResources;
import com.lantedor.sdk.util.Logger;

public class FullscreenAdActivity extends Activity implements View.OnClickListener {
	/**
	 * Static, so it is shared by every instance and outlives recreation. It must be set before
	 * launch, or no callbacks are sent.
	 */
	private static HouseInterstitialAdapter adapter;
	private ImageView adImage;
	private ImageButton closeButton;
	private TextView countdownText;
	private AdItem adData;
	private int timeLeft;
	private boolean closeEnabled;
	private CountDownTimer countDownTimer;

	public static void setAdapter(HouseInterstitialAdapter adapter) {
		FullscreenAdActivity.adapter = adapter;
	}

	/**
	 * true swaps the countdown text for the close button; false does the reverse.
	 */
	private void showCloseButton(boolean show) {
		countdownText.setVisibility(show ? View.GONE : View.VISIBLE);
		closeButton.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onBackPressed() {
		// Back is blocked until the countdown has finished
		if (closeEnabled)
			super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// Both branches close the activity. Only a tap on the ad image also reports a click to the
		// adapter, after finish has been requested.
		if (v.getId() == AppResources.ViewIds.close) {
			finish();
		} else {
			finish();

			if (adapter != null) {
				adapter.callOnClick();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The orientation comes from the intent's orientation extra, and is portrait when the
		// extra is absent.
		setRequestedOrientation(getIntent().getIntExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(AppResources.LayoutIds.activity_fullscreen_ad);
		adData = getIntent().getParcelableExtra("ads");
		adImage = findViewById(AppResources.ViewIds.image);
		adImage.setOnClickListener(this);
		countdownText = findViewById(AppResources.ViewIds.clock_countdown);
		closeButton = findViewById(AppResources.ViewIds.close);
		closeButton.setOnClickListener(this);
		Glide.with(this).load(adData.getImageUrl()).into(adImage);
		// On recreation the saved remaining seconds win over the ad's skip time. A value of 0 or
		// less makes the ad closable at once.
		timeLeft = savedInstanceState != null ? savedInstanceState.getInt("time_left") : adData.getSkipTime();
		if (timeLeft > 0) {
			showCloseButton(false);

			// The extra second makes the timer one interval longer than timeLeft seconds. For
			// example, a skip time of 5 gives a 6000 ms timer, so the text can count down from 5
			// before onFinish enables closing.
			countDownTimer = new CountDownTimer(timeLeft * 1000 + 1000, 1000) {
				@Override
				public void onFinish() {
					closeEnabled = true;
					showCloseButton(true);
				}

				@Override
				public void onTick(long millisUntilFinished) {
					// Shows the current value and then decrements it, so a save taken between
					// ticks holds the next value to display.
					countdownText.setText(String.valueOf(timeLeft));
					--timeLeft;
				}
			}.start();
		} else {
			closeEnabled = true;
			showCloseButton(true);
		}
		// Displayed is reported only on first creation, not after a configuration change.
		if (savedInstanceState == null) {
			if (adapter != null) {
				adapter.callOnDisplayed();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// A recreation keeps the ad on screen, so onClosed is reported only when it really goes.
		super.onDestroy();
		// Cancelling stops further ticks from updating the views of a destroyed activity.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		if (adapter != null && !isChangingConfigurations()) {
			Logger.log("on close house inter");
			adapter.callOnClosed();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("time_left", timeLeft);
	}
}
