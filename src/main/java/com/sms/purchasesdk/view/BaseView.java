package com.sms.purchasesdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import mm.sms.purchasesdk.dialog.DialogAssets;
import mm.sms.purchasesdk.dialog.ViewConfig;

/**
 * Builds one Android view from a ViewConfig. What every view takes from its config (size, margins,
 * weight, padding, clickable, background image, text settings) is applied here.
 */
public abstract class BaseView {

	protected final ViewConfig config;

	protected final Context context;

	public BaseView(ViewConfig config, Context context) {
		this.config = config;
		this.context = context;
	}

	public abstract View build();

	protected View apply(View view) {
		// Width, height and weight go into one LinearLayout.LayoutParams; the weight only counts
		// when the parent is a LinearLayout.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(config.getWidth(), config.getHeight(), config.getWeight());
		params.setMargins(config.getMarginLeft(), config.getMarginTop(), config.getMarginRight(), config.getMarginBottom());
		view.setLayoutParams(params);
		view.setPadding(config.getPaddingLeft(), config.getPaddingTop(), config.getPaddingRight(), config.getPaddingBottom());
		view.setClickable(config.getClickable());
		// A view without a background image keeps the background its own class gives it.
		Drawable background = background();
		if (background != null) {
			view.setBackground(background);
		}
		return view;
	}

	/**
	 * Subclasses override this to build a different background; apply calls it once per view.
	 */
	protected Drawable background() {
		return image(config.getBackground());
	}

	/**
	 * The named image of the current style folder, or null when there is none.
	 */
	protected Drawable image(String name) {
		if (name == null) {
			return null;
		}
		Bitmap bitmap = DialogAssets.loadBitmap(context, DialogAssets.imageDir + name);
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * The config's gravity names joined into one Gravity value; unknown names are left out.
	 */
	protected int gravity() {
		int gravity = 0;
		// Zero and negative entries add no bit; with none left the result is 0,
		// Gravity.NO_GRAVITY.
		for (int g : config.getGravity()) {
			if (g > 0) {
				gravity |= g;
			}
		}
		return gravity;
	}

	protected android.widget.TextView applyText(android.widget.TextView view, String text) {
		view.setText(text);
		// A size of 0 or less keeps the widget's default; otherwise it is pixels times
		// DialogAssets.scale, e.g. 20 at scale 1.5 gives 30 px.
		if (config.getTextSize() > 0) {
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.getTextSize() * DialogAssets.scale);
		}
		view.setTextColor(config.getTextColor());
		// False leaves the widget's own line setting as it is rather than forcing several lines.
		if (config.getSingleLine()) {
			view.setSingleLine(true);
		}
		view.setGravity(gravity());
		return view;
	}
}
