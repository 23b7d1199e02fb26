/*
 * Builds a LinearLayout whose orientation and child gravity come from the config. apply then adds
 * layout params, padding, clickability and any background image.
 */
package com.sms.purchasesdk.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import mm.sms.purchasesdk.dialog.ViewConfig;

public class LinearLayoutView extends BaseView {

	public LinearLayoutView(ViewConfig config, Context context) {
		super(config, context);
	}

	@Override
	public View build() {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(config.getOrientation());
		layout.setGravity(gravity());
		return apply(layout);
	}
}
