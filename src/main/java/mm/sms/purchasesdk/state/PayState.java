package mm.sms.purchasesdk.state;

import android.content.Context;

import mm.sms.purchasesdk.config.SdkConfig;

/**
 * The step of the current purchase: 0 none, 1 init, 2 auth, 3 ordering, 4 giving up. The step is
 * kept in the app's preferences while an app context is set.
 */
public class PayState {

	public static int state = 0;

	public static void save() {
		Context context = SdkConfig.getAppContext();
		// Without an app context only the field changes, and the stored step stays at what was
		// last saved.
		if (context != null) {
			context.getSharedPreferences("PayState", Context.MODE_PRIVATE).edit().putInt("state", state).commit();
		}
	}

	/**
	 * persist and saveState do exactly what save does.
	 */
	public static void persist() {
		save();
	}

	public static void saveState() {
		save();
	}

	public static void clearState() {
		state = 0;
		save();
	}

	/**
	 * reset is clearState: the step goes to 0 and is saved.
	 */
	public static void reset() {
		clearState();
	}
}
