/*
 * Launch screen shown only on first run. When the "isFirstRun" flag in the private "AppPrefs"
 * preferences is already false, it goes straight to MainActivity. Otherwise it plays a two-second
 * flip of the logo, and when the animation ends it clears the flag and opens MainActivity.
 */
package com.telvoria.prijenosnice;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final SharedPreferences prefs = getSharedPreferences("AppPrefs", MODE_PRIVATE);
        boolean isFirstRun = prefs.getBoolean("isFirstRun", true);

        if (!isFirstRun) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
            // Returning here skips setting up the layout and animation for an activity that is
            // already finishing.
            return;
        }

        setContentView(R.layout.activity_splash);

        RotatingImageView logoImageView = findViewById(R.id.logoImageView);
        logoImageView.setImageResource(R.drawable.telvoria_knjigovodstveni_programi_transparent);
        // The animator passes values from 0 down to -360 to setRotationXDegrees, which is one full
        // backward turn.
        ObjectAnimator animator = ObjectAnimator.ofFloat(logoImageView, "rotationXDegrees", 0f, -360f);

        animator.setDuration(2000);
        animator.start();

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // If the activity is already finishing, the flag stays true, so the splash plays
                // again on the next launch.
                if (isFinishing()) return;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("isFirstRun", false);
                editor.apply();

                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
