/*
 * Builds a ScrollView. Only the shared layout, padding, clickability and background settings from
 * the config are applied.
 */
package com.sms.purchasesdk.view;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import mm.sms.purchasesdk.dialog.ViewConfig;

public class ScrollLayoutView extends BaseView {

	public ScrollLayoutView(ViewConfig config, Context context) {
		super(config, context);
	}

	@Override
	public View build() {
		return apply(new ScrollView(context));
	}
}
