/*
 * Background HandlerThread whose TaskHandler takes requests and calls the methods here. Each
 * method posts its reply to replyHandler, with the OrderCallback carried in msg.obj. initSdk
 * records usage, persists PayState 1 and replies with what 0 and 1000. auth creates the shared
 * OrderState once, persists PayState 2 and replies with what 2, carrying 1202 on success or the
 * current ResultMessages code on failure. order disables the SDK and gives a prepared what-2
 * message to OrderSender instead of sending it. setReplyHandler must be called before any request,
 * because every method obtains its message from replyHandler.
 */
package mm.sms.purchasesdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vellavan.UsageRecorder;

import mm.sms.purchasesdk.auth.Verifier;
import mm.sms.purchasesdk.state.PayState;
import mm.sms.purchasesdk.config.PurchaseLogger;
import mm.sms.purchasesdk.config.SdkConfig;
import mm.sms.purchasesdk.order.OrderSender;
import mm.sms.purchasesdk.order.OrderState;

public class TaskThread extends HandlerThread {

	/**
	 * Static and so shared by every TaskThread. Created on the first auth call and reused after
	 * that.
	 */
	private static OrderState authManager;

	Handler replyHandler;
	Handler reqHandler;

	/**
	 * Written by TaskHandler before each request and read through isOrdering.
	 */
	static boolean orderFlag = false;

	public TaskThread(final String name) {
		super(name);
	}

	public void createHandler() {
		this.reqHandler = new TaskHandler(this, this.getLooper());
	}

	public void setReplyHandler(final Handler responseHandler) {
		this.replyHandler = responseHandler;
	}

	/**
	 * Creates the handler lazily on first use. This relies on getLooper, which has no looper to
	 * return until the thread has been started.
	 */
	public Handler getHandler() {
		if (this.reqHandler == null) {
			this.createHandler();
		}
		return this.reqHandler;
	}

	void initSdk(final OrderCallback OC) {
		PurchaseLogger.debug("TaskThread", "init() called");
		UsageRecorder.record(SdkConfig.getAppContext(), SdkConfig.getAppId(), SdkConfig.getChannelId());
		PayState.state = 1;
		PayState.persist();
		SdkConfig.setLastError(-1);

		Message msg = replyHandler.obtainMessage();
		msg.what = 0;
		msg.obj = OC;
		msg.arg1 = 1000;
		msg.sendToTarget();
	}

	final void postRequest(final OrderCallback OC, final int retCode) {
		Message msg = replyHandler.obtainMessage();
		msg.what = 0;
		msg.arg1 = retCode;
		msg.obj = OC;
		msg.sendToTarget();
	}

	final void auth(final OrderCallback OC) {

		PurchaseLogger.debug("TaskThread", " enter auth  ");

		if (null == authManager) {
			authManager = new OrderState();
		}

		PayState.state = 2;
		PayState.persist();

		if (Verifier.checkAuth(authManager)) {

			// 1202 is the code that handleOrderResult maps to the purchase dialog.
			ResultMessages.setCode(1202);
			Message msg = replyHandler.obtainMessage();
			msg.what = 2;
			msg.arg1 = ResultMessages.getCode();
			msg.obj = OC;
			msg.sendToTarget();
		}

		else {
			// The reply carries whatever code ResultMessages holds after the failed check.
			PurchaseLogger.logError("TaskThread", "AuthManager checkAuth ret = null.code=" + ResultMessages.getCode());
			Message msg = replyHandler.obtainMessage();
			msg.what = 2;
			msg.arg1 = ResultMessages.getCode();
			msg.obj = OC;
			msg.sendToTarget();

		}

	}

	public static OrderState getAuthManager() {
		return authManager;
	}

	final void order(final OrderCallback OC) {
		PurchaseLogger.debug("TaskThread", " enter order  ");

		// Stays disabled until OrderCallback.notifyBillingFinish enables the SDK again.
		SdkConfig.setEnabled(false);

		Message msg = replyHandler.obtainMessage();
		msg.what = 2;
		// arg1 is fixed here from the current ResultMessages code. The message is given to
		// OrderSender and sent from the SMS path, not from this method.
		msg.arg1 = ResultMessages.getCode();
		msg.obj = OC;
		OrderSender.sendOrderSms(authManager, msg);

	}

	public static boolean isOrdering() {
		return orderFlag;
	}

}
