/*
 * Shows a feedback form and sends its content and contact fields as query parameters of an HTTP
 * GET. The submit handler rejects an empty field, encodes both values, queues the request on the
 * clicked view, then clears the form and shows a success message without waiting for a reply.
 */
package com.solbetro.develop.app.cast.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.solbetro.develop.app.cast.R;
import com.solbetro.develop.app.cast.https.GsonConverter;
import com.solbetro.develop.app.cast.utils.ToastUtil;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleCallback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

public class ContactUsActivity extends AppCompatActivity {

	public static void start(Context context) {
		Intent intent = new Intent(context, ContactUsActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_us_layout);

		getWindow().setStatusBarColor(Color.parseColor("#518BF4"));
		// Lays content out behind the status bar, which is tinted blue on the line above.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

		final EditText content = findViewById(R.id.input);
		final EditText contact = findViewById(R.id.tellnum);

		View backUp = findViewById(R.id.backup);
		backUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		View upload = findViewById(R.id.upload);
		upload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Content is checked before contact, so when both are empty only the content
				// message appears.
				if (TextUtils.isEmpty(content.getText())) {
					ToastUtil.showMessage("内容不能为空");
					return;
				}
				if (TextUtils.isEmpty(contact.getText())) {
					ToastUtil.showMessage("联系方式不能为空");
					return;
				}

				// Uri.encode also escapes & and =, so text such as "a&b" becomes "a%26b" and
				// cannot split into extra parameters.
				String msg = "content=" + Uri.encode(content.getText().toString()) + "&contact=" + Uri.encode(contact.getText().toString());

				// The request is queued to run later on the UI thread; its callback leaves the
				// reply unread and passes exceptions only to the base handler.
				v.post(new Runnable() {
					@Override
					public void run() {
						Kalle.get("http://contact.example/api/report.php?" + msg)
								.converter(new GsonConverter()).perform(new SimpleCallback<String>() {
									@Override
									public void onException(Exception e) {
										super.onException(e);
									}

									@Override
									public void onResponse(SimpleResponse<String, String> response) {
									}
								});
					}
				});
				// Clearing happens right after queueing, before any reply; msg already holds the
				// encoded text, so clearing does not change what is sent.
				contact.setText("");
				content.setText("");
				ToastUtil.showMessage("意见反馈成功");
			}
		});

	}
}
