/*
 * Creates, shows and dismisses the SDK's dialogs, each built from an XML layout loaded through
 * DialogConfigParser. Each show method loads its layout and picks the constructor with the
 * full-screen android Theme when the config's width or height is -1 (fill_parent). It then fills
 * the dialog with text entries from the current order or a result, and shows it. Dialogs copy the
 * handlers, callback and order state from this object in their constructors, so the setters must
 * run before any show method. dismissAll closes every open dialog and drops the references.
 */
package mm.sms.purchasesdk.dialog;

import android.content.Context;
import android.os.Handler;

import mm.sms.purchasesdk.OrderCallback;
import mm.sms.purchasesdk.ResultMessages;
import mm.sms.purchasesdk.config.SdkConfig;
import mm.sms.purchasesdk.order.OrderState;
import mm.sms.purchasesdk.order.ParamBag;

public class DialogManager {

	/**
	 * Unlike the other dialogs, this one is kept and reused across showInitDialog calls until
	 * dismissAll clears it.
	 */
	private ConfirmDialog initDialog;
	private ParamBag currentOrder;
	private final String TAG = "DialogManager";
	private DialogConfigParser configReader;
	private Context context;
    private final String emptyText = "";
	private OrderCallback listener;
	/*
	 * Handler use to notify the parent.
	 */
	private Handler mainHandler;
	
	private Handler subHandler; 
	
	/*
	 * If thers is a order.
	 */
	private OrderState orderInfo;
	
	public OrderState getOrderInfo() {
		return orderInfo;
	}
	/*
	 * Construct A Dialog Manager 
	 */
	public DialogManager(Context c){
		/*
		 * 初始化对话框配置文件解析类。
		 */
		configReader =  new DialogConfigParser(c);
		context = c;
		
	    initDialogs(1);
	}
	
	/*
	 * Sets the dialog resource paths; the scale argument is not used.
	 */
	public void initDialogs(final int scale){
		/* Set DialogAssets Paths 设置相关资源文件路径*/ 
		DialogAssets.setBasePaths(DialogAssets.imageDir, DialogAssets.splashDir);
   	}
	
	/* 5.
	 * 设置主线程Handler
	 */
	public void setMainHandler(Handler mainHandler) {
		this.mainHandler = mainHandler;
	}
	/* 6.
	 *设置计费信息 
	 */
	public void setOrderInfo(OrderState orderInfo) {
		this.orderInfo = orderInfo;
	}
	
	
	public void setListener(OrderCallback listener) {
		this.listener = listener;
	}
	public Handler getMainHandler() {
		return mainHandler;
	}

	private PurchaseDialog2 resultDialog;

	private PurchaseDialog purchaseDialog;

	private SavingDialog payDialog;

	private SplashDialog tipDialog;

	/*
	 * 显示结果
	 */
	public void showResultDialog(int resultCode){
		// The result dialog receives two DialogText entries keyed Result and ResultMSG, which the
		// layout's content keys look up.
		ParamBag resultContent = new ParamBag();
		DialogText result = new DialogText();
		result.key="Result";
		result.value = "结果："; 
		DialogText resultMSG = new DialogText();
		resultMSG.key = "ResultMSG";
		resultMSG.value = "结果信息：";
		
		ViewConfig resultViewConfig;
		
		// 计费成功
		if(resultCode == 1001 ||
				resultCode == 1214 ||
				resultCode == 1000) {
			// Codes 1001, 1214 and 1000 load the success layout with a fixed sent message. Any
			// other code loads the failure layout and shows the app id as the result line. Both
			// show the code's description from ResultMessages.
			resultViewConfig = configReader.loadDialog(DialogAssets.successDialogPath);
			result.content = "支付请求发送成功";
			resultMSG.content = ""+ResultMessages.getErrorDescription(resultCode);
		}else{ 	// 计费失败弹窗
			resultViewConfig = configReader.loadDialog(DialogAssets.failDialogPath);
			result.content = ""+ SdkConfig.getAppId();
			resultMSG.content = ""+ResultMessages.getErrorDescription(resultCode);
		}	
		// Replaces the stored context with the application context, which later calls such as
		// showInitDialog also use.
		context = SdkConfig.getAppContext();
		// -1 is fill_parent, so a layout that fills its parent gets the full-screen Theme variant.
		if(resultViewConfig.getHeight() != -1 && resultViewConfig.getWidth() != -1) {
			resultDialog = new PurchaseDialog2(context, resultViewConfig, this);
		} else {
			resultDialog = new PurchaseDialog2(context, resultViewConfig, android.R.style.Theme, this);
		}
		
		resultContent.addItem(result.key);
		resultContent.putEntry(result.key, result);
		resultContent.addItem(resultMSG.key);
		resultContent.putEntry(resultMSG.key, resultMSG);
		resultDialog.setContent(resultContent.getEntries());
		resultDialog.show();
	}
	
