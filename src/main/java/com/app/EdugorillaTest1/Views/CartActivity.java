package com.app.EdugorillaTest1.Views;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.app.EdugorillaTest1.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.net.URI;

/**
 * The cart page, where paying happens: the "url" extra when given, else the cart of the "pack_id"
 * extra with the "coupon" extra, both on the BASE_URL site.
 */
public class CartActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in code, so no layout file is involved.
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Set before loading so that the cart page and its links stay in this view.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);

        String url = getIntent().getStringExtra("url");
        if (url == null) {
            // With pack_id 12 and coupon SAVE, this builds "cart?pack_id=12&coupon=SAVE".
            url = "cart?pack_id=" + getIntent().getStringExtra("pack_id") + "&coupon=" + getIntent().getStringExtra("coupon");
        }
        // The relative cart path joins the base url's last directory.
        webView.loadUrl(URI.create(getString(R.string.BASE_URL)).resolve(url).toString());
    }
}
