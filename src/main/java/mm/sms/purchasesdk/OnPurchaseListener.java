package mm.sms.purchasesdk;

/**
 * 计费结果监听，由应用实现
 */
public interface OnPurchaseListener extends OrderListener {
}
