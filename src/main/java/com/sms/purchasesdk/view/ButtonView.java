/*
 * Builds a Button that takes its text and layout from the ViewConfig. Its background changes when
 * the button is pressed or focused: build styles the text through applyText, then apply calls the
 * overridden background below.
 */
package com.sms.purchasesdk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.Button;

import mm.sms.purchasesdk.dialog.ViewConfig;

public class ButtonView extends BaseView {

	public ButtonView(ViewConfig config, Context context) {
		super(config, context);
	}

	@Override
	public View build() {
		return apply(applyText(new Button(context), config.getText()));
	}

	/**
	 * The pressed and focused images, then the normal one for every other state; none without a
	 * normal image.
	 */
	@Override
	protected Drawable background() {
		Drawable normal = image(config.getBackground());
		if (normal == null) {
			return null;
		}
		StateListDrawable states = new StateListDrawable();
		addState(states, android.R.attr.state_pressed, config.getPressedBackground());
		addState(states, android.R.attr.state_focused, config.getFocusedBackground());
		// This entry goes last because a StateListDrawable uses the first entry that matches, and
		// an empty state set matches any state. Added first, it would hide the pressed and focused
		// images.
		states.addState(new int[0], normal);
		return states;
	}

	private void addState(StateListDrawable states, int state, String name) {
		Drawable image = image(name);
		if (image != null) {
			states.addState(new int[] { state }, image);
		}
	}
}
