/*
 * Holds one order's authorization data: order id, extras, pay code, SMS flag, program, channel and
 * trade ids, and paid or cancelled flags. Only some of these fields have accessors in this class.
 * The string fields start empty rather than null, while orderId and extras start null.
 */
package mm.sms.purchasesdk.order;

public class OrderState {


	/**
	 * getVersion always returns this constant, 1.
	 */
	private final int version = 1;


	private String orderId;

	/**
	 * Starts false, and this class contains no code that changes it.
	 */
	private boolean authorized = false;

	private ParamBag extras;

	private boolean smsEnabled = true;

	private Boolean paid = false;

	private Boolean cancelled = false;

	private String programId = "";

	private String channelId = "";

	private String payCode = "";

	private String tradeId = "";

	public ParamBag getExtras() {
		return extras;

	}

	public void setPayCode(final String payCode) {
		this.payCode = payCode;
	}

	public void setExtras(final ParamBag extras) {
		this.extras = extras;
	}

	public void setSmsEnabled(final boolean enabled) {
		this.smsEnabled = enabled;

	}

	public void setOrderId(final String id) {
		this.orderId = id;

	}

	public boolean isAuthorized() {
		return authorized;
	}

	public int getVersion() {
		return this.version;
	}

}
