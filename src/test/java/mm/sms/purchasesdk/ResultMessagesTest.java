/*
 * Checks the text returned for result codes. Codes 1201 and 1110 get their number appended after
 * 返回码, 1001 gets none, and codes with no entry give 未定义错误.
 */
package mm.sms.purchasesdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResultMessagesTest {

	@Test
	public void codesAboveSuccessGetTheirCodeAppendedAndUnknownOnesAreUndefined() {
		assertEquals("尊敬的用户，您的订单已经取消。返回码：1201", PurchaseManager.getErrorMessage(1201));
		assertEquals("尊敬的用户，话费支付成功后将以短信的方式通知您", PurchaseManager.getErrorMessage(1001));
		assertEquals("未定义错误", PurchaseManager.getErrorMessage(999));
		assertEquals("尊敬的用户，激活信息发送失败，暂时无法购买。返回码：1110", ResultMessages.getErrorDescription(1110));
		// For -1, PurchaseManager still returns a known message with an empty code suffix, while
		// ResultMessages gives the undefined text.
		assertEquals("尊敬的用户，订单生成失败，暂时无法购买。返回码：", PurchaseManager.getErrorMessage(-1));
		assertEquals("未定义错误", ResultMessages.getErrorDescription(-1));
	}
}
