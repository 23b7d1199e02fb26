/*
 * Confirm handler of the saving dialog. It closes all dialogs, marks product "2" and restores
 * PayState from the saved pay code. It then posts the listener with result code 1201 and no extras
 * as message 5 to the sub handler.
 */
package mm.sms.purchasesdk.dialog;

import android.os.Message;
import android.view.View;

import mm.sms.purchasesdk.config.SdkConfig;
import mm.sms.purchasesdk.state.PayState;

 class SavingConfirmListener implements View.OnClickListener
{

   final SavingDialog dialog;

   SavingConfirmListener(SavingDialog dialog)
   {
      this.dialog = dialog;
   }

   public void onClick(View view)
   {
      this.dialog.manager.dismissAll();
      SdkConfig.setProductId("2");
      // Save runs before state is set back to the pay code that PurchaseButtonListener stored.
      PayState.save();
      PayState.state = SdkConfig.getPayCode();
      this.dialog.listener.setCode(1201);
      this.dialog.listener.setExtras(null);
      Message message = this.dialog.subHandler.obtainMessage();
      message.what = 5;
      message.obj = this.dialog.listener;
      message.sendToTarget();
   }
}
