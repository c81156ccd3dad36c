/*
 * Runs an onboarding slideshow: a ViewPager fed by SliderAdapter shows four pages, each an image
 * plus the text set for that slide. A Timer advances the pager every five seconds by posting the
 * change to the UI thread. The timer is created in onCreate and cancelled in onDestroy, so the
 * task stops when the activity is destroyed. The continue button leaves for MainPage and finishes
 * this screen.
 */
package com.example.alantech.rainmakers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class FirstContinue extends Activity {

    private WebView browser;

    private ViewPager slideviewpager;
    private SliderAdapter sliderAdapter;
    /**
     * Owned by this activity: created in onCreate and cancelled in onDestroy so its thread stops
     * posting page changes to a destroyed pager.
     */
    private Timer timer;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firstsecondpage);
        slideviewpager=findViewById(R.id.slideviewpager);
        // Must be built in onCreate or later: the adapter's field initializers call the activity's
        // getString, which needs the activity attached to its context.
        sliderAdapter=new SliderAdapter(this);

        slideviewpager.setAdapter(sliderAdapter);
        timer=new Timer();
        // First advance after 3500 ms, then every 5000 ms; for example the pager moves from slide
        // 0 to 1 at 3.5 s, to 2 at 8.5 s, to 3 at 13.5 s and back to 0 at 18.5 s.
        timer.scheduleAtFixedRate(new MyTask(),3500,5000);
        Animation ab = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);

        slideviewpager.startAnimation(ab);



    }

    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }


    public void conti(View view){

        // Finishing here means back from MainPage does not reopen the slideshow; the fade pair
        // replaces the default transition.
        startActivity(new Intent(this,MainPage.class));
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }


    //make use of ViewPager to solve the slide show view


    public class SliderAdapter extends PagerAdapter{

        /**
         * Used in instantiateItem to fetch the layout inflater.
         */
        Context context;
        LayoutInflater  layoutInflater;
        int noOfTabs;

        public SliderAdapter(Context context){

            this.context=context;

        }


        /**
         * One background per slide; its length is the page count, so every text array below needs
         * at least this many entries.
         */
        public int[] slideBgs= {R.drawable.rain1,R.drawable.rain2,R.drawable.rain3,R.drawable.rain4};


        //string text view
        public String[] slidetxts11= {getString(R.string.welcome_to_rainmakers_micro_credit),"","",""};
        /**
         * Each of these arrays, slidetxts11 included, feeds one text view and is indexed by slide,
         * with its only non-empty entry at one slide: slide 0 fills tv11 to tv13, slide 1 tv21 to
         * tv23, slide 2 tv31 to tv33 and slide 3 tv41 and tv42, while the remaining views on each
         * slide get empty strings.
         */
        public String[] slidetxts12= {getString(R.string.tv12),"","",""};
        public String[] slidetxts13= {getString(R.string.tv13),"","",""};
        public String[] slidetxts21= {"",getString(R.string.tv21),"",""};
        public String[] slidetxts22= {"",getString(R.string.tv22),"",""};
        public String[] slidetxts23= {"",getString(R.string.tv23),"",""};
        public String[] slidetxts31= {"","",getString(R.string.tv31),""};
        public String[] slidetxts32= {"","",getString(R.string.tv32),""};
        public String[] slidetxts33= {"","",getString(R.string.tv33),""};
        public String[] slidetxts41= {"","","",getString(R.string.tv41)};
        public String[] slidetxts42= {"","","",getString(R.string.tv42)};




        @Override
        public int getCount() {
            // Four, taken from slideBgs; MyTask also cycles through pages 0 to 3 only.
            return slideBgs.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {

            // Pages are the view objects that instantiateItem returns, so an identity check is
            // enough.
            return  (view==o);

        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {

            layoutInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   //layout inflater

            // Inflated with attachToRoot false so the page is added to the container explicitly
            // below, after its contents are filled.
            View view=layoutInflater.inflate(R.layout.on_boarding_layout2,container,false);


            // Any exception while filling the page, such as a view id missing from the layout, is
            // shown as a dialog message, and the page is still added with whatever was set before
            // the failure.
            try {

            ImageView slideImage=view.findViewById(R.id.imgcontainer);
            slideImage.setImageResource(slideBgs[position]);
                TextView t11=view.findViewById(R.id.tv11);
                t11.setText(slidetxts11[position]);
                TextView t12=view.findViewById(R.id.tv12);
                t12.setText(slidetxts12[position]);
                TextView t13=view.findViewById(R.id.tv13);
                t13.setText(slidetxts13[position]);
                TextView t21=view.findViewById(R.id.tv21);
                t21.setText(slidetxts21[position]);
                TextView t22=view.findViewById(R.id.tv22);
                t22.setText(slidetxts22[position]);
                TextView t23=view.findViewById(R.id.tv23);
                t23.setText(slidetxts23[position]);
                TextView t31=view.findViewById(R.id.tv31);
                t31.setText(slidetxts31[position]);
                TextView t32=view.findViewById(R.id.tv32);
                t32.setText(slidetxts32[position]);
                TextView t33=view.findViewById(R.id.tv33);
                t33.setText(slidetxts33[position]);
                TextView t41=view.findViewById(R.id.tv41);
                t41.setText(slidetxts41[position]);
                TextView t42=view.findViewById(R.id.tv42);
                t42.setText(slidetxts42[position]);

            }catch (Exception e){
                new AlertDialog.Builder(getApplicationContext()).setMessage(e.getMessage()).show();
            }

            // The pager expects the page to be in the container when it is returned;
            // isViewFromObject then matches it by identity.
            container.addView(view);
            return view;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // The cast requires the root of on_boarding_layout2 to be a RelativeLayout, otherwise
            // a ClassCastException is thrown when the pager drops a page.
            container.removeView((RelativeLayout)object);

        }

    }


    /**
     * Timer tasks run on the timer's background thread, so the page change is posted through
     * runOnUiThread, where the ViewPager may be touched.
     */
    public class MyTask extends TimerTask{

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Moves one page forward and wraps from 3 back to 0; a current item outside 0
                    // to 3 is left unchanged.
                    if(slideviewpager.getCurrentItem()==0){
                        slideviewpager.setCurrentItem(1);
                    }
                    else if(slideviewpager.getCurrentItem()==1){
                        slideviewpager.setCurrentItem(2);
                    }

                    else if(slideviewpager.getCurrentItem()==2){
                        slideviewpager.setCurrentItem(3);
                    }

                    else if(slideviewpager.getCurrentItem()==3){
                        slideviewpager.setCurrentItem(0);
                    }
                }
            });
        }
    }
}
