/*
 * Receives the sent-status broadcast for the SMS that SmsSender dispatches and reports the result
 * through a shared Message stored earlier with setResultMessage. On a send result it stops
 * SmsTimeoutTimer and sends that Message with arg1 set to a code chosen by SdkConfig.lockOwner.
 * The static finished flag is raised by the timer on timeout, and once it is set, later broadcasts
 * are ignored.
 */
package mm.sms.purchasesdk.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.telephony.SmsManager;

import mm.sms.purchasesdk.config.PurchaseLogger;
import mm.sms.purchasesdk.config.SdkConfig;

@SuppressWarnings("unused")
public class SMSReceiver extends BroadcastReceiver {
	public static String sendAction = "aspire.iap.SMS_SEND_ACTIOIN";	
	public static String deliveredAction = "aspire.iap.SMS_DELIVERED_ACTION";
	public static Boolean finished = false;
	private static Message resultMessage;
	private final String tag = "SMSReceiver";

	public SMSReceiver() {

	}

	/**
	 * Only lockOwner values 0 and 2 have codes; any other owner gives -1.
	 */
	private int getSendResultCode() {
		switch (SdkConfig.lockOwner) {
		case 0:
			return 1000;
		case 2:
			return 1001;
		}
		return -1;
	}

	private int getDeliveryResultCode() {		
		switch (SdkConfig.lockOwner) {
		case 0:
			return 1110;
		case 2:
			return 1213;
		}
		return -1;
	}

	public static void setResultMessage(Message msg) {
		resultMessage = msg;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		PurchaseLogger.debug(tag, "is receiver finished："+finished);
        if (finished) return;
		// Broadcasts with deliveredAction match no branch here and are dropped.
		if (intent.getAction().equals(sendAction)) {
			try {				
				// Any other result code, such as no service or radio off, sends nothing, which
				// leaves the timer to report a timeout.
				switch (this.getResultCode()) {				
				case Activity.RESULT_OK:
					SmsTimeoutTimer.setFinished(true);
					resultMessage.arg1 = getSendResultCode();
					// Any exception, for example when resultMessage was never set, is caught and
					// ignored below.
					resultMessage.sendToTarget();
					break;
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					SmsTimeoutTimer.setFinished(true);
					resultMessage.arg1 = getDeliveryResultCode();
					resultMessage.sendToTarget();
					break;
				}
			} catch (Exception e) {
				e.getStackTrace();
			}
		} 
	}
}
