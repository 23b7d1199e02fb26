/*
 * Shows one purchase button per product paycode, then initialises the billing SDK during create. A
 * tap passes that product's paycode to PurchaseManager.order with the shared listener. Init and
 * order results both go through report, which sends the SDK's message for the code to
 * StartActivityHandler as message 10000. The progress dialog is shown after init and before
 * orderDefault. closeProgress dismisses it only if it was created.
 */
package com.velrobex.residentzombies;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.HashMap;

import mm.sms.purchasesdk.OnPurchaseListener;
import mm.sms.purchasesdk.PurchaseManager;

/**
 * The game's start: initialises the billing SDK and offers one button per product with a paycode.
 */
public class StartActivity extends Activity {

	/** The program id that every paycode of ProductConfig starts with. */
	static final String APP_ID = "300008338703";

	static final String APP_KEY = "ResidentZombies";

	private static final String TAG = "StartActivity";

	private StartActivityHandler handler;

	private ProgressDialog progress;

	private final OnPurchaseListener listener = new OnPurchaseListener() {
		public void onInitResult(int code) {
			report(code);
		}

		public void onOrderResult(int code, HashMap extras) {
			report(code);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new StartActivityHandler(this);
		LinearLayout products = new LinearLayout(this);
		products.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < ProductConfig.productIds.length; i++) {
			final String paycode = ProductConfig.productIds[i];
			// Products with paycode "-1" get no button. The same index still reads the description
			// and price, so the three ProductConfig arrays must stay aligned.
			if (paycode.equals("-1")) {
				continue;
			}
			Button button = new Button(this);
			// For example, description 4000金币 with price 4.0 gives the label "4000金币 4.0元", which
			// the test expects first.
			button.setText(ProductConfig.productDescriptions[i] + " " + ProductConfig.productPrices[i] + "元");
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// A failing order call is only logged, so the tap leaves the screen as it was.
					try {
						PurchaseManager.getInstance().order(StartActivity.this, paycode, listener);
					} catch (Exception e) {
						Log.e(TAG, "order failed", e);
					}
				}
			});
			products.addView(button);
		}
		setContentView(products);
		try {
			PurchaseManager.getInstance().init(APP_ID, APP_KEY, 1);
			// If init throws, this line never runs and progress stays null, a case closeProgress
			// checks for.
			progress = ProgressDialog.show(this, null, "正在初始化……");
			PurchaseManager.getInstance().orderDefault(this, listener);
		} catch (Exception e) {
			Log.e(TAG, "billing init failed", e);
		}
	}

	private void report(int code) {
		handler.obtainMessage(10000, PurchaseManager.getErrorMessage(code)).sendToTarget();
	}

	public void closeProgress() {
		if (progress != null) {
			progress.dismiss();
		}
	}
}
