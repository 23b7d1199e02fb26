/*
 * Handles replies on the given looper. msg.what selects the case: 2 shows an order result, 0
 * finishes through dispatchOrder, and 5 unregisters the SMS receiver and ends billing. arg1
 * carries the result code and obj carries the OrderCallback.
 */
package mm.sms.purchasesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mm.sms.purchasesdk.config.SdkConfig;
import mm.sms.purchasesdk.sms.SMSReceiver;

class ResultHandler extends Handler {
	final PurchaseManager owner;

	ResultHandler(final PurchaseManager owner, final Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(final Message msg) {
		int arg1 = msg.arg1;
		// The cast runs before the switch, so any message whose obj is neither null nor an
		// OrderCallback throws, whatever its what value.
		OrderCallback OC = (OrderCallback) msg.obj;
		switch (msg.what) {
		case 2:
			// Clears the receiver's finished flag before the result dialog path starts.
			SMSReceiver.finished = false;
			PurchaseInternal.handleOrderResult(owner.responseHandler, owner.handler, OC, arg1);
			break;

		case 0:
			PurchaseInternal.dispatchOrder(owner.responseHandler, owner.handler, OC, arg1);
			break;

		case 5:
			owner.unregisterSmsReceiver(SdkConfig.getAppContext());
			System.out.println("SMSPurchase() code =" + OC.getCode());
			OC.notifyBillingFinish();
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
}
