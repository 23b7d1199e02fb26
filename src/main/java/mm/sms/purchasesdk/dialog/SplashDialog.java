/*
 * Splash dialog that builds its content from the config's first ordered child. Each show schedules
 * the manager's tip dialog to be dismissed 3000 ms later.
 */
package mm.sms.purchasesdk.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

public class SplashDialog extends BaseDialog
{

   private Drawable background;
   private Drawable foreground = null;
   private final String tag;


   public SplashDialog(Context context, ViewConfig viewConfig, int theme, DialogManager dialogManager)
   {

      super(context, viewConfig, theme, dialogManager);
      this.tag = "SplashDialog";
      this.background = null;
      this.foreground = null;
   }

   public SplashDialog(Context context, ViewConfig viewConfig, DialogManager dialogManager)
   {

      super(context, viewConfig, dialogManager);
      this.tag = "SplashDialog";
      this.background = null;
      this.foreground = null;
   }

   @Override
   protected View createContentView()
   {
      ViewConfig child = (ViewConfig)this.config.getChildren().get(this.config.getChildOrder().get(0));
      this.dialogWidth = this.config.getWidth();
      this.dialogHeight = this.config.getHeight();
      return this.buildView(child);
   }

   /**
    * The Handler binds to the calling thread's Looper, so show must run on a thread that has one.
    * The delayed task still runs if the splash was already closed, and it calls dismissTipDialog
    * rather than dismissing this dialog.
    */
   public void show()
   {
      (new Handler()).postDelayed(new SplashDismissTask(), 3000L);
      super.show();
   }

   class SplashDismissTask implements Runnable
   {

      public void run()
      {
         SplashDialog.this.manager.dismissTipDialog();
      }
   }
}
