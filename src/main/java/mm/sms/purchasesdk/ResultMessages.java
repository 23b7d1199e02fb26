/*
 * Turns integer result codes into user-facing Chinese texts through a HashMap of MessageInfo that
 * is built on the first lookup. initMessages puts some codes twice, and the later put wins:
 * 1106–1113 first get the order-failed text and then end up with init-failed texts, except 1110,
 * which ends with the activation-send-failed text. Both lookups append the code to the text for
 * codes above 1001, and getErrorDescription also rejects codes of 104 or below. The static code
 * field is separate from the map and is only read and written through its getter and setter.
 */
package mm.sms.purchasesdk;

import java.util.HashMap;

public class ResultMessages {

	/**
	 * Each text ends with a return-code label so that the code appended at lookup reads as its
	 * suffix.
	 */
	private static String MSG_ORDER_FAILED = "尊敬的用户，订单生成失败，暂时无法购买。返回码：";
	private static String MSG_INIT_FAILED = "尊敬的用户，初始化失败，暂时无法购买。返回码：";
	private static String MSG_ACTIVATE_SEND_FAILED = "尊敬的用户，激活信息发送失败，暂时无法购买。返回码：";
	private static String MSG_TEST_APP = "尊敬的用户，此应用为测试应用，无法购买商品。返回码：";
	private static String MSG_ORDER_CANCELLED = "尊敬的用户，您的订单已经取消。返回码：";
	private static String MSG_SYSTEM_INIT_FAILED = "尊敬的用户，系统初始化失败，暂时无法购买。返回码：";
	private static String MSG_NON_CHINA_MOBILE = "尊敬的用户，该业务不支持非中国移动用户，请更换成中移动的SIM卡或将中移动SIM卡设为主卡。返回码：";
	private static String MSG_NON_GSM_PHONE = "尊敬的用户，您所使用的是非GSM手机，暂时无法购买。返回码:";
	private static String MSG_UNTRUSTED_SOURCE = "尊敬的用户，应用不是来自可信的下载源，请重新下载。返回码:";
	private static String MSG_ORDER_SMS_TIMEOUT = "尊敬的用户，订购成功（短信发送超时）。返回码：";

	/** Message ID 与 Message Info对应的Map */
	private static HashMap messages = null;

	/**
	 * Not used by either lookup method.
	 */
	private static int code = 0;

