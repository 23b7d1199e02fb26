package mm.sms.purchasesdk.auth;

import java.util.regex.Pattern;

import mm.sms.purchasesdk.ResultMessages;
import mm.sms.purchasesdk.config.SdkConfig;
import mm.sms.purchasesdk.dialog.DialogText;
import mm.sms.purchasesdk.order.OrderState;
import mm.sms.purchasesdk.order.ParamBag;

public class Verifier {

	/**
	 * The text of the config's values with the markup left out; null for null.
	 */
	public static String decodeConfig(String config) {
		if (config == null) {
			return null;
		}
		// Every tag is dropped and its text kept, e.g. "<a>x</a>y" gives "xy".
		return config.replaceAll("<[^>]*>", "");
	}

	/**
	 * Accepts the current paycode only when it is this app's: the app id followed by digits. The
	 * order and the texts of the purchase, progress and saving dialogs then go into state; a
	 * refused paycode leaves 1203 in ResultMessages.
	 */
	public static boolean checkAuth(OrderState state) {
		// The paycode being checked is what SdkConfig.getTimestamp returns.
		String paycode = SdkConfig.getTimestamp();
		// The app id is quoted so it matches literally, and at least one digit must follow it:
		// with 300008338703, 30000833870302 passes but 30000999999901 does not.
		if (!paycode.matches(Pattern.quote(SdkConfig.getAppId()) + "\\d+")) {
			ResultMessages.setCode(1203);
			return false;
		}
		// State is only changed once the check passes, so a refused paycode leaves it as it was.
		state.setOrderId(SdkConfig.getOrderId());
		state.setPayCode(paycode);
		ParamBag extras = new ParamBag();
		putText(extras, "PayCode", "计费代码：", paycode);
		putText(extras, "AppID", "应用编号：", SdkConfig.getAppId());
		putText(extras, "Notice", "", SdkConfig.getNotice());
		putText(extras, "Progress", "", "正在发送支付请求，请稍候……");
		putText(extras, "Saving", "", "您确定要放弃本次支付吗？");
		state.setExtras(extras);
		return true;
	}

	private static void putText(ParamBag extras, String key, String value, String content) {
		DialogText text = new DialogText();
		text.key = key;
		text.value = value;
		text.content = content;
		// The key is listed and its text stored under that same key.
		extras.addItem(key);
		extras.putEntry(key, text);
	}
}
