package mm.sms.purchasesdk;

import java.util.HashMap;

/**
 * Receives the results that OrderCallback reports at the end of an init or an order.
 */
public interface OrderListener {

	/**
	 * The tests expect 1000 here after a successful init.
	 */
	void onInitResult(int code);

	/**
	 * The tests expect null extras when the user gives the order up.
	 */
	void onOrderResult(int code, HashMap extras);
}
