/*
 * Starts the native library with the app context, a CPU ABI chosen for this APK and the current
 * log threshold, then stores the native error code in lastError. The ABI is found by reading
 * android.os.SystemProperties through reflection and scanning the installed APK's zip entries for
 * a matching lib/<abi>/ folder.
 */
package mm.sms.purchasesdk.fingerprint;

import android.content.ContextWrapper;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import mm.sms.purchasesdk.config.PurchaseLogger;
import mm.sms.purchasesdk.config.SdkConfig;

public class NativeLibInitializer {
	
	private static int lastError = 0;
	public static Boolean enabled = Boolean.valueOf(true);

	/**
	 * Calls the hidden SystemProperties.get method by reflection. It returns null if the class or
	 * method cannot be found. If the call itself fails, ret is never set, so the result is also
	 * null rather than defaultValue.
	 */
	private static String getSystemProperty(String key, String defaultValue) {

		String ret = null;
		Method method = null;
		Class sysClass = null;
		try {
			sysClass = Class.forName("android.os.SystemProperties");
			try {
				method = sysClass.getMethod("get", String.class, String.class);
			} catch (SecurityException e) {
				e.printStackTrace();
				return null;
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
				return null;
			}
			try {
				ret = (String) method.invoke(null, key, defaultValue);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} catch (ClassNotFoundException e2) {
			e2.printStackTrace();
			return null;
		}

		return ret;
	}

	/**
	 * An IOException while scanning the APK skips init entirely, and lastError keeps its previous
	 * value.
	 */
	public static void initNativeLibrary() {
		try {
			IdentifyApp.init(SdkConfig.getAppContext(), detectCpuAbi(), PurchaseLogger.logLevel);
			lastError = IdentifyApp.getLastError();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the primary ABI as soon as any entry lies under lib/<abi1>/. Otherwise it returns
	 * the secondary ABI if some entry lies under lib/<abi2>/, or else "armeabi". It returns null
	 * when the primary property cannot be read. For example, abi1 "arm64-v8a", abi2 null and an
	 * APK holding only lib/armeabi-v7a/ gives "armeabi", because "lib/null/" matches nothing.
	 */
	private static String detectCpuAbi() throws IOException {
		String cpuabi = null;

		// read system property
		String cpuabi1 = getSystemProperty("ro.product.cpu.abi", null);
		String cpuabi2 = getSystemProperty("ro.product.cpu.abi2", null);

		if (cpuabi1 != null) {
			String packageCodePath = ((ContextWrapper) SdkConfig.getAppContext())
					.getPackageCodePath();
			ZipFile apkFile = new ZipFile(packageCodePath);
			Enumeration entries = apkFile.entries();
			boolean hasAbi2 = false;
			while (entries.hasMoreElements()) {
				ZipEntry ze = (ZipEntry) entries.nextElement();
				if (ze.getName().startsWith("lib/" + cpuabi1 + "/")) {
					apkFile.close();
					return cpuabi1;
				} else if (ze.getName().startsWith("lib/" + cpuabi2 + "/")) {
					hasAbi2 = true;
					continue;
				}
			}
			apkFile.close();
			if (hasAbi2) {
				return cpuabi2;
			} else {
				return "armeabi";
			}

		}

		return cpuabi;
	}

}
