/*
 * Purchase dialog that binds PurchaseSubmitListener to confirm and PurchaseResubmitListener to
 * back, and builds its content from the first child in the config's child order using the config's
 * own width and height.
 */
package mm.sms.purchasesdk.dialog;

import android.content.Context;
import android.view.View;

public class PurchaseDialog2 extends BaseDialog
{

   /**
    * Both click listeners set this to the listener's current code before posting it.
    */
   int choice;


   public PurchaseDialog2(Context context, ViewConfig viewConfig, int theme, DialogManager dialogManager)
   {

      super(context, viewConfig, theme, dialogManager);
      this.bindListeners();
   }

   public PurchaseDialog2(Context context, ViewConfig viewConfig, DialogManager dialogManager)
   {

      super(context, viewConfig, dialogManager);
      this.bindListeners();
   }

   private void bindListeners()
   {
      this.confirmListener = new PurchaseSubmitListener(this);
      this.backListener = new PurchaseResubmitListener(this);
   }

   @Override
   protected View createContentView()
   {
      // Needs at least one entry in the child order, or get(0) throws.
      ViewConfig child = (ViewConfig)this.config.getChildren().get(this.config.getChildOrder().get(0));
      this.dialogWidth = this.config.getWidth();
      this.dialogHeight = this.config.getHeight();
      return this.buildView(child);
   }
}
