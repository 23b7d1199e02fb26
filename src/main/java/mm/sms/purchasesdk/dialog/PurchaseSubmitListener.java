/*
 * Confirm-button handler that posts the callback listener with its current code as message 5 to
 * the sub handler and then closes every dialog.
 */
package mm.sms.purchasesdk.dialog;

import android.os.Message;
import android.view.View;

 class PurchaseSubmitListener implements View.OnClickListener
{

   final PurchaseDialog2 dialog;

   PurchaseSubmitListener(PurchaseDialog2 dialog)
   {
      this.dialog = dialog;
   }

   public void onClick(View view)
   {
      this.dialog.choice = this.dialog.listener.getCode();
      this.dialog.listener.setCode(this.dialog.choice);
      // obtainMessage sets subHandler as the target, so sendToTarget delivers the message there.
      Message message = this.dialog.subHandler.obtainMessage();
      message.what = 5;
      message.obj = this.dialog.listener;
      message.sendToTarget();
      this.dialog.manager.dismissAll();
   }
}
