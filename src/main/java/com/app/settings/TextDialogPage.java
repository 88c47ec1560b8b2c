/*
 * paint() fills the frame white and draws a 25-pixel banded title strip at the top. setMessage
 * places the wrapped message in an ItemList below that strip. Text too tall for the frame grows
 * the frame to fit and recentres it on the screen. A fire key, actionValue 99 or 98, or a loss of
 * focus clears screens[1].
 */
package com.app.settings;

import com.calrero.api.ui.Graphics;

// Dialog box that shows a wrapped text message; pass the text to setMessage().
public final class TextDialogPage extends BaseMenu
{

	public TextDialogPage()
	{
		setLayout((byte)1);
    	//pos & size
		innerLeft = frameX;
    	innerTop = frameY + 25;
    	innerWidth = frameWidth;
		innerHeight = frameHeight - 25;
	}

	public void paint(Graphics g)
	{
		g.setFont(AppUtil.defaultFont);
    	g.setClip(frameX, frameY, frameWidth, frameHeight);
    	g.setColor(0xFFFFFF);
    	g.fillRect(frameX, frameY, frameWidth, frameHeight);
    	g.setColor(0x000000);
    	g.drawRect(frameX, frameY, frameWidth - 1, frameHeight - 1);

    	int dialogTop = frameY;
    	//titlebar rect
    	g.setColor(0x59A9DE);
    	// The 12, 11 and 2 pixel bands add up to the 25-pixel strip that innerTop skips.
    	g.fillRect(frameX, dialogTop, frameWidth, 12);
    	dialogTop += 12;
    	g.setColor(0x3296D4);
    	g.fillRect(frameX, dialogTop, frameWidth, 11);
    	dialogTop += 11;
    	g.setColor(0x3F770A);
    	g.fillRect(frameX, dialogTop, frameWidth, 2);
	}

	public final void setMessage(String message)
	{
		final int _w = innerWidth - 5 - 6;

		// Height is the wrapped line count times (font height + 1); for example, 5 lines of a
		// 14-pixel font give 75.
		int txtHeight = AppUtil.splitText(message, AppUtil.defaultFont, _w)
						.length * (AppUtil.defaultFont.getHeight() + 1);

		ItemList textBox = SelectList.fromTextWithFont(message, _w, AppUtil.defaultFont);
		addItem(textBox);

		if(txtHeight < innerHeight)
		{
			textBox.setBounds(innerLeft, innerTop, innerWidth, innerHeight);
		}
		else
		{
			int y = txtHeight + 25;
			frameHeight = y;
			innerHeight = txtHeight;
			// The frame is the text height plus the 25-pixel title, centred vertically and clamped
			// to 0 when taller than the screen.
			frameY = (AppCanvas.screenHeight - y) / 2 > 0 ? (AppCanvas.screenHeight - y) / 2 : 0;
    		innerTop = frameY + 25;
			textBox.setBounds(innerLeft, innerTop, innerWidth, txtHeight);
		}
	}
	public void update()
	{
		if(AppCanvas.actionValue == 8 
				|| AppCanvas.actionValue == 99
				|| AppCanvas.actionValue == 98)
		{
			GameCenterApp.screens[1] = null;
		}
	}
	public final void paintChildren(Graphics g)
	{
		super.paintChildren(g);
	}
	public final void onBlur()
	{
		GameCenterApp.screens[1] = null;
	}
}
