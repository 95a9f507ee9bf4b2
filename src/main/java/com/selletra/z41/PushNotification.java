/*
 * Forwards to the main screen and then closes itself. If AppContext's current activity is a
 * MainActivity that reports itself ready to launch, nothing is started. Otherwise MainActivity is
 * started with FLAG_ACTIVITY_CLEAR_TOP. Either way onCreate ends with finish.
 */
package com.selletra.z41;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.selletra.z41.base.FragmentActivityWithPassword;

import unnamed.Log2;

public class PushNotification extends FragmentActivityWithPassword {

    private void launchMainActivity(){
        try {
            // Sets the inherited paused flag before starting MainActivity. A failure is only
            // logged, and onCreate still finishes.
            paused = true;
            Intent nMainActivity = new Intent(this, MainActivity.class);
            nMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(nMainActivity);
        } catch (Exception e) {
            Log2.printException("[ZLOG] (Possible tgkill error?) EXCEP: ", e, System.out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(AppContext.getActivity() != null && AppContext.getActivity() instanceof MainActivity){
            Log2.builder("PushNotification by class: ").append(AppContext.getActivity().getClass().getName()).toString();
            if(!((MainActivity) AppContext.getActivity()).isReadyToLaunch()) {
                launchMainActivity();
            }
        }else {
            launchMainActivity();
        }
        finish();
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
}
