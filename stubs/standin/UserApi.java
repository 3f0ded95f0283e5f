/*
 * Stand-in for the site's user-centre services: the daily check-in (AddCheckIn once a day, the check-in
 * calendar's GetCheckInDetailList with the days checked in and the level privileges) and the one-time
 * nickname change (IsCanModifyNickName says why a name is refused, ModifyNickName); the head-image upload
 * (SetHeadImage.ashx: a=g may upload, a=c the multipart file becomes the head image). Kept per account of
 * the data set, so SiteServer.reset() forgets them. Part of SiteServer.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.SiteData.Account;
import standin.SiteServer.Req;

final class UserApi {
	static final Map<Account, List<Long>> checkIns = new WeakHashMap<Account, List<Long>>();
	static final Map<Account, Boolean> renamed = new WeakHashMap<Account, Boolean>();
	static final Map<Account, byte[]> heads = new WeakHashMap<Account, byte[]>();

	private UserApi() {
	}

	static void register() {
		SiteServer.route(UserApi::addCheckIn, "/CheckIn/AddCheckIn.ashx");
		SiteServer.route(UserApi::checkInDetail, "/CheckIn/GetCheckInDetailList.ashx");
		SiteServer.route(r -> r.user() == null ? BookApi.notLoggedIn() : nameRefusal(r.user(), r.s("nc")), "/api/IsCanModifyNickName.ashx");
		SiteServer.route(UserApi::modifyNickName, "/api/ModifyNickName.ashx");
		SiteServer.route(UserApi::setHeadImage, "/api/SetHeadImage.ashx");
	}

	static String day(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}

	static List<Long> days(Account u) {
		List<Long> d = checkIns.get(u);
		if (d == null) {
			checkIns.put(u, d = new ArrayList<Long>());
		}
		return d;
	}

	/** CheckInInfo of GetUserInfo and the calendar: days in a row up to today (or yesterday), today's check-in. */
	static JSONObject checkInInfo(Account u) throws Exception {
		List<Long> d = days(u);
		boolean today = !d.isEmpty() && day(d.get(d.size() - 1)).equals(day(System.currentTimeMillis()));
		int row = 0;
		long expect = System.currentTimeMillis() - (today ? 0 : 86400000L);
		for (int i = d.size() - 1; i >= 0 && day(d.get(i)).equals(day(expect)); i--, expect -= 86400000L) {
			row++;
		}
		return BookApi.obj("NobreakTimes", row, "TodayCheckIn", today ? 1 : 0);
	}

	static Object addCheckIn(Req r) throws Exception {
		Account u = r.user();
		if (u == null) {
			return BookApi.notLoggedIn();
		}
		if (checkInInfo(u).getInt("TodayCheckIn") == 1) {
			return BookApi.result(-4, "今天已经签到过了");
		}
		days(u).add(System.currentTimeMillis());
		return BookApi.result(0, "签到成功，已连续签到" + checkInInfo(u).getInt("NobreakTimes") + "天");
	}

	static Object checkInDetail(Req r) throws Exception {
		Account u = r.user();
		if (u == null) {
			return BookApi.notLoggedIn();
		}
		JSONArray detail = new JSONArray();
		for (long t : days(u)) {
			detail.put(BookApi.obj("Time", t, "CheckIn", 1, "Icon", 0, "Msg", "已签到 " + day(t)));
		}
		int row = checkInInfo(u).getInt("NobreakTimes");
		JSONArray rewards = new JSONArray().put(BookApi.obj("RewardType", 1, "RewardNowStatus", u.vipLevel > 0 ? "VIP会员" : "普通会员",
				"RewardLastAssignTime", "再连续签到" + Math.max(0, 7 - row) + "天可升级", "Msg1", "", "Msg2", "", "Icon", 0));
		return BookApi.obj("Result", 0, "Message", "", "CheckInInfo", checkInInfo(u), "DetailList", detail, "RewardList", rewards);
	}

	/** Why a new nickname is refused (Result -1 with the reason), or Result 0. */
	static JSONObject nameRefusal(Account u, String name) throws Exception {
		if (Boolean.TRUE.equals(renamed.get(u))) {
			return BookApi.result(-1, "昵称只能修改一次");
		}
		if (name.length() < 2 || name.length() > 12) {
			return BookApi.result(-1, "昵称长度应为2到12个字符");
		}
		if (name.equals(u.nickname) || name.contains("管理员")) {
			return BookApi.result(-1, "该昵称已被使用");
		}
		return BookApi.result(0, "");
	}

	static Object modifyNickName(Req r) throws Exception {
		Account u = r.user();
		if (u == null) {
			return BookApi.notLoggedIn();
		}
		JSONObject refusal = nameRefusal(u, r.s("nc"));
		if (refusal.getInt("Result") == 0) {
			u.nickname = r.s("nc");
			renamed.put(u, Boolean.TRUE);
		}
		return refusal;
	}

	/** a=g: a signed-in user may upload (Result 0); a=c: the uploaded file is the user's head image from now on. */
	static Object setHeadImage(Req r) throws Exception {
		Account u = r.user();
		if (u == null) {
			return BookApi.notLoggedIn();
		}
		if (r.s("a").equals("c")) {
			if (r.file == null) {
				return BookApi.result(-1, "请选择图片");
			}
			heads.put(u, r.file);
			return BookApi.result(0, "头像上传成功");
		}
		return r.s("a").equals("g") ? BookApi.result(0, "") : null;
	}
}
