/*
 * Drives the billing SDK as an app calls it: init, the first-run tip, an order confirmed and sent
 * by SMS, a cancelled order, a failed SMS, a foreign paycode, a second request while one runs, and
 * the log level. Each test starts with a China Mobile SIM and an init in setUp. The SDK reports on
 * its own threads into the shared Results, so tests poll with await, tap buttons by label, and let
 * the looper settle before reading dialogs.
 */
package mm.sms.purchasesdk;

import static com.velrobex.residentzombies.Phone.await;
import static com.velrobex.residentzombies.Phone.tap;
import static com.velrobex.residentzombies.Phone.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.telephony.SmsManager;
import android.view.View;

import com.velrobex.residentzombies.Phone;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import mm.sms.purchasesdk.config.LogWriter;
import mm.sms.purchasesdk.config.PurchaseLogger;
import mm.sms.purchasesdk.config.SdkConfig;
import mm.sms.purchasesdk.dialog.DialogAssets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** The SDK's jobs as an app calls them, on a phone with a China Mobile SIM. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerTest {

	/**
	 * This app's id 300008338703 followed by 02, so the paycode check accepts it.
	 */
	private static final String PAYCODE = "30000833870302";

	private final Results results = new Results();

	private Activity activity;

	private View screen;

	@Before
	public void setUp() throws Exception {
		Phone.setSimOperator(Phone.CHINA_MOBILE);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		screen = activity.getWindow().getDecorView();
		// The spaces around id and key show that init trims them, as the first test checks.
		PurchaseManager.getInstance().init(" 300008338703 ", " key ", 1);
	}

	private String topTexts() {
		return texts(Phone.topDialog().getWindow().getDecorView()).toString();
	}

	private int awaitOrder() throws Exception {
		return await(() -> results.orderCode);
	}

	@Test
	public void initStoresTrimmedParametersAndPicksTheStyle() throws Exception {
		assertEquals("300008338703", SdkConfig.getAppId());
		assertEquals("key", SdkConfig.getAppKey());
		SdkConfig.setAppContext(activity);
		// Styles 1, 2 and 5 give folders 01, 02 and 03. The splash path is checked once, after the
		// loop has ended on style 5.
		int[] styles = { 1, 2, 5 };
		String[] folders = { "mmiap/01/vertical/", "mmiap/02/vertical/", "mmiap/03/vertical/" };
		for (int i = 0; i < styles.length; i++) {
			PurchaseManager.getInstance().init("300008338703", "key", styles[i]);
			SdkConfig.initDisplay();
			assertEquals(folders[i], DialogAssets.imageDir);
		}
		assertEquals("mmiap/splash/vertical/splashdialog.xml", DialogAssets.splashDialogPath);
		// A blank id fails after trimming, with a message that starts "invalid app parameter". A
		// null key fails as well.
		Exception blank = assertThrows(Exception.class, () -> PurchaseManager.getInstance().init(" ", "key", 1));
		assertTrue(blank.getMessage().startsWith("invalid app parameter"));
		assertThrows(Exception.class, () -> PurchaseManager.getInstance().init("300008338703", null, 1));
	}

	@Test
	public void orderDefaultInitsShowsTheTipOnceAndRecordsUse() throws Exception {
		// This file is absent before the first init and created by it. The second orderDefault
		// below then shows no tip.
		File marker = new File(activity.getApplicationInfo().dataDir, "Files/mobile.so");
		assertFalse(marker.exists());
		PurchaseManager.getInstance().orderDefault(activity, results);
		assertEquals("[欢迎使用中国移动话费支付]", topTexts());
		assertEquals(1000, (int) await(() -> results.initCode));
		assertTrue(marker.exists());
		Phone.settle(screen);
		assertNull(Phone.topDialog());
		// Usage is recorded on its own thread into the "usage" preferences under "event:" plus the
		// app id, so the test polls for it.
		String used = await(() -> activity.getSharedPreferences("usage", Context.MODE_PRIVATE)
				.getString("event:300008338703", null));
		assertEquals("2200000001", used);

		// Cleared so that only the second init's report can satisfy the next await.
		results.initCode = null;
		PurchaseManager.getInstance().orderDefault(activity, results);
		assertNull(Phone.topDialog());
		assertEquals(1000, (int) await(() -> results.initCode));
	}

	@Test
	public void orderSendsTheSmsAndReportsSuccess() throws Exception {
		PurchaseManager.getInstance().order(activity, PAYCODE, results);
		// The order dialog sends no SMS until this confirmation is tapped.
		tap(screen, "确认支付");
		Phone.settle(screen);
		assertEquals("[正在发送支付请求，请稍候……]", topTexts());
		ShadowSmsManager.TextSmsParams sms = Phone.lastSms();
		assertEquals("1065842410", sms.getDestinationAddress());
		// The SMS text holds the paycode in base 36 between '|' separators. Later it is checked
		// for the TradeID reported to the app as well.
		assertTrue(sms.getText().contains("|" + SdkConfig.toBase36(Long.parseLong(PAYCODE)) + "|"));
		// Reports the SMS as sent through its sent intent, the way the network would.
		Phone.reportSms(Activity.RESULT_OK);
		tap(screen, "确定");
		assertEquals(1001, awaitOrder());
		assertEquals(PAYCODE, results.extras.get("Paycode"));
		assertTrue(sms.getText().contains("|" + results.extras.get("TradeID") + "|"));
	}

	@Test
	public void givingUpCancelsTheOrderAndGoingBackReturnsToIt() throws Exception {
		// Kept to show, at the end, that giving up sent no SMS.
		ShadowSmsManager.TextSmsParams lastSms = Phone.lastSms();
		PurchaseManager.getInstance().order(activity, PAYCODE, results);
		// The first 返回 opens the give-up prompt, and 继续支付 returns to the order dialog that shows
		// the paycode.
		tap(screen, "返回");
		tap(screen, "继续支付");
		Phone.settle(screen);
		assertTrue(topTexts().contains(PAYCODE));
		tap(screen, "返回");
		Phone.settle(screen);
		// The prompt shows the Saving text that Verifier puts into the order's extras.
		assertEquals("[您确定要放弃本次支付吗？, [放弃支付], [继续支付]]", topTexts());
		tap(screen, "放弃支付");
		assertEquals(1201, awaitOrder());
		assertNull(results.extras);
		// tryLock with no wait returns false while the SDK lock is held. The test then releases it
		// itself.
		assertFalse(SdkConfig.tryLock(0));
		SdkConfig.releaseLock();
		assertSame(lastSms, Phone.lastSms());
	}

	@Test
	public void aFailedSmsReportsOrderFailure() throws Exception {
		PurchaseManager.getInstance().order(activity, PAYCODE, results);
		tap(screen, "确认支付");
		Phone.settle(screen);
		// A generic failure report for the SMS ends in code 1213, shown in a dialog and reported
		// after 确定.
		Phone.reportSms(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		Phone.settle(screen);
		assertTrue(topTexts().contains("返回码：1213"));
		tap(screen, "确定");
		assertEquals(1213, awaitOrder());
	}

	@Test
	public void anotherAppsPaycodeIsRefused() throws Exception {
		ShadowSmsManager.TextSmsParams lastSms = Phone.lastSms();
		// This paycode does not start with this app's id, so it is refused with 1203 and no SMS
		// goes out.
		PurchaseManager.getInstance().order(activity, "30000999999901", results);
		Phone.settle(screen);
		assertTrue(topTexts().contains("返回码：1203"));
		tap(screen, "确定");
		assertEquals(1203, awaitOrder());
		assertSame(lastSms, Phone.lastSms());
	}

	@Test
	public void aSecondRequestWhileOneRunsOnlyShowsTheToast() throws Exception {
		PurchaseManager.getInstance().order(activity, PAYCODE, results);
		Phone.settle(screen);
		// While the order is still running, this second request only shows the toast.
		PurchaseManager.getInstance().orderDefault(activity, results);
		assertEquals("尊敬的用户，已有其他支付请求正在发送。", ShadowToast.getTextOfLatestToast());
		tap(screen, "返回");
		tap(screen, "放弃支付");
		assertEquals(1201, awaitOrder());
		// The refused orderDefault never reported an init result.
		assertNull(results.initCode);
	}

	@Test
	public void theLogLevelComesFromIapConfig() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "InAppBillingLibrary");
		dir.mkdirs();
		FileWriter config = new FileWriter(new File(dir, "IAPConfig"));
		// Level 2 lets logError reach Logcat and the log file, but drops debug.
		config.write("2");
		config.close();
		PurchaseManager.getInstance().init("300008338703", "key", 1);
		LogWriter.setPackageName("com.velrobex.residentzombies");
		PurchaseLogger.debug("LogTest", "quiet");
		PurchaseLogger.logError("LogTest", "loud");
		assertEquals(1, ShadowLog.getLogsForTag("LogTest").size());
		String written = new String(Files.readAllBytes(new File(dir, "com.velrobex.residentzombies.log").toPath()), "UTF-8");
		assertTrue(written.contains("LogTest: loud"));
		assertFalse(written.contains("quiet"));

		// An empty IAPConfig gives level 1 at init.
		config = new FileWriter(new File(dir, "IAPConfig"));
		config.close();
		PurchaseManager.getInstance().init("300008338703", "key", 1);
		assertEquals(1, PurchaseLogger.logLevel);

		// Set by hand, so the next init, with no IAPConfig at all, must bring it back to 1.
		PurchaseLogger.logLevel = 2;
		new File(dir, "IAPConfig").delete();
		PurchaseManager.getInstance().init("300008338703", "key", 1);
		assertEquals(1, PurchaseLogger.logLevel);
	}
}
