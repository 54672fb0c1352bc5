/*
 * Hosts the Unity player and bridges the game to Android services: in-app billing, gift-code
 * redemption, offer-wall currency callbacks and manifest meta-data. onCreate publishes the
 * instance in currentActivity and, outside isAmazonVersion builds, starts billing setup;
 * PurchaseSetupListener then sets _isPurchaseInited and calls quaryAndConsume. A purchase runs
 * through pay(String), then mPurchaseFinishedListener, a background verifyToken call,
 * _offerWallHandler, consume and finally mConsumeFinishedListener, which reports PaySuccess to
 * Unity. Work done on background threads (gift RPC, verification) never touches views; it posts
 * MSG_ codes to _offerWallHandler, which shows toasts, dialogs and progress on the main thread.
 */
package com.solbelor.unityandroid;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.solbelor.notification.DailyBonusNotificationManager;
import com.solbelor.pay.PayItem;
import com.solbelor.rpc.ads.AdsTransport;
import com.solbelor.rpc.ads.model.Gift;
import com.solbelor.rpc.exception.RpcException;
import com.solbelor.unityandroid.constant.BuildInfo;
import com.solbelor.unityandroid.debug.Debug;
import com.solbelor.unityandroid.net.NetUtils;
import com.solbelor.unityandroid.pay.CheckoutManager;
import com.solbelor.unityandroid.util.IabHelper;
import com.solbelor.unityandroid.util.IabResult;
import com.solbelor.unityandroid.util.Inventory;
import com.solbelor.unityandroid.util.Purchase;
import com.solbelor.util.AndroidUtil;
import com.solbelor.util.StringUtil;
import com.solbelor.util.ToastUtil;
import com.solnerel.intouch.InTouchHandler;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

public class UnityAndroidActivity extends UnityPlayerActivity {
	/**
	 * Set in onCreate; the gift dialog, its toasts and the handler's toast cases all use this
	 * instance, so they need onCreate to have run first.
	 */
	public static UnityAndroidActivity currentActivity;
	/**
	 * Written by onEarnedCurrency before MSG_SUCCESS is posted and read only when the handler
	 * processes that message, so a second write before processing replaces the text shown.
	 */
	public String _successMessage = "";
	public Object lock = new Object();
	public static Intent fyberIntent;
	private ApplicationInfo appInfo;
	private static final String BEE7_API_KEY = "XXXX";
	public Intent bee7Intent;
	/**
	 * Compared with gift.type in createGiftDialog to pick the Unity method; a gift of any other
	 * type sends nothing to the game.
	 */
	public static final int GOLD = 0;
	public static final int GEM = 1;

	/**
	 * Each value selects one case in _offerWallHandler.handleMessage, so the values must stay
	 * distinct.
	 */
	private static final int MSG_SUCCESS = 0;
	private static final int MSG_SHOW_ADMOB = 2;
	private static final int MSG_HIDE_ADMOB = 3;
	private static final int MSG_PAY = 4;
	private static final int MSG_CHARTBOOST = 5;
	private static final int MSG_APPLOVIN = 6;
	private static final int MSG_SHOW_AARKI = 7;
	private static final int MSG_SHOW_GIFT = 8;
	private static final int MSG_GIFT_ID_EMPTY = 9;
	private static final int MSG_GIFT_SUCCESSFUL = 10;
	private static final int MSG_GIFT_FAILED = 11;
	private static final int MSG_VERIFY_SUCCESS = 12;
	private static final int MSG_VERIFY_FAILED = 13;
	private static final int MSG_VERIFY_START = 14;

	private static int _tapjoyTempCount = 0;

	// googlePlay pay
	ProgressDialog _progressDialog;
	/**
	 * Set to true at the end of onCreate, once billing setup, the start report and the alarm have
	 * been started.
	 */
	public static boolean isRunning = false;

