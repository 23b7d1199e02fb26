/*
 * Collects string items in a list and DialogText values by key. Each container is created on the
 * first accepted insert, and null or empty input is ignored. getEntries therefore returns null
 * until a valid putEntry has run.
 */
package mm.sms.purchasesdk.order;

import java.util.ArrayList;
import java.util.HashMap;

import mm.sms.purchasesdk.dialog.DialogText;

public class ParamBag {
	private ArrayList items;

	public HashMap getEntries() {
		return entries;
	}

	private HashMap entries;

	public void addItem(final String item) {
		// Only a null or zero-length item is rejected, so a whitespace-only item is kept.
		if (item == null || item.length() == 0) {
			return;
		}
		if (this.items == null) {
			this.items = new ArrayList();
		}
		this.items.add(item);
	}

	public void putEntry(final String key, final DialogText value) {
		// Rejects a null value and a null or whitespace-only key. A repeated key replaces the
		// earlier value.
		if (key == null || value == null || key.trim().length() == 0) {
			return;
		}
		if (this.entries == null) {
			this.entries = new HashMap();
		}
		this.entries.put(key, value);
	}

}
