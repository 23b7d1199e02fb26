/*
 * Handles a purchase button click. The current PayState.state is saved as the pay code and the
 * state is set to 4 and saved. The pay dialog then opens in place of the purchase dialog.
 */
package mm.sms.purchasesdk.dialog;

import android.view.View;

import mm.sms.purchasesdk.config.SdkConfig;
import mm.sms.purchasesdk.state.PayState;

class PurchaseButtonListener implements View.OnClickListener
{

   final PurchaseDialog container;

   PurchaseButtonListener(PurchaseDialog dialog)
   {
      this.container = dialog;
   }

   public void onClick(View view)
   {
      // Must read PayState.state before it is overwritten with 4, because SavingConfirmListener
      // and SavingPayListener restore the state from this pay code.
      SdkConfig.setPayCode(PayState.state);
      SdkConfig.setProductId("1");
      PayState.state = 4;
      PayState.save();
      this.container.manager.showPayDialog();
      this.container.manager.dismissPurchaseDialog();
   }
}
