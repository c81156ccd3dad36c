/*
 * Main menu screen: six product buttons each route through loadg, which matches the tapped view's
 * id and puts that product's title and description into two shared TextViews, animating the layout
 * change on API 16 and up. Other buttons open the FAQ screen or run a connectivity check that
 * opens WebviewMain only on Wi-Fi or mobile data. The NETWORK_STATUS constants declared here are
 * the return codes also used by FAQ and WebviewMain.
 */
package com.example.alantech.rainmakers;

import android.animation.LayoutTransition;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.sql.Statement;

public class MainPage extends AppCompatActivity {

    /**
     * Both are looked up in onCreate and overwritten by loadg on each product tap, so loadg
     * depends on onCreate having run.
     */
    TextView mTitle;
    TextView mDescription;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_NOT_CONNECTED = 0;

    /**
     * Return codes of every getConnectivityStatus variant; they share the values 0, 1 and 2 with
     * the TYPE constants above.
     */
    public static final int NETWORK_STATUS_NOT_CONNECTED = 0;
    public static final int NETWORK_STATUS_WIFI = 1;
    public static final int NETWORK_STATUS_MOBILE = 2;

    /**
     * Description texts that loadg pairs with the title strings below; for example the b2 button
     * shows titleBetterLife with dailySavingsText.
     */
    String dailySavingsText = "Strict savings, daily, weekly for 31days to get equivalent loan at 10% and repayment is on daily" +
            " basis within 31days.";
    String groupLoanText = "This involves ten or more persons taking a loan payable daily or weekly";
    String wealthSavingsText = "Save and grow your wealth in Naira by saving any amount of your choice" +
            " for 2months and get 5% ROI on your savings after 2months.";
    String instantLoanText = "Instant Loans are given out at a reasonable percentage at the discretion of the management.";
    String itemCreditText = "This involves 10 or more persons or organizations in need of food items," +
            " kitchen utensils, phones and many other valuables within a considerable period";
    String yearlySavingsText = "Save Daily for a year and get a 10% ROI P.A";

    String titleBetterLife = "Better Life";
    String titleKowa = "KOWA";
    String titleAssurance = "Assurance";
    String titleSharpSharp = "Sharp Sharp";
    String titlePaddyPaddy = "Paddy Paddy";
    String titleArtisan = "Artisan";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_banking);
        RelativeLayout parentLayout = findViewById(R.id.rel);

        mTitle = findViewById(R.id.head);
        mDescription = findViewById(R.id.text_l);



        // LayoutTransition.enableTransitionType needs API 16, hence the version guard; on older
        // versions text changes resize the layout without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){

            LayoutTransition layoutTransition = new LayoutTransition();
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
            parentLayout.setLayoutTransition(layoutTransition);

        }

    }

    public void loadstat(View view){

        startActivity(new Intent(getApplicationContext(),Statement.class));

    }
    public void loadb(View i){
    }

    /**
     * Each check is independent, but resource ids are distinct, so at most one branch sets the
     * pair; a view whose id matches none leaves the current title and description as they are.
     */
    public void loadg(View view) {


        if (view.getId() == R.id.b2) {
            mTitle.setText(titleBetterLife);
            mDescription.setText(dailySavingsText);
        }
        if (view.getId() == R.id.k2) {
            mTitle.setText(titleKowa);
            mDescription.setText(groupLoanText);
        }
        if (view.getId() == R.id.a2) {
            mTitle.setText(titleAssurance);
            mDescription.setText(wealthSavingsText);
        }
        if (view.getId() == R.id.s2) {
            mTitle.setText(titleSharpSharp);
            mDescription.setText(instantLoanText);
        }
        if (view.getId() == R.id.p2) {
            mTitle.setText(titlePaddyPaddy);
            mDescription.setText(itemCreditText);
        }
        if (view.getId() == R.id.p3) {
            mTitle.setText(titleArtisan);
            mDescription.setText(yearlySavingsText);
        }

    }
        public void loadt(View i) {

            startActivity(new Intent(getApplicationContext(), FAQ.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

        public void loada(View i){

            getConnectivityStatus(this);

        }
    /**
     * Unlike FAQ's version, this one does not finish MainPage when it opens WebviewMain, so back
     * from the web page returns here. STATE starts as NETWORK_STATUS_NOT_CONNECTED and is raised
     * only for Wi-Fi or mobile, so any other network type returns 0 without a dialog or
     * navigation.
     */
    public int getConnectivityStatus(final Context context) {

        int STATE = NETWORK_STATUS_NOT_CONNECTED;
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo current_active_network = conn.getActiveNetworkInfo(); //get values of the network object for current active network
        if (current_active_network == null) {
           new AlertDialog.Builder(context).setMessage("No active internet connection found, please turn on and try again.")
               .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {

                    // Retry repeats the full check, which may open a fresh dialog or move on to
                    // WebviewMain.
                    getConnectivityStatus(context);
                   }
                 }
              )
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which){
                                dialog.dismiss();
                            }
                        })
                .show();

            return NETWORK_STATUS_NOT_CONNECTED;
        }
        else if (current_active_network.getType() == ConnectivityManager.TYPE_WIFI) { //connected to internet using wifi
          STATE=NETWORK_STATUS_WIFI;

          startActivity(new Intent(getApplicationContext(),WebviewMain.class));
          overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        } else if (current_active_network.getType() == ConnectivityManager.TYPE_MOBILE) {  //connected using mobile
            STATE=NETWORK_STATUS_MOBILE;

            startActivity(new Intent(getApplicationContext(),WebviewMain.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
            return STATE;
    }




    /**
     * The loadar to loadfr handlers all delegate to loadg, which picks the text by the view's id,
     * so each of them can serve any of the six buttons.
     */
    public void loadar (View view){

        loadg(view);
    }

    public void loadsr (View view){

        loadg(view);
    }

    public void loadlr (View view){

        loadg(view);
    }

    public void loaddr (View v){

       loadg(v);
    }

    public void loadmr (View view){

        loadg(view);
    }

    public void loadfr (View view){

        loadg(view);
    }

    public void onBackPressed() {
        super.onBackPressed();

    }





}
