/*
 * Runs requests on TaskThread's looper. A what of 0 starts init. A what of 2 starts auth when arg1
 * is 0 and an order otherwise. A what of 7 posts an init-style reply carrying 1000. orderFlag is
 * cleared on every message and set only for an order, so TaskThread.isOrdering reports whether the
 * latest request was an order.
 */
package mm.sms.purchasesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mm.sms.purchasesdk.config.PurchaseLogger;
import mm.sms.purchasesdk.config.SdkConfig;

class TaskHandler extends Handler {

	final TaskThread owner;

	TaskHandler(final TaskThread owner, final Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(final Message msg) {
		OrderCallback OC = (OrderCallback) msg.obj;
		PurchaseLogger.debug("TaskThread", "ReqHandler Handler id:" + Thread.currentThread().getId());
		PurchaseLogger.debug("TaskThread", "ReqHandler Handler name:" + Thread.currentThread().getName());

		TaskThread.orderFlag = false;

		switch (msg.what) {
		case 0:
			owner.initSdk(OC);
			break;
		case 2:
			PurchaseLogger.debug("TaskThread", "ORDER_REQUEST ");

			int code = msg.arg1;

			// Resets the last error before auth or order, so a stale code is not left over from an
			// earlier request.
			SdkConfig.setLastError(-1);
			// code 0 means not yet authorized
			if (code == 0) {
				owner.auth(OC);
			} else {

				TaskThread.orderFlag = true;

				owner.order(OC);
			}
			break;

		case 7:
			// Sends a what-0 reply with 1000, which ResultHandler passes to dispatchOrder.
			owner.postRequest(OC, 1000);
			break;

		default:
			break;
		}
		super.handleMessage(msg);

	}
}
