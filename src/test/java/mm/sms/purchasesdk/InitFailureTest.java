/*
 * Checks two init failures, each reported through onInitResult while orderDefault runs. A SIM from
 * another operator gives 1105, and an mmiap.xml without a channel gives 1200. Results arrive on
 * SDK threads, so await polls the shared Results until a code is set.
 */
package mm.sms.purchasesdk;

import static com.velrobex.residentzombies.Phone.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.velrobex.residentzombies.Phone;

import java.io.File;
import java.io.FileWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Inits that fail, each in a process where none has succeeded yet. */
@RunWith(RobolectricTestRunner.class)
public class InitFailureTest {

	/**
	 * Collects the codes and extras the SDK reports. Tests read them through await.
	 */
	private final Results results = new Results();

	private Activity activity;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		PurchaseManager.getInstance().init("300008338703", "key", 1);
	}

	@Test
	public void anotherOperatorsSimIsRefused() throws Exception {
		// Any operator other than Phone.CHINA_MOBILE fails the SIM check.
		Phone.setSimOperator("46001");
		PurchaseManager.getInstance().orderDefault(activity, results);
		assertEquals(1105, (int) await(() -> results.initCode));

		View screen = activity.getWindow().getDecorView();
		// An order after the failed init shows the same code in a dialog, and reports it only
		// after 确定 is tapped.
		PurchaseManager.getInstance().order(activity, "30000833870302", results);
		Phone.settle(screen);
		assertTrue(Phone.texts(Phone.topDialog().getWindow().getDecorView()).toString().contains("返回码：1105"));
		Phone.tap(screen, "确定");
		assertEquals(1105, (int) await(() -> results.orderCode));
	}

	@Test
	public void aConfigWithoutChannelIsRefused() throws Exception {
		Phone.setSimOperator(Phone.CHINA_MOBILE);
		// Ahead of the shipped mmiap.xml on the class path.
		File config = new File(getClass().getResource("/robolectric.properties").toURI().resolve("mmiap.xml"));
		FileWriter writer = new FileWriter(config);
		writer.write("<mmiap><ProgramId>300008338703</ProgramId></mmiap>");
		writer.close();
		// The file is deleted even when the assertion fails, so later runs read the shipped config
		// again.
		try {
			PurchaseManager.getInstance().orderDefault(activity, results);
			assertEquals(1200, (int) await(() -> results.initCode));
		} finally {
			config.delete();
		}
	}
}
