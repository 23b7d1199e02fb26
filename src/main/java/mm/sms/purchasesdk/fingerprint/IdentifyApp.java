package mm.sms.purchasesdk.fingerprint;

import mm.sms.purchasesdk.config.PurchaseLogger;

public class IdentifyApp {

	/**
	 * <p>初始化iap pay</p>
	 * @param androidcontext
	 * @param cpuabi
	 * @param LogLevel
	 */
	public static native boolean init(Object androidcontext, String cpuabi, int LogLevel);
	
	/**
	 * <p>创建软计费加密短信内容</p>
	 * @return 加密后的短信内容
	 */
	public native static String SMSOrderContent(String appId, String consumeCode, String productIdHash,
			String transID, String phoneIMSI, String company, String Exdata, String season, String phoneModel, String clientIp);

	/**
	 * <p>短信内容的md5</p>
	 * @param context
	 * @return md5
	 */
	public native static String md5(byte[] context);
	
	public native static String decryptPapaya(String str); 
	
	public native static String generateTransactionID(String a, String c, String p, String t, String s, String g, String m);

	public native static String saveSMS(String transID, String ProductID, String sign, String phoneModel, String clientIp);

	public native static int getLastError();
	

	static {
		try {
			System.loadLibrary("smsiap");
		} catch (Exception | UnsatisfiedLinkError e) {
			PurchaseLogger.debug("IdentifyApp", "loadLibrary faile"+e.getMessage());
		}
	}

}
