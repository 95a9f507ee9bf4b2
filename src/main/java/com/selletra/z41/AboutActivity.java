/*
 * Shows the app version and a terms link, and turns on a hidden custom mode after fifteen quick
 * taps on the logo. onCreate fills the version label and makes this activity the click listener
 * for both views, and onClick branches on the view id. tapCount is shared between onClick and each
 * timer's background thread.
 */
package com.selletra.z41;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selletra.z41.base.FragmentActivityWithPassword;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppPrefs;
import unnamed.Log2;
import unnamed.ViewUtils;

public class AboutActivity extends FragmentActivityWithPassword implements View.OnClickListener {
	private int tapCount = 0;
	/**
	 * Replaced on every counted tap, since a cancelled Timer cannot schedule again.
	 */
	private Timer tapTimer = new Timer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		ViewUtils.setActionBarOptions(getSupportActionBar(), true, true);

		// If the package info or the string resource is missing, the label is not changed.
		try {
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			versionName = getResources().getString(R.string.VERSION) + ": " + versionName;

			TextView version = (TextView) findViewById(R.id.tvVersionLabel);
			version.setText(versionName);
		} catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
		}

		findViewById(R.id.tvTerms).setOnClickListener(this);
		findViewById(R.id.about_logo_selletra).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		try {
			if (v.getId() == R.id.tvTerms) {
				resumeSkipped = true;
				Intent nIntent = new Intent(this, TermsActivity.class);
				startActivity(nIntent);
			}

			if (v.getId() == R.id.about_logo_selletra) {
					if(AppPrefs.isSecretOption()){
						Toast.makeText(getApplicationContext(), "Custom mode is enabled", Toast.LENGTH_SHORT).show();
					}else{
						try{
							// Each tap cancels the last timer and schedules a new 1000 ms reset,
							// so the count grows only while taps come less than a second apart.
							// E.g. taps at 0, 0.8 and 1.6 s reach 3, and a gap of 1.2 s resets to
							// 0 before the next tap counts 1.
							tapTimer.cancel();
							tapTimer.purge();
						}catch (IllegalStateException e){
							//do nothing
						}
						tapCount++;
						tapTimer = new Timer();
						tapTimer.schedule(new TimerTask() {
							@Override
							public void run() {
								tapCount = 0;
								Object[] msgArgs = {tapCount};
							}
						},1000);

						Object[] msgArgs = {tapCount};

						// Once set, the flag stops all further counting; later logo taps only show
						// the enabled toast.
						if(tapCount == 15){
							tapCount = 0;
							AppPrefs.setSecretOption(true);
							Toast.makeText(getApplicationContext(), "Custom mode enabled", Toast.LENGTH_SHORT).show();
						}

					}

			}
		} catch (Exception e) {
			Log2.printException("[ZLOG] (Possible tgkill error?) EXCEP: ", e, System.out);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// When the inherited passwordPending flag is set, pausing ends this app's own process.
		if (FragmentActivityWithPassword.passwordPending) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
