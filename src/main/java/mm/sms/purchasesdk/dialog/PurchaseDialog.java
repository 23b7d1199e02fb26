/*
 * Dialog showing the order's billing details, built from the first child of its root config and
 * sized from the root's width and height.
 */
package mm.sms.purchasesdk.dialog;

import android.content.Context;
import android.view.View;

public class PurchaseDialog extends BaseDialog{

	private final String TAG = "PurchaseDialog";
	public PurchaseDialog(Context context, ViewConfig config, int id,DialogManager manager) {
		super(context, config, id,manager);
		bindListeners();
	}
	
	public PurchaseDialog(Context context, ViewConfig config,DialogManager manager) {
		super(context, config,manager);
		bindListeners();
	}

	/**
	 * Runs in each constructor before any content is built, so the confirm and back buttons
	 * receive these listeners when their views are created.
	 */
	private void bindListeners(){
		confirmListener = new PurchaseClickListener(this);
		backListener = new PurchaseButtonListener(this);
	}
	@Override
	protected View createContentView() {
		ViewConfig v = (ViewConfig)config.getChildren().get(config.getChildOrder().get(0));
		dialogWidth = config.getWidth();
		dialogHeight = config.getHeight();
		return this.buildView(v);
	}
	/**
	 * Closes the init dialog only after this one is on screen.
	 */
	@Override
	public void show(){
		super.show();
		DialogManager2.getInstance().dismissInitDialog();
	}
}
