/*
 * Sets up the SDK and picks what happens after each background reply. init reads the packaged
 * config, decodes it, and parses it as XML into SdkConfig's program, channel and channel-code
 * fields. It then gates success on the SIM check held in SdkConfig.isFinished. The static
 * initialized flag makes init a no-op once it has succeeded. dispatchOrder finishes an init
 * request or forwards an order request, chosen by SdkConfig.lockOwner. handleOrderResult turns a
 * result code into the matching dialog. Both clear PayState after saving it.
 */
package mm.sms.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import mm.sms.purchasesdk.auth.Verifier;
import mm.sms.purchasesdk.state.PayState;
import mm.sms.purchasesdk.config.LogWriter;
import mm.sms.purchasesdk.config.PurchaseLogger;
import mm.sms.purchasesdk.config.SdkConfig;
import mm.sms.purchasesdk.config.SimChecker;
import mm.sms.purchasesdk.config.StateHolder;
import mm.sms.purchasesdk.dialog.DialogManager2;
import mm.sms.purchasesdk.fingerprint.IdentifyApp;
import mm.sms.purchasesdk.fingerprint.NativeLibInitializer;
import mm.sms.purchasesdk.resource.ResourceReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PurchaseInternal {
	/**
	 * 标记sdk是否已经成功初始化
	 */
	private static boolean initialized = false;

	private static final String TAG = PurchaseInternal.class.getSimpleName();

	/**
	 * Returns 0 on success, 1200 if the XML cannot be read or lacks the required tags, and 1105 if
	 * the SIM check failed. With no config at all, parsing is skipped and only the SIM check
	 * decides the result. A config that decodes to blank returns 0 at once, without looking at the
	 * SIM check.
	 */
	public static int init(final Context context) {
		if (initialized) {
			return 0;
		}
		int retCode;
		LogWriter.setPackageName(context.getPackageName());
		SdkConfig.setUserData(StateHolder.loadUserData(context));
		// Stores the SIM check result that the isFinished test at the end of init reads.
		SdkConfig.setFinished(SimChecker.isChinaMobileSim(context));

		NativeLibInitializer.initNativeLibrary();

		String mmiapConfig = ResourceReader.readConfig();
		if (mmiapConfig == null) {
			SdkConfig.setCancellable(true);
		} else {
			String decodeConfig = Verifier.decodeConfig(mmiapConfig);
			if (decodeConfig == null || decodeConfig.trim().length() <= 0) {
				SdkConfig.setCancellable(true);
				initialized = true;
				return 0;

			} else {
				SdkConfig.setCancellable(false);
			}

			try {
				XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
				// The parser reads the raw config string. The decoded form above only decides
				// whether parsing happens.
				parser.setInput(new ByteArrayInputStream(mmiapConfig.getBytes()), "utf-8");// 使用构造方法构造xml参数，如果标签不齐全，会出现异常
				int eventcode = parser.getEventType();
				// ProgramId counts 1 and channel counts 2, so both must be present
				int count = 0;
				while (eventcode != XmlPullParser.END_DOCUMENT) {

					switch (eventcode) {
					case XmlPullParser.START_DOCUMENT:

						break;
					case XmlPullParser.START_TAG: {
						String name = parser.getName();
						if ("ProgramId".equals(name)) {
							String aProgramId = parser.nextText();
							PurchaseLogger.debug(TAG, "aProgramId = " + aProgramId);

							// ProgramId and Channelcode go through IdentifyApp.decryptPapaya
							// before they are stored. The channel text is stored as read.
							SdkConfig.setProgramId(IdentifyApp.decryptPapaya(aProgramId));
							PurchaseLogger.debug(TAG, "aProgramId = " + IdentifyApp.decryptPapaya(aProgramId));
							count++;
						}

						else if ("channel".equals(name)) {
							String aChannelNum = parser.nextText();
							PurchaseLogger.debug(TAG, "achannel = " + aChannelNum);
							SdkConfig.setChannelId(aChannelNum);
							count++;
							count++;
						}

						else if ("Channelcode".equals(name)) {
							String aChannelcode = parser.nextText();
							PurchaseLogger.debug(TAG, "aChannelcode = " + aChannelcode);
							SdkConfig.setChannelCode(IdentifyApp.decryptPapaya(aChannelcode));
							PurchaseLogger.debug(TAG, "aProgramId = " + IdentifyApp.decryptPapaya(aChannelcode));
						}

						break;
					}

					case XmlPullParser.END_TAG: {

						break;
					}

					default:
						break;
					}
					eventcode = parser.next();// 切换到下一个游标
				}
				// Example: one ProgramId and one channel give 1 + 2 = 3 and pass. A lone channel
				// gives 2 and returns 1200. Any other mix that sums to 3 also passes.
				if (count != 3) {
					return 1200;
				}

			} catch (XmlPullParserException e) {
				PurchaseLogger.logException(TAG, "failed to read mmiap.xml excepiton. ", e);
				return 1200;
			} catch (IOException e) {
				PurchaseLogger.logException(TAG, "failed to read mmiap.xml. io excetion ", e);
				return 1200;
			}
		}
		// Leaving initialized false on 1105 makes the next init call run the whole sequence again.
		if (!SdkConfig.isFinished()) {
			retCode = 1105;
		} else {
			initialized = true;
			retCode = 0;
		}

		return retCode;
	}

	/**
	 * Saves and then clears PayState before routing. A lockOwner of 0 marks an init request and 2
	 * marks an order request. Any other value does nothing beyond the PayState reset.
	 */
	public static void dispatchOrder(final Handler rspHandler, final Handler reqHandler, final OrderCallback OC, final int retCode) {

		PayState.saveState();
		PayState.clearState();

		switch (SdkConfig.lockOwner) {
		case 0:
			// When the SIM check failed but dialogs are allowed, the caller is told 1000 instead
			// of retCode.
			if (!SdkConfig.isFinished() && SdkConfig.isDialogAllowed()) {
				OC.notifyInitFinish(1000);
			} else {
				OC.notifyInitFinish(retCode);
			}
			break;

		case 2:
			// Both branches build the same message: what 2 with arg1 0, posted to rspHandler. So
			// retCode is not passed on.
			if (retCode == 1000) {
				Message msg = rspHandler.obtainMessage();
				msg.what = 2;
				msg.obj = OC;
				msg.arg1 = 0;
				msg.sendToTarget();
			} else {
				Message msg = rspHandler.obtainMessage();
				msg.what = 2;
				msg.obj = OC;
				msg.arg1 = 0;
				msg.sendToTarget();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Returns 1101 if the app id or app key is null or blank. Otherwise it stores both, reruns
	 * the SIM check and returns 1000.
	 */
	public static int initAppInfo(final Context appContext) {
		int retCode = 1101;
		String appId = SdkConfig.getAppId();
		String appKey = SdkConfig.getAppKey();
		if (appId == null || appId.trim().length() == 0) {
			PurchaseLogger.logError("PurchaseInternal", "appid is null");
			return retCode;
		}
		if (appKey == null || appKey.trim().length() == 0) {
			PurchaseLogger.logError("PurchaseInternal", "appkey is null");
			return retCode;
		}

		SdkConfig.setAppInfo(appId, appKey);
		// Refreshes the SIM flag that init and dispatchOrder read, using the given context.
		SdkConfig.setFinished(SimChecker.isChinaMobileSim(appContext));
		return 1000;
	}

	/**
	 * 1001 and 1214 show the dialog with Paycode and TradeID, and 1202 opens the purchase
	 * dialog. Any other code shows the dialog with empty extras while an order is being sent, and
	 * with null extras otherwise.
	 */
	public static void handleOrderResult(final Handler rspHandler, final Handler reqHandler, final OrderCallback OC, final int retCode) {

		// Records retCode before any dialog is shown. showDialog records it again after requesting
		// the dialog.
		SdkConfig.setLastError(retCode);

		if (1001 == retCode || 1214 == retCode) {
			HashMap extras = new HashMap();
			extras.put("Paycode", SdkConfig.getTimestamp());
			extras.put("TradeID", SdkConfig.getTradeId());
			OC.showDialog(retCode, extras);
		}

		else if (retCode == 1202) {
			// Passes the OrderState that TaskThread.auth created. This is null if auth has never
			// run.
			DialogManager2.getInstance().showPurchaseDialog(rspHandler, reqHandler, OC, TaskThread.getAuthManager());
		}

		else {
			HashMap extras = null;
			// TaskHandler clears this flag on every request and sets it only when it dispatches an
			// order. Empty extras therefore mark a failure during ordering, as opposed to null.
			if (TaskThread.isOrdering()) {
				extras = new HashMap();
			}
			PurchaseLogger.logError("PurchaseInternal", " order fail =" + retCode);
			OC.showDialog(retCode, extras);
		}

		// Runs once the dialog has been started, not once it completes.
		PayState.saveState();
		PayState.clearState();
	}

}
