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
	protected static boolean init(Object androidcontext, String cpuabi, int logLevel) {
		lastError = androidcontext == null ? 1 : 0;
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
	protected static String generateTransactionID(String a, String c, String p, String t, String s, String g, String m) {
		return join(a, c, p, t, s, g, m);
	}

	@Implementation
	protected static String SMSOrderContent(String appId, String consumeCode, String productIdHash, String transID,
			String phoneIMSI, String company, String exdata, String season, String phoneModel, String clientIp) {
		return join(appId, consumeCode, productIdHash, transID, phoneIMSI, company, exdata, season, phoneModel, clientIp);
	}

	@Implementation
	protected static String saveSMS(String transID, String productID, String sign, String phoneModel, String path) {
		String content = join(transID, productID, sign, phoneModel);
		try {
			FileWriter writer = new FileWriter(path);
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
