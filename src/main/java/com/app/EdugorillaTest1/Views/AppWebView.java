/*
 * Fills a title view and a WebView from the launching intent; the url extra is resolved against
 * BASE_URL, so an absolute url loads unchanged.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.EdugorillaTest1.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.net.URI;

/**
 * Shows the "title" extra over the page of the "url" extra; a relative url is on the BASE_URL site.
 */
public class AppWebView extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_web_view);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(URI.create(getString(R.string.BASE_URL)).resolve(getIntent().getStringExtra("url")).toString());
    }
}
