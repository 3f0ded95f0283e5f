/*
 * Builds a full-size RelativeLayout, once in the constructor, that holds only a ProgressBar
 * centered in it, using the SDK's current context. getView returns that same view on every call.
 */
package mm.purchasesdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import mm.purchasesdk.common.SdkContext;

/**
 * 数据加载过程中显示的内容
 */
public class LoadingView {

	private View rootView;

	public LoadingView() {
		rootView = createRootView();
	}

	/**
	 * 创建内容装载容器
	 * 
	 * @return 容器视图
	 */
	private View createRootView() {
		Context context = SdkContext.getContext();
		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutP = new RelativeLayout.LayoutParams(
															RelativeLayout.LayoutParams.FILL_PARENT,
															RelativeLayout.LayoutParams.FILL_PARENT);
		layout.setLayoutParams(layoutP);

		// The default ProgressBar style is an indeterminate spinner, so no progress value has to
		// be set.
		ProgressBar loadingPb = new ProgressBar(context);
		RelativeLayout.LayoutParams progressLp = new RelativeLayout.LayoutParams(								
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT centers the wrap-sized spinner in both directions within the full-size
		// layout.
		progressLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		loadingPb.setLayoutParams(progressLp);
		layout.addView(loadingPb);

		return layout;
	}

	public View getView() {
		return this.rootView;
	}
}
