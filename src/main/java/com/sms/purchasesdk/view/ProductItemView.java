/*
 * Builds a horizontal row of two labels for one DialogText. setTextItem must be called before
 * build, or the row gets no labels. Both labels take the config's text styling.
 */
package com.sms.purchasesdk.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import mm.sms.purchasesdk.dialog.DialogText;
import mm.sms.purchasesdk.dialog.ViewConfig;

/**
 * One text item of an order: its value as the label, then its content, in the item's colours.
 */
public class ProductItemView extends BaseView {

	private DialogText item;

	public ProductItemView(ViewConfig config, Context context) {
		super(config, context);
	}

	public void setTextItem(DialogText item) {
		this.item = item;
	}

	@Override
	public View build() {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(gravity());
		if (item != null) {
			// apply runs after this line, so a background image in the config replaces this
			// colour.
			row.setBackgroundColor(item.backgroundColor);
			row.addView(label(item.value));
			row.addView(label(item.content));
		}
		return apply(row);
	}

	private android.widget.TextView label(String text) {
		android.widget.TextView label = applyText(new android.widget.TextView(context), text);
		// This is set after applyText has written the config's text colour, so the item's colour
		// wins.
		label.setTextColor(item.textColor);
		return label;
	}
}
