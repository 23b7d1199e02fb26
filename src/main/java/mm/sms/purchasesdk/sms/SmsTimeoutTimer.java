/*
 * Counts down in one-second sleeps on its own thread. If the static finished flag is still unset
 * when the count reaches zero, it marks SMSReceiver finished and sends the result Message with a
 * timeout code chosen by SdkConfig.lockOwner.
 */
package mm.sms.purchasesdk.sms;

import android.os.Message;

import mm.sms.purchasesdk.config.PurchaseLogger;
import mm.sms.purchasesdk.config.SdkConfig;

public class SmsTimeoutTimer extends Thread {
	private final String tag = "Timer";
	private int remainingSeconds;
	private static Boolean finished = false;
	private Message resultMessage;

	public SmsTimeoutTimer(int remainingSeconds, Message resultMessage) {
		super();
		this.remainingSeconds = remainingSeconds;
		this.resultMessage = resultMessage;
	}

	private int getTimeoutResultCode() {
		switch (SdkConfig.lockOwner) {
		case 0:
			return 1114;
		case 2:
			return 1214;
		}
		return -1;
	}

	public static void setFinished(Boolean finished) {
		SmsTimeoutTimer.finished = finished;
	}

	@Override
	public void run() {
		super.run();
		// The shared flag is checked once per second, so setFinished(true) stops the loop within
		// about a second. An interrupt is caught and the countdown goes on.
		while (!finished && remainingSeconds > 0) {
			SMSReceiver.finished = false;
			try {
				sleep(1000);
				remainingSeconds--;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// After a stop through finished, remainingSeconds is still positive, so nothing is sent. A
		// timer created with 0 seconds reports at once, and one with negative seconds never
		// reports.
		if (remainingSeconds == 0) {
			PurchaseLogger.debug(tag, "send message failed,is timeout ");
			SMSReceiver.finished = true;
			resultMessage.arg1 = getTimeoutResultCode();
			resultMessage.sendToTarget();
		}
	}
}
