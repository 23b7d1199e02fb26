/*
 * Entry point for SMS-based ordering, kept as a singleton that on first use starts a task thread
 * and a response HandlerThread and links them. Callers call init with app id and key first, then
 * order or orderDefault. Each order call checks its arguments, takes SdkConfig's lock, runs
 * PurchaseInternal.init and initAppInfo, and only when both succeed posts a what=0 message
 * carrying an OrderCallback to the task thread's handler. Replies come back through handler, a
 * ResultHandler running on the response thread. When tryLock reports true, a toast is shown and
 * nothing is queued.
 */
package mm.sms.purchasesdk;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.widget.Toast;

import mm.sms.purchasesdk.config.PurchaseLogger;
import mm.sms.purchasesdk.config.SdkConfig;
import mm.sms.purchasesdk.dialog.DialogManager2;
import mm.sms.purchasesdk.fingerprint.IdentifyApp;
import mm.sms.purchasesdk.sms.SMSReceiver;
import mm.sms.purchasesdk.sms.SmsSender;

/**
 * 计费入口类
 */
public class PurchaseManager {
	
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static PurchaseManager instance;
	
	public static final String TAG = PurchaseManager.class.getSimpleName();
	
	/**
	 * Worker thread that receives the queued order messages.
	 */
	private TaskThread taskThread;

	/**
	 * ResultHandler on responseThread's looper; set as the task thread's reply target.
	 */
	Handler handler;
	
	/**
	 * Despite its name, this is the task thread's own handler, so sending to it queues work on
	 * taskThread.
	 */
	Handler responseHandler;

	/** SMSReceiver对象 */
	private SMSReceiver smsReceiver = null;
	
	private HandlerThread responseThread;
	
	/**
	 * 私有构造器，保证单例模式
	 */
	private PurchaseManager(){
		// The thread is started before createHandler and before getHandler is read, and the reply
		// handler is set before responseHandler is taken.
		taskThread = new TaskThread("purchase-task");
		
		taskThread.start();
		taskThread.createHandler();
		
		responseThread = new HandlerThread("Response-thread");
		responseThread.start();
		
		smsReceiver = new SMSReceiver();
		
		// Results are handled on responseThread, not on the task thread or the caller's thread.
		handler = new ResultHandler(this, responseThread.getLooper());
		taskThread.setReplyHandler(handler);
		responseHandler = taskThread.getHandler();
	}
	
	/**
	 * Delegates to ResultMessages; for example 1201 gives the cancellation text followed by
	 * "1201".
	 */
	public static String getErrorMessage(int code){
		return ResultMessages.getMessage(code);
	}
	
	/**
	 * 获取计费入口类实例
	 * 
	 * @return 返回计费入口类实例
	 */
	public static PurchaseManager getInstance() {
		if(instance==null){
			instance=new PurchaseManager();
		}
		return instance;
	}

	
	/**
	 * 发起默认订购
	 * 
	 * @param context
	 *            Context对象（须为Activity）
	 * @param listener
	 *            订购的结果监听
	 */
	public synchronized void orderDefault(Context context, OnPurchaseListener listener) throws Exception {
		// instanceof is already false for null, so any non-Activity context throws.
		if (context == null || !(context instanceof Activity)) {
			throw new Exception(
					"Context Object is null or Context Object is not instance of Activity");
		}
		
        if (listener == null) {
            throw new Exception("OnPurchaseListener Object is null");
        }
        
        // The argument differs from the 2 passed in placeOrder; a true result means another
        // request is active.
        if (SdkConfig.tryLock(0)) {
            Toast.makeText(
                    context, 
                    "尊敬的用户，已有其他支付请求正在发送。", 
                    Toast.LENGTH_SHORT).show();
        } else {
			SdkConfig.setAppContext(context);

			OrderCallback extListener = new OrderCallback(listener, responseHandler,handler);
			if (smsReceiver == null) {
				smsReceiver = new SMSReceiver();
			}
            
            /*
            initdisplay 初始化参数
            */
            SdkConfig.initDisplay();
            
			// init must return 0 and initAppInfo must return 1000, the code ResultMessages maps to
			// init success; either failure is passed to notifyInitFinish and nothing is queued.
			int ret = PurchaseInternal.init(context);
			if (ret != 0) {
				extListener.notifyInitFinish(ret);
				return;
			}
	       ret = PurchaseInternal.initAppInfo(context);
	       if (ret != 1000) {
	            extListener.notifyInitFinish(ret);
   				return ;
	       }
			// On status 1104 a tip dialog is shown, and the request is still queued afterwards.
			SmsSender ss = new SmsSender();
			if (ss.getStatus() == 1104) {
				DialogManager2.getInstance().showTipDialog(responseHandler,handler, extListener);
				if(SdkConfig.isEnabled()){
					IdentifyApp.saveSMS(SdkConfig.getAppCode(),SdkConfig.fetchImei(),SdkConfig.fetchImsi(),SdkConfig.getAppId(),SdkConfig.getSoFilePath());
				}
			}

			// Queues the order on the task thread with the OrderCallback as payload.
			Message msg = responseHandler.obtainMessage();
			msg.what = 0;
			msg.obj = extListener;
			msg.sendToTarget();
		}
	}
	
