/*
 * Starts StartActivity on a China Mobile SIM and walks the start path. A progress dialog shows
 * during create and is gone once things settle. Product buttons appear in ProductConfig order, and
 * tapping one opens an order dialog that shows its paycode.
 */
package com.velrobex.residentzombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void theStartInitsTheSdkOffersTheProductsAndOrdersOnTap() throws Exception {
		Phone.setSimOperator(Phone.CHINA_MOBILE);
		ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).create();
		// The progress dialog is shown before orderDefault runs, so it is the first dialog shown.
		Dialog progress = ShadowDialog.getShownDialogs().get(0);
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		View screen = start.start().resume().visible().get().getWindow().getDecorView();
		Phone.settle(screen);
		assertFalse(progress.isShowing());
		List<String> products = Phone.texts(screen);
		assertEquals("[4000金币 4.0元]", products.get(0));
		assertTrue(products.contains("[每日礼包（500金币+5钞票） 0.1元]"));
		assertFalse(products.toString().contains("复活"));
		Phone.tap(screen, "60钞票 6.0元");
		Phone.settle(screen);
		// The 60钞票 product's paycode is the app id 300008338703 followed by 05, giving
		// 30000833870305.
		assertTrue(Phone.texts(Phone.topDialog().getWindow().getDecorView()).contains("30000833870305"));
	}
}
