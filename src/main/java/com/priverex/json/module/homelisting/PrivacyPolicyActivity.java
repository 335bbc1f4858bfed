package com.priverex.json.module.homelisting;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.priverex.json.utils.BaseActivity;

import instastorycollage.instastoryhighlightcover.instastorymaker.R;

public final class PrivacyPolicyActivity extends BaseActivity {
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // no title bar, full screen
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_privacy_policy);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            ActionBar supportActionBar = getSupportActionBar();
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            ActionBar supportActionBar1 = getSupportActionBar();
            supportActionBar1.setDisplayShowHomeEnabled(true);
        }
        this.progressDialog = new ProgressDialog(this);
        ProgressDialog progressDialog2 = this.progressDialog;
        progressDialog2.setMessage("Privacy Policy..");
        ProgressDialog progressDialog3 = this.progressDialog;
        progressDialog3.setProgressStyle(0);
        WebView findViewById = (WebView) findViewById(R.id.webView);
        findViewById.setWebViewClient(new PrivacyWebViewClient());
        findViewById.loadUrl("https://www.privacypolicygenerator.info/live.php?token=YOUR_PRIVACY_POLICY_TOKEN");
    }

    public final class PrivacyWebViewClient extends WebViewClient {
        public PrivacyWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            if (webView == null) {
                return true;
            }
            webView.loadUrl(str);
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            if (progressDialog != null) {
                ProgressDialog progressDialog2 = progressDialog;
                progressDialog2.show();
            }
            super.onPageStarted(webView, str, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String str) {
            if (progressDialog != null) {
                ProgressDialog progressDialog2 = progressDialog;
                progressDialog2.dismiss();
            }
            super.onPageFinished(webView, str);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }
}
