/*
 * An action the user can trigger, shown both as an Android Button and as a menu item. A click on
 * the button and a selection from the menu each post the same COMMAND message, carrying this
 * command, to the MessageQueue. Handlers of that message therefore cannot tell which path fired
 * it.
 */
package com.calrero.api.ui;

import android.view.View;
import android.widget.Button;

import org.meteoroid.core.ActivityHolder;
import org.meteoroid.core.MessageQueue;

public class Command implements View.OnClickListener, org.meteoroid.core.MenuManager.MenuItem {
	public final static int BACK = 2;
	public final static int CANCEL = 3;
	public final static int EXIT = 7;
	public final static int HELP = 5;
	public final static int ITEM = 8;
	public final static int OK = 4;
	public final static int STOP = 6;
	public final static int SCREEN = 1;
	/**
	 * Label, type code and priority are fixed at construction; no setters exist.
	 */
	private String label;
	private int type;
	private int priority;
	private Button button;
	
	public Command(String label, int type, int priority){
		this.label = label;
		this.type = type;
		this.priority = priority;
		// The button is built at once from the current activity, so a command can only be created
		// once ActivityHolder has one.
		button = new Button(ActivityHolder.getActivity());
		button.setText(label);
		button.setOnClickListener(this);
	}
	
	/**
	 * longLabel is accepted but not stored.
	 */
	public Command(String label, String longLabel, int type, int priority)
	{
		this(label, type, priority);
	}
	
	public int getType(){
		return type;
	}

	@Override
	public String getTitle(){
		return label;
	}
	
	public String getLabel(){
		return label;
	}
	
	public Button getButton(){
		return button;
	}

	@Override
	public void onSelect(){
		MessageQueue.post(MessageQueue.obtain(MessageQueue.COMMAND, this));
	}
	
	/**
	 * The menu id is the priority, so commands with equal priority share an id.
	 */
	@Override
	public int getId(){
		return priority;
	}

	public int getPriority() {
		return priority;
	}

	@Override
	public void onClick(View v) {
		MessageQueue.post(MessageQueue.obtain(MessageQueue.COMMAND, this));
	}
}
