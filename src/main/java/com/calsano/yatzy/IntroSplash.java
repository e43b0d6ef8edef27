/*
 * Shows a full-screen, portrait splash screen. The logo slides in with one animation and both text
 * lines with another. After three seconds it opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP and
 * finishes itself.
 */
package com.calsano.yatzy;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class IntroSplash extends androidx.appcompat.app.AppCompatActivity {
    public Animation topAnimation, bottomAnimation;
    public ImageView logoView;
    public TextView text1View;
    public TextView text2View;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //quitar barra superior que muestra las horas y demás
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //poner pantalla en vertical siempre....
        setContentView(R.layout.activity_intro_splash);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        topAnimation = AnimationUtils.loadAnimation(this,R.anim.top_animation);
        bottomAnimation = AnimationUtils.loadAnimation(this,R.anim.botton_animation);


        logoView = findViewById(R.id.idIntroLogo);
        text1View = findViewById(R.id.idIntroText1);
        text2View = findViewById(R.id.idIntroText2);

        logoView.setAnimation(topAnimation);
        text1View.setAnimation(bottomAnimation);
        // Both text views share one Animation instance, so they move in step.
        text2View.setAnimation(bottomAnimation);

        // A Handler built with no arguments posts to the current thread's looper, here the main
        // thread, so the Runnable runs on the UI thread after 3000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(IntroSplash.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so Back from MainActivity
                // cannot return to it.
                IntroSplash.this.finish();
            }
        },3000);
    }

}
