/*
 * Runs the SDK's dialog code under Robolectric. Each test gets a fresh activity, registered with
 * SdkConfig along with style index 2 and display setup, before a DialogManager and the shipped
 * purchase layout are built. The tests check that a purchase dialog shows its texts in layout
 * order and wires its buttons, and that a confirm dialog with cancellable set changes its title
 * and disables its buttons. They also check that container layouts keep a child, and how
 * ViewConfig parses gravity, colour and size.
 */
package mm.sms.purchasesdk.dialog;

import static com.velrobex.residentzombies.Phone.find;
import static com.velrobex.residentzombies.Phone.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import mm.sms.purchasesdk.config.SdkConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {

	private Activity activity;

	private DialogManager manager;

	private ViewConfig purchase;

	@Before
	public void setUp() {
		// The SdkConfig setters run before the DialogManager and the layout parser are created, so
		// both are built after this activity and style 2 are set.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		SdkConfig.setAppContext(activity);
		SdkConfig.setStyleIndex(2);
		SdkConfig.initDisplay();
		manager = new DialogManager(activity);
		purchase = new DialogConfigParser(activity).loadDialog(DialogAssets.purchaseDialogPath);
	}

	/**
	 * The DialogText's value and content show up as two separate entries, 计费代码： and the number, in
	 * the expected text list.
	 */
	private HashMap payCode() {
		DialogText text = new DialogText();
		text.value = "计费代码：";
		text.content = "30000833870302";
		HashMap content = new HashMap();
		content.put("PayCode", text);
		return content;
	}

	@Test
	public void aShippedLayoutShowsItsTextsInOrderAndWiresItsButtons() {
		SdkConfig.setCancellable(false);
		PurchaseDialog dialog = new PurchaseDialog(activity, purchase, manager);
		dialog.setContent(payCode());
		View root = dialog.getWindow().getDecorView();
		assertEquals("[中国移动话费支付, 计费代码：, 30000833870302, [确认支付], [返回]]", texts(root).toString());
		View confirm = find(root, "确认支付");
		assertTrue(confirm.hasOnClickListeners() && confirm.isClickable());
		assertTrue(find(root, "返回").hasOnClickListeners());

		// The same layout built as a ConfirmDialog with cancellable true shows the title with the
		// (自测试) suffix and leaves both buttons unclickable.
		SdkConfig.setCancellable(true);
		ConfirmDialog progress = new ConfirmDialog(activity, purchase, manager);
		progress.setContent(payCode());
		root = progress.getWindow().getDecorView();
		assertEquals("中国移动话费支付(自测试)", texts(root).get(0));
		assertFalse(find(root, "确认支付").isClickable());
		assertFalse(find(root, "返回").isClickable());
	}

	/**
	 * The view type goes under the key stytle. The one child is stored under a null key, with a
	 * child order holding only null, so the lookup by order finds it.
	 */
	private ViewConfig config(String style, ViewConfig child) {
		HashMap attributes = new HashMap();
		attributes.put("stytle", style);
		attributes.put("width", "wrap_content");
		attributes.put("height", "wrap_content");
		ViewConfig config = new ViewConfig();
		config.parseAttributes(attributes);
		if (child != null) {
			HashMap children = new HashMap();
			children.put(null, child);
			config.setChildren(children);
			config.setChildOrder(new ArrayList(Arrays.asList((Object) null)));
		}
		return config;
	}

	@Test
	public void scrollAndRelativeLayoutsKeepAChildWithoutContent() {
		PurchaseDialog dialog = new PurchaseDialog(activity, purchase, manager);
		for (String layout : new String[] { "ScrollView", "RelativeLayout" }) {
			// Each container gets an ImageView child that has no content, and the built group must
			// still hold exactly one child.
			ViewGroup built = (ViewGroup) dialog.buildView(config(layout, config("ImageView", null)));
			assertEquals(1, built.getChildCount());
		}
	}

	@Test
	public void viewConfigParsesGravityColourAndSize() {
		ViewConfig config = new ViewConfig();
		// A null gravity falls back to CENTER, and an unknown token such as middle becomes -1 in
		// its slot instead of being dropped.
		assertArrayEquals(new int[] { Gravity.CENTER }, config.parseGravityArray(null));
		assertArrayEquals(new int[] { Gravity.LEFT, Gravity.BOTTOM, -1 }, config.parseGravityArray("left|bottom|middle"));
		assertEquals(0xff818181, config.parseColor("#ff818181"));
		// A six-digit colour gets alpha 0 rather than opaque, and null gives opaque black.
		assertEquals(0x00818181, config.parseColor("#818181"));
		assertEquals(0xff000000, config.parseColor(null));
		// The scale is static and multiplies numeric sizes, so 10 becomes 15. Named sizes are
		// trimmed and map to LayoutParams constants, and a null size gives 0.
		DialogAssets.scale = 1.5f;
		assertEquals(15, config.parseWidth("10"));
		assertEquals(LayoutParams.FILL_PARENT, config.parseHeight("fill_parent"));
		assertEquals(LayoutParams.WRAP_CONTENT, config.parseWidth(" wrap_content "));
		assertEquals(0, config.parseHeight(null));
	}
}
