/*
 * A labelled choice widget, built either as a ListView or, for type 4, as a Spinner, under a title
 * TextView. Labels and optional images live in two parallel lists, each wrapped by its own
 * ArrayAdapter. Every operation must change both lists at the same index to keep them aligned.
 * Only the label adapter feeds the view; images are kept for getImage alone. Selection is read
 * from and written to the widget itself, not stored here. After each change to the list content,
 * fitListHeight resizes the ListView on the UI thread so it shows every row.
 */
package com.calrero.api.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.meteoroid.core.ActivityHolder;

public class ChoiceGroup extends Item implements Choice {
	@Override
	public GameIcon getImage(int index)
	{
		// Read from the image adapter, which wraps imageList, so the index matches the label at
		// the same position.
		return imageAdapter.getItem(index);
	}
	
	/**
	 * With a null text nothing is added, and the result is the last existing index, or -1 when the
	 * group is empty.
	 */
	@Override
	public int append(String text, GameIcon image)
	{
		// A null text is skipped. Each label gets an image entry, null where none is given, so
		// labels and images stay index-aligned.
		if(text != null) {
			labelAdapter.add(text);
			imageAdapter.add(image);
		}
		
		// A spinner has no list height to fit; fitListHeight also returns at once when listView is
		// null.
		if(choiceType != 4)
			fitListHeight();
		
		// Returns the new element's index. For example, appending to two items returns 2.
		return labelAdapter.getCount() - 1;
	}
	
	@Override
	public int getSelectedFlags(boolean[] flags)
	{
		// The array may be longer than size() but not shorter. Its entries are filled and the
		// number of checked ones is returned.
		if(flags.length < labelAdapter.getCount()){
			throw new IllegalArgumentException();
		}
		int selected = 0;
		// Runs over the whole array, so entries past size() are also filled from the list view.
		for(int i=0;i<flags.length;i++){
			flags[i] = listView.isItemChecked(i);
			if(flags[i])
				selected++;
		}

		return selected;
	}
	
	@Override
	public void setTexture(int index, Texture texture)
	{
	}
	
	@Override
	public void insert(int index, String text, GameIcon image)
	{
		// Both adapters insert at the same index; an index past size() throws
		// IndexOutOfBoundsException from the backing list.
		labelAdapter.insert(text, index);
		imageAdapter.insert(image, index);
		
		if(choiceType != 4)
			fitListHeight();
	}
	
	@Override
	public Texture getTexture(int index)
	{
		return Texture.getDefault();
	}
	
	@Override
	public boolean isSelected(int index)
	{
		// A spinner always has exactly its shown position selected.
		if(choiceType == 4){
			return (index == spinner.getSelectedItemPosition());
		}
		else
			return listView.isItemChecked(index);
	}	
	
	@Override
	public void setFitPolicy(int policy)
	{
	}
	
	@Override
	public void set(int index, String text, GameIcon image)
	{
		// Insert first, then remove the shifted old entry. For example, [a, b, c] with set(1, "x")
		// gives [a, x, b, c], then [a, x, c].
		insert(index, text, image);
		delete(index + 1);	}
	
	@Override
	public void setSelectedIndex(int index, boolean selected)
	{
		if(choiceType == 4){
			// For a Spinner, the selected flag is ignored and the index is always selected.
			spinner.setSelection(index);
		}
		else
			listView.setItemChecked(index, selected);		
	}

	@Override
	public void setSelectedFlags(boolean[] flags)
	{
		if(flags.length < labelAdapter.getCount()){
			throw new IllegalArgumentException();
		}
		// Only the first size() flags are applied; extra entries are ignored.
		for(int i=0;i<labelAdapter.getCount();i++){
			listView.setItemChecked(i,flags[i]);
		}

	}
	
	@Override
	public void deleteAll()
	{
		// Both lists are cleared together so no image is left with no label.
		labelAdapter.clear();
		imageAdapter.clear();
		
		if(choiceType != 4)
			fitListHeight();
	}
	
	@Override
	public int getFitPolicy()
	{
		return 0;
	}
	
	@Override
	public int getSelectedIndex() {
		// Type 2 (multiple choice) never reports a single index, even when items are checked.
		if(choiceType == 2){
			return -1;
		}
		else if(choiceType == 4){
			return spinner.getSelectedItemPosition();
		}
		// Single or plain lists report the first checked row, or -1 when none is checked.
		for(int i=0;i<listView.getCount();i++){
			if(listView.isItemChecked(i))
				return i;
		}
		return -1;
	}
	
	@Override
	public void delete(int index)
	{
		// by position: an equal label or image elsewhere stays
		labelList.remove(index);
		// imageList backs imageAdapter, so this removal keeps the images aligned with the labels.
		imageList.remove(index);
		// The lists were changed directly, not through the adapter, so the label adapter must be
		// told to refresh the view.
		labelAdapter.notifyDataSetChanged();
		
		if(choiceType != 4)
			fitListHeight();	
	}
	
	@Override
	public String getString(int index)
	{
		return labelAdapter.getItem(index);
	}
	
