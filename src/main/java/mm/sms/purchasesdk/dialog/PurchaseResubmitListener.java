/*
 * Back-button handler that posts the callback listener with its current code as message 5 to the
 * sub handler and then closes every dialog.
 */
package mm.sms.purchasesdk.dialog;

import android.os.Message;
import android.view.View;

class PurchaseResubmitListener implements View.OnClickListener
{

   final PurchaseDialog2 dialog;

   PurchaseResubmitListener(PurchaseDialog2 dialog)
   {
      this.dialog = dialog;
   }

   public void onClick(View view)
   {
      this.dialog.choice = this.dialog.listener.getCode();
      // Writes back the value just read, so the listener's code is unchanged.
      this.dialog.listener.setCode(this.dialog.choice);
      Message message = this.dialog.subHandler.obtainMessage();
      message.what = 5;
      message.obj = this.dialog.listener;
      message.sendToTarget();
      this.dialog.manager.dismissAll();
   }
}
