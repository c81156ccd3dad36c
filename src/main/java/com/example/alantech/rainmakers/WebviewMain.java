/*
 * Hosts the main site in a WebView with a custom action bar whose arrows step through the page
 * history. While a page loads, a cover layout and a progress bar are shown. When it finishes, the
 * active network is checked; with none, the WebView is hidden and getConnectivityStatusProg shows
 * a non-cancelable dialog that either retries the same URL or goes back. The back key, the action
 * bar back arrow and every options item go back in web history first and leave the activity only
 * when no history remains.
 */
package com.example.alantech.rainmakers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

public class WebviewMain extends AppCompatActivity {

    private WebView browser;
    ProgressBar progressBar;
    /**
     * Built once in onCreate with the message and setCancelable(false); each no-network call
     * replaces its two buttons and shows a new dialog from it.
     */
    AlertDialog.Builder alertBuilder;
    String currentUrl;
    int statusCode; //how data connection is established
    LinearLayout linearLayout;

    /**
     * Same object as this; kept so the anonymous clients and handlers can reach getSystemService.
     */
    private WebviewMain activity;



    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_main);







        // The custom bar and its arrow listeners are set only when a support action bar exists;
        // without one, only the back key moves through history.
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(R.layout.tblyt);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_exit);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);

            View view =getSupportActionBar().getCustomView(); //custom action bar view, its forward and back buttons are bound to forward() and back()
            view.findViewById(R.id.forw).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    forward(v);
                }
            });

            view.findViewById(R.id.backw).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    back(v);
                }
            });


        }

        progressBar = findViewById(R.id.awv_progressBar);
        // Progress uses a 0 to 100 scale and starts at 1.
        progressBar.setMax(100);
        progressBar.setProgress(1);


        linearLayout = findViewById(R.id.coverlyt);
        // The cover stays hidden until onPageStarted shows it.
        linearLayout.setVisibility(View.GONE);
        //main website home page
        String mainUrl = "https://lender.example/home" ;
        currentUrl=mainUrl;

        activity=WebviewMain.this;
        alertBuilder = new AlertDialog.Builder(WebviewMain.this)
                    .setMessage("No active internet connection found, please turn on and try again.")
                    .setCancelable(false) ;


        browser = findViewById(R.id.webView1); //assign the added webview object in the xml file to the webview variable
        browser.setWebViewClient(new WebViewClient()); //keep page loads inside this webview
        WebSettings webSettings = browser.getSettings();

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);

        browser.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        browser.loadUrl(mainUrl);

        browser.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        //this code handles webviewclient on URLS
        browser.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // currentUrl tracks the page most recently started.
                currentUrl=url;

                super.onPageStarted(view, url, favicon);
                linearLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // INVISIBLE keeps the WebView's space in the layout; it becomes visible again only
                // through the delayed check in onPageFinished once a network is active.
                browser.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoadResource(WebView view, String url) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                linearLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);

                // Checked after every finished load, so a connection lost while browsing hides the
                // page even when no error was reported.
                ConnectivityManager conn_reloader = (ConnectivityManager) activity.getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo current_active_network_reloader = conn_reloader.getActiveNetworkInfo(); //returns networkinfo for the active default data network

                //if the internet connection dropped, hide the page and offer a retry
                if (current_active_network_reloader == null) {
                    browser.setVisibility(View.INVISIBLE);
                    linearLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);

                    getConnectivityStatusProg(WebviewMain.this, url);

                } else {
                    // With a network present, the WebView is revealed 500 ms later, and only if
                    // the network is still there at that moment; this is also what undoes the
                    // hiding done in onReceivedError.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                             ConnectivityManager conn_reload = (ConnectivityManager) activity.getSystemService(CONNECTIVITY_SERVICE);
                             NetworkInfo current_active_network_reload = conn_reload.getActiveNetworkInfo(); //returns networkinfo for the active default data network

                            if (current_active_network_reload != null) {browser.setVisibility(View.VISIBLE);}

                         }
                    }, 500);

                }

               }

        });

    }

    @Override
    public void onBackPressed() {
        // The back key first walks web history; with none left it leaves the activity as usual.
        if (!browser.canGoBack()) {
            super.onBackPressed();        }
          else{browser.goBack();}
    }

    public void back (View v){
         if (!browser.canGoBack()) {
            super.onBackPressed();
        }
        else{browser.goBack();}
    }





    //onoptionsitemselected is called when user selects an item from the optionsmenu
  @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every menu item, including the home-as-up arrow set in onCreate, runs the same back
        // logic before the default handling.
        if(!browser.canGoBack()){
            super.onBackPressed();
        }

        else{
            browser.goBack();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the result in statusCode and returns it. With no network it shows the retry dialog
     * and returns 0; Wi-Fi gives 1 and mobile 2. Any other network type leaves statusCode as it
     * was, which is 0 until an earlier call sets it.
     */
    public int getConnectivityStatusProg(final Context context, final String url_reload) {

        ConnectivityManager conn_reloading = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo current_active_network_reload = conn_reloading.getActiveNetworkInfo();
        if (current_active_network_reload == null) {

            alertBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        ConnectivityManager conn_load = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
                        NetworkInfo current_active_network_load = conn_load.getActiveNetworkInfo(); //returns networkinfo for the active default data network

                        // Retry reloads url_reload only if a network is now active; otherwise it
                        // calls this method again, which shows a new dialog from the same builder.
                        if (current_active_network_load != null) {
                            browser.loadUrl(url_reload);
                            dialog.dismiss();
                        } else {
                            getConnectivityStatusProg(activity, url_reload);
                        }
                    }

                });

            alertBuilder.setNegativeButton("Go Back", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Go Back steps back in web history, or leaves the activity through the
                    // superclass back handling when no history remains; WebviewMain.super bypasses
                    // this class's own onBackPressed.
                    if (!browser.canGoBack()) {
                        WebviewMain.super.onBackPressed();
                    }else {
                        browser.goBack();
                    }
                }
                }).show();
            return  statusCode= MainPage.NETWORK_STATUS_NOT_CONNECTED;
            }

            else if (current_active_network_reload.getType() == ConnectivityManager.TYPE_WIFI) { //connected to internet using wifi
                return statusCode= MainPage.NETWORK_STATUS_WIFI;
            }
            else if (current_active_network_reload.getType() == ConnectivityManager.TYPE_MOBILE) {  //connected using mobile
                return statusCode= MainPage.NETWORK_STATUS_MOBILE;
            }

        return statusCode;
    }



    public void forward(View v){
        // At the end of forward history a short toast is shown and the page stays as it is.
        if(!browser.canGoForward()){
            Toast.makeText(this,"Can't go any further.",Toast.LENGTH_SHORT).show();

        }else {browser.goForward();}

    }

}
