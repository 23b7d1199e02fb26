/*
 * Gates log messages by level and writes each one that passes to Android logcat and to LogWriter.
 * The threshold can come from an optional config file on external storage. The class also works as
 * a dynamic-proxy InvocationHandler that logs listener callbacks before forwarding them to a
 * wrapped target. Every log call compares against the static logLevel, which stays at 1 until
 * loadLogLevel runs, so loadLogLevel should run before any logging whose filtering matters.
 */
package mm.sms.purchasesdk.config;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import mm.sms.purchasesdk.ResultMessages;

@SuppressWarnings( { "rawtypes", "unchecked", "unused" })
public class PurchaseLogger implements InvocationHandler {

	private static final String logTag = PurchaseLogger.class.getSimpleName();
	/**
	 * <p>
	 * LogLevel=0 :DEBUG
	 * </p>
	 * <p>
	 * LogLevel=1 :WARN(default value)
	 * </p>
	 * <p>
	 * LogLevel=2 :ERROR
	 * </p>
	 */
	public static int logLevel = 1;
	// The object that every intercepted call is forwarded to by invoke.
	private Object target;

	public PurchaseLogger(Object target) {
		this.target = target;
	}

	// Joins every line of the config file with no separators and parses the result as an integer.
	// A missing file, a read failure, non-numeric text or a value outside 0..2 all leave logLevel
	// at 1. For example, a file with the single line "0" gives "0" and turns on DEBUG. Whitespace
	// is not trimmed, so " 2" fails to parse and falls back to 1.
	public static void loadLogLevel() {
		String configPath = Environment.getExternalStorageDirectory() + "/InAppBillingLibrary/" + "IAPConfig";
		InputStream inputStream = null;
		String msg = "";
		File file = new File(configPath);
		if (file.exists()) {
			try {
				inputStream = new FileInputStream(file);
				if (inputStream != null) {
					InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
					String line = "";
					BufferedReader br = new BufferedReader(inputStreamReader);
					while ((line = br.readLine()) != null) {
						msg += line;
					}
					inputStream.close();
				}
			} catch (FileNotFoundException e) {
				logLevel = 1;
				return;
			} catch (IOException e) {
				logLevel = 1;
				return;
			}
			int logDebugLevel;
			try {
				// An empty file leaves msg as "", which throws NumberFormatException here and so
				// selects level 1.
				logDebugLevel = new Integer(msg);
			} catch (NumberFormatException e) {
				logDebugLevel = 1;
			}
			switch (logDebugLevel) {
			   case 0:
			       logLevel = 0;
			       break;
			   case 1:
			       logLevel = 1;
			       break;
			   case 2:
			       logLevel = 2;
			       break;
			   default:
				   logLevel = 1;
			}
		} else {
			logLevel = 1;
		}

	}

	// A message is emitted only when its level is at least logLevel. With the default of 1, level
	// 0 messages from debug are dropped. Levels above 2 still pass the gate and go to Log.i.
	public static void log(int level, String tag, String message) {
		if (level >= logLevel) {
			switch (level) {
			case 0:
				Log.d(tag, message);
				LogWriter.write(tag, message);
				break;
			case 1:
				Log.w(tag, message);
				LogWriter.write(tag, message);
				break;
			case 2:
				Log.e(tag, message);
				LogWriter.write(tag, message);
				break;
			default:
				Log.i(tag, message);
				LogWriter.write(tag, message);
				break;
			}

		}
	}

	// Gating works as in the three-argument form. The exception's stack trace reaches logcat only
	// at level 2, and LogWriter never receives it.
	public static void log(int level, String tag, String message, Exception e) {
		if (level >= logLevel) {
			switch (level) {
			case 0:
				Log.d(tag, message);
				LogWriter.write(tag, message);
				break;
			case 1:
				Log.w(tag, message);
				LogWriter.write(tag, message);
				break;
			case 2:
				Log.e(tag, message, e);
				LogWriter.write(tag, message);
				break;
			default:
				Log.i(tag, message);
				LogWriter.write(tag, message);
				break;
			}
		}
	}

	public static void debug(String tag, String message) {
		log(0, tag, message);
	}

	public static void logException(String tag, String message, Exception e) {
		log(2, tag, message, e);
	}

	public static void logError(String tag, String message) {
		log(2, tag, message);
	}

	// Logs the method name at level 2, which passes every threshold from 0 to 2. For the four
	// status callbacks, args[0] is cast to Integer, so those callbacks must get an Integer first
	// argument. The target's return value is passed back unchanged.
	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws IllegalAccessException, InvocationTargetException {
		String methodName = method.getName();
		log(2, "PurchaseListener", methodName);
		// A compareTo result of 0 means the names are exactly equal.
		if (methodName.compareTo("onQueryFinish") == 0) {
			logError("PurchaseListener", "query statuscode = " + args[0] + " ("
					+ ResultMessages.getMessage((Integer) args[0]) + ")");
		} else if (methodName.compareTo("onInitFinish") == 0) {
			logError("PurchaseListener", "Init statuscode = " + args[0] + " ("
					+ ResultMessages.getMessage((Integer) args[0]) + ")");
		} else if (methodName.compareTo("onUnsubscribeFinish") == 0) {
			logError("PurchaseListener",
					"Unsubscribe statuscode = " + args[0] + " ("
							+ ResultMessages.getMessage((Integer) args[0]) + ")");
		} else if (methodName.compareTo("onBillingFinish") == 0) {
			logError("PurchaseListener", "Billing statuscode = " + args[0]
					+ " (" + ResultMessages.getMessage((Integer) args[0]) + ")");
		}
		return method.invoke(target, args);
	}
}