	@Override
	public View getView()
	{
		return layout;
	}
	
	@Override
	public int size()
	{
		return labelAdapter.getCount();
	}
	
	private LinearLayout layout;
	private ArrayAdapter<String> labelAdapter;
	private ArrayAdapter<GameIcon> imageAdapter;	
	/**
	 * The same list objects the adapters wrap; changing them changes what the adapters return.
	 */
	private List<String> labelList;
	private List<GameIcon> imageList;
	/**
	 * Exactly one of spinner and listView is created; the other stays null.
	 */
	private Spinner spinner;
	private ListView listView;
	/**
	 * 1 is single choice, 2 multiple, 4 spinner; any other value is a list with no choice mode.
	 */
	private int choiceType;
	
	public ChoiceGroup(String label, int choiceType)
	{
		this(label, choiceType, null, null);
	}
	
	public ChoiceGroup(String label, int choiceType, String labels[], GameIcon images[]){
		super(label);
		this.choiceType = choiceType;
        Activity activity = ActivityHolder.getActivity();
        layout = new LinearLayout(activity);
        // Fills the parent's width and wraps its content in height.
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        
        layout.setOrientation(LinearLayout.VERTICAL);
        
        // A null label array gives an empty choice, and a null image array no image per label.
        if(labels == null)
        	labels = new String[0];
        
        if(images == null)
        	images = new GameIcon[labels.length];      
        
        labelList = new ArrayList<String>();
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size, and the
        // adapter's add, insert and clear would throw UnsupportedOperationException on it.
        labelList.addAll(Arrays.asList(labels));
        imageList = new ArrayList<GameIcon>();
        imageList.addAll(Arrays.asList(images));
        
        // Both adapters use the same row layout, but only labelAdapter is attached to a widget.
        labelAdapter = new ArrayAdapter<String>( activity, toLayoutResource(choiceType), labelList);	
        // Lets add, insert and clear on the adapter refresh the attached widget on their own.
        labelAdapter.setNotifyOnChange(true);
        imageAdapter = new ArrayAdapter<GameIcon>( activity, toLayoutResource(choiceType), imageList);
        TextView title = new TextView(activity);
        title.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        title.setText(label);
        layout.addView(title);
        if(choiceType == 4){
        	spinner = new Spinner(activity);
        	spinner.setAdapter(labelAdapter);
        	layout.addView(spinner);
        }
        else{
        	listView = new ListView(activity);
        	listView.setAdapter(labelAdapter);
        	listView.setBackgroundColor(Color.BLACK);
        	listView.setChoiceMode(toChoiceMode(choiceType));
        	layout.addView(listView);
        	// Sizes the list to its initial labels; with none, the height becomes 0.
        	fitListHeight();
    
        }
	}
	
	private int toChoiceMode(int choiceType)
	{
		switch(choiceType)
		{
		case 1:
			return android.widget.AbsListView.CHOICE_MODE_SINGLE;
		case 2:
			return android.widget.AbsListView.CHOICE_MODE_MULTIPLE;
		default:
			return android.widget.AbsListView.CHOICE_MODE_NONE;
		}
	}

	private int toLayoutResource(int choiceType)
	{
		// The plain row layout is used for any type other than 1, 2 or 4.
		int resource = android.R.layout.simple_list_item_1;
		
		switch(choiceType)
		{
		case 1:
			resource = android.R.layout.simple_list_item_single_choice;
			break;
		case 2:
			resource = android.R.layout.simple_list_item_multiple_choice;
			break;
		case 4:
			resource = android.R.layout.simple_spinner_item;
			break;
		}
		
		return resource;
	}
	
	// Sizes the list to the total height of its rows so it does not scroll inside the form.
	private void fitListHeight(){
		if(listView == null || labelAdapter == null)
			return;		
		// Posted to the UI handler, so it runs later and sees the adapter's count at that time,
		// not at the moment of the call.
		ActivityHolder.getHandler().post(new Runnable(){
			public void run()	
			{
				try{
					int listWidth = listView.getWidth(); 
					int height = 0;
					// Rows may be as wide as the list but no wider; before layout getWidth() may
					// still be 0.
					int widthSpec = View.MeasureSpec.makeMeasureSpec(listWidth, View.MeasureSpec.AT_MOST); 
					for (int i = 0; i < labelAdapter.getCount(); i++) {
						View view = labelAdapter.getView(i, null, listView);
						// A height spec of 0 is UNSPECIFIED mode, so each row takes its natural
						// height.
						view.measure(widthSpec, 0); 
						height += view.getMeasuredHeight(); 
					}
					ViewGroup.LayoutParams params = listView.getLayoutParams();
					// Rows plus the dividers between them. For example, 3 rows of 48 px with 1 px
					// dividers give 144 + 2 = 146; no rows give 0.
					params.height = height + (listView.getDividerHeight()*Math.max(0, labelAdapter.getCount()-1)); 
					listView.setLayoutParams(params);
					listView.requestLayout();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}
}
