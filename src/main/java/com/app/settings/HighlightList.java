/*
 * Forwards keys and touches to the text row nested in the selected item. update() first
 * deactivates that row so ItemList moves the list selection. It then activates the row of the
 * newly selected item and steps its selection on actionValue 2 or 5, clamped. Items with no nested
 * row move the list selection on actionValue 6 and 1. The touch handlers clear the nested
 * selection before ItemList handles the pointer.
 */
package com.app.settings;

import com.calrero.api.ui.Graphics;

// List that passes selection on to the text rows inside its items
// and draws a separator under every item but the last.

public final class HighlightList extends ItemList
{
	private final void clearSelection()
	{
		MenuItem2 item = getSelectedItem();
		if(item != null)
		{
			if(item instanceof TextAreaListItem)
			{
				((TextAreaListItem)item).textArea.selectIndex(-1);
			}
			else if(item instanceof ImageTextItem)
			{
				((ImageTextItem)item).textRow.selectIndex(-1);
			}
		}
	}
	public final void paintItem(MenuItem2 item, Graphics g)
	{
		int lines = 0;
		boolean isLast = false;
		g.setFont(font);
		if (highlightSelected)
		{
			if(focusedItem == item)
			{
				item.paintFocused(g);
			}
			else
			{
				item.paint(g);
			}
	
			int itemCount = 0;
			int _itemCount = items.size();
			if(_itemCount != 0) 
			{	
				// The index of item is found by identity; lines is -1 if item is absent, so only
				// the item at index size-1 counts as last. For example, with 4 items only index 3
				// gets no separator.
				itemCount = _itemCount - 1; 
				int    actionValue , count = items.size();  
				for (actionValue = 0; actionValue < count; ++actionValue)  
				if (item==items.elementAt(actionValue))      
				break;
                lines = actionValue >= count ? - 1 : actionValue;
					if (lines == itemCount)
					isLast = true;
			}
	
			if(!isLast)
			{
				// separator line under the item
				int _prevColor = g.getColor();
				g.setColor(0xC1D5E0); 
				g.drawLine(leftPad, (item.y + item.height), width, (item.y + item.height));
				g.setColor(_prevColor);
			}
		}
		else if(focusedItem == item)
		{
			item.paintFocused(g);
		}
		else
		{
			item.paintIdle(g);
		}
	}
	public final void update()
	{
		if(getSelectedItem() instanceof ImageTextItem)
		{
			ImageTextItem b =  (ImageTextItem)getSelectedItem();	
			if(b != null)
			{
				// A nested row with no selection starts at its first entry, so it has a button
				// ready once it is reactivated.
				b.textRow.active = false;
				if(b.textRow.selIdx < 0)
				{
					b.textRow.selectFirst();
				}
			}
			super.update();
			if(getSelectedItem() instanceof ImageTextItem)
			{
				b =  (ImageTextItem)getSelectedItem();
				if(b != null)
				{
					b.textRow.active = true;
					if(AppCanvas.actionValue == 2)
					{
						b.textRow.selIdx--;
						b.textRow.clampSelection();						
					}
					else if(AppCanvas.actionValue == 5)
					{
						b.textRow.selIdx++;
						b.textRow.clampSelection();						
					}
				}
			}
		}
		else if(getSelectedItem() instanceof TextAreaListItem)
		{
			TextAreaListItem b =  (TextAreaListItem)getSelectedItem();	
			if(b != null)
			{
				b.textArea.active = false;
				if(b.textArea.selIdx < 0)
				{
					b.textArea.selectFirst();
				}
			}
			super.update();
			if(getSelectedItem() instanceof TextAreaListItem)
			{
				b =  (TextAreaListItem)getSelectedItem();
				if(b != null)
				{
					b.textArea.active = true;
					if(AppCanvas.actionValue == 2)
					{
						b.textArea.selIdx--;
						b.textArea.clampSelection();						
					}
					else if(AppCanvas.actionValue == 5)
					{
						b.textArea.selIdx++;
						b.textArea.clampSelection();						
					}
				}
			}
		}
		else
		{
			if(AppCanvas.actionValue == 6)
			{
				selectIndex(selIdx + 1);
			}
			else if(AppCanvas.actionValue == 1)
			{
				selectIndex(selIdx - 1);
			}
		}
	}
	public final void pointerPressed()
	{
		clearSelection();
		super.pointerPressed();
	}
	public final void pointerReleased()
	{
		clearSelection();
		super.pointerReleased();
	}

}
