/*
 * Saving dialog that binds SavingConfirmListener to confirm and SavingPayListener to back, and
 * builds its content from the config's first ordered child at the config's width and height.
 */
package mm.sms.purchasesdk.dialog;

import android.content.Context;
import android.view.View;

public class SavingDialog extends BaseDialog
{

   private final String tag;


   public SavingDialog(Context context, ViewConfig viewConfig, int theme, DialogManager dialogManager)
   {

      super(context, viewConfig, theme, dialogManager);
      this.tag = "SavingDialog";
      this.bindListeners();
   }

   public SavingDialog(Context context, ViewConfig viewConfig, DialogManager dialogManager)
   {

      super(context, viewConfig, dialogManager);
      this.tag = "SavingDialog";
      this.bindListeners();
   }

   private void bindListeners()
   {
      this.confirmListener = new SavingConfirmListener(this);
      this.backListener = new SavingPayListener(this);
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
