/*
 * Carries the result of an SDK request from the worker code to the UI and on to the caller's
 * OrderListener. It holds a result code and an extras map. showDialog stores the extras and passes
 * this object to DialogManager2 to show a result dialog. notifyBillingFinish then resets the
 * shared dialog and config state and reports the code and extras. notifyInitFinish only releases
 * the lock and reports the init code. The code that notifyBillingFinish reports is whatever
 * setCode last stored, or 0 if setCode was never called.
 */
package mm.sms.purchasesdk;

import android.os.Handler;

import java.util.HashMap;

import mm.sms.purchasesdk.config.PurchaseLogger;
import mm.sms.purchasesdk.config.SdkConfig;
import mm.sms.purchasesdk.dialog.DialogAssets;
import mm.sms.purchasesdk.dialog.DialogManager2;
import mm.sms.purchasesdk.sms.SmsTimeoutTimer;

public class OrderCallback {
	private int code = 0;
	/**
	 * Set by showDialog or setExtras, and handed to the listener unchanged. It may be null.
	 */
	private HashMap extras = null;
	private Handler uiHandler = null;
	private Handler bgHandler = null;
	private OrderListener listener = null;
	private static int counter = 0;

	public OrderCallback(final OrderListener listener, final Handler uiHandler, final Handler bgHandler) {
		this.listener = listener;
		this.uiHandler = uiHandler;
		this.bgHandler = bgHandler;
	}

	public int getCode() {
		return code;
	}

	public void setCode(final int code) {
		this.code = code;
	}

	/**
	 * Stores the extras before the dialog is requested, so a later notifyBillingFinish reports the
	 * same map. The last error is recorded after the dialog manager returns.
	 */
	public void showDialog(final int returnCode, final HashMap extras) {
		PurchaseLogger.logError("onDialogShow", "code=" + returnCode);
		this.extras = extras;
		DialogManager2.getInstance().showResultDialog(returnCode, this, uiHandler, bgHandler, extras);
		SdkConfig.setLastError(returnCode);
	}

	public void setExtras(final HashMap extras) {
		this.extras = extras;
	}

	/**
	 * Releases the dialog manager, re-enables the SDK, releases the lock, resets dialog assets and
	 * marks the SMS timer finished. It does all this before calling the listener, so the listener
	 * runs with that shared state already reset.
	 */
	public void notifyBillingFinish() {
		PurchaseLogger.logError("onBillingfinish", "code=" + this.code + "." + ResultMessages.getMessage(this.code));
		DialogManager2.getInstance().release();
		SdkConfig.setEnabled(true);
		SdkConfig.releaseLock();
		DialogAssets.reset();
		SdkConfig.setLastError(this.code);
		SmsTimeoutTimer.setFinished(true);
		this.listener.onOrderResult(this.code, this.extras);
	}

	/**
	 * Reports returnCode to the listener, not the stored code.
	 */
	public void notifyInitFinish(final int returnCode) {
		PurchaseLogger.logError("onInitFinish", "code=" + returnCode + "." + ResultMessages.getMessage(returnCode));
		SdkConfig.releaseLock();
		SdkConfig.setLastError(this.code);
		this.listener.onInitResult(returnCode);
	}
}
