/*
 * Base for the SDK's purchase dialogs. A subclass supplies createContentView, and the shared
 * builders here turn a parsed ViewConfig tree into Android views: they dispatch on each node's tag
 * name and recurse into layout children. Text views take their strings from contentMap, which
 * setContent installs before rebuilding the view. Buttons whose content key is backbutton or
 * confirmButton get backListener or confirmListener when these are set, or are made unclickable
 * when clickable is false, so subclasses must set those fields before content is built. show()
 * rebuilds the content, sizes the window to dialogWidth by dialogHeight and blocks cancellation.
 */
package mm.sms.purchasesdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.HashMap;

import com.sms.purchasesdk.view.ButtonView;
import com.sms.purchasesdk.view.ImageView;
import com.sms.purchasesdk.view.LinearLayoutView;
import com.sms.purchasesdk.view.ProductItemView;
import com.sms.purchasesdk.view.ProgressBarView;
import com.sms.purchasesdk.view.RelativeLayoutView;
import com.sms.purchasesdk.view.ScrollLayoutView;
import com.sms.purchasesdk.view.TextView;

import mm.sms.purchasesdk.OrderCallback;
import mm.sms.purchasesdk.config.PurchaseLogger;
import mm.sms.purchasesdk.config.SdkConfig;
import mm.sms.purchasesdk.order.OrderState;

public abstract  class BaseDialog extends Dialog{
	public Context context;
	public DialogManager manager;
	public OrderCallback listener;
	public View.OnClickListener backListener;
	public View.OnClickListener confirmListener;
	public ViewConfig config;
	/**
	 * Maps a content key to its DialogText; getTextItem casts every value it reads, so anything
	 * stored here must be a DialogText.
	 */
	public HashMap contentMap;
	/*
	 * Handler use to notify the parent.
	 */
	public Handler mainHandler;
	
	public Handler subHandler;
	
	/**
	 * Window size applied by show(); subclasses overwrite both from the root config inside
	 * createContentView, which show() runs before setLayout.
	 */
	public int dialogWidth = 450;  //默认宽
	
	public int  dialogHeight = 280; //默认高
	/*
	 * If there is any order info while create the dialog.
	 */
	public OrderState orderInfo;
	/*
	 * A Constructor Of BaseDialog 
	 */
	public BaseDialog(Context context,ViewConfig config,int id,DialogManager manager) {
		super(context, id);
		// Window features must be requested before any content view is set, which is why this runs
		// ahead of everything else.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.config = config;
		// Window alpha is changed only when the config's alpha differs from its default of 1; the
		// constructor without a theme id skips this step entirely.
		if(config.getAlpha()!=1.0f){
			WindowManager.LayoutParams params = this.getWindow().getAttributes();  
			params.alpha = config.getAlpha();
			this.getWindow().setAttributes(params);	
		}
		this.context = context;
		this.manager = manager;
		this.mainHandler = manager.getSubHandler();
		this.subHandler = manager.getMainHandler();
		this.listener = manager.getListener();
		this.orderInfo = manager.getOrderInfo();
	}
	
	/**
	 * Same wiring as the themed constructor but with the default dialog theme, and the config's
	 * alpha is not applied.
	 */
	public BaseDialog(Context context,ViewConfig config,DialogManager manager) {
		super(context);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.config = config;
		this.context = context;
		this.manager = manager;
		this.mainHandler = manager.getSubHandler();
		this.subHandler = manager.getMainHandler();
		this.listener = manager.getListener();
		this.orderInfo = manager.getOrderInfo();
	}
	/**
	 * Stores the text map and rebuilds the content view at once, so new text reaches an already
	 * visible dialog; a later show() rebuilds again from the same map.
	 */
	public void setContent(HashMap m){
		contentMap = m;
		setContentView(createContentView());
	}
	private final String TAG = "IAPDialog";
	/**
	 * Returns null when no map has been set or the key is absent; every lookup is logged at debug
	 * level.
	 */
	private DialogText getTextItem(String key){
		PurchaseLogger.debug(TAG, "content =  "+ key);
		if(contentMap!=null){
			return (DialogText)contentMap.get(key);
		}else{
			return null;
		}
	}
	/**
	 * Called from both setContent and show, so it can run several times for one dialog and must
	 * build a fresh view tree each time.
	 */
	protected abstract View createContentView();
	protected View createView( ViewConfig config){
		return buildView(config);
	}
	
