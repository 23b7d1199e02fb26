/*
 * Holds one node of a dialog layout: its tag name, content key, sizes, margins, padding, colors,
 * gravity and child nodes. parseAttributes converts a map of raw XML attribute strings into typed
 * fields, scaling pixel dimensions by DialogAssets.scale, and the parser links children through
 * setChildren and setChildOrder. View builders read the result only through getters. Missing
 * attributes fall back to defaults such as 0, horizontal orientation, centered gravity, black text
 * and alpha 1, while malformed numbers throw NumberFormatException.
 */
package mm.sms.purchasesdk.dialog;

import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewConfig {
	/**
	 * Children keyed by content key, with childOrder giving document order; the constructor starts
	 * both empty, so a leaf node can be iterated without null checks.
	 */
	private HashMap children = null;
	private ArrayList childOrder = null;
	
	private String background;

	private String pressedBackground;
	
	private String focusedBackground;
	
	private String tagName;
	
	private String content;
	
	private int marginLeft;
	
	private int marginRight;
	
	private int marginTop;
	
	private int marginBottom;
	
	private int margin;
	
	private int paddingLeft;
	
	private int paddingRight;
	
	private int paddingTop;
	
	private int paddingBottom;
	
	private int padding;
	
	private int orientation;
	
 

	private String text;
	
	private int width;
	
	private int height;
	
	private int[] gravity;
	
	private int textSize;
	
	private int textColor;
	
	private String bitmap;
	
	private int x;
	
	private int y;
	
	private int weight;
	
	private Boolean clickable = false;
	
	private Boolean singleLine = false;
	
	private float alpha = 1f;

	public ViewConfig() {
		children = new HashMap();
		childOrder = new ArrayList();
	}
	
	/**
	 * Maps one name to an android Gravity constant or, for names such as align_parent_left, to a
	 * RelativeLayout rule verb; an unknown name yields -1.
	 */
	private int parseGravity(String value){
		int gravity = -1;
		if(value.equals("center")){
			gravity = Gravity.CENTER;
		}else if(value.equals("top")){
			gravity = Gravity.TOP;
		}else if(value.equals("bottom")){
			gravity = Gravity.BOTTOM;
		}else if(value.equals("left")){
			gravity = Gravity.LEFT;
		}else if(value.equals("right")){
			gravity = Gravity.RIGHT;
		}else if(value.equals("center_horizontal")){
			gravity = Gravity.CENTER_HORIZONTAL;
		}else if(value.equals("center_vertical")){
			gravity = Gravity.CENTER_VERTICAL;
		}
/********* Relative Layout **********/		
		else if(value.equals("r_center_vertical")){
			gravity = RelativeLayout.CENTER_VERTICAL;
		}else if(value.equals("center_in_parent")){
			gravity = RelativeLayout.CENTER_IN_PARENT;
		}else if(value.equals("align_parent_left")){
			gravity = RelativeLayout.ALIGN_PARENT_LEFT;
		}else if(value.equals("align_parent_right")){
			gravity = RelativeLayout.ALIGN_PARENT_RIGHT;
		}else if(value.equals("align_parent_bottom")){
			gravity = RelativeLayout.ALIGN_PARENT_BOTTOM;
		}else if(value.equals("r_center_horizontal")){
			gravity = RelativeLayout.CENTER_HORIZONTAL;
		}
		return gravity;
	}

	/**
	 * Example: if DialogAssets.scale is 1.5, the value "100" becomes 150, and fractions are
	 * truncated toward zero. A null value gives 0.
	 */
	private int parseDimension(String value){
		if(value != null){
			return (int)( new Integer(value).intValue()*DialogAssets.scale);
		}else{
			return 0;
		}
	}

	public String getBackground() {
		return background;
	}

	public float getAlpha() {
		return alpha;
	}
	/**
	 * Null or blank text gives 1, the opaque default that BaseDialog leaves untouched.
	 */
	public float parseFloat(String alpha){
		float f =1f;
		if(alpha!=null&&alpha.trim().length()>0){
			f = new Float(alpha);
		}
		return f;
	}
	public void setChildOrder(ArrayList childOrder) {
		this.childOrder = childOrder;
	}

	/**
	 * Every field is overwritten, so a missing attribute resets its field to the default instead
	 * of keeping an earlier value. The tag name is read from the stytle attribute and margins from
	 * keys such as margingBottom, so layouts must use those exact names.
	 */
	public void parseAttributes( HashMap params){
		
		this.background = (String) params.get("background");
		this.pressedBackground = (String) params.get("pressedBG");
		this.focusedBackground = (String) params.get("focusedBG");
		this.bitmap = (String) params.get("bitmap");
		
		this.content = (String) params.get("content");
		// fill_parent and wrap_content stay at -1 and -2 unscaled; other values are scaled
		// dimensions.
		this.height = this.parseHeight( (String) params.get("height"));
		this.clickable = this.parseBoolean((String) params.get("clickable"));
		this.width = this.parseWidth((String)params.get("width"));

		this.margin = parseDimension((String)params.get("margin"));
		this.marginBottom = parseDimension( (String)params.get("margingBottom"));
		this.marginLeft = parseDimension( (String)params.get("margingLeft"));
		this.marginRight = parseDimension( (String)params.get("margingRight"));
		this.marginTop = parseDimension( (String)params.get("margingTop"));
		this.orientation = this.parseOrientation( (String)params.get("orientation"));
		this.padding = parseDimension( (String)params.get("padding"));
		this.paddingBottom = parseDimension( (String)params.get("paddingBottom"));
		this.paddingLeft = parseDimension( (String)params.get("paddingLeft"));
		this.paddingRight = parseDimension( (String)params.get("paddingRight"));
		this.paddingTop = parseDimension( (String)params.get("paddingTop"));
		this.tagName = (String)params.get("stytle");
		this.text = (String)params.get("text");
		this.gravity = this.parseGravityArray( (String) params.get("gravity"));
		// Text size and weight are plain integers, not scaled by DialogAssets.scale.
		this.textSize =this.parseTextSize((String) params.get("textsize"));
		this.textColor = this.parseColor( (String)params.get("textcolor"));
		this.x =  parseDimension( (String)params.get("x"));
		this.y =  parseDimension( (String)params.get("y"));
		this.weight = parseInt( (String)params.get("weight"));
		this.singleLine = this.parseSingleLine((String)params.get("singleline"));
		this.alpha = parseFloat((String)params.get("alpha"));
	}
	public Boolean getClickable() {
		return clickable;
	}
	/**
	 * Only the exact lowercase string true gives true; null, TRUE or anything else gives false.
	 */
	public Boolean parseBoolean(String clickable){
		if(clickable!=null&&clickable.equals("true")){
			return true;
		}else{
			return false;
		}
	}
	public void setChildren(HashMap children) {
		this.children = children;
	}

	public int getWeight() {
		return weight;
	}
	/**
	 * Null gives 0; non-numeric text throws NumberFormatException.
	 */
	public int parseInt(String value){
		if(value!=null){
			return new Integer(value).intValue();
		}else{
			return 0;
		}
	}
	public Boolean parseSingleLine(String singleLineValue){
		if(singleLineValue!=null&&singleLineValue.trim().length()>0){
			if(singleLineValue.equals("true")) return true;
			else return false;
		}else{
			return false;
		}
	}
	public  String getPressedBackground() {
		return pressedBackground;
	}
	public  String getFocusedBackground() {
		return focusedBackground;
	}
	
	private final int maxGravityCount = 64;
	/**
	 * Null gives a single CENTER entry. A value such as "center_in_parent|align_parent_bottom" is
	 * split on the bar into one parsed constant per part, and a value without a bar gives a single
	 * entry. The result is also stored in the gravity field.
	 */
	public int[] parseGravityArray(String gravityArrayString){
		if(gravityArrayString == null){
			gravity = new int[1];
			gravity[0]= Gravity.CENTER;
			return gravity; 
		}else if(gravityArrayString.contains("|")){
			String[] array = gravityArrayString.split("\\|");
			parseGravity(array[0]);
			int length = array.length;
			gravity = new int[length];
			for(int i=0;i<length;i++){
				//最大64个成员。 这里最多支持64个对齐组合的写法。
				if(i<maxGravityCount){
					gravity[i] = parseGravity(array[i]);
				}
			}
		}else{
			gravity = new int[1];
			gravity[0] = parseGravity(gravityArrayString);
			return gravity;
		}
		return gravity;
	}
	/**
	 * Only vertical selects VERTICAL; null or any other value gives HORIZONTAL. The field is set
	 * as well as returned.
	 */
	public int parseOrientation(String orientationValue){
		if(orientationValue!=null){
			if(orientationValue.equals("vertical")){
				orientation = LinearLayout.VERTICAL;
			}else{
				orientation =  LinearLayout.HORIZONTAL;
			}
		}else{
			orientation =  LinearLayout.HORIZONTAL;
		}
		return orientation;
	}
	public ArrayList  getChildOrder() {
		return childOrder;
	}
	
	/**
	 * Null returns 0 without touching the field. After trimming, fill_parent and wrap_content map
	 * to the LayoutParams constants -1 and -2, and any other text becomes a scaled dimension;
	 * DialogManager treats -1 as a cue for the full-screen theme.
	 */
	public int parseHeight(String heightValue) {
		if(heightValue==null){
			return 0;
		}else if (heightValue.trim().equals("fill_parent")) {
			height = LayoutParams.FILL_PARENT;
		} else if (heightValue.trim().equals("wrap_content")) {
			height = LayoutParams.WRAP_CONTENT;
		} else {
			height = parseDimension(heightValue.trim());
		}
		return height;
	}

	public Boolean getSingleLine() {
		return singleLine;
	}

	/**
	 * Follows the same rules as parseHeight.
	 */
	public int parseWidth(String widthValue) {
		if(widthValue==null)
			return 0;
		else if (widthValue.trim().equals("fill_parent")) {
			width = LayoutParams.FILL_PARENT;
		} else if (widthValue.trim().equals("wrap_content")) {
			width = LayoutParams.WRAP_CONTENT;
		} else {
			width = parseDimension(widthValue.trim());
		}
		return width;
	}

	
	/**
	 * Blank or whitespace-only names are reported as null, so callers need only one check.
	 */
	public String getBitmap() {
		return bitmap != null && bitmap.trim().length() > 0 ? bitmap:null;
	}
	
	/**
	 * Unscaled; null gives 0.
	 */
	public int parseTextSize(String textSizeValue){
		if(textSizeValue!=null){
			return  (new Integer(textSizeValue)).intValue();
		}else{
			return 0;
		}
	}
	public int[] getGravity() {
		return gravity;
	}

	public int getMarginLeft() {
		return marginLeft;
	}

	/**
	 * Takes the hex digits after the first # (or the whole string when there is none) and keeps
	 * the low 32 bits. Example: "#ff818181" parses to 0xff818181 and wraps to that same ARGB int,
	 * while a six-digit value like "#818181" leaves the alpha byte 0. Blank input gives opaque
	 * black.
	 */
	public int parseColor(String textColorString){
		if(textColorString!=null&&textColorString.trim().length()>0){
			long colorLong =Long.parseLong(textColorString.substring(textColorString.indexOf("#") + 1), 16); 
			return Long.valueOf(colorLong).intValue();
		}else{
			return 0xff000000;
		}
	}

	public int getMarginRight() {
		return marginRight;
	}

	public int getMarginTop() {
		return marginTop;
	}

	public int getMarginBottom() {
		return marginBottom;
	}

	public int getOrientation() {
		return orientation;
	}

	public String getContent() {
		return this.content;
	}

	public int getPaddingLeft() {
		return paddingLeft;
	}

	public int getPaddingRight() {
		return paddingRight;
	}

	public int getPaddingTop() {
		return paddingTop;
	}

	public int getPaddingBottom() {
		return paddingBottom;
	}

	public HashMap getChildren() {
		return children;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public String getTagName() {
		return tagName;
	}
	public String getText() {
		return text;
	}
	public int getTextSize() {
		return textSize;
	}
	public int getTextColor() {
		return textColor;
	}

}
