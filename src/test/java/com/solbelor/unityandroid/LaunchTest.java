package com.solbelor.unityandroid;

import static com.solbelor.unityandroid.AppRun.idle;
import static com.solbelor.unityandroid.AppRun.launch;
import static com.solbelor.unityandroid.AppRun.startGameServer;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.WindowManager;

import com.android.vending.billing.PlayStore;
import com.solbelor.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launchStartsAnalyticsKeepsScreenOnAndReportsTheGameStart() throws Exception {
		GameServer server = startGameServer();
		try {
			UnityAndroidActivity activity = launch(new PlayStore());

			assertTrue(ShadowLog.getLogsForTag("TalkingData").get(0).msg.startsWith("init APPID UC"));
			assertSame(activity, UnityAndroidActivity.currentActivity);
			assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
			// The report is sent from a background thread, so the test waits on the server's queue
			// for up to 10 seconds rather than reading it at once.
			String report = server.gameStarts.poll(10, SECONDS);
			assertTrue(report, report.contains("\"packageName\":\"com.garvovo.zombiekillerthedead\""));
		} finally {
			server.stop();
			// The proxy port is reset in finally, so it happens even when an assertion fails.
			System.setProperty("http.proxyPort", "1");
		}
	}

	@Test
	public void dailyBonusReminderIsSetADayAheadAndItsNotificationOpensTheGame() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Two launches still leave one alarm, since each new schedule replaces the pending one.
		launch(new PlayStore());
		launch(new PlayStore());

		List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(1, scheduled.size());
		long ahead = scheduled.get(0).getTriggerAtMs() - System.currentTimeMillis();
		// The check allows up to a minute between scheduling and now. For example, an alarm set 5
		// seconds ago gives ahead = INTERVAL_DAY - 5000.
		assertTrue(ahead > AlarmManager.INTERVAL_DAY - 60000 && ahead <= AlarmManager.INTERVAL_DAY);

		// Sending the alarm's PendingIntent delivers the broadcast, and idling lets onReceive post
		// the notification.
		scheduled.get(0).operation.send();
		idle();
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("Your daily bonus is waiting!", shadowOf(posted.get(0)).getContentText());
		// The content intent is the package's launch intent, whose component is
		// UnityAndroidActivity.
		assertEquals(UnityAndroidActivity.class.getName(),
				shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void gameCallsShowAToastAndTheProgressAndReadMetaData() throws Exception {
		UnityAndroidActivity activity = launch(new PlayStore());

		activity.toast("hello");
		idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		activity.showProgress();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		activity.hideProgress();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Values come from manifest meta-data. A missing key reads as an empty string through both
		// the instance form and the static form.
		assertEquals("XXXXXXXX", activity.getMetaString("SPONSORPAY_APP_ID"));
		assertEquals("", activity.getMetaString("MISSING"));
		assertEquals("", UnityAndroidActivity.getMetaString(activity, "MISSING"));
	}
}