	/**
	 * When false, matching back and confirm buttons are made unclickable instead of receiving
	 * listeners; it is read only while views are being built.
	 */
	public Boolean clickable = true;
    public View createProgressBar(ViewConfig config){
    	ProgressBarView v = new ProgressBarView(config,context);
    	return v.build();
    }
	/**
	 * An unknown tag name yields null; a config with no tag name throws NullPointerException here
	 * because equals is called on it.
	 */
	public View buildView( ViewConfig config){
		String tagName = config.getTagName();
		View v = null;
		if(tagName.equals("LinearLayout")){
			v = this.createLinearLayout(config);
		}else if(tagName.equals("Button")){
			v = this.createButton(config);
		}else if(tagName.equals("TextView")){
			v = this.createTextView(config);
		}else if(tagName.equals("ScrollView")){
			v = this.createScrollView(config);
		}else if(tagName.equals("ImageView")){
			v = this.createImageView(config);
		}else if(tagName.equals("RelativeLayout")){
			v = this.createRelativeLayout(config);
		}else if(tagName.equals("ProductItemView")){
			v = this.createProductItemView(config);
		} else if(tagName.equals("ProgressBar")) {
			v = this.createProgressBar(config);
		}
		return v;
	}
    /**
     * Children are visited in childOrder, but only up to children.size() entries. If two siblings
     * share a content key, the map holds one of them and the loop stops before the last order
     * entry. Children with no content key are not added to this layout.
     */
    public LinearLayout createLinearLayout( ViewConfig config){
		LinearLayoutView layoutView = new LinearLayoutView(config,context);
		LinearLayout  layout = (LinearLayout) layoutView.build();
		HashMap children = config.getChildren();  
		int childrenCount = children.size();
		for(int i=0;i<childrenCount;i++){
			Object key = config.getChildOrder().get(i); 
			ViewConfig childView =  (ViewConfig)children.get(key);
			String childKey = childView.getContent();
    		View child =  createView(childView);
    		if(childKey != null){
	    		if(childKey.equals("backbutton")&&backListener != null){
	    			 if(clickable)child.setOnClickListener(backListener);
	    			 else child.setClickable(false);
	    		}else if(childKey.equals("confirmButton")&&confirmListener != null){
	    			 if(clickable)child.setOnClickListener(confirmListener);
	    			 else child.setClickable(false);
	    		}
	    		if(child!=null) layout.addView(child);
    		}
		}
		return layout;
	}
	public  View createButton( ViewConfig config){
		ButtonView buttonView = new ButtonView(config,this.context);
		return buttonView.build();
	}
	/**
	 * Text comes from contentMap under this node's content key. Only when that text is non-blank
	 * are the children appended, each using its own mapped text or, failing that, its text
	 * attribute. Example: mapped text "Price: " plus one child whose mapped text is "5" gives
	 * "Price: 5".
	 */
	public  View createTextView( ViewConfig config){
		TextView tv = new TextView(config,context);
		String s = config.getContent();
		DialogText content = this.getTextItem(config.getContent());
		if(content!=null){
			tv.text = content.content;
		}
		HashMap children = config.getChildren();
		int childrenCount = children.size();
		if(tv.text!=null&&tv.text.trim().length()>0){
			
			StringBuilder strBuilder = new StringBuilder(tv.text);
			for(int i=0;i<childrenCount;i++){
				Object key = config.getChildOrder().get(i);  
				ViewConfig childView =  (ViewConfig)children.get(key);
				DialogText child = this.getTextItem(childView.getContent());
				if(child!=null){
					strBuilder.append(child.content);
				}else{
					strBuilder.append(childView.getText());
				}
			}
			tv.text = strBuilder.toString();
		}
		// The node keyed SMALLTitle gets a fixed suffix whenever SdkConfig reports cancellable
		// mode.
		if(s!=null&&s.equals("SMALLTitle")){
			if(SdkConfig.isCancellable()){
				tv.text = tv.text+"(自测试)";
			}
		}
		return tv.build();
	}
	/**
	 * Passes the mapped DialogText, or null when there is none, to the product item view.
	 */
	public  View createProductItemView( ViewConfig config){
		ProductItemView productItemView  = new ProductItemView(config,this.context);
		DialogText text = this.getTextItem(config.getContent());
		productItemView.setTextItem(text);
		return productItemView.build();
	}
	/**
	 * Unlike the linear builder, this one adds children that have no content key.
	 */
	public  ScrollView  createScrollView( ViewConfig config){
		ScrollLayoutView layoutView = new ScrollLayoutView(config,context);
		ScrollView  layout = (ScrollView) layoutView.build();
		HashMap children = config.getChildren();
		int childrenCount = children.size();
		for(int i=0;i<childrenCount;i++){
			Object key =  config.getChildOrder().get(i); 
			ViewConfig childView =  (ViewConfig)children.get(key);
			String childKey = childView.getContent();
			View child =  createView(childView);
			if("backbutton".equals(childKey)&&backListener != null){
    			 if(clickable)child.setOnClickListener(backListener);
    			 else child.setClickable(false);
    		}else if("confirmButton".equals(childKey)&&confirmListener != null){
    			 if(clickable)child.setOnClickListener(confirmListener);
    			 else child.setClickable(false);
    		}
			if(child!=null) layout.addView(child);
		}
		return layout;
	}
	public  View createImageView( ViewConfig config){
		ImageView view  = new ImageView(config,context);
		return view.build();
	}
	/**
	 * Each child gets LayoutParams from its own width and height. Every gravity entry becomes a
	 * rule set to -1, which RelativeLayout treats as TRUE.
	 */
	public  RelativeLayout createRelativeLayout( ViewConfig config){
		RelativeLayoutView layoutView = new RelativeLayoutView(config,context);
		RelativeLayout  layout = (RelativeLayout) layoutView.build();
		HashMap children = config.getChildren();
		int childrenCount = children.size();
		for(int i=0;i<childrenCount;i++){
			Object key = config.getChildOrder().get(i);  
			ViewConfig childView =  (ViewConfig)children.get(key);
			String childKey = childView.getContent();
			View child =  createView(childView);
			if("backbutton".equals(childKey)&&backListener != null){
    			 if(clickable)child.setOnClickListener(backListener);
    			 else child.setClickable(clickable);
    		}else if("confirmButton".equals(childKey)&&confirmListener != null){
    			 if(clickable)child.setOnClickListener(confirmListener);
    			 else child.setClickable(clickable);
    		}
			RelativeLayout.LayoutParams params;
			if(child!=null){
				params = new RelativeLayout.LayoutParams(childView.getWidth(),childView.getHeight());
				int alignments[] = childView.getGravity();
				int length = alignments.length;
				for(int k=0;k<length;k++){
					params.addRule(alignments[k], -1);
				}
				layout.addView(child,params);
			}else{
				layout.addView(child);
			}
		}
		return layout;
	}
    /**
     * Order matters: subclasses set dialogWidth and dialogHeight inside createContentView, so it
     * must run before setLayout. A size of -1 from fill_parent makes the window match its parent.
     */
    @Override
    public void show(){
    	setContentView(createContentView());
		getWindow().setLayout(dialogWidth, dialogHeight);
		this.setCancelable(false);
		super.show();
		
    }

}
