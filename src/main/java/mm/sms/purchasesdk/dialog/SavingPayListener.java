/*
 * Back handler of the saving dialog. It only logs if the Activity is finishing. Otherwise it marks
 * product "3", restores PayState from the stored pay code, reopens the purchase dialog with
 * TaskThread's order state, and closes itself and the pay dialog.
 */
package mm.sms.purchasesdk.dialog;

import android.app.Activity;
import android.view.View;

import mm.sms.purchasesdk.TaskThread;
import mm.sms.purchasesdk.config.PurchaseLogger;
import mm.sms.purchasesdk.config.SdkConfig;
import mm.sms.purchasesdk.state.PayState;

class SavingPayListener implements View.OnClickListener
{

   final SavingDialog dialog;

   SavingPayListener(SavingDialog dialog)
   {
      this.dialog = dialog;
   }

   public void onClick(View view)
   {
      if(((Activity)SdkConfig.getAppContext()).isFinishing())
      {
         PurchaseLogger.logError("SavingDialog", "Activity is finished!");
      } else
      {
         SdkConfig.setProductId("3");
         PayState.save();
         PayState.state = SdkConfig.getPayCode();
         // DialogManager2 repeats the isFinishing check, and this dialog is dismissed only after
         // the purchase dialog has been requested.
         DialogManager2.getInstance().showPurchaseDialog(this.dialog.mainHandler, this.dialog.subHandler, this.dialog.listener, TaskThread.getAuthManager());
         this.dialog.dismiss();
         this.dialog.manager.dismissPayDialog();
      }
   }
}
