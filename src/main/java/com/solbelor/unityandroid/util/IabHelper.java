/*
 * Binds to the Play Store billing service; startSetup must connect before the other calls, which
 * use mService directly. mAsyncOperation is a single-slot lock. flagStartAsync claims it, and it
 * is released in one of three places: by finishAsync on the main thread, by handleActivityResult,
 * or at once when a buy intent is refused. The query and consume calls run the service on a worker
 * thread and post the listener back through mHandler. A purchase spans two calls:
 * launchPurchaseFlow stores the request code and listener, and the activity's onActivityResult
 * must then hand its result to handleActivityResult.
 */
package com.solbelor.unityandroid.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

/**
 * Talks to Google Play's billing service: setup, the owned purchases, the purchase flow and
 * consumption. One asynchronous operation runs at a time; listeners are called on the UI thread.
 */
public class IabHelper {
	/**
	 * These are the billing service's response codes. IABHELPER_BAD_RESPONSE is a local code, used
	 * when purchase data is not parsable JSON.
	 */
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int IABHELPER_BAD_RESPONSE = -1002;

	/**
	 * The Bundle and intent keys under which the service returns its response code, buy intent and
	 * purchase JSON.
	 */
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
	public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	public static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/**
	 * Thrown when an operation already holds the slot; the new operation does not start.
	 */
	public static class IabAsyncInProgressException extends Exception {
		public IabAsyncInProgressException(String message) {
			super(message);
		}
	}

	private final Context mContext;
	/**
	 * This handler is bound to the main looper, so finishAsync runs listeners on the UI thread
	 * whichever thread posts.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Null until the service connects, and null again after a disconnect or dispose.
	 */
	private IInAppBillingService mService;
	private ServiceConnection mServiceConn;
	/**
	 * The name of the running async operation, or null when idle.
	 */
	private String mAsyncOperation;
	/**
	 * Set only when a buy intent is launched; it lets handleActivityResult recognise that result.
	 */
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context context) {
		// Keeps the application context, which outlives any single activity, for binding and
		// unbinding.
		mContext = context.getApplicationContext();
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		mServiceConn = new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder service) {
				mService = IInAppBillingService.Stub.asInterface(service);
				// A null interface counts as billing unavailable. Otherwise the service's own
				// answer for this package becomes the result code.
				int response = mService == null ? BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE
						: mService.isBillingSupported(mContext.getPackageName());
				listener.onIabSetupFinished(new IabResult(response, "Billing setup"));
			}

			public void onServiceDisconnected(ComponentName name) {
				mService = null;
			}
		};
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		// bindService returns false when nothing can be bound. The connection is dropped so that
		// dispose won't unbind it, and the listener is told at once.
		if (!mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE)) {
			mServiceConn = null;
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing setup"));
		}
	}

	/** Lets go of the billing service. */
	public void dispose() {
		// Unbinds only after a successful bind. Clearing mPurchaseListener makes a late
		// handleActivityResult return false.
		if (mServiceConn != null) {
			mContext.unbindService(mServiceConn);
		}
		mServiceConn = null;
		mService = null;
		mPurchaseListener = null;
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
		// The slot is claimed before the thread starts, so a second call fails at once.
		flagStartAsync("refresh inventory");
		new Thread(new Runnable() {
			public void run() {
				final Inventory inv = new Inventory();
				Bundle owned = mService.getPurchases(mContext.getPackageName());
				int response = owned.getInt(RESPONSE_CODE);
				try {
					if (response == BILLING_RESPONSE_RESULT_OK) {
						// The list is read only on OK. Any other code passes through with an empty
						// inventory.
						for (String purchaseData : owned.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST)) {
							inv.addPurchase(new Purchase(purchaseData));
						}
					}
				} catch (JSONException e) {
					// One bad entry fails the whole query, though purchases parsed before it
					// remain in inv.
					response = IABHELPER_BAD_RESPONSE;
				}
				final IabResult result = new IabResult(response, "Inventory refresh");
				// The slot is freed on the main thread just before the listener runs, so the
				// listener may start the next operation.
				finishAsync(new Runnable() {
					public void run() {
						listener.onQueryInventoryFinished(result, inv);
					}
				});
			}
		}).start();
	}

	/** Opens the store's purchase screen; its result comes back through handleActivityResult. */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
		flagStartAsync("launchPurchaseFlow");
		Bundle buy = mService.getBuyIntent(mContext.getPackageName(), sku, extraData);
		int response = buy.getInt(RESPONSE_CODE);
		// On refusal the slot is freed here, and the listener is called synchronously on the
		// caller's thread with no purchase.
		if (response != BILLING_RESPONSE_RESULT_OK) {
			mAsyncOperation = null;
			listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy " + sku), null);
			return;
		}
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		act.startActivityForResult((Intent) buy.getParcelable(RESPONSE_BUY_INTENT), requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != mRequestCode || mPurchaseListener == null) {
			return false;
		}
		// The listener is taken and cleared first, so a repeated result for the same request is
		// ignored.
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		mPurchaseListener = null;
		mAsyncOperation = null;
		// A non-OK result or missing data counts as user cancel. Otherwise the intent's
		// RESPONSE_CODE is used, defaulting to OK. For example, RESULT_OK with purchase data but
		// no code yields OK and a parsed purchase.
		int response = resultCode != Activity.RESULT_OK || data == null ? BILLING_RESPONSE_RESULT_USER_CANCELED
				: data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
		Purchase purchase = null;
		if (response == BILLING_RESPONSE_RESULT_OK) {
			try {
				purchase = new Purchase(data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA));
			} catch (JSONException e) {
				response = IABHELPER_BAD_RESPONSE;
			}
		}
		listener.onIabPurchaseFinished(new IabResult(response, "Purchase"), purchase);
		return true;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
		flagStartAsync("consume");
		new Thread(new Runnable() {
			public void run() {
				// The service's return value is used directly as the result code, and the token is
				// the one read from the purchase JSON.
				final IabResult result = new IabResult(mService.consumePurchase(mContext.getPackageName(), purchase.getToken()),
						"Consume " + purchase.getSku());
				finishAsync(new Runnable() {
					public void run() {
						listener.onConsumeFinished(purchase, result);
					}
				});
			}
		}).start();
	}

	/**
	 * Throws when another operation holds the slot; otherwise it records this operation as
	 * running.
	 */
	private void flagStartAsync(String operation) throws IabAsyncInProgressException {
		if (mAsyncOperation != null) {
			throw new IabAsyncInProgressException("Can't start " + operation + " while " + mAsyncOperation + " is in progress");
		}
		mAsyncOperation = operation;
	}

	/**
	 * Freeing the slot and running the callback happen in one main-thread message, so nothing can
	 * start in between.
	 */
	private void finishAsync(final Runnable callback) {
		mHandler.post(new Runnable() {
			public void run() {
				mAsyncOperation = null;
				callback.run();
			}
		});
	}
}