	/**
	 * 初始化计费结果码对应的Map，后写入的同一结果码覆盖先写入的
	 */
	private static void initMessages() {

		messages = new HashMap();

		/* 初始化成功 */
		messages.put(1000, new MessageInfo("初始化成功", "初始化成功"));
		MessageInfo msgError1001 = new MessageInfo("尊敬的用户，话费支付成功后将以短信的方式通知您",
				"尊敬的用户，话费支付成功后将以短信的方式通知您");
		messages.put(1001, msgError1001);

		// These order-failed entries for 1106–1113 are overwritten by the later puts below.
		messages.put(1106, new MessageInfo(MSG_ORDER_FAILED, MSG_ORDER_FAILED));
		messages.put(1113, new MessageInfo(MSG_ORDER_FAILED, MSG_ORDER_FAILED));
		messages.put(1107, new MessageInfo(MSG_ORDER_FAILED, MSG_ORDER_FAILED));
		messages.put(1112, new MessageInfo(MSG_ORDER_FAILED, MSG_ORDER_FAILED));
		messages.put(1108, new MessageInfo(MSG_ORDER_FAILED, MSG_ORDER_FAILED));
		messages.put(1109, new MessageInfo(MSG_ORDER_FAILED, MSG_ORDER_FAILED));
		messages.put(1110, new MessageInfo(MSG_ORDER_FAILED, MSG_ORDER_FAILED));

		/* 非中国移动SIM卡 */
		messages.put(1100, new MessageInfo(MSG_NON_CHINA_MOBILE,
				MSG_NON_CHINA_MOBILE));
		/* 系统初始化失败 */
		messages.put(1101, new MessageInfo(MSG_SYSTEM_INIT_FAILED,
				MSG_SYSTEM_INIT_FAILED));
		/* 非GSM手机 */
		messages.put(1102, new MessageInfo(MSG_NON_GSM_PHONE, MSG_NON_GSM_PHONE));

		// getMessage(-1) returns the order-failed text with no suffix, while
		// getErrorDescription(-1) returns the undefined-error text because -1 is not above 104.
		messages.put(-1, new MessageInfo(MSG_ORDER_FAILED, MSG_ORDER_FAILED));
		messages.put(1200, new MessageInfo(MSG_ORDER_FAILED, MSG_ORDER_FAILED));
		messages.put(1201, new MessageInfo(MSG_ORDER_CANCELLED,
				MSG_ORDER_CANCELLED));
		messages.put(1203, new MessageInfo(MSG_ORDER_FAILED, MSG_ORDER_FAILED));
		messages.put(1204, new MessageInfo(MSG_UNTRUSTED_SOURCE,
				MSG_UNTRUSTED_SOURCE));
		messages.put(1205, new MessageInfo(MSG_UNTRUSTED_SOURCE,
				MSG_UNTRUSTED_SOURCE));
		messages.put(1206, new MessageInfo(MSG_UNTRUSTED_SOURCE,
				MSG_UNTRUSTED_SOURCE));
		messages.put(1207, new MessageInfo(MSG_ORDER_FAILED, MSG_ORDER_FAILED));
		messages.put(1208, new MessageInfo(MSG_ORDER_FAILED, MSG_ORDER_FAILED));
		messages.put(1209,
				new MessageInfo(MSG_UNTRUSTED_SOURCE, MSG_UNTRUSTED_SOURCE));
		messages.put(1210,
				new MessageInfo(MSG_UNTRUSTED_SOURCE, MSG_UNTRUSTED_SOURCE));
		messages.put(1211,
				new MessageInfo(MSG_UNTRUSTED_SOURCE, MSG_UNTRUSTED_SOURCE));
		messages.put(1212,
				new MessageInfo(MSG_UNTRUSTED_SOURCE, MSG_UNTRUSTED_SOURCE));
		messages.put(1213, new MessageInfo(MSG_ORDER_FAILED, MSG_ORDER_FAILED));
		/* 短信发送超时 */
		messages.put(1214,
				new MessageInfo(MSG_ORDER_SMS_TIMEOUT, MSG_ORDER_SMS_TIMEOUT));

		/* 测试应用 */
		messages.put(1103, new MessageInfo(MSG_TEST_APP, MSG_TEST_APP));

		messages.put(1105, new MessageInfo(MSG_INIT_FAILED, MSG_INIT_FAILED));
		messages.put(1215, new MessageInfo(MSG_ORDER_FAILED, MSG_ORDER_FAILED));
		/* 初始化失败 */
		messages.put(1104, new MessageInfo(MSG_INIT_FAILED, MSG_INIT_FAILED));
		// Replaces the earlier order-failed entry for the same code.
		messages.put(1106, new MessageInfo(MSG_INIT_FAILED, MSG_INIT_FAILED));
		messages.put(1107, new MessageInfo(MSG_INIT_FAILED, MSG_INIT_FAILED));
		messages.put(1108, new MessageInfo(MSG_INIT_FAILED, MSG_INIT_FAILED));
		messages.put(1109, new MessageInfo(MSG_INIT_FAILED, MSG_INIT_FAILED));
		// 1110 is the only code in the overwritten range that ends with the activation-send-failed
		// text.
		messages.put(1110, new MessageInfo(MSG_ACTIVATE_SEND_FAILED, MSG_ACTIVATE_SEND_FAILED));
		messages.put(1111, new MessageInfo(MSG_INIT_FAILED, MSG_INIT_FAILED));
		messages.put(1112, new MessageInfo(MSG_INIT_FAILED, MSG_INIT_FAILED));
		messages.put(1113, new MessageInfo(MSG_INIT_FAILED, MSG_INIT_FAILED));
		/*短信发送超时*/
		messages.put(1114, new MessageInfo(MSG_ORDER_SMS_TIMEOUT, MSG_ORDER_SMS_TIMEOUT));

	}

	/**
	 * 获取错误信息（仅对大于104的错误ID返回已定义的信息）
	 * 
	 * @param id
	 *            错误ID
	 */
	public static String getErrorDescription(int id) {
		if (messages == null) {
			initMessages();
		}

		// An unmapped code, such as 0, returns the undefined-error text.
		if (messages.get(id) == null) {
			return "未定义错误";
		} else if (id > 104) {
			if (id > 1001) {
				// For example, 1201 returns the cancellation text followed by "1201".
				return ((MessageInfo) messages.get(id)).description + id;
			} else {
				return ((MessageInfo) messages.get(id)).description;
			}
		} else {
			return "未定义错误";
		}
	}

	/**
	 * 获取错误信息
	 * 
	 * @param id
	 *            错误ID
	 */
	public static String getMessage(int id) {
		if (messages == null) {
			initMessages();
		}

		if (messages.get(id) == null) {
			return "未定义错误";
		} else {
			// Same suffix rule as getErrorDescription, but with no lower bound; for example, 1000
			// returns "初始化成功" unchanged.
			if (id > 1001) {
				return ((MessageInfo) messages.get(id)).description + id;
			} else {
				return ((MessageInfo) messages.get(id)).description;
			}
		}
	}

	public static int getCode() {
		return code;
	}

	public static void setCode(int code) {
		ResultMessages.code = code;
	}

}
