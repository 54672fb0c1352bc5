/*
 * Schedules a wake-up alarm one day after each pushToAlarm call. When the alarm fires, its
 * broadcast comes back to this receiver through the same explicit intent, and the receiver posts a
 * notification that opens the app's launch activity.
 */
package com.solbelor.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Reminds the player of the daily bonus a day after the last launch. */
public class DailyBonusNotificationManager extends BroadcastReceiver {
	/**
	 * This id is fixed, so a new reminder replaces one that is still showing.
	 */
	private static final int NOTIFICATION_ID = 1;

	/** Sets the reminder one day ahead, in place of the one an earlier launch set. */
	public static void pushToAlarm(Context context) {
		// The request code and intent are the same on every call, so AlarmManager.set replaces the
		// earlier alarm and only one stays pending.
		PendingIntent alarm = PendingIntent.getBroadcast(context, 0,
				new Intent(context, DailyBonusNotificationManager.class), PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The time is wall-clock and wakes the device: a call at time T fires at T + 86400000 ms.
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, alarm);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String packageName = context.getPackageName();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.star_big_on)
				.setContentTitle(context.getString(context.getResources().getIdentifier("app_name", "string", packageName)))
				.setContentText(context.getString(context.getResources().getIdentifier("daily_bonus", "string", packageName)))
				.setContentIntent(PendingIntent.getActivity(context, 0, launch, 0))
				.setAutoCancel(true)
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
	}
}
