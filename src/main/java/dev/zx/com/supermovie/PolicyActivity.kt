/*
 * Shows a policy screen whose buttons close it, open one of two web pages, or record consent and
 * continue. Agreeing stores a flag in shared preferences under VConstants.AGREE_KEY, then
 * grantPermission checks the external-storage read permission. If it is missing, a confirm dialog
 * leads to the system request. Once it is granted or already held, the screen starts
 * SplashActivity and finishes itself with a fade transition. A refusal at either step shows a
 * toast, and refusing the system request also closes the screen.
 */
package dev.zx.com.supermovie

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.lxj.xpopup.XPopup
import com.tbruyelle.rxpermissions.RxPermissions
import com.solbetro.develop.app.cast.VConstants
import com.solbetro.develop.app.cast.utils.SharePreferencesUtil

class PolicyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_policy)
        // statusBarColor exists only from Lollipop, so older devices keep the default bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.WHITE
        }
        // Lets the layout draw under the status bar and switches its icons to dark so they stay
        // visible on the white bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        findViewById<View>(R.id.cancel).setOnClickListener { finish() }
        findViewById<View>(R.id.agree_private).setOnClickListener { WebActivity.start(this@PolicyActivity) }
        findViewById<View>(R.id.agree_enable).setOnClickListener { WebAgreeActivity.start(this@PolicyActivity) }
        val rxPermissions = RxPermissions(this)
        // The permission state is read once, when the screen is created, and the agree button
        // passes on this snapshot.
        val isGranted = rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
        findViewById<View>(R.id.agree).setOnClickListener {
            // The consent flag is saved before the permission step, so it stays set even if the
            // user then refuses the permission.
            SharePreferencesUtil.setBooleanSharePreferences(this@PolicyActivity, VConstants.AGREE_KEY, true)
            // Passing now = true makes the already-granted path navigate at once instead of after
            // the 2000 ms delay.
            grantPermission(rxPermissions, isGranted, true)
        }
    }

    /**
     * isGranted decides whether to ask for READ_EXTERNAL_STORAGE first, and now picks immediate or
     * 2000 ms delayed navigation when no asking is needed.
     */
    private fun grantPermission(rxPermissions: RxPermissions, isGranted: Boolean, now: Boolean) {
        if (!isGranted) {
            XPopup.Builder(this)
                    .asConfirm("\u63d0\u793a", "ZX\u6295\u5c4f\u9700\u8981\u8bfb\u53d6\u4f60\u7684\u672c\u5730\u6587\u4ef6\u76ee\u5f55\u624d\u80fd\u64ad\u653e\u672c\u5730\u89c6\u9891\uff0c\u70b9\u51fb\u786e\u5b9a\u6388\u4e88\u8bfb\u53d6\u6743\u9650", {
                        // Runs only from the dialog's confirm action; the result arrives as a
                        // Boolean that is true when the permission is granted.
                        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe {
                                    if (!it) {
                                        Toast.makeText(this@PolicyActivity, "\u4f60\u6ca1\u6709\u6388\u6743\u8bfb\u5199\u6587\u4ef6\u6743\u9650\uff0c\u5c06\u65e0\u6cd5\u8bfb\u53d6\u672c\u5730\u5f71\u7247",
                                                Toast.LENGTH_SHORT).show()
                                        finish()
                                    } else {
                                        // After a grant, the switch to SplashActivity waits 500
                                        // ms.
                                        Handler().postDelayed({
                                            startActivity(Intent(this@PolicyActivity, SplashActivity::class.java))
                                            finish()
                                            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
                                        }, 500)
                                    }
                                }
                    }) {
                        // The dialog's cancel action only shows the toast and leaves this screen
                        // open, so agree can be tapped again.
                        Toast.makeText(this@PolicyActivity, "\u4f60\u6ca1\u6709\u6388\u6743\u8bfb\u5199\u6587\u4ef6\u6743\u9650\uff0c\u5c06\u65e0\u6cd5\u8bfb\u53d6\u672c\u5730\u5f71\u7247",
                                Toast.LENGTH_SHORT).show()
                    }.show()
        } else {
            if(now) {
                val intent = Intent(this@PolicyActivity, SplashActivity::class.java)
                startActivity(intent)
                finish()
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
            } else {
                Handler().postDelayed({
                    startActivity(Intent(this@PolicyActivity, SplashActivity::class.java))
                    finish()
                    overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
                }, 2000)
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(activity: AppCompatActivity) {
            val intent = Intent(activity, PolicyActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
