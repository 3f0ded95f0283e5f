/*
 * Stand-in for the China Mobile MM billing SDK's pay dialog: the order text, the captcha / password /
 * SMS code inputs (view ids 0, 1, 2, typed on the SDK's KeyboardPanel), and the buttons wired to the
 * SDK's listeners in this package. layoutMode 1 is the fixed-price order (FixedTypePayClickListener).
 */
package mm.purchasesdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PurchaseDialog extends Dialog {
	final PayInfo payInfo;
	final PayCallback payCallback;
	final Handler mainHandler;
	final Handler resultHandler;
	private final int layoutMode;
	EditText captchaAnswerInput;
	EditText passwordInput;
	EditText smsCodeInput;
	View captchaView;
	View captchaProgress;
	View captchaError;
	View productList;
	LinearLayout contentLayout;
	KeyboardPanel dialogListener;

	public PurchaseDialog(Context context, String product, PayInfo payInfo, PayCallback payCallback,
			Handler mainHandler, Handler resultHandler, int layoutMode) {
		super(context);
		this.payInfo = payInfo;
		this.payCallback = payCallback;
		this.mainHandler = mainHandler;
		this.resultHandler = resultHandler;
		this.layoutMode = layoutMode;

		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		TextView productText = new TextView(context);
		productText.setText(product);
		productList = productText;
		contentLayout.addView(productList);

		KeyboardTouchListener touchListener = new KeyboardTouchListener(this);
		if (payInfo.needsCaptcha()) {
			LinearLayout captcha = new LinearLayout(context);
			captchaProgress = new ProgressBar(context);
			captchaProgress.setVisibility(View.GONE);
			captcha.addView(captchaProgress);
			TextView error = new TextView(context);
			error.setText("验证码获取失败");
			error.setVisibility(View.GONE);
			captchaError = error;
			captcha.addView(captchaError);
			captchaAnswerInput = newInput(context, 0, "验证码", touchListener);
			captcha.addView(captchaAnswerInput);
			captchaView = captcha;
			contentLayout.addView(captchaView);
		}
		if (payInfo.needsPassword()) {
			passwordInput = newInput(context, 1, "支付密码", touchListener);
			contentLayout.addView(passwordInput);
		}
		smsCodeInput = newInput(context, 2, "短信验证码", touchListener);
		contentLayout.addView(smsCodeInput);
		Button resend = newButton(context, "重发验证码", new ResendClickListener(this));
		contentLayout.addView(resend);

		View.OnClickListener confirm = layoutMode == 1 ? new FixedTypePayClickListener(this)
				: new PayConfirmClickListener(this);
		contentLayout.addView(newButton(context, "确认支付", confirm));
		contentLayout.addView(newButton(context, "取消", new CancelPayClickListener(this)));
		if (captchaView != null) {
			contentLayout.addView(newButton(context, "返回支付", new ReturnToPayClickListener(this)));
		}
		setContentView(contentLayout);
	}

	private static EditText newInput(Context context, int id, String hint, View.OnTouchListener touchListener) {
		EditText input = new EditText(context);
		input.setId(id);
		input.setHint(hint);
		input.setOnTouchListener(touchListener);
		return input;
	}

	private static Button newButton(Context context, String text, View.OnClickListener listener) {
		Button button = new Button(context);
		button.setText(text);
		button.setOnClickListener(listener);
		return button;
	}

	final int getLayoutMode() {
		return layoutMode;
	}

	final String getCaptchaAnswer() {
		return captchaAnswerInput == null ? "" : captchaAnswerInput.getText().toString();
	}

	final String getPassword() {
		return passwordInput == null ? "" : passwordInput.getText().toString();
	}

	final String getSmsCode() {
		return smsCodeInput == null ? "" : smsCodeInput.getText().toString();
	}
}
