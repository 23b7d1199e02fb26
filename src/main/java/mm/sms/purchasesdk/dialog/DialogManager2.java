/*
 * Keeps one DialogManager behind a lazily created singleton and passes handlers, listener and
 * order state to it before each dialog is shown. Every show method first casts SdkConfig's context
 * to Activity and does nothing if that Activity is finishing.
 */
package mm.sms.purchasesdk.dialog;

import android.app.Activity;
import android.os.Handler;

import java.util.HashMap;

import mm.sms.purchasesdk.OrderCallback;
import mm.sms.purchasesdk.config.SdkConfig;
import mm.sms.purchasesdk.order.OrderState;

public class DialogManager2
{

   private static DialogManager2 instance = null;
   private DialogManager flow;


   /**
    * Builds the DialogManager once with whatever context SdkConfig holds at first use, and does
    * not rebuild it when setAppContext changes later.
    */
   private DialogManager2()
   {
      this.flow = new DialogManager(SdkConfig.getAppContext());
   }

   public static DialogManager2 getInstance()
   {
      if(instance == null)
         instance = new DialogManager2();
      return instance;
   }

   /**
    * Closes the init dialog and stores resultCode on the listener before the result dialog is
    * shown, so the listener already carries the code.
    */
   public void showResultDialog(int resultCode, OrderCallback listener, Handler mainHandler, Handler subHandler, HashMap params)
   {
      Activity activity = (Activity)SdkConfig.getAppContext();
      if(!activity.isFinishing())
      {
         this.flow.dismissInitDialog();
         listener.setCode(resultCode);
         this.flow.setSubHandler(mainHandler);
         this.flow.setMainHandler(subHandler);
         this.flow.setListener(listener);
         this.flow.showResultDialog(resultCode);
      }
   }

   public void showTipDialog(Handler subHandler, Handler mainHandler, OrderCallback listener)
   {
      Activity activity = (Activity)SdkConfig.getAppContext();
      if(!activity.isFinishing())
      {
         this.flow.setSubHandler(subHandler);
         this.flow.setMainHandler(mainHandler);
         this.flow.setListener(listener);
         this.flow.showTipDialog();
      }
   }

   public void showPurchaseDialog(Handler mainHandler, Handler subHandler, OrderCallback listener, OrderState orderInfo)
   {
      Activity activity = (Activity)SdkConfig.getAppContext();
      if(!activity.isFinishing())
      {
         this.flow.setSubHandler(mainHandler);
         this.flow.setMainHandler(subHandler);
         this.flow.setListener(listener);
         this.flow.setOrderInfo(orderInfo);
         this.flow.showPurchaseDialog();
      }
   }

   public void showInitDialog(OrderState orderInfo)
   {
      Activity activity = (Activity)SdkConfig.getAppContext();
      if(!activity.isFinishing())
      {
         this.flow.setOrderInfo(orderInfo);
         this.flow.showInitDialog();
      }
   }

   public void dismissInitDialog()
   {
      this.flow.dismissInitDialog();
   }

   public void release()
   {
      this.flow.dismissAll();
   }
}
