package mm.sms.purchasesdk.config;

public class ConfigInfo {

	/**
	 * The SDK and device description sent with an order: version, service type, Android SDK, device
	 * model, package, app version and the reserved field, joined by '|'.
	 */
	public static String fetchSdkInfo() {
		// Seven fields give six '|'; a null value appears as "null".
		return SdkConfig.getVersion() + "|" + SdkConfig.getServiceType() + "|" + SdkConfig.sdkVersion + "|"
				+ SdkConfig.deviceModel + "|" + SdkConfig.getPackageName() + "|" + SdkConfig.getVersionName() + "|"
				+ SdkConfig.getReserved();
	}
}
