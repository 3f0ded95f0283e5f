/*
 * Decides whether a plugin app is installed and current, and otherwise offers a download dialog.
 * parsePluginList reads plugin entries from an XML file under the book cache storage path into
 * BookDetail2 objects and reuses that class's fields: position holds the plugin id, url the
 * package name, type the apk URL, categoryId the package flag, lastChapterId the version code,
 * tags the title and status the minimum app version. checkPluginUpdate looks the package up with
 * getPackageInfo2 and compares versions through hasNewVersion.
 */
package com.jaltelio.QDReader.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.BaseApplication;
import com.jaltelio.QDReader_C1000616.R;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class PluginUpdateHelper {

	/**
	 * Returns true only when the package is installed and no newer version is listed. A null entry
	 * returns false. In the other two cases the method shows the dialog, with the install
	 * description or the update description, and returns false.
	 */
	public static boolean checkPluginUpdate(BaseActivity context, BookDetail2 bd) {
		if (bd == null) {
			return false;
		}

		if (getPackageInfo2(context, bd.url, bd.categoryId) == null) {
			showDownloadDialog(context, bd.position, bd.type, bd.tags, bd.description);
			return false;
		} else if (hasNewVersion(context, bd)) { 
			showDownloadDialog(context, bd.position, bd.type, bd.tags, bd.updateDescription);
			return false;
		} else {
			return true;
		}
	}

	private static void showDownloadDialog(BaseActivity context, int plugId, String apkURL, String title,
			String description) {
		// A missing or finishing activity gets no dialog, but the caller still returns false.
		if (context == null || context.isFinishing()) {
			return;
		}
		new AlertDialog.Builder(context).setTitle(title)
				.setIcon(R.drawable.icon).setMessage(description)
				.setPositiveButton(context.getResources().getString(R.string.xiazai),
						new DownloadConfirmListener(apkURL, context, plugId))
				.setNegativeButton(context.getResources().getString(R.string.quxiao),
						new CancelClickListener()).show();

	}

	/**
	 * Returns false when the package is not installed or no network is available. Otherwise it
	 * scans the installed packages for the installed versionCode and returns true when the listed
	 * version is greater: installed 5 with listed 6 gives true, and 6 with 6 gives false.
	 */
	public static boolean hasNewVersion(Context context, BookDetail2 bd) {
		if (getPackageInfo2(context, bd.url, bd.categoryId) == null) {
			return false;
		}

		if (!NetworkUtil.isNetworkAvailable(context)) {
			return false;
		}

		String packageName = bd.url;
		List<PackageInfo> list = context.getPackageManager()
				.getInstalledPackages(0); // 遍历已安装应用
		int i = -1;
		for (int j = 0; j < list.size(); j++) {
			PackageInfo p = list.get(j);
			if (p.packageName.equals(packageName)) {
				i = p.versionCode;
				break;
			}
		}
		if (bd.lastChapterId > i) {
			return true;
		}
		return false;
	}

	/**
	 * Any exception, including a package that is not installed, is printed and yields null.
	 */
	public static PackageInfo getPackageInfo2(Context context, String packageName, int flag) {
		PackageInfo packageinfo = null;
		try {
			packageinfo = context.getPackageManager().getPackageInfo(
					packageName, flag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return packageinfo;
	}

	public static ArrayList parsePluginList(BaseApplication application) {
		String path = application.getBookCache().getStoragePath() + "/QDReaderAndroidUpdateNew.xml";
		ArrayList list = new ArrayList();
		// A missing file or malformed XML goes to the catch and returns an empty list, or the
		// plugins gathered so far.
		try {
			FileInputStream fileIS = new FileInputStream(path);

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			Document document = dbf.newDocumentBuilder().parse(fileIS);
			Element root = document.getDocumentElement();

			NodeList pluginList = root.getElementsByTagName("plugin");

			for (int i = 0; i < pluginList.getLength(); i++) {
				Element pluginE = (Element) pluginList.item(i);
				BookDetail2 plugin = new BookDetail2();

				// Integer.parseInt throws on a missing or non-numeric attribute, which ends
				// parsing through the catch below.
				plugin.position = Integer.parseInt(pluginE.getAttribute("pluginId"));
				plugin.url = pluginE.getAttribute("package");
				plugin.type = pluginE.getAttribute("apk");
				plugin.cover = pluginE.getAttribute("className");
				plugin.filePath = pluginE.getAttribute("name");
				plugin.categoryId = Integer.parseInt(pluginE.getAttribute("flag"));
				plugin.lastChapterId = Integer.parseInt(pluginE.getAttribute("versionCode"));
				plugin.author = pluginE.getAttribute("versionName");
				plugin.tags = pluginE.getAttribute("title");
				plugin.description = pluginE.getAttribute("description");
				plugin.updateDescription = pluginE.getAttribute("updateDescription");

				// Drops plugins that need a newer app: minVersionCode 30 with an app versionCode
				// of 28 is skipped, while 28 or lower is kept.
				plugin.status = Integer.parseInt(pluginE.getAttribute("minVersionCode"));
				if (plugin.status <= application.versionCode) {
					list.add(plugin);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public PluginUpdateHelper() {
	}

}
