/*
 * Holder for one text entry shown in a dialog; the colors are ARGB ints.
 */
package mm.sms.purchasesdk.dialog;

public class DialogText {
	public String key;
	public String content;
	public String value;
	public int textColor = 0xff818181;
	public int backgroundColor = 0xff000000; 
}
