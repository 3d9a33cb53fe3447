/*
 * Decides at startup whether the user has accepted the policy. The first time, it shows
 * ReadPolicyDialog and waits for agreement; otherwise it goes straight on. Either path posts a
 * delayed jump to MainActivity on mHandler and then closes the splash.
 */
package com.melrano.ttbox_nine_game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    private static final String TAG = "SplashActivity";
    private FrameLayout mSplashContainer;
    /**
     * Tied to the main thread's looper, because the activity object is constructed on that thread;
     * onDestroy clears its pending posts.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mSplashContainer = findViewById(R.id.splash_container);
        readProlicy();
    }

    @Override
    protected void onDestroy() {
        // A splash that is left before its delay ends opens nothing.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void goToMainActivity() {
        Log.d(TAG, "goToMainActivity");
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        // Finishing removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }

    /**
     * On first launch the dialog shows, and agreeing saves the flag as read and opens main after
     * 1 s. Later launches open main after 2 s with no dialog.
     */
    private void readProlicy() {
        // Defaults to false, so a fresh install or a cleared flag takes the dialog path.
        boolean isReadPolicy = PreferenceUtils.getPrefBoolean(this, "isReadPolicy", false);
        if (!isReadPolicy) {
            ReadPolicyDialog dialog = new ReadPolicyDialog(this, () -> {
                PreferenceUtils.setPrefBoolean(this, "isReadPolicy", true);
                doInitEvn();
                mHandler.postDelayed( () -> {
                    goToMainActivity();
                }, 1000);
            });
            dialog.showDialog();
        } else {
            doInitEvn();
            mHandler.postDelayed( () -> {
                goToMainActivity();
            }, 2000);
        }
    }

    private void doInitEvn() {
    }
}
