/*
 * Stand-in for the 360 Union SDK's list adapter (obfuscated class of the SDK, not shipped in this repo):
 * binds the recommended apps (maps with the keys in "from") to the item layout's views ("to"), starts
 * or cancels a download from the item's download view, follows AppStatusNotifier's state changes and
 * asks the Loadable for the next page when the last row is shown.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public final class LazyAdapter extends BaseAdapter implements Observer, ProgressListener {
	final List items;
	public String[][] itemRows;
	private final Context context;
	private int packageId;
	private final int layoutRes;
	private final String[] from;
	private final int[] to;
	private final CompletionCallback completion;
	private Loadable loadable;
	private final LayoutInflater inflater;
	private final Handler handler = new AdapterRefreshHandler(this);

	public LazyAdapter(Context context, List items, int packageId, int layoutRes, String[] from, int[] to,
			CompletionCallback completion) {
		this.context = context;
		this.items = items;
		this.packageId = packageId;
		this.layoutRes = layoutRes;
		this.from = from;
		this.to = to;
		this.completion = completion;
		this.inflater = LayoutInflater.from(context);
		AppStatusNotifier.getInstance(context.getApplicationContext()).addObserver(this);
	}

	static Context getContext(LazyAdapter adapter) {
		return adapter.context;
	}

	static int getAppType(LazyAdapter adapter) {
		return adapter.packageId;
	}

	static ProgressListener getProgressListener(LazyAdapter adapter) {
		return adapter;
	}

	public final void setPackageId(int packageId) {
		this.packageId = packageId;
	}

	public final void setLoadable(Loadable loadable) {
		this.loadable = loadable;
	}

	public final void reportItemsShown() {
		String[][] rows = new String[this.items.size()][];
		for (int i = 0; i < rows.length; i++) {
			Map item = (Map) this.items.get(i);
			rows[i] = new String[] { String.valueOf(item.get("appId")), String.valueOf(item.get("pkgName")), "1" };
		}
		this.itemRows = rows;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : this.inflater.inflate(this.layoutRes, parent, false);
		Map item = (Map) this.items.get(position);
		for (int i = 0; i < this.from.length && i < this.to.length; i++) {
			View child = view.findViewById(this.to[i]);
			if (child == null) {
				continue;
			}
			String key = this.from[i];
			Object value = item.get(key);
			if (child instanceof ImageView) {
				if (value != null) {
					ImageUtils.loadImage(this.context, value.toString(), (ImageView) child);
				}
			} else if (child instanceof TextView) {
				TextView text = (TextView) child;
				if ("download_status".equals(key)) {
					text.setText(statusText(value));
					text.setTag(Integer.valueOf(position));
					text.setOnClickListener(new DownloadClickListener(this));
				} else if ("apkSize".equals(key)) {
					text.setText(sizeText(value));
				} else if ("downloadCount".equals(key)) {
					text.setText(countText(value));
				} else {
					text.setText(value == null ? "" : value.toString());
				}
			}
		}
		if (this.loadable != null && position == getCount() - 1 && !this.loadable.isDone()
				&& this.loadable.isCancelled()) {
			this.loadable.cancel();
		}
		return view;
	}

	private static String statusText(Object status) {
		int s = status == null ? 2 : Integer.valueOf(status.toString()).intValue();
		switch (s) {
		case 0:
			return "安装";
		case 1:
			return "取消";
		case 4:
			return "重试";
		default:
			return "下载";
		}
	}

	private static String sizeText(Object size) {
		if (size == null) {
			return "";
		}
		long bytes = Long.valueOf(size.toString()).longValue();
		return String.format("%.1fM", bytes / 1048576f);
	}

	private String countText(Object count) {
		if (count == null) {
			return "";
		}
		long n = PluginUtils.parseLongSafe(count.toString());
		if (n >= 10000) {
			int id = this.context.getResources().getIdentifier("qihoo_download_10_thousand", "string",
					this.context.getPackageName());
			return (n / 10000) + (id != 0 ? this.context.getString(id) : "");
		}
		return String.valueOf(n);
	}

	@Override
	public final void onProgress(int appId, int status) {
		setStatus(appId, status);
		this.handler.sendEmptyMessage(0);
	}

	@Override
	public final void onResult(int id, Object result) {
	}

	private void setStatus(int appId, int status) {
		for (int i = 0; i < this.items.size(); i++) {
			Map item = (Map) this.items.get(i);
			if (String.valueOf(appId).equals(String.valueOf(item.get("appId")))) {
				item.put("download_status", Integer.valueOf(status));
			}
		}
	}

	@Override
	public final void update(Observable observable, final Object data) {
		this.handler.post(new Runnable() {
			public void run() {
				apply((Map) data);
			}
		});
	}

	private void apply(Map change) {
		if (change.containsKey("pkgName")) {
			Object pkgName = change.get("pkgName");
			for (int i = this.items.size() - 1; i >= 0; i--) {
				if (pkgName.equals(((Map) this.items.get(i)).get("pkgName"))) {
					this.items.remove(i);
				}
			}
			if (this.items.isEmpty() && this.completion != null) {
				this.completion.onComplete();
			}
		} else if (change.containsKey("error")) {
			setStatus(((Integer) change.get("appId")).intValue(), 4);
		} else if (change.containsKey("download_status")) {
			setStatus(((Integer) change.get("appId")).intValue(), ((Integer) change.get("download_status")).intValue());
		}
		notifyDataSetChanged();
	}
}
