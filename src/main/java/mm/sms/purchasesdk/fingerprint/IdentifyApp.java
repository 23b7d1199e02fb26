/*
 * Declares the JNI entry points of the native library "smsiap", which the static block loads when
 * the class is first initialized. A load failure is only logged, so a later call to any native
 * method here throws UnsatisfiedLinkError. NativeLibInitializer calls init and then reads
 * getLastError straight after.
 */
package mm.sms.purchasesdk.fingerprint;

import mm.sms.purchasesdk.config.PurchaseLogger;

public class IdentifyApp {

	/**
	 * <p>初始化iap pay</p>
	 * @param context
	 * @param cpuAbi
	 * @param logLevel
	 */
	public static native boolean init(Object context, String cpuAbi, int logLevel);
	
	/**
	 * <p>创建软计费加密短信内容</p>
	 * @return 加密后的短信内容
	 */
	public native static String SMSOrderContent(String orderId, String programId, String channelId,
			String payCode, String tradeId, String appKey, String imei, String imsi, String sdkInfo, String userData);

	/**
	 * <p>短信内容的md5</p>
	 * @param data
	 * @return md5
	 */
	public native static String md5(byte[] data);
	
	public native static String decryptPapaya(String str); 
	
	public native static String generateTransactionID(String orderId, String programId, String channelId, String payCode, String imei, String imsi, String appKey);

	public native static String saveSMS(String appCode, String imei, String imsi, String appId, String filePath);

	public native static int getLastError();
	

	static {
		try {
			System.loadLibrary("smsiap");
		} catch (Exception | UnsatisfiedLinkError e) {
			// This goes through debug, so the failure appears only when logLevel is 0.
			PurchaseLogger.debug("IdentifyApp", "loadLibrary faile"+e.getMessage());
		}
	}

}
