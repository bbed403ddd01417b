/*
 * Routes the launch by the stored consent flag: MainActivity when VConstants.AGREE_KEY is true,
 * PolicyActivity otherwise. It then finishes itself, so back does not return to it.
 */
package dev.zx.com.supermovie;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solbetro.develop.app.cast.VConstants;
import com.solbetro.develop.app.cast.utils.SharePreferencesUtil;

/**
 * The launcher: the home screen once consent is stored, else the consent screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default is false, so a fresh install without the key lands on the consent screen.
        boolean agreed = SharePreferencesUtil.getBooleanSharePreferences(this, VConstants.AGREE_KEY, false);
        startActivity(new Intent(this, agreed ? MainActivity.class : PolicyActivity.class));
        finish();
    }
}
