/*
 * Splash screen: it plays a move-up animation on an image, reveals the progress bar after one
 * second and, after 2.5 seconds, opens FirstContinue and finishes itself. The delayed navigation
 * runs on the handler field, which onDestroy clears so the jump cannot fire after the activity is
 * destroyed.
 */
package com.example.alantech.rainmakers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

public class FirstMainActivity extends AppCompatActivity {


    ProgressBar progressBar;

    VideoView videoView;

    Animation AnimMoveUp;

    Handler handler=new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_page);
        progressBar=findViewById(R.id.pb);
        // The 1000 ms reveal comes before the 2500 ms navigation, so the bar is visible for about
        // 1.5 seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
            }
        },1000);


        final ImageView vvv = findViewById(R.id.vvv);
        AnimMoveUp = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.moveup);
        vvv.setVisibility(View.VISIBLE);
        vvv.startAnimation(AnimMoveUp);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                startActivity(new Intent(getApplicationContext(), FirstContinue.class));
                finish();
            }
        },2500);

    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void toastS(String s){
        Toast.makeText(getApplicationContext(),s,Toast.LENGTH_SHORT).show();
    }
}
