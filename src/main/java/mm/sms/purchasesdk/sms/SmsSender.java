/*
 * Sends the purchase SMS to the configured address with send and delivery PendingIntents that
 * SMSReceiver listens for. It then starts a SmsTimeoutTimer on the same result Message, so either
 * the receiver or the timer reports through it.
 */
package mm.sms.purchasesdk.sms;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Message;
import android.telephony.gsm.SmsManager;

import java.io.File;

import mm.sms.purchasesdk.config.PurchaseLogger;
import mm.sms.purchasesdk.config.SdkConfig;

public class SmsSender {
	
	private String tag = "SMSManager";

	/**
	 * Returns 1000 when the file at SdkConfig.getSoFilePath exists and 1104 otherwise.
	 */
	public int getStatus() {
		String filePath = SdkConfig.getSoFilePath();
		File file = new File(filePath);
		if (file.exists()) {
			return 1000;
		} else {
			return 1104;
		}
	}

	public void sendSms(String consumeCodeMessage, Message sendResultMessage) {
		String destAddress = SdkConfig.getDestAddress();
		PurchaseLogger.debug(tag, "send message address:" + destAddress);
		PurchaseLogger.debug(tag, "send message:" + consumeCodeMessage);
		SmsManager manager = SmsManager.getDefault();
		// If sendTextMessage throws, no timer is started and nothing is ever sent to
		// sendResultMessage.
		try {

			Intent sendIntent = new Intent(SMSReceiver.sendAction);    
			Intent deliverIntent = new Intent(SMSReceiver.deliveredAction);
			manager.sendTextMessage(destAddress, null, consumeCodeMessage,
					PendingIntent.getBroadcast(SdkConfig.getAppContext().getApplicationContext(), 0, sendIntent, 0),
					PendingIntent.getBroadcast(SdkConfig.getAppContext().getApplicationContext(), 0, deliverIntent,0));
			SmsTimeoutTimer timer = new SmsTimeoutTimer(SdkConfig.getTimeout(),sendResultMessage);
			// Clears the shared flag that an earlier receiver may have set; without this, the new
			// timer's loop would exit at once and never report a timeout.
			SmsTimeoutTimer.setFinished(false);
			timer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
