/*
 * Applies the results of user-center requests to a UserCenterView, switching on msg.what; msg.obj
 * holds the parsed JSON reply, and null means the request failed. Code 1 updates the login state,
 * the user info and the stored balance. Code 2 fills the gallery. Code 3 routes a reply to
 * checkLogin, CalendarActivity or a toast. Codes 4 and 5 first close the progress dialog; 5 also
 * saves and shows an uploaded avatar and removes its temp and camera copies. Unknown codes are
 * ignored.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jaltelio.QDReader.sign.CalendarActivity;
import com.jaltelio.QDReader.ui.GroupActivity.UserCenterActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

final class UserCenterHandler extends Handler {
	final UserCenterView view;

	/** 包可见构造函数 */
	UserCenterHandler(UserCenterView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			JSONObject rootObject = (JSONObject) msg.obj;
			// Hidden before parsing, so the loading view goes away even on a null or malformed
			// reply.
			view.tabHost.loadingLayout.setVisibility(View.GONE);
			try {
				if (rootObject != null) {
					// Result -1 means logged out and 0 means logged in with Data. Other values
					// only hide the loading view. A missing key throws JSONException, which is
					// caught and printed below.
					if (rootObject.getInt("Result") == -1) {
						view.tabHost.setLoginState(false);
					} else if (rootObject.getInt("Result") == 0) {
						view.tabHost.setLoginState(true);
						view.userJson = rootObject.getJSONObject("Data");
						UserCenterView.updateUserInfo(view);

						// Notifies only when the new Balance is above application.lastBalance and
						// balanceNotified is true. For example, 150 against 100 with the flag set
						// notifies, then clears the flag so later replies don't repeat it.
						if (view.userJson.getInt("Balance") > view.activity.application.lastBalance && view.activity.application.balanceNotified) {
							// 充值到账了，发个通知吧
							view.activity.showNotification("您的充值已到账", "您的充值已经到账，详情关注充值记录");
							view.activity.application.balanceNotified = false;
						}
						// Stored on every successful reply, so the next comparison is made against
						// this value.
						view.activity.application.lastBalance = view.userJson.getInt("Balance");
						view.mdownloadAppView.updateDownloadState("UserCenter");
					}
				} else {
					Toast.makeText(view.activity, "加载失败，请检查网络", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			JSONObject datas = (JSONObject) msg.obj;
			try {
				// A null reply or any Result other than 0 shows the network-failure toast.
				if (datas != null && datas.getInt("Result") == 0) {
					view.jsonArray = datas.getJSONArray("Data");
					UserCenterView.initGallery(view);
				} else {
					Toast.makeText(view.activity, "加载失败，请检查网络", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 3:
			JSONObject root = (JSONObject) msg.obj;
			try {
				if (root != null) {
					int result = root.getInt("Result");
					// getString throws when Message is missing, so such a reply reaches none of
					// the branches below.
					String message = root.getString("Message");
					// -2 runs checkLogin. 0 toasts the message and opens CalendarActivity. -4
					// opens CalendarActivity without a toast. Any other value toasts the message.
					if (result == -2) {
						view.activity.checkLogin();
					} else if (result == 0) {
						Toast.makeText(view.activity, message, Toast.LENGTH_LONG).show();
						Intent signintent = new Intent(view.activity, CalendarActivity.class);
						view.activity.startActivity(signintent);
					} else if (result == -4) {
						Intent signintent = new Intent(view.activity, CalendarActivity.class);
						view.activity.startActivity(signintent);
					} else if (result == 0 || result == -2 || result == -4) {

					} else {
						Toast.makeText(view.activity, message, Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(view.activity, "加载失败，请检查网络", Toast.LENGTH_LONG).show();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;

		case 4:
			// The dialog is closed first, whatever the reply holds.
			UserCenterActivity.dismissDialog(UserCenterView.getProgressDialog(view));
			JSONObject result0 = (JSONObject) msg.obj;
			if (result0 != null) {
				// optInt gives 0 for a missing Result, so such a reply takes the success branch.
				int result = result0.optInt("Result");
				String message = result0.optString("Message");
				if (result == 0) {
					UserCenterView.showImageSourceDialog(view);
				} else {
					Toast.makeText(view.activity, message, Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(view.activity, "加载失败，请检查网络", Toast.LENGTH_LONG).show();
			}
			break;
		case 5:
			UserCenterActivity.dismissDialog(UserCenterView.getProgressDialog(view));
			JSONObject obj = (JSONObject) msg.obj;
			if (obj != null) {
				int result = obj.optInt("Result");
				String message = obj.optString("Message");
				// The uploaded bitmap travels in the message's data bundle under "Bitmap".
				Bitmap upImage = (Bitmap) msg.getData().get("Bitmap");
				if (result == 0) {
					FileOutputStream os;
					try {
						// Computed once, then cached in localHeadImagePath. For example, a
						// HeadImage ending "/face.png" becomes the cache path plus "face.jpg".
						// When no dot follows the last slash, the whole last segment is used as
						// the name.
						if (view.localHeadImagePath == null) {
							String imagePath = view.userJson.optString("HeadImage");
							int extIndex = imagePath.lastIndexOf(".");
							if (extIndex <= imagePath.lastIndexOf("/"))
								extIndex = imagePath.length();
							view.localHeadImagePath = view.activity.application.getBookCache().getPath()
									+ imagePath.substring(imagePath.lastIndexOf("/") + 1, extIndex) + ".jpg";
							String pathInfo = "filePath===" + view.localHeadImagePath;
						}
						String pathInfo = "filePath===" + view.localHeadImagePath;
						// If the file can't be opened, os becomes null and the write is skipped,
						// but the avatar is still updated below.
						os = new FileOutputStream(new File(view.localHeadImagePath));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						os = null;
					}
					if (os != null) {
						// Written as JPEG at quality 100.
						upImage.compress(Bitmap.CompressFormat.JPEG, 100, os);
						try {
							os.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					view.avatarView.setImageBitmap(upImage);
					// After a successful upload, the temp copy and any camera copy with the same
					// file name are deleted.
					File tempImageFile = new File(view.app.getBookCache().getPath() + "temp/" + UserCenterView.getHeadImageFileName(view));
					if (tempImageFile.exists())
						tempImageFile.delete();

					if (view.cameraDirectory != null && UserCenterView.getHeadImageFileName(view) != null) {
						File cameraFile = new File(view.cameraDirectory, UserCenterView.getHeadImageFileName(view));
						if (cameraFile.exists())
							cameraFile.delete();
					}
				}
				// The server's message is shown on both success and failure.
				Toast.makeText(view.activity, message, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(view.activity, "加载失败，请检查网络", Toast.LENGTH_LONG).show();
			}
			break;

		default:
			break;
		}
	}
}
