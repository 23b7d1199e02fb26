/*
 * Builds the order SMS from values held in SdkConfig and sends it, passing along a reply message
 * for the result. The program id, channel id, IMEI, IMSI and timestamp are each stripped of
 * symbols, parsed as a long and converted to base 36. Long.parseLong throws NumberFormatException
 * when the stripped text is empty, non-numeric or outside the long range, and nothing here catches
 * it. The order id, trade id, app key, SDK info and user data go into the message as they are.
 */
package mm.sms.purchasesdk.order;

import android.os.Message;

import mm.sms.purchasesdk.config.ConfigInfo;
import mm.sms.purchasesdk.config.PurchaseLogger;
import mm.sms.purchasesdk.config.SdkConfig;
import mm.sms.purchasesdk.fingerprint.IdentifyApp;
import mm.sms.purchasesdk.sms.SMSReceiver;
import mm.sms.purchasesdk.sms.SmsSender;

public class OrderSender {

	static final String TAG = OrderSender.class.getSimpleName();

	public static void sendOrderSms(final OrderState state, final Message msg) {


		SmsSender sender = new SmsSender();

		// Registers the reply with SMSReceiver before sending, so the receiver already holds it
		// when a result arrives.
		SMSReceiver.setResultMessage(msg);

		String aProgramId = SdkConfig.toBase36(Long.parseLong(SdkConfig.removeSymbols(SdkConfig.getProgramId())));
		PurchaseLogger.logError(TAG, "programid =" + aProgramId);

		String aChannelNum = SdkConfig.toBase36(Long.parseLong(SdkConfig.removeSymbols(SdkConfig.getChannelId())));
		PurchaseLogger.logError(TAG, "channelid =" + aChannelNum);

		String aImei = SdkConfig.toBase36(Long.parseLong(SdkConfig.removeSymbols(SdkConfig.fetchImei())));

		String imsiData = SdkConfig.toBase36(Long.parseLong(SdkConfig.removeSymbols(SdkConfig.fetchImsi())));

		String payCode = SdkConfig.toBase36(Long.parseLong(SdkConfig.removeSymbols(SdkConfig.getTimestamp())));
		PurchaseLogger.logError(TAG, "paycode =" + payCode);

		String orderid = SdkConfig.getOrderId();

		String userdata = SdkConfig.getUserData();
		PurchaseLogger.logError(TAG, "userdata =" + userdata);

		PurchaseLogger.logError(TAG, "userdata =" + userdata);


		String tradeId = SdkConfig.getTradeId();


		String appKey = SdkConfig.getAppKey();

		String extraSdkInfo = ConfigInfo.fetchSdkInfo();


		// The argument order fixes where each field sits in the SMS content.
		String message = IdentifyApp.SMSOrderContent(orderid, aProgramId, aChannelNum, payCode, tradeId, appKey, aImei, imsiData,
				extraSdkInfo, userdata);
		PurchaseLogger.logError(TAG, "amessage =" + message);
		// The same reply message goes to the sender as well as to the receiver.
		sender.sendSms(message, msg);
	}
}
