package mm.sms.purchasesdk;

import java.util.HashMap;

/** An app's listener that keeps what the SDK reports. */
public class Results implements OnPurchaseListener {

	public volatile Integer initCode;

	public volatile Integer orderCode;

	public volatile HashMap extras;

	public void onInitResult(int code) {
		initCode = code;
	}

	public void onOrderResult(int code, HashMap extras) {
		// Extras are set first, so a reader that sees orderCode also sees these extras.
		this.extras = extras;
		orderCode = code;
	}
}
