/*
 * Full-screen, untitled, translucent dialog that shows a centered progress spinner while the SDK
 * waits. Its content is rebuilt on each show, and the user cannot cancel it.
 */
package mm.purchasesdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import mm.purchasesdk.common.SdkContext;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {
	private int dialogId = 1003;
	private LinearLayout container;
	private LoadingView loadingContent;

	public LoadingDialog(Context context) {
		super(context, android.R.style.Theme);
		// The context must be an Activity; it becomes the owner that dismiss checks.
		setOwnerActivity((Activity) context);
		// Window features must be requested before content is set, and content is set only in
		// show.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		// A window alpha of 0.8 lets the activity behind show through.
		params.alpha = 0.8f;
		this.getWindow().setAttributes(params);
	}

	/**
	 * 创建dialog容器
	 * 
	 * @return 容器视图
	 */
	private View createContainer() {
		container = new LinearLayout(SdkContext.getContext());

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setLayoutParams(params);

		loadingContent = new LoadingView();
		container.addView(loadingContent.getView());

		return container;
	}

	@Override
	public void dismiss() {
		// Closes only when the owner activity is the SDK's current context; otherwise the call is
		// ignored.
		if (this.getOwnerActivity() == SdkContext.getContext()) {
			super.dismiss();
		}
	}

	@Override
	public void show() {
		setContentView(createContainer());
		setCancelable(false);
		super.show();
	}

}
