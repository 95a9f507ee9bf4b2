/*
 * Shows the terms text from an asset and, when the stored accepted version is older than the
 * required one, shows accept and decline buttons as well. isTermsAccepted compares the version
 * stored in preferences with the required one, part by part. Accepting stores the required
 * version, so later checks pass, and then opens MainActivity. The static flag, despite its name,
 * is true while acceptance is still needed, and once it turns false it is not recomputed.
 */
package com.selletra.z41;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.selletra.z41.base.FragmentActivityWithPassword;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import unnamed.AppPrefs;
import unnamed.Log2;
import unnamed.PrefKeys;
import unnamed.UiThread;
import unnamed.ViewUtils;

public class TermsActivity extends FragmentActivityWithPassword implements View.OnClickListener {

    // True while the stored terms version is older than the current one
    private static boolean termsAccepted;

    static {
        termsAccepted = true;
    }

    public static boolean isTermsAccepted () {
        if (termsAccepted) {
            // A missing stored version reads as "0", so a first run needs acceptance.
            final String currentVersion = AppPrefs.prefs.getString(PrefKeys.LEGAL_CONDITION_VERSION.getKey(), "0");
            final String minVersion = "1.2.2";

            final String[] currentVersionSplit = currentVersion.split("\\.");
            final String[] minVersionSplit = minVersion.split("\\.");

            termsAccepted = true;
            compareNumbers:
            {
                int i;
                // Compares the numeric parts up to the shorter length. For example, stored "1.2.1"
                // against "1.2.2" matches 1 and 2, then 1 < 2 exits with the flag true, while
                // "1.3" exits at 3 > 2 with the flag false. A non-numeric part throws
                // NumberFormatException out of the method.
                for (i = 0; i < (currentVersionSplit.length < minVersionSplit.length ? currentVersionSplit.length : minVersionSplit.length); ++i) {
                    // Stored version is newer: nothing to accept
                    if (Integer.parseInt(currentVersionSplit[i]) > Integer.parseInt(minVersionSplit[i])) {
                        termsAccepted = false;
                        break compareNumbers;
                    }

                    // Stored version is older: terms must be accepted
                    if (Integer.parseInt(currentVersionSplit[i]) < Integer.parseInt(minVersionSplit[i])) break compareNumbers;

                    // So far they are equal, continue to compare
                }

                // Equal so far: any further non-zero number of the minimum version makes it newer
                if (currentVersionSplit.length <= minVersionSplit.length) {
                    // For example, stored "1.2" matches both of its parts, and the remaining
                    // required part 2 is non-zero, so acceptance is still needed; an exact "1.2.2"
                    // leaves nothing to check here and falls through to false.
                    for (int j = i; j < minVersionSplit.length; ++j) {
                        if (Integer.parseInt(minVersionSplit[j]) > 0) break compareNumbers;
                    }
                }
                termsAccepted = false;
            }
        }

        return termsAccepted;
    }

    @Override
    public void onClick (View v) {

        switch (v.getId()) {
            case R.id.bTermsAccept: {
                try {
                    // The stored string must equal minVersion in isTermsAccepted, or the next
                    // check would ask again.
                    TermsActivity.termsAccepted = false;

                    // Store the accepted terms version
                    AppPrefs.prefs.edit().putString(PrefKeys.LEGAL_CONDITION_VERSION.getKey(), "1.2.2").commit();

                    startActivity(new Intent(this, MainActivity.class));
                    finish();

                } catch (Exception e) {
                    Log2.printException("[ZLOG] (Possible tgkill error?) EXCEP: ", e, System.out);
                }

            }
            break;
            case R.id.bTermsDecline: {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Decline only shows an alert whose button uses DeclineClickListener, and this
                // screen stays open.
                builder.setTitle(UiThread.getString(R.string.LICENSE_TITLE)).setMessage(UiThread.getString(R.string.LICENSE_ALERT_MSG)).setPositiveButton(R.string.LICENSE_ACCEPT, new DeclineClickListener(this)).show();
            }
            break;
        }
    }

    @Override
    protected void onCreate (Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_terms);

        // When acceptance is needed, the accept and decline buttons are shown and wired to
        // onClick; otherwise they are hidden.
        if (isTermsAccepted()) {
            findViewById(R.id.llTermsToAccept).setVisibility(View.VISIBLE);

            final View bTermsAccept = findViewById(R.id.bTermsAccept);
            final View bTermsDecline = findViewById(R.id.bTermsDecline);

            bTermsAccept.setOnClickListener(this);
            bTermsDecline.setOnClickListener(this);
            ViewUtils.setActionBarOptions(getSupportActionBar(), false, false);
        } else {
            findViewById(R.id.llTermsToAccept).setVisibility(View.GONE);
            ViewUtils.setActionBarOptions(getSupportActionBar(), true, true);
        }

        final BufferedReader reader;

        try {
            reader = new BufferedReader(new InputStreamReader(getAssets().open(AssetPaths.termsAssetPath.getDecodedPath())));

            final StringBuilder readstringBuilder = new StringBuilder();

            String line;

            // Each line gets the platform line separator back, since readLine strips it.
            while (null != (line = reader.readLine())) {
                readstringBuilder.append(line);
                readstringBuilder.append(System.getProperty("line.separator"));
            }

            final TextView tvTermsContent = (TextView) findViewById(R.id.tvTermsContent);
            tvTermsContent.setText(readstringBuilder);
            // Set only after the text was read; an IOException leaves the text view and this flag
            // unchanged.
            MainActivity.suppressErrorAlert = true;

        } catch (IOException e) {
            // Ignore
        }
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
