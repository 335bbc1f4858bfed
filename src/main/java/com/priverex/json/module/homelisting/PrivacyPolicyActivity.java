/*
 * Shows a web page full screen under a toolbar with an up button, and keeps all navigation inside
 * the same WebView. A spinner dialog created in onCreate is shared with the inner client, which
 * shows it when each page starts loading and dismisses it when that page finishes. The up button
 * closes the activity.
 */
package com.priverex.json.module.homelisting;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priverex.json.utils.BaseActivity;

import instastorycollage.instastoryhighlightcover.instastorymaker.R;

public final class PrivacyPolicyActivity extends BaseActivity {
    /**
     * Created in onCreate and read by PrivacyWebViewClient, whose null checks cover any callback
     * that arrives before it exists.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // no title bar, full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setContentView must come after requestWindowFeature, because Android throws if a window
        // feature is requested once content has been added.
        setContentView(R.layout.activity_privacy_policy);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Privacy Policy..");
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        WebView webView = findViewById(R.id.webView);
        webView.setWebViewClient(new PrivacyWebViewClient());
        webView.loadUrl("https://www.privacypolicygenerator.info/live.php?token=YOUR_PRIVACY_POLICY_TOKEN");
    }

    public final class PrivacyWebViewClient extends WebViewClient {
        public PrivacyWebViewClient() {
        }

        /**
         * Loads every link in this same WebView and returns true, so the system does not hand the
         * URL to another app. A null view simply swallows the navigation.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (webView == null) {
                return true;
            }
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            if (progressDialog != null) {
                progressDialog.show();
            }
            super.onPageStarted(webView, url, favicon);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            super.onPageFinished(webView, url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the toolbar's up arrow (android.R.id.home) is handled here, by closing the
        // activity; every other item goes to the superclass.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }
}