	/**
	 * Looks up ApplicationInfo with GET_META_DATA once and caches it in appInfo. It returns ""
	 * when the package lookup fails or the key is absent; for example
	 * getMetaString("SPONSORPAY_APP_ID") with no such entry logs "SPONSORPAY_APP_ID is null" and
	 * returns "".
	 */
	public String getMetaString(String key) {
		if (null == appInfo) {
			try {
				appInfo = this.getPackageManager().getApplicationInfo(
						this.getPackageName(), PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				// appInfo stays null here, so the next call tries the lookup again.
				return "";
			}
		}
		Object ret = appInfo.metaData.get(key);
		if (null == ret) {
			Debug.e(key + " is null");
			return "";
		}
		return ret.toString();
	}

	/**
	 * Same lookup for any Context, without caching and without logging a missing key, so it works
	 * where no activity instance is at hand.
	 */
	public static String getMetaString(Context ctx, String key) {
		ApplicationInfo applicationInfo;
		try {
			applicationInfo = ctx.getPackageManager().getApplicationInfo(
					ctx.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
		Object ret = applicationInfo.metaData.get(key);
		return null == ret ? "" : ret.toString();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the display on while this activity's window is visible.
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Assigned before initPurchase so that callbacks fired by the setup already find this
		// instance.
		currentActivity = this;
		
		// In isAmazonVersion builds mHelper stays null and _isPurchaseInited false; pay(String)
		// takes its other branch there in any case.
		if (!BuildInfo.isAmazonVersion()) {
            initPurchase();
		}

		NetUtils.SubmitGameStart();

		// push notification
		DailyBonusNotificationManager.pushToAlarm(this);
		isRunning = true;
	}

	public void initBee7() {
		Log.e("SDM", "initBee7");
	}

	public void getOfferWallPoints() {
	}

	public void onDestroy() {
		super.onDestroy();

		// InTouchHandler.instance is only created by initPurchase, so it is null in builds that
		// skip billing.
		if (InTouchHandler.instance != null) {
			InTouchHandler.instance.onDestory();
		}
	}

	/**
	 * Posts instead of toasting so the toast is shown on the handler's thread even when the
	 * currency callback runs on another thread.
	 */
	public void notifyGetSuccess() {
		if (_offerWallHandler != null) {
			_offerWallHandler.sendEmptyMessage(MSG_SUCCESS);
		}
	}

	/**
	 * Creates one dialog lazily and reuses it; being non-cancelable, it stays up until
	 * hideProgress. Reached through MSG_VERIFY_START so that it runs on the main thread.
	 */
	public void showProgress() {
		if (_progressDialog == null) {
			_progressDialog = new ProgressDialog(this);
		}

		_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		_progressDialog.setTitle("Verifying...");
		_progressDialog.setMessage("Please wait...");
		_progressDialog.setIndeterminate(false);
		_progressDialog.setCancelable(false);
		_progressDialog.show();
	}

	/**
	 * Does nothing when showProgress never ran; after quaryAndConsume the dialog is therefore
	 * absent and MSG_VERIFY_SUCCESS calls this harmlessly.
	 */
	public void hideProgress() {
		if (_progressDialog != null) {
			_progressDialog.dismiss();
		}
	}

	/**
	 * Safe to call from any thread: the toast itself is posted to the UI thread.
	 */
	public void toast(final String msg) {
		UnityAndroidActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				ToastUtil.alertLong(UnityAndroidActivity.this, msg);
			}
		});
	}

	/**
	 * A zero count sends no AddVirtualCash message to Unity; negative counts still pass through.
	 */
	public void addVirtualCoins(int count) {
		if (count != 0) {
			addVitualCash(count);
		}
	}