	/**
	 * Must follow a registration made through order; a receiver that was never registered makes
	 * unregisterReceiver throw IllegalArgumentException.
	 */
	public void unregisterSmsReceiver(Context context) {
		if (smsReceiver == null) {
			smsReceiver = new SMSReceiver();
		}
		context.unregisterReceiver(smsReceiver);
	}
	
	/**
	 * 订购接口
	 * @param context				Activity的Context实例
	 * @param paycode				计费编码
	 * @param listener				订购的结果监听
	 * @throws Exception
	 */
	private synchronized void placeOrder(Context context, String paycode, int count, boolean orderViaTMByDefault, OnPurchaseListener listener, String userData) throws Exception {
		PurchaseLogger.debug(TAG, "enter order ");
		if (context == null || !(context instanceof Activity)) {
			throw new Exception("Context Object is null or Context Object is not instance of Activity");
		}
		
		// The receiver is registered before the remaining checks, so it stays registered even when
		// a later check throws.
		registerSmsReceiver(context);
		
		if (listener == null) {
			throw new Exception("OnPurchaseListener Object is null");
		}

		if (paycode == null || paycode.trim().length() == 0) {
			throw new Exception("Paycode is null");
		}
		
		if(count <= 0)
		 {
			  throw new Exception("orderCout must be greater than 0 ");
		 }

		// The check uses the trimmed length, so 16 characters pass and 17 throw; null is stored as
		// an empty string, and any other value is stored untrimmed.
		if (userData!=null && userData.trim().length() > 16) {
			throw new Exception("UserData Error! UserData's length must be less than 16.You have input " + userData.length() + " bytes");
		} else if (userData == null) {
			SdkConfig.setUserData("");
		} else {
			SdkConfig.setUserData(userData);
		}
		
        if (SdkConfig.tryLock(2)) {
            Toast.makeText(
                    context, 
                    "尊敬的用户，已有其他支付请求正在发送。", 
                    Toast.LENGTH_SHORT).show();
        } else {
        	PurchaseLogger.debug(TAG, "enter order 1");
			SdkConfig.setAppContext(context);
			// The paycode goes to setTimestamp, and count goes to setPurchaseType.
			SdkConfig.setTimestamp(paycode);
			/*  设置购买类型   */
			SdkConfig.setPurchaseType(count);
			/*
			initdisplay 初始化参数
			*/
			SdkConfig.initDisplay();
			

			OrderCallback  extListener = new OrderCallback(listener, responseHandler,handler);
			if (smsReceiver == null) {
				smsReceiver = new SMSReceiver();
			}
			
			// Unlike orderDefault, init failures here are reported through showDialog with a null
			// second argument.
			int ret = PurchaseInternal.init(context);
			if (ret != 0) {
				extListener.showDialog(ret,null);
				return;
			}
			ret = PurchaseInternal.initAppInfo(context);
			if (ret != 1000) {
	            extListener.showDialog(ret,null);
   				return ;
			}
			// The trade id is set only after both init steps succeed, just before the request is
			// queued.
			SdkConfig.setTradeId(SdkConfig.buildTransactionId());
			Message msg = responseHandler.obtainMessage();
			msg.what = 0;
			msg.obj = extListener;
			msg.sendToTarget();
			PurchaseLogger.debug(TAG, "leave order ");
		}
	}
	
	/**
	 * 初始化购买应用的应用Id和应用Key
	 * @param appId
	 * @param appKey
	 * @throws Exception 
	 */
	public void init(String appId, String appKey, int styleIndex) throws Exception {
        // A null or whitespace-only id or key throws before any state is changed.
        if (appId == null
                || appKey == null
                || appId.trim().length() == 0 
                || appKey.trim().length() == 0) {
            throw new Exception("invalid app parameter, pls check it");
        }

        PurchaseLogger.loadLogLevel();

        // The trimmed values are stored, so surrounding spaces never reach SdkConfig.
        SdkConfig.setAppInfo(appId.trim(), appKey.trim());
        // The log level comes from loadLogLevel; the third argument picks the dialog style.
        SdkConfig.setStyleIndex(styleIndex);
	}

	/**
	 * Each call registers the same smsReceiver for both the send and the delivered actions.
	 */
	public void registerSmsReceiver(Context context) {
		IntentFilter smsFilter = new IntentFilter(SMSReceiver.sendAction);
		smsFilter.addAction(SMSReceiver.deliveredAction);
		context.registerReceiver(smsReceiver, smsFilter);
	}
	
	/**
	 * Public single-item order; it throws for a non-Activity context, a null listener or a blank
	 * paycode.
	 */
	public void order(Context context, String paycode, OnPurchaseListener listener) throws Exception {
		// The quantity is fixed at 1 and userData is null, so the stored user data is reset to an
		// empty string.
		placeOrder(context, paycode, 1, false, listener, null);
	}

}
