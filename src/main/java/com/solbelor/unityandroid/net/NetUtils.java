/*
 * Builds a JSON request with the package name and a device id derived from ANDROID_ID. It posts
 * the request as method gamestart through a new Transport with the game-box config and ignores the
 * reply.
 */
package com.solbelor.unityandroid.net;

import android.content.Context;

import com.solbelor.rpc.Transport;
import com.solbelor.rpc.config.GameBoxTransportConfig;
import com.solbelor.rpc.exception.RpcException;
import com.solbelor.unityandroid.UnityAndroidActivity;
import com.solbelor.unityandroid.debug.Debug;
import com.solbelor.util.AndroidUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NetUtils {
	/** Reports the game's start to the game-box server, off the UI thread; a failure is only logged. */
	public static void SubmitGameStart() {
		// currentActivity is read once here, before the thread starts, and that activity is the
		// context the thread uses.
		final Context context = UnityAndroidActivity.currentActivity;
		new Thread() {
			public void run() {
				try {
					new Transport(new GameBoxTransportConfig()).call("gamestart", new JSONObject()
							.put("packageName", context.getPackageName())
							.put("deviceId", AndroidUtil.getAndroidUniqueIDUUID(context)));
				} catch (RpcException | JSONException e) {
					Debug.e("SubmitGameStart failed: " + e);
				}
			}
		}.start();
	}
}
