/*
 * Switches the app-list activity between its list, loading, no-data and no-network views in
 * response to messages, reaching its widgets through static accessors on UnionAppListActivity.
 * Each message code hides the views that don't apply and shows the one that does. Codes outside 0
 * to 4 are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.qihoo360.union.ui.UnionAppListActivity;

public final class AppListHandler extends Handler {

	final UnionAppListActivity activity;

	public AppListHandler(final UnionAppListActivity activity) {
		super();
        this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message message) {
		super.handleMessage(message);
		// message.what selects the screen state, and each case returns right after applying it.
		switch (message.what) {
			case 0: /*应用列表加载完成*/
				UnionAppListActivity.getProgressLayout(activity).setVisibility(View.GONE);
				UnionAppListActivity.getNoDataText(activity).setVisibility(View.GONE);
				UnionAppListActivity.getNoNetLayout(activity).setVisibility(View.GONE);
				UnionAppListActivity.getLoadingLayout(activity).setVisibility(View.GONE);
				// Only the loaded case shows the list. It then refreshes the adapter and reports
				// the now visible items.
				UnionAppListActivity.getListView(activity).setVisibility(View.VISIBLE);
				UnionAppListActivity.getAdapter(activity).notifyDataSetChanged();
				UnionAppListActivity.getAdapter(activity).reportItemsShown();
				return;
			case 1: /*无数据*/
				UnionAppListActivity.getProgressLayout(activity).setVisibility(View.GONE);
				UnionAppListActivity.getNoNetLayout(activity).setVisibility(View.GONE);
				UnionAppListActivity.getListView(activity).setVisibility(View.GONE);
				// Empty states show the loading container with the text view inside it.
				UnionAppListActivity.getLoadingLayout(activity).setVisibility(View.VISIBLE);
				// The string is looked up by resource name at runtime, so that name must exist
				// among the host package's string resources, or getIdentifier yields 0.
				UnionAppListActivity.getNoDataText(activity).setText(activity.getResources().getIdentifier("qihoo_loading_no_data", "string", activity.getPackageName()));
				UnionAppListActivity.getNoDataText(activity).setVisibility(View.VISIBLE);
				return;
			case 2: /*网络异常*/
				UnionAppListActivity.getProgressLayout(activity).setVisibility(View.GONE);
				UnionAppListActivity.getListView(activity).setVisibility(View.GONE);
				UnionAppListActivity.getNoDataText(activity).setVisibility(View.GONE);
				// A network error uses the no-network layout instead of the text view, inside the
				// same loading container.
				UnionAppListActivity.getLoadingLayout(activity).setVisibility(View.VISIBLE);
				UnionAppListActivity.getNoNetLayout(activity).setVisibility(View.VISIBLE);
				return;
			case 3: /*游戏尚未加入联盟*/
				UnionAppListActivity.getProgressLayout(activity).setVisibility(View.GONE);
				UnionAppListActivity.getNoNetLayout(activity).setVisibility(View.GONE);
				UnionAppListActivity.getListView(activity).setVisibility(View.GONE);
				UnionAppListActivity.getLoadingLayout(activity).setVisibility(View.VISIBLE);
				// This is the same layout as the no-data case and differs only in the string
				// resource name.
				UnionAppListActivity.getNoDataText(activity).setText(activity.getResources().getIdentifier("qihoo_loading_not_in_union", "string", activity.getPackageName()));
				UnionAppListActivity.getNoDataText(activity).setVisibility(View.VISIBLE);
				return;
			case 4: /*已安装全部应用*/
				UnionAppListActivity.getProgressLayout(activity).setVisibility(View.GONE);
				UnionAppListActivity.getNoNetLayout(activity).setVisibility(View.GONE);
				UnionAppListActivity.getListView(activity).setVisibility(View.GONE);
				UnionAppListActivity.getLoadingLayout(activity).setVisibility(View.VISIBLE);
				// This case also reuses the no-data layout, with its own string resource name.
				UnionAppListActivity.getNoDataText(activity).setText(activity.getResources().getIdentifier("qihoo_loading_installed_all", "string", activity.getPackageName()));
				UnionAppListActivity.getNoDataText(activity).setVisibility(View.VISIBLE);
				return;
			default:
				break;
		}
	}
}
