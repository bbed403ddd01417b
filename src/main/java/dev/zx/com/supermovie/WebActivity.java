/*
 * Shows one web page in a WebView, with a back button that closes the screen. Subclasses change
 * only pageUrl, as WebAgreeActivity does, and start builds the explicit intent.
 */
package dev.zx.com.supermovie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The privacy policy page, opened from the consent screen.
 */
public class WebActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WebActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        findViewById(R.id.backup).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web);
        // JavaScript is not enabled here, so the page is shown without running its scripts.
        webView.loadUrl(pageUrl());
    }

    /** The page this screen shows. */
    protected String pageUrl() {
        return "http://policy.cast.example/dlan_policy.html";
    }
}
