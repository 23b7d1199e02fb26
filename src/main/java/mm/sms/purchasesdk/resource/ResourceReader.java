/*
 * Reads a text resource through the class loader of the given context's class and returns its
 * contents as one string, or null when the resource is missing or a read fails. readConfig applies
 * this to mmiap.xml using the application context from SdkConfig.
 */
package mm.sms.purchasesdk.resource;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import mm.sms.purchasesdk.config.PurchaseLogger;
import mm.sms.purchasesdk.config.SdkConfig;

public class ResourceReader {
	
	private static final String TAG = ResourceReader.class.getSimpleName();
	public static String readConfig(){
		return readResource("mmiap.xml", SdkConfig.getAppContext());
	}
	public static String readResource(String resourceName, Context c) {
		InputStream input;
		StringBuilder builder = new StringBuilder();
		input = c.getClass().getClassLoader().getResourceAsStream(resourceName);
		if (null == input) {
			PurchaseLogger.logError(TAG, "failed to find resource file(" + resourceName + "}");
			return null;
		} else {
			// Bytes are decoded with the platform default charset, since no charset is given.
			BufferedReader reader = new BufferedReader(new InputStreamReader(input));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// Line breaks are dropped, so the lines "<a>" and "</a>" become "<a></a>".
					builder.append(line);
				}
				reader.close();
			} catch (IOException e) {

				PurchaseLogger.logError(TAG, "failed to read resource file("+resourceName+")");
				return null;
			}
			PurchaseLogger.debug(TAG, "file content->" + builder.toString());
			return  builder.toString();
		}
	}
}
