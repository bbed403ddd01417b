package com.solbetro.develop.app.cast.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.solbetro.develop.app.cast.VConstants;

/**
 * Short toasts on the app context, shown on the main thread from any thread.
 */
public class ToastUtil {

    public static void showMessage(String msg) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(VConstants.getContext(), msg, Toast.LENGTH_SHORT).show());
    }
}
