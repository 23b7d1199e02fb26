/*
 * Confirm-button handler for PurchaseDialog. It resets PayState and posts a message with what 2
 * and arg1 1, carrying the callback and order data, to the dialog's mainHandler. It then shows the
 * init dialog for the same order and closes the purchase dialog.
 */
package mm.sms.purchasesdk.dialog;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import mm.sms.purchasesdk.state.PayState;

class PurchaseClickListener  implements View.OnClickListener{
	final	PurchaseDialog dialog;
	PurchaseClickListener(PurchaseDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		PayState.reset();
		PayState.state = 3;
		Bundle bundle = new Bundle();
		bundle.putInt("OrderCount", this.dialog.orderInfo.getVersion());
		bundle.putBoolean("multiSubs", this.dialog.orderInfo.isAuthorized());
	
		Message message = this.dialog.mainHandler.obtainMessage();
		message.what = 2;
		message.obj = this.dialog.listener;
		message.arg1=1;
		message.setData(bundle);
		message.sendToTarget();
		DialogManager2.getInstance().showInitDialog(this.dialog.orderInfo);
		this.dialog.dismiss();
	}
}
