/*
 * Builds an ImageView that shows the config's bitmap from the current style folder, then applies
 * the shared layout settings.
 */
package com.sms.purchasesdk.view;

import android.content.Context;
import android.view.View;

import mm.sms.purchasesdk.dialog.DialogAssets;
import mm.sms.purchasesdk.dialog.ViewConfig;

public class ImageView extends BaseView {

	public ImageView(ViewConfig config, Context context) {
		super(config, context);
	}

	@Override
	public View build() {
		android.widget.ImageView view = new android.widget.ImageView(context);
		// When no bitmap is named, the view keeps no image and only gets layout, padding and any
		// background.
		if (config.getBitmap() != null) {
			view.setImageBitmap(DialogAssets.loadBitmap(context, DialogAssets.imageDir + config.getBitmap()));
		}
		return apply(view);
	}
}
