package com.solbetro.develop.app.cast.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solbetro.develop.app.cast.R;
import com.tencent.smtt.sdk.WebView;

/**
 * Shows one page in the X5 WebView, with LocalClient logging what the page loads.
 */
public class WebViewActivity extends AppCompatActivity {

    /**
     * The page goes under "url", the key onCreate reads back.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        findViewById(R.id.backup).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web);
        webView.setWebViewClient(new LocalClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
