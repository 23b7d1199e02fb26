/*
 * Non-interactive dialog built from the first child of its root config and sized from the root's
 * width and height. Its back and confirm buttons are made unclickable, and showing it closes the
 * manager's purchase dialog.
 */
package mm.sms.purchasesdk.dialog;

import android.content.Context;
import android.view.View;

public class ConfirmDialog extends BaseDialog{

	public ConfirmDialog(Context context, ViewConfig config, int id,DialogManager manager) {
		super(context, config, id,manager);
		this.clickable = false;
	}

	public ConfirmDialog(Context context, ViewConfig config,DialogManager manager) {
		super(context, config,manager);
		this.clickable = false;
	}

	@Override
	protected View createContentView() {
		ViewConfig v = (ViewConfig)config.getChildren().get(config.getChildOrder().get(0));
		dialogWidth = config.getWidth();
		dialogHeight = config.getHeight();
		return this.buildView(v);
	}
	@Override
	public void show(){
		super.show();
		manager.dismissPurchaseDialog();
	}
}
