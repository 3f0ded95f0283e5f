package com.jaltelio.QDReader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.IPackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.jaltelio.QDReader.ui.IntroActivity;
import com.jaltelio.QDReader.ui.MainGroupActivity;
import com.jaltelio.QDReader.ui.SplashActivity;
import com.jaltelio.QDReader_C1000616.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import standin.SiteServer;

/** The host's part under Robolectric: the site stand-in, the activities the app asks for, the looper and the clock. */
public final class AppHost {
	static SiteServer server;
	public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	final java.util.Map<String, ServiceController<? extends Service>> services = new java.util.HashMap<>();
	/** The host of the test before: its services end with its process (their timers would poll on into later tests). */
	static AppHost last;

	/** Starts the site stand-in once and points Android's default HTTP proxy (the app's one setting) at it. */
	public static SiteServer startServer() {
		if (server == null) {
			server = SiteServer.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		return server;
	}

	/** Points the proxy at a closed port: the site can't be reached until startServer() is called again. */
	public static void siteUnreachable() throws IOException {
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
	}

	/** A phone's environment: a connected Wi-Fi network and the system context that tab activities start from. */
	public AppHost() {
		if (last != null) {
			last.services.values().forEach(ServiceController::destroy);
		}
		last = this;
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
		// as on a phone, a tab activity's getParent() is the group that started it
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityPreCreated(Activity a, Bundle state) {
				shadowOf(a).setParent(ReflectionHelpers.getField(a, "mParent"));
			}

			@Override
			public void onActivityCreated(Activity a, Bundle state) {
			}

			@Override
			public void onActivityStarted(Activity a) {
			}

			@Override
			public void onActivityResumed(Activity a) {
			}

			@Override
			public void onActivityPaused(Activity a) {
			}

			@Override
			public void onActivityStopped(Activity a) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity a, Bundle state) {
			}

			@Override
			public void onActivityDestroyed(Activity a) {
			}
		});
		// the system context LocalActivityManager's tabs start from; its package manager knows no SDK sandbox
		IPackageManager pm = ActivityThread.getPackageManager();
		Object noSandbox = Proxy.newProxyInstance(IPackageManager.class.getClassLoader(), new Class<?>[] {IPackageManager.class},
				(p, m, args) -> m.getName().equals("getSdkSandboxPackageName") ? "com.android.sdksandbox" : m.invoke(pm, args));
		try {
			Context sys = app.getBaseContext().createConfigurationContext(app.getResources().getConfiguration());
			Class<?> impl = Class.forName("android.app.ContextImpl");
			ReflectionHelpers.setField(sys, "mPackageManager", ReflectionHelpers.callConstructor(Class.forName("android.app.ApplicationPackageManager"),
					ClassParameter.from(impl, sys), ClassParameter.from(IPackageManager.class, noSandbox)));
			ReflectionHelpers.setField(ActivityThread.currentActivityThread(), "mSystemContext", sys);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** A first start as a user makes it: the splash, the intro's enter button, the main screen. */
	public MainGroupActivity firstStart() {
		launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
		await(IntroActivity.class, 10000);
		tap(R.id.intro_btn);
		MainGroupActivity main = await(MainGroupActivity.class, 10000);
		run(2000);
		return main;
	}

	public <T extends Activity> T launch(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		stack.add(c);
		return c.get();
	}

	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Runs the main looper and the clock for the given time, follows started activities and finished ones. */
	public Activity run(long millis) {
		for (long t = 0; t <= millis; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				break;
			}
			follow();
		}
		return current();
	}

	/** Waits (main looper and clock running) until the current screen is of the given class. */
	public <T extends Activity> T await(Class<T> cls, long millis) {
		for (long t = 0; t <= millis; t += 100) {
			run(100);
			if (cls.isInstance(current())) {
				return cls.cast(current());
			}
		}
		throw new AssertionError("no " + cls.getSimpleName() + " on screen; showing " + screen());
	}

	private void follow() {
		for (int i = stack.size() - 1; i >= 0; i--) {
			Intent next = shadowOf(stack.get(i).get()).getNextStartedActivity();
			if (next != null) {
				start(next);
				return;
			}
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (stack.get(i).get().isFinishing()) {
				stack.remove(i).pause().stop().destroy();
				if (i == stack.size() && i > 0) {
					stack.get(i - 1).resume();
				}
				return;
			}
		}
	}

	/** Starts an activity as the system does: the package manager resolves the intent, and by the activity's launch mode
	 * a singleTask one in the stack (the screens above it finished) or a singleTop one on top is handed it; else a new one. */
	public void start(Intent intent) {
		ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		if (r == null) {
			if (intent.getComponent() != null) {
				throw new AssertionError("no activity in the manifest for " + intent);
			}
			return; // another app's
		}
		ActivityInfo info = r.activityInfo;
		int at = -1;
		for (int i = 0; i < stack.size() && info.launchMode != ActivityInfo.LAUNCH_MULTIPLE; i++) {
			if (stack.get(i).get().getClass().getName().equals(info.name)) {
				at = i;
			}
		}
		if (at < 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP && at != stack.size() - 1) {
			try {
				launch(Class.forName(info.name).asSubclass(Activity.class), intent);
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
			return;
		}
		while (stack.size() > at + 1) {
			ActivityController<? extends Activity> above = stack.remove(stack.size() - 1);
			above.get().finish();
			above.pause().stop().destroy();
		}
		stack.get(at).newIntent(intent);
	}

	/** Runs the services the app started, as the system would: each created once, then handed its start intents. */
	public void startServices() {
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			if (i.getComponent() == null) {
				continue; // another app's service (a test binds its stand-in itself)
			}
			String name = i.getComponent().getClassName();
			try {
				if (!services.containsKey(name)) {
					services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), i).create());
				}
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
			services.get(name).withIntent(i).startCommand(0, services.size());
		}
	}

	/** The current screen finishes (as the user leaves it) and its result goes to the screen that started it for one. */
	public Activity finishWithResult() {
		Activity a = current();
		a.finish();
		shadowOf(stack.get(stack.size() - 2).get()).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		return run(300);
	}

	/** Runs the action; the app's System.exit (it quits its process) ends the action there instead of the JVM. Whether it quit. */
	public static boolean quits(Runnable action) {
		SecurityManager was = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission p) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			action.run();
			return false;
		} catch (RuntimeException e) {
			for (Throwable t = e; t != null; t = t.getCause()) {
				if (t instanceof SecurityException && String.valueOf(t.getMessage()).startsWith("exit ")) {
					return true;
				}
			}
			throw e;
		} finally {
			System.setSecurityManager(was);
		}
	}

	/** A user's tap on the current screen's view with the given id. */
	public Activity tap(int id) {
		View v = current().getWindow().getDecorView().findViewById(id);
		if (v == null) {
			throw new AssertionError("no view " + id + " on " + screen());
		}
		v.performClick();
		return run(300);
	}

	/** Which screen shows, with its visible text (and an open dialog's). */
	public String screen() {
		Activity a = current();
		if (a == null) {
			return "(no screen)";
		}
		StringBuilder sb = new StringBuilder(a.getClass().getSimpleName()).append(":");
		text(a.getWindow().getDecorView(), sb);
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			sb.append(" | dialog:");
			text(d.getWindow().getDecorView(), sb);
		}
		return sb.toString();
	}

	/** The first view of a tree, depth first, that matches. */
	public static View find(View v, Predicate<View> match) {
		if (match.test(v)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), match);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/** The text of every row an adapter view's adapter makes, one row a line (a list lays out only what fits). */
	public static String rows(AdapterView<?> list) {
		Adapter a = list.getAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			text(a.getView(i, null, list), sb);
			sb.append('\n');
		}
		return sb.toString();
	}

	public static String text(View v, StringBuilder sb) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return sb.toString();
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.toString().trim().length() > 0) {
				sb.append(" [").append(t.toString().trim()).append("]");
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				text(g.getChildAt(i), sb);
			}
		}
		return sb.toString();
	}
}
