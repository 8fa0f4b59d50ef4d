package com.gartador.vot.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartador.vot.R;

/**
 * Splash screen: shown for SPLASH_DISPLAY_LENGTH milliseconds (2000, i.e. 2 s), then replaced by
 * HomeActivity.
 */
public class SplashActivity extends Activity {

    private final int SPLASH_DISPLAY_LENGTH = 2000;
    private final Handler handler = new Handler();
    private ImageView app_logo;
    private TextView tibetanTitleVot;

    /**
     * Called when the activity is first created.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//will hide the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // hide the status bar on the device
        setContentView(R.layout.activity_splash);

        RequestOptions options = new RequestOptions();
        options.fitCenter();
        app_logo = findViewById(R.id.appLogo);
        tibetanTitleVot = findViewById(R.id.tibetanTitleVot);
        Typeface fntBo = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/Monlam_Uni_Dutsa2.ttf");
        tibetanTitleVot.setTypeface(fntBo);
        Glide.with(getApplicationContext()).load(R.drawable.placeholder)
                .apply(options)
                .into(app_logo);

        // Assigned before the delayed runnable reads it 2 s later.
        context = this;
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                /* Create an Intent that will start the Home Activity. */
                Intent mainIntent = new Intent(context, HomeActivity.class);
                SplashActivity.this.startActivity(mainIntent);
                // Finishing here keeps Back on the home screen from returning to the splash.
                SplashActivity.this.finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
        /* New Handler to start the Home-Activity
         * and close this Splash-Screen after a delay.*/
    }

    private Context context;

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Leaving before the delay ends opens no home screen.
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
