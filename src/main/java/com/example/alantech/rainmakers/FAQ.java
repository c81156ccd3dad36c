/*
 * Shows the FAQ layout and offers two ways out: a home button back to MainPage, and a button that
 * checks the active network before opening WebviewMain. The connectivity check follows the same
 * steps as MainPage's, but it finishes this activity whenever it navigates, so FAQ does not stay
 * on the back stack behind the web page or the main page. Return codes come from MainPage's
 * NETWORK_STATUS constants.
 */
package com.example.alantech.rainmakers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

public class FAQ extends    Activity{

    private WebView browser;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faqs);

    }

    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

    public void loadb (View view){      // main home button action, opens the main page

        // Finishing after starting MainPage keeps FAQ off the back stack, so pressing back from
        // MainPage does not return here.
        startActivity(new Intent(getApplicationContext(),MainPage.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }


    /**
     * Reads the active network once. With no network it shows a dialog and returns
     * NETWORK_STATUS_NOT_CONNECTED. With Wi-Fi or mobile it opens WebviewMain, finishes FAQ and
     * returns 1 or 2. Any other network type falls through to NETWORK_STATUS_NOT_CONNECTED with no
     * dialog and no navigation.
     */
    public int getConnectivityStatus(final Context context) {

        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo current_active_network = conn.getActiveNetworkInfo(); //get values of the network object for current active network
        if (current_active_network == null) {
            new AlertDialog.Builder(context).setMessage("No active internet connection found, please turn on and try again.")
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Retry runs the whole check again; if there is still no network, a
                            // fresh dialog appears, so the user can repeat until connected or
                            // cancel.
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

            return MainPage.NETWORK_STATUS_NOT_CONNECTED;
        }

        else if (current_active_network.getType() == ConnectivityManager.TYPE_WIFI) { //connected to internet using wifi
            startActivity(new Intent(getApplicationContext(), WebviewMain.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
            return MainPage.NETWORK_STATUS_WIFI;

        } else if (current_active_network.getType() == ConnectivityManager.TYPE_MOBILE) {  //connected using mobile

            startActivity(new Intent(getApplicationContext(), WebviewMain.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
            return MainPage.NETWORK_STATUS_MOBILE;
        }
        return MainPage.NETWORK_STATUS_NOT_CONNECTED;
    }


    public void loada (View view){      // Webview action, opens the webview activity when connected

        getConnectivityStatus(this); //initialize the connectivity check

    }
    public void loadt (View v){
        //unused button
    }


}
