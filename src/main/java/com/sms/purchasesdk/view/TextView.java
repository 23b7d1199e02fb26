package com.sms.purchasesdk.view;

import android.content.Context;
import android.view.View;

import mm.sms.purchasesdk.dialog.ViewConfig;

/**
 * The platform TextView is named in full because this class takes its simple name.
 */
public class TextView extends BaseView {

	/**
	 * The layout's text until the dialog sets its own before build.
	 */
	public String text;

	public TextView(ViewConfig config, Context context) {
		super(config, context);
		this.text = config.getText();
	}

	@Override
	public View build() {
		// Text is read when build runs, so a change made after build does not reach the built
		// view.
		return apply(applyText(new android.widget.TextView(context), text));
	}
}