	/**
	 * Created with no Looper while the activity is constructed on the main thread, so every case
	 * runs there. Background threads post to it to reach the UI.
	 */
	protected Handler _offerWallHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SUCCESS:
				ToastUtil.alertLong(UnityAndroidActivity.this, _successMessage);
                break;
            case MSG_PAY:
                BuildInfo.isAmazonVersion();
                break;
			case MSG_SHOW_GIFT:
				createGiftDialog();
				break;
			case MSG_GIFT_SUCCESSFUL:
				ToastUtil.alertLong(currentActivity, getString("gift_successful"));
				break;
			case MSG_GIFT_FAILED:
				ToastUtil.alertLong(currentActivity, getString("gift_failed"));
				break;
			case MSG_GIFT_ID_EMPTY:
				ToastUtil.alertShort(currentActivity, getString("gift_id_empty"));
				break;
			case MSG_VERIFY_START:
				showProgress();
				break;
			case MSG_VERIFY_SUCCESS:
				// msg.obj is the Purchase placed there by obtainMessage in the verification
				// threads.
				tokenLegalConsumePurchase((Purchase) msg.obj);
				hideProgress();
				ToastUtil.alertLong(currentActivity, getString("verify_success"));
				break;
			case MSG_VERIFY_FAILED:
                // A failed verification only logs: the purchase is not consumed and Unity gets no
                // PaySuccess.
                tokenIllegalStopPurchase();
				hideProgress();
				ToastUtil.alertLong(currentActivity, getString("verify_failed"));
				break;
			}
		}
	};

	public void getAarkiPoints() {
	}

	public void onResume() {
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
	}

	public void onStart() {
		super.onStart();
	}

	public void onStop() {
		super.onStop();
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	// ads
	public void showAarkiOffer() {
		_offerWallHandler.sendEmptyMessage(MSG_SHOW_AARKI);

		Debug.print("show aarki offfer");
	}

	public void trackInit(String flurryKey) {
	}

	public void initAdmob(String admobId) {
	}

	public void showAdmob() {
	}

	public void hideAdmob() {
		_offerWallHandler.sendEmptyMessage(MSG_HIDE_ADMOB);
	}

	public void setAdmobPos(int x, int y) {
	}

	public void showChartBoost() {
	}

	public void showApplovin() {
	}

	public void showTapjoy() {
		runOnUiThread(new TapjoyRunnable(this));
	}

	public void showSponsorPay() {
		runOnUiThread(new SponsorPayRunnable(this));
	}

	public void showBee() {
	}

	public void showYoumi() {
	}

	/**
	 * Adds the amount through DataCache first, then sends Unity the AddVirtualCash message.
	 */
	private void addVitualCash(int count) {
		Debug.print("Get virtual in java:" + count);

		DataCache.addVirtualCash(currentActivity, count);

		MsgUtils.SendMessage("AddVirtualCash");
	}

	/**
	 * Fills the OFFERWALL_GET_points resource string with the count as a float; an int amount of
	 * 50 is passed as 50.0.
	 */
	public String getSuccessMesage(float count) {
		return StringUtil.format(getString("OFFERWALL_GET_points"), count);
	}

	public void pay(PayItem item) {
		Message msg = new Message();
		msg.obj = item;
		msg.what = MSG_PAY;
		_offerWallHandler.sendMessage(msg);
		Debug.print("pay===>price:" + item.price + ",count:" + item.count + ","
				+ item.pid);
	}

	public void recordEvent(String eventName) {
	}

	public void recordEvent(String eventName, double sum) {
	}

	public void recordEvent(String eventName, String key, String value) {
	}

	public void recordEvent(String eventName, String key, String value,
			double sum) {
	}

	public void adxEvent(String price) {
	}

	public void initInmobi(String appId) {
	}

	/**
	 * 创建礼物兑换
	 */
	public void createGiftDialog() {
		// Builds a dialog from the input_text layout and the input view id, both looked up by name
		// at runtime, so those resources must exist in this package. Must run on the UI thread,
		// which is why showGiftDialog posts MSG_SHOW_GIFT.
		LayoutInflater inflator = (LayoutInflater) currentActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(getResources().getIdentifier("input_text",
				"layout", getPackageName()), null);
		final EditText et = v.findViewById(getResources()
				.getIdentifier("input", "id", getPackageName()));
		new AlertDialog.Builder(currentActivity)
				.setTitle(getString("input_gift_id")).setView(v)
				.setPositiveButton(getString("ok"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						final String giftID = et.getText().toString();
						// An empty id makes no network call and only shows the gift_id_empty
						// toast.
						if (StringUtil.isNotEmpty(giftID)) {

							final ProgressDialog progressdialog = new ProgressDialog(
									currentActivity);
							progressdialog.setMessage("verifing...");
							// The gift RPC runs on its own thread; outcomes reach the UI only
							// through handler messages.
							new Thread() {
								public void run() {
									try {
										// The request is keyed by package name, device unique id
										// and the entered gift id.
										Gift gift = AdsTransport.INSTANCE
												.getGift(
														currentActivity
																.getPackageName(),
														AndroidUtil.getAndroidUniqueIDUUID(currentActivity),
														giftID);
										// Example: a gift of type GEM with count 5 sends
										// AddGiftGem with "5". A count of zero or less sends
										// nothing but still shows the success toast.
										if (gift.count > 0) {
											if (gift.type == GOLD) {
												UnityPlayer.UnitySendMessage(
														"AndroidMessageReceiver",
														"AddGiftGold", ""
																+ gift.count);
											} else if (gift.type == GEM) {
												UnityPlayer.UnitySendMessage(
														"AndroidMessageReceiver",
														"AddGiftGem", ""
																+ gift.count);
											}
										}
										ToastGiftSuccessful();
										progressdialog.dismiss();
									} catch (RpcException e) {
										e.printStackTrace();
										ToastGiftFailed();
										progressdialog.dismiss();
									}
								}
							}.start();
						} else {
							ToastGiftIdEmpty();
						}
					}
				})
				.setNegativeButton(getString("cancel"),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();

	}

	/**
	 * These three helpers post rather than toast because their callers run on the gift thread.
	 */
	private void ToastGiftIdEmpty() {
		_offerWallHandler.sendEmptyMessage(MSG_GIFT_ID_EMPTY);
	}

	private void ToastGiftSuccessful() {
		_offerWallHandler.sendEmptyMessage(MSG_GIFT_SUCCESSFUL);
	}

	private void ToastGiftFailed() {
		_offerWallHandler.sendEmptyMessage(MSG_GIFT_FAILED);
	}

	/**
	 * Posts rather than building the dialog directly, so the dialog is created on the handler's
	 * thread.
	 */
	public void showGiftDialog() {
		_offerWallHandler.sendEmptyMessage(MSG_SHOW_GIFT);
	}

	public void SendMail() {
	}

	/**
	 * Purchase results (request code 10001 from pay) go to the shared helper first; super runs
	 * only when a helper exists and reports the result as not its own.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Pass on the activity result to the helper for handling
		if (InTouchHandler.mHelper != null
				&& !InTouchHandler.mHelper.handleActivityResult(requestCode,
				resultCode, data)) {
			// not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	// google play pay
	public void initPurchase() {
		// Setup is asynchronous: it ends in PurchaseSetupListener, which enables pay and calls
		// quaryAndConsume. The same helper is shared with InTouchHandler so that onActivityResult
		// can hand results to it.
		mHelper = new IabHelper(this);
		InTouchHandler.instance = new InTouchHandler();
		InTouchHandler.mHelper = mHelper;
		mHelper.startSetup(new PurchaseSetupListener(this));
	}

	/**
	 * Null until initPurchase; the billing callbacks check it before acting.
	 */
	IabHelper mHelper;

	/**
	 * Queries owned items, walks sku in array order and hands only the first owned one to
	 * verification on a background thread, then returns. Example: owning ft_zas_v3_cash_2 (index
	 * 2) and ft_zas_v3_gold_1 (index 6) processes only cash_2 in this query. When another async
	 * helper operation is running, the exception is logged and no query runs.
	 */
	public void quaryAndConsume() {
		try {
			mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
				@Override
				public void onQueryInventoryFinished(IabResult result,
						Inventory inv) {
					Log.d("eli", "Query inventory finished.");
					if (mHelper != null) {
						if (result.isFailure()) {
							Log.d("eli", "Failed to query inventory: "
									+ result);
							return;
						} else {
							Log.d("eli", "Query inventory was successful.");
							// verify the first owned purchase found
							for (int i = 0; i < sku.length; i++) {
								if (inv != null) {
									final Purchase purchase = inv
											.getPurchase(sku[i]);
									if (purchase != null) {
										Log.d("eli",
												"consume now:"
														+ purchase.getSku());
                                        new Thread(new Runnable() {
											public void run() {
                                                _offerWallHandler.obtainMessage(verifyToken(purchase) ? MSG_VERIFY_SUCCESS : MSG_VERIFY_FAILED, purchase).sendToTarget();
											}
										}).start();

										return;
									}
								}
							}
						}
					}
				}
			});
		} catch (IabHelper.IabAsyncInProgressException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Array order sets which owned purchase quaryAndConsume processes first.
	 */
	String[] sku = { "ft_zas_cash_test", "ft_zas_v3_cash_1",
			"ft_zas_v3_cash_2", "ft_zas_v3_cash_3", "ft_zas_v3_cash_4",
			"ft_zas_v3_cash_5", "ft_zas_v3_gold_1", "ft_zas_v3_gold_2",
			"ft_zas_v3_gold_3", "ft_zas_v3_gold_4", "ft_zas_v3_gold_5",
			"ft_zas_v3_special_1", "ft_zas_v3_special_2", "ft_zas_v3_gold_6" };

	/**
	 * Maps both ways in one map: game code to store SKU for pay, and store SKU back to game code
	 * for the consume callback. Example: ft_zas_g_1 gives ft_zas_v3_gold_1, which gives ft_zas_g_1
	 * again. Because both directions share keys, a game code must never equal a store SKU; a SKU
	 * with no entry, such as ft_zas_cash_test, maps to null.
	 */
	public final Map<String, String> GOOGLE_PLAY_PAYKEY = new HashMap<String, String>() {
		{
			put("ft_zas_g_1", "ft_zas_v3_gold_1");
			put("ft_zas_g_2", "ft_zas_v3_gold_2");
			put("ft_zas_g_3", "ft_zas_v3_gold_3");
			put("ft_zas_g_4", "ft_zas_v3_gold_4");
			put("ft_zas_g_5", "ft_zas_v3_gold_5");
			put("ft_zas_g_6", "ft_zas_v3_gold_6");
			put("ft_zas_c_1", "ft_zas_v3_cash_1");
			put("ft_zas_c_2", "ft_zas_v3_cash_2");
			put("ft_zas_c_3", "ft_zas_v3_cash_3");
			put("ft_zas_c_4", "ft_zas_v3_cash_4");
			put("ft_zas_c_5", "ft_zas_v3_cash_5");
			put("ft_zas_s_1", "ft_zas_v3_special_1");
			put("ft_zas_s_2", "ft_zas_v3_special_2");

			put("ft_zas_v3_gold_1", "ft_zas_g_1");
			put("ft_zas_v3_gold_2", "ft_zas_g_2");
			put("ft_zas_v3_gold_3", "ft_zas_g_3");
			put("ft_zas_v3_gold_4", "ft_zas_g_4");
			put("ft_zas_v3_gold_5", "ft_zas_g_5");
			put("ft_zas_v3_gold_6", "ft_zas_g_6");
			put("ft_zas_v3_cash_1", "ft_zas_c_1");
			put("ft_zas_v3_cash_2", "ft_zas_c_2");
			put("ft_zas_v3_cash_3", "ft_zas_c_3");
			put("ft_zas_v3_cash_4", "ft_zas_c_4");
			put("ft_zas_v3_cash_5", "ft_zas_c_5");
			put("ft_zas_v3_special_1", "ft_zas_s_1");
			put("ft_zas_v3_special_2", "ft_zas_s_2");
		}
	};

    /*Amazon sdk*/
	public final Map<String, String> AMAZON_PAYKEY = new HashMap<String, String>() {
		{
			put("ft_zas_g_2", "amz_gold_2");
			put("ft_zas_g_3", "amz_gold_3");
			put("ft_zas_g_4", "amz_gold_4");
			put("ft_zas_g_5", "amz_gold_5");
			put("ft_zas_g_6", "amz_gold_1");
			put("ft_zas_c_1", "amz_cash_1");
			put("ft_zas_c_2", "amz_cash_2");
			put("ft_zas_c_3", "amz_cash_3");
			put("ft_zas_c_4", "amz_cash_4");
			put("ft_zas_c_5", "amz_cash_5");
			put("ft_zas_s_1", "amz_special_1");
			put("ft_zas_s_2", "amz_special_2");
			
			put("amz_gold_2", "ft_zas_g_2");
			put("amz_gold_3", "ft_zas_g_3");
			put("amz_gold_4", "ft_zas_g_4");
			put("amz_gold_5", "ft_zas_g_5");
			put("amz_gold_1", "ft_zas_g_6");
			put("amz_cash_1", "ft_zas_c_1");
			put("amz_cash_2", "ft_zas_c_2");
			put("amz_cash_3", "ft_zas_c_3");
			put("amz_cash_4", "ft_zas_c_4");
			put("amz_cash_5", "ft_zas_c_5");
			put("amz_special_1", "ft_zas_s_1");
			put("amz_special_2", "ft_zas_s_2");
		}
	};

	/**
	 * Set only by PurchaseSetupListener after a successful setup; until then pay(String) does
	 * nothing in the Google branch.
	 */
	boolean _isPurchaseInited = false;
	/**
	 * A failed result posts nothing. On success MSG_VERIFY_START is queued before the thread
	 * starts, so the handler shows the progress dialog before it processes the verification
	 * result.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, final Purchase purchase) {
			if (mHelper == null)
				return;
			if (result.isFailure()) {
				return;
			}
			_offerWallHandler.sendEmptyMessage(MSG_VERIFY_START);
			new Thread(new Runnable() {
				public void run() {
					_offerWallHandler.obtainMessage(verifyToken(purchase) ? MSG_VERIFY_SUCCESS : MSG_VERIFY_FAILED, purchase).sendToTarget();
				}
			}).start();
		}
	};
//    Google callback
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (mHelper == null)
				return;
			if (result.isSuccess()) {
				String payCode = GOOGLE_PLAY_PAYKEY.get(purchase.getSku());
				UnityPlayer.UnitySendMessage("AndroidMessageReceiver", "PaySuccess",
						payCode);
			}
		}
	};

	/**
	 * Passed unchanged to every launchPurchaseFlow.
	 */
	String payload = "";

	/**
	 * In isAmazonVersion builds this only stores the mapped product through
	 * CheckoutManager.saveCurrentPreference. Otherwise it launches the purchase with request code
	 * 10001, whose result comes back through onActivityResult to mPurchaseFinishedListener; calls
	 * made before setup, or while another async operation runs, are dropped.
	 */
	public void pay(String code){
		if (BuildInfo.isAmazonVersion()) {
				String productId = AMAZON_PAYKEY.get(code);
				PayItem p = new PayItem();
				p.pid = productId;
				CheckoutManager.saveCurrentPreference(this, p);
		} else {
			if (_isPurchaseInited && mHelper != null) {
                String productId = GOOGLE_PLAY_PAYKEY.get(code);
                try {
                    mHelper.launchPurchaseFlow(this, productId, 10001, mPurchaseFinishedListener, payload);
				} catch (IabHelper.IabAsyncInProgressException e) {
					e.printStackTrace();
				}
			}
		}
	}

    /**
     * Needs a non-null mHelper; reached only from tokenLegalConsumePurchase after a verification
     * reported success.
     */
    public void consume(Purchase purchase){

        try {
            mHelper.consumeAsync(purchase, mConsumeFinishedListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on a background thread; it returns true for any purchase, so MSG_VERIFY_SUCCESS is
     * the message posted.
     */
    boolean verifyToken(Purchase purchase) {
        return true;
    }

    void tokenLegalConsumePurchase(Purchase purchase) {
		Log.d("eli", "onPurchaseFinished success");

        // A null purchase is skipped and no consumption starts.
        if (purchase != null) {
            consume(purchase);
        }
    }

    void tokenIllegalStopPurchase() {
        Log.d("eli","Error purchasing. Authenticity verification failed.");
    }

	//	Amazon callback
	public void OnAmazonPaySuccess(String payId) {
	}

	/**
	 * Resolves a string resource by name at runtime; a name that is not found gives id 0, and
	 * getString(0) then throws Resources.NotFoundException.
	 */
	private String getString(String id) {
		String packageName = this.getPackageName();
		int resId = getResources().getIdentifier(id, "string", packageName);
		return getString(resId);
	}

	public void onAvailableChange(boolean available) {
	}

	/**
	 * Visible sends disablePanelEvent to Unity and hidden sends enablePanelEvent, on the UI
	 * thread.
	 */
	public void onVisibleChange(final boolean visible,
			final boolean isGameWall) {
		runOnUiThread(new Runnable() {
			public void run() {
				Log.e("SDM", "onVisibleChange:" + visible);
				if (visible) {
					UnityPlayer.UnitySendMessage("AndroidMessageReceiver",
							"disablePanelEvent", "");
				} else {
					UnityPlayer.UnitySendMessage("AndroidMessageReceiver",
							"enablePanelEvent", "");
				}
			}
		});
		
	}

	public boolean onGameWallWillClose() {
		Log.e("SDM", "onGameWallWillClose");
        return true;
	}

	public void onReportingId(String reportingId, long reportingIdTs) {

	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.d("SDM", "onNewIntent(intent=" + intent + ")");
		super.onNewIntent(intent);
	}

	public void onAdAvailable(Intent intent) {
		
	}

	public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
		Log.e("SDM", "onGetCurrencyBalanceResponse:" + currencyName + "|" + balance);
	}
	
	/**
	 * The amount is credited (zero skipped) and the message text built for any amount, but the
	 * toast is posted only for positive amounts; for example, -10 is credited with no toast.
	 */
	public void onEarnedCurrency(String currencyName, int amount) {
		Log.e("SDM", "onEarnedCurrency"+currencyName+"|"+amount);

		addVirtualCoins(amount);
		_successMessage = getSuccessMesage(amount);
		if (amount > 0) {
			notifyGetSuccess();
		}
	}

	public void onGetCurrencyBalanceResponseFailure(String error) {
		Log.e("SDM", "onGetCurrencyBalanceResponseFailure:" + error);
	}
}
