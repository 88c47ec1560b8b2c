/*
 * Menu row that draws an icon at leftPad with a text row to its right, both centred vertically.
 * Its height is the taller of icon and text content plus verticalPad above and below, and it is
 * recomputed by setIcon and attachTextRow. The icon must be set first, because attachTextRow reads
 * its width.
 */
package com.app.settings;

import com.calrero.api.ui.GameIcon;
import com.calrero.api.ui.Graphics;

// item that has icon to the left, and other info to the right
public final class ImageTextItem extends MenuItem2
{

	public ImageTextItem(){}
	public ImageTextItem(int a_y, int a_w)
	{
		y = a_y;
		width = a_w;
	}

	private void updateHeight()
	{
		int _txtH = 0;
		int _imgH = 0;
		
		if(textRow != null)
		{
			_txtH = textRow.contentHeight;
		}
		if(icon != null)
		{
			_imgH = icon.getHeight();
		}

		if(_txtH > _imgH)
		{
			// For example, text 30 and icon 35 with verticalPad 3 give a height of 35 + 6 = 41.
			height = _txtH + verticalPad + verticalPad;
		}
		else
		{
			height = _imgH + verticalPad + verticalPad;
		}
	}
	public final void attachTextRow(SelectList sub)
	{
		textRow = sub;
		updateHeight();
		final int _txtX = leftPad + icon.getWidth() + iconTextGap;
		sub.setHeight(height);
		// The text row starts at leftPad plus icon width plus gap, and is centred by half the
		// spare height.
		sub.setBounds(_txtX, y + ((height - sub.outerHeight)>>1), width - _txtX - rightPad, height);
  	}

	public final void paint(Graphics g)
	{
		if(highlighted)
			AppUtil.drawHighlight(g,10000536,leftPad-2,y + ((height - icon.getHeight())>>1)-2,icon.getWidth()+4,icon.getHeight()+4);
		super.paint(g);
		//draw icon
		g.drawImage(icon, leftPad, y + ((height - icon.getHeight())>>1), 0);
		//draw text
		textRow.originY = y + ((height - textRow.outerHeight)>>1);
		textRow.paintWithScroll(g);
	}
	public GameIcon icon;
	public SelectList textRow;
	public boolean highlighted;
	//padding
	public int leftPad = 9;
	public int iconTextGap = 9;
	public int rightPad = 4;
	public int verticalPad = 3;

	public final void setIcon(GameIcon newIcon)
	{
		icon = newIcon;
		updateHeight();
	}
	public final void pointerPressed()
	{
		textRow.pointerPressed();
	}
	public final void pointerReleased()
	{
		if(textRow != null)
		{
			textRow.pointerReleased();
		}
	}
}