	/* 1. 
	 * Tip 对话框 */	
	public void showTipDialog(){
		ViewConfig splashConfig = configReader.loadDialog(DialogAssets.splashDialogPath);
		// Same layout and theme choice as the result dialog, but no content map is set, so
		// getTextItem finds no text for it.
		context = SdkConfig.getAppContext();
		if(splashConfig.getHeight() != -1  && splashConfig.getWidth() != -1) {
			tipDialog = new SplashDialog(context, splashConfig,this);
		}else {
			tipDialog = new SplashDialog(context, splashConfig,android.R.style.Theme,this);
		}
		tipDialog.show();
	}
	public void setSubHandler(Handler subHandler) {
		this.subHandler = subHandler;
	}

	public Handler getSubHandler() {
		return subHandler;
	}
	public OrderCallback getListener() {
		return listener;
	}
	/* 2.
	 * Loading对话框
	 */
	public void showInitDialog(){
		// The layout is loaded on every call but is used only when initDialog has to be created.
		ViewConfig progressConfig = configReader.loadDialog(DialogAssets.progressDialogPath);
		if(initDialog == null){
			if(progressConfig.getHeight() != -1 && progressConfig.getWidth() != -1) {
				// Uses whichever context was stored last: the constructor's context, or the
				// application context set by an earlier show call.
				initDialog = new ConfirmDialog(context, progressConfig,this);
			}else {
				initDialog = new ConfirmDialog(context, progressConfig,android.R.style.Theme,this);
			}
		}
		// A new dialog and one shown again both carry the current order.
		if (orderInfo != null && orderInfo.getExtras() != null) {
			currentOrder = orderInfo.getExtras();
			initDialog.setContent(currentOrder.getEntries());
		}
		// A dialog already on screen keeps showing with its refreshed content instead of being
		// shown again.
		if (initDialog.isShowing()) {
			return;
		}
		initDialog.show();
	}


	/* 3.
	 * Waiting 对话框 */
	public void showPayDialog(){
		context = SdkConfig.getAppContext();
		
		ViewConfig savingDialogConfig  = configReader.loadDialog(DialogAssets.savingDialogPath);
		if(savingDialogConfig.getHeight() != -1 && savingDialogConfig.getWidth() != -1) {
			payDialog = new SavingDialog(context,savingDialogConfig,this);
		}else {
			payDialog = new SavingDialog(context,savingDialogConfig,android.R.style.Theme,this);
		}
		// Content is set only when an order with extras exists.
		if (orderInfo != null && orderInfo.getExtras() != null) {
			currentOrder = orderInfo.getExtras();
			payDialog.setContent(currentOrder.getEntries());
		}
		payDialog.show();
	}
	/* 4.
	 * PurchaseDialog 对话框
	 * 显示实际的计费点信息。 
	 */
	public void showPurchaseDialog(){
		context = SdkConfig.getAppContext();
		ViewConfig purchaseDialogConfig = configReader.loadDialog(DialogAssets.purchaseDialogPath);	
		if(purchaseDialogConfig.getHeight() != -1 && purchaseDialogConfig.getWidth() != -1) {
			purchaseDialog = new PurchaseDialog(context, purchaseDialogConfig,this);
		}else {
			purchaseDialog = new PurchaseDialog(context, purchaseDialogConfig,android.R.style.Theme,this);
		}
		// Requires setOrderInfo to have been called with a non-null order; unlike the other show
		// methods, this path does not check.
		currentOrder = orderInfo.getExtras();
		purchaseDialog.setContent(currentOrder.getEntries());
		purchaseDialog.show();
	}
	/*
	 * 关闭4个对话框 
	 */
	public void dismissInitDialog() {
		// Each dismiss method does nothing when its dialog was never created or is already hidden.
		if (initDialog != null && initDialog.isShowing()) initDialog.dismiss();
	}
	public void dismissPurchaseDialog() {
		if (purchaseDialog != null && purchaseDialog.isShowing()) purchaseDialog.dismiss();
	}
	public void dismissPayDialog() {
		if (payDialog != null && payDialog.isShowing()) payDialog.dismiss();
	}
	public void dismissTipDialog() {
		if (tipDialog != null && tipDialog.isShowing()) tipDialog.dismiss();
	}
	
	public void dismissAll(){
		
		if(initDialog!=null && initDialog.isShowing()){
			initDialog.dismiss();
		}		
		if(payDialog!=null && payDialog.isShowing()){
			
			payDialog.dismiss();
		}	
		if(resultDialog!=null && resultDialog.isShowing()){
			resultDialog.dismiss();
		}
		if (purchaseDialog != null && purchaseDialog.isShowing()) {
			purchaseDialog.dismiss();
		}
		if (tipDialog != null && tipDialog.isShowing()) {
			tipDialog.dismiss();
		}	
		// Clearing the references makes the next showInitDialog build a new init dialog instead of
		// reusing the old one.
		initDialog = null;
		payDialog = null;
		resultDialog = null;
		purchaseDialog = null;
		tipDialog = null;
	}
	
}
