/*
 * Builds a plain ProgressBar. Only the config's layout, padding, clickability and background are
 * applied to it.
 */
package com.sms.purchasesdk.view;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import mm.sms.purchasesdk.dialog.ViewConfig;

public class ProgressBarView extends BaseView {

	public ProgressBarView(ViewConfig config, Context context) {
		super(config, context);
	}

	@Override
	public View build() {
		return apply(new ProgressBar(context));
	}
}
