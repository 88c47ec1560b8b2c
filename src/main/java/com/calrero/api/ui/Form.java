/*
 * A screen showing a text, an image and optional content in a vertical LinearLayout. The command
 * buttons are added below them when the screen is shown. Adding and removing the buttons is posted
 * to the UI handler from onShow and onHide. A timeout value and a style are stored for callers but
 * are not used for layout here.
 */
package com.calrero.api.ui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Form extends Screen {
    /**
     * Marker timeout value, distinct from any real duration.
     */
    public final static int FOREVER = -2;
    
	public Form(String title) {
		this(title, null, null, Style.PLAIN);
	}
	
	public Form(String title, String text, GameIcon image, Style style) {
		super(title);
		
		// The field initializers below have already run after super(title), so activity and layout
		// are set here.
		layout.setOrientation(LinearLayout.VERTICAL);
		
		textView = new TextView(activity);
		imageView = new ImageView(activity);

		// Each value is applied only when non-null; the views are added afterwards, text above
		// image.
		if(text != null) this.setString(text);
		if(image != null) this.setImage(image);
		if(style != null) this.setStyle(style);
		
		layout.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
   public void setStyle(Style style) {
        this.style = style;
    }
   
    public void setContent(Content content) {
    	// Clearing removes the current content's view; a non-null content is added after the
    	// existing children.
    	if(content==null && this.content!=null){
    		layout.removeView(this.content.getContentView());
    	}
        this.content = content;
        if(content!=null){
        	layout.addView(content.getContentView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
	}
	
	@Override
	public void onHide() {
		super.onHide();
		// Posted to the UI thread; removes each command's button from the layout, then asks for a
		// new layout.
		org.meteoroid.core.ActivityHolder.getHandler().post(new Runnable() {
			public void run() {
				for (Command command : getCommands()) {
					Log.d("Screen", "Remove command " + command.getTitle());
					((ViewGroup)getView()).removeView(command.getButton());
				}
				getView().requestLayout();
			}
		});
	}

	public GameIcon getImage() {
		return image;
	}
	
	public Style getStyle() {
    	return style;
    }
	
	
	/**
	 * Fixed at 2000, separate from the timeout field, which starts at 0.
	 */
	public int getDefaultTimeout(){
        return 2000;
	}
	
	public Content getContent() {
		return content;
	}
	
	@Override
	public int getScreenType() {
		return 5;
	}

	@Override
	public void onShow() {
		super.onShow();
		org.meteoroid.core.ActivityHolder.getHandler().post(new Runnable() {
			public void run() {
				// Buttons go after the text, image and content views, in getCommands() order.
				for (Command command : getCommands()) {
					Log.d("Screen", "Add command " + command.getTitle());
					((ViewGroup)getView()).addView(command.getButton());
				}
				getView().requestLayout();
			}
		});
	}

	public void setImage(GameIcon image) {
		this.image = image;

		// A null image throws NullPointerException here; the constructor skips null for that
		// reason.
		imageView.setImageBitmap(image.getBitmap());
	}

	public String getString() {
		return text;
	}
	
	public int getTimeout() {
		return timeout;
	}

	public void setString(String text) {
		this.text = text;
		textView.setText(text);
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}


	@Override
	public View getView() {
		return layout;
	}

	private String text = null;
	private GameIcon image = null;
	/**
	 * Read when each Form is created; layout on the next line depends on it, so the order of these
	 * two fields matters.
	 */
	private Activity activity = org.meteoroid.core.ActivityHolder.getActivity();
	private LinearLayout layout = new LinearLayout(activity);
	private TextView textView;
	private ImageView imageView;
	private Style style;
	private Content content;
    private int timeout;
    /**
     * Static and never set here.
     */
    protected static Context context = null;
    
    /**
     * Built when the class is initialized, which creates a Button and so needs an activity at that
     * point.
     */
    public final static Command EMPTY_COMMAND = new Command("", Command.OK, 0); 
}
