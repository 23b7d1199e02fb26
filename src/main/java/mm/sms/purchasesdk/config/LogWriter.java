package mm.sms.purchasesdk.config;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends the SDK's log lines to InAppBillingLibrary/&lt;package&gt;.log on external storage, beside
 * the IAPConfig file that PurchaseLogger reads. Nothing is written before the package is known.
 */
public class LogWriter {

	private static String packageName;

	public static void setPackageName(String name) {
		packageName = name;
	}

	/**
	 * Synchronized so lines from several threads never mix within one line of the file.
	 */
	public static synchronized void write(String tag, String message) {
		if (packageName == null) {
			return;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "InAppBillingLibrary");
		// mkdirs does nothing when the folder already exists.
		dir.mkdirs();
		try {
			// true appends, so lines from earlier runs are kept.
			FileWriter writer = new FileWriter(new File(dir, packageName + ".log"), true);
			writer.write(tag + ": " + message + "\n");
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
