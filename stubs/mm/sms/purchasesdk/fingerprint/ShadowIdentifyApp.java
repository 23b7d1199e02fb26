package mm.sms.purchasesdk.fingerprint;

import java.io.FileWriter;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the SDK maker's native library "smsiap", which can't be had: a Robolectric shadow
 * of IdentifyApp that does the plain work each call asks for and holds no cipher. The SMS text
 * and the transaction id are the given fields joined by '|', decryptPapaya hands its value back
 * as it came, and saveSMS writes the marker file named by its last argument.
 */
@Implements(IdentifyApp.class)
public class ShadowIdentifyApp {

	private static int lastError = 0;

	/** Takes the place of the static block that loads the library. */
	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected static boolean init(Object context, String cpuAbi, int logLevel) {
		lastError = context == null ? 1 : 0;
		return lastError == 0;
	}

	@Implementation
	protected static int getLastError() {
		return lastError;
	}

	@Implementation
	protected static String decryptPapaya(String str) {
		return str;
	}

	@Implementation
	protected static String generateTransactionID(String orderId, String programId, String channelId, String payCode,
			String imei, String imsi, String appKey) {
		return join(orderId, programId, channelId, payCode, imei, imsi, appKey);
	}

	@Implementation
	protected static String SMSOrderContent(String orderId, String programId, String channelId, String payCode,
			String tradeId, String appKey, String imei, String imsi, String sdkInfo, String userData) {
		return join(orderId, programId, channelId, payCode, tradeId, appKey, imei, imsi, sdkInfo, userData);
	}

	@Implementation
	protected static String saveSMS(String appCode, String imei, String imsi, String appId, String filePath) {
		String content = join(appCode, imei, imsi, appId);
		try {
			FileWriter writer = new FileWriter(filePath);
			writer.write(content);
			writer.close();
		} catch (IOException e) {
			return null;
		}
		return content;
	}

	private static String join(String... fields) {
		return String.join("|", fields);
	}
}
