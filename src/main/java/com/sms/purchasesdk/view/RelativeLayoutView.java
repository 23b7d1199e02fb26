/*
 * Builds a RelativeLayout whose child gravity is the config's combined gravity, then applies the
 * shared layout, padding and background.
 */
package com.sms.purchasesdk.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import mm.sms.purchasesdk.dialog.ViewConfig;

public class RelativeLayoutView extends BaseView {

	public RelativeLayoutView(ViewConfig config, Context context) {
		super(config, context);
	}

	@Override
	public View build() {
		RelativeLayout layout = new RelativeLayout(context);
		layout.setGravity(gravity());
		return apply(layout);
	}
}
