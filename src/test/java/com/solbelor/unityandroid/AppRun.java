package com.solbelor.unityandroid;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.android.vending.billing.IInAppBillingService;
import com.solbelor.server.GameServer;
import com.solbelor.unityandroid.constant.BuildInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the app as Android does, from its manifest, and reads what reaches the game. */
class AppRun {
	/**
	 * Launches the manifest's launcher activity on a device whose billing service is the given store,
	 * and waits until the launch's query of owned purchases has finished.
	 */
	static UnityAndroidActivity launch(IInAppBillingService.Stub store) throws Exception {
		int queries = ShadowLog.getLogsForTag("eli").size();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "billing"), store);
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> activity = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		UnityAndroidActivity started = (UnityAndroidActivity) Robolectric.buildActivity(activity, launcher).setup().get();
		if (!BuildInfo.isAmazonVersion()) {
			waitFor(() -> ShadowLog.getLogsForTag("eli").size() > queries);
		}
		return started;
	}

	/** Starts the game-server stand-in with the given gift codes and points the proxy settings at it. */
	static GameServer startGameServer(String... codes) throws IOException {
		GameServer server = new GameServer(0, codes);
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		return server;
	}

	/** Opens the gift dialog as the game does, types the code and presses OK; returns the toast that follows. */
	static String redeem(UnityAndroidActivity activity, String code) throws Exception {
		int toasts = ShadowToast.shownToastCount();
		activity.showGiftDialog();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = dialog.findViewById(activity.getResources().getIdentifier("input", "id", activity.getPackageName()));
		input.setText(code);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		return ShadowToast.getTextOfLatestToast();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the UI thread until the condition holds, while background threads do their work. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The messages the game's scripts received, as object.method(text). */
	static List<String> unityMessages() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}
}
