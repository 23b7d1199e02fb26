package mm.sms.purchasesdk.config;

import android.content.Context;
import android.telephony.TelephonyManager;

public class StateHolder {

	/**
	 * The user data that placeOrder has just stored, or "" when there is none.
	 */
	public static String loadUserData(Context context) {
		String userData = SdkConfig.getUserData();
		// Null becomes "", so callers need no null check.
		return userData == null ? "" : userData;
	}

	/**
	 * True when the phone's SIM is ready to be read.
	 */
	public static boolean isSafeEnvironment(Context context) {
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Any other SIM state, absent included, gives false.
		return telManager.getSimState() == TelephonyManager.SIM_STATE_READY;
	}
}
