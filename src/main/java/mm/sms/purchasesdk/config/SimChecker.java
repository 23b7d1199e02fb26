package mm.sms.purchasesdk.config;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimChecker {
	private static final String logTag = SimChecker.class.getSimpleName();

	/**
	 * Check whether the SIM card belongs to China Mobile, only when the environment is safe
	 * 
	 * @param context
	 * @return true China Mobile SIM, false otherwise
	 */
	public static boolean isChinaMobileSim(Context context) {
		boolean result = false;
		// Outside a safe environment this returns false without querying TelephonyManager.
		if (StateHolder.isSafeEnvironment(context)) {
			TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			final String IMSI = telManager.getSimOperator();
			String SerialNumber = telManager.getSimSerialNumber();
			// avoid null pointer exception
			String SerialNumber1 = "";
			if (SerialNumber != null && SerialNumber.trim().length() > 0) {
				// Only the first six characters of the serial are compared with the prefix below.
				SerialNumber1 = SerialNumber.substring(0, 6);
			} else {
				SerialNumber1 = SerialNumber;
			}
			// Either a listed operator code or the serial prefix is enough to return true.
			result = (("46000".equals(IMSI)) || ("46002".equals(IMSI)) || ("46007".equals(IMSI)))
					|| "898600".equals(SerialNumber1);
		}
		return result;
	}
}
