/*
 * Main menu showing a 3-by-3 grid of nine buttons on a framed panel. The constructor lays out the
 * grid and sets screen 0's soft-key labels. Choosing an enabled button sets pendingCommand on
 * GameCenterApp and clears screens[1]; setSoftKeys then restores the labels of screen 0. Arrow
 * keys move the selection within the grid and stop at its edges.
 */
package com.app.settings;

import com.calrero.api.ui.GameIcon;
import com.calrero.api.ui.Graphics;
import com.calrero.api.ui.Texture;

public final class MainMenuPage extends BaseMenu
{
    private static ButtonItem[] menuItems;
    private static String[] menuLabels = new String[]{"排行", "成就", "挑战", "好友", "动态", "消息", "逛逛", "设置", "分享"};
    private static GameIcon bgImage = null;
    private int padding;
    private int itemTop;
    private int marginTop;
    private int gridHeight;
    private int gridWidth;
    private int gridX;
    private int gridY;
    private ItemList menuGrid;

    public MainMenuPage()
    {
        this.marginTop = 12;
        this.padding = 4;
        this.itemTop = 0;
        ((BaseMenu)GameCenterApp.screens[0]).buttonLabels = new String[]{"返回", ""};
       	try
       	{
        	// Pauses 100 ms before layout; an interruption is only printed.
        	Thread.sleep(100L);
       	}
        catch (InterruptedException e) 
        { 
        	e.printStackTrace(); 
        }
        
        setLayout((byte)5);
    	//pos & size
		innerLeft = frameX;
    	innerTop = frameY;
    	innerWidth = frameWidth;
		innerHeight = frameHeight;
        this.itemTop = this.gridY + this.marginTop;
        this.gridHeight = 115;
        // The panel is five sixths of the frame width, centred; gridY centres the 115-pixel panel
        // vertically. For example, a frame 240 wide gives gridWidth 200 and gridX innerLeft + 20.
        this.gridWidth = frameWidth * 5 / 6;
        this.gridX = (this.innerLeft + ((frameWidth - this.gridWidth) / 2));
        this.gridY = (this.innerTop + ((this.innerHeight - this.gridHeight) / 2));
        this.menuGrid = new ItemList();
        this.menuGrid.highlightSelected = false;
        menuItems = new ButtonItem[9];
        Texture font = null;
        
        if (AppCanvas.screenWidth > 200)
        {
        	font = AppUtil.largeFont;
        }
        else
        {
        	font = AppUtil.smallFont;
        }
        
        for (int i = 0; i < menuItems.length; i++)
        {
        	menuItems[i] = new ButtonItem(menuLabels[i], font, font.stringWidth(menuLabels[i]));
        	menuItems[i].style = 2;
        	menuItems[i].height = 21;
        	// Disabled modules get focused false, and onItemAction acts only on focused buttons.
        	menuItems[i].focused = GameCenterApp.modulesEnabled[i];
        	this.menuGrid.appendItemRaw(menuItems[i]);
        }
        
        int top = this.itemTop;
        // Each of the three columns takes the grid width less twice the padding and 9+9+12+12
        // pixels of margins and gaps, divided by 3. For example, gridWidth 200 and padding 4 give
        // (200 - 8 - 42) / 3 = 50.
        int rowWidth = (this.gridWidth - (this.padding << 1) - 9 - 9 - 12 - 12) / 3;
        for (int i = 0; i < menuItems.length; i++)
        {
        	MenuItem2 gridItem = menuItems[i];
        	// Column x is 9 plus the column index times (width + 12); with width 50 the columns
        	// start at 9, 71 and 133.
        	gridItem.x = ((i % 3) * (rowWidth + 12) + 9);
        	gridItem.width = rowWidth;

        	// Each third item starts a new row, moving top down by the previous item's height plus
        	// 4.
        	if ((i % 3 == 0) && (i > 0))
        	{
        		top += menuItems[(i - 1)].height + 4;
        	}
        	gridItem.y = top;
        }
        // Adding the last row's height makes top the total content height, used for both the
        // bounds and contentHeight.
        top += menuItems[2].height + 4;
        this.menuGrid.setBounds(this.gridX + this.padding, this.gridY + this.marginTop, this.gridWidth - (this.padding << 1), top);
        this.menuGrid.contentHeight = top;
        // Starts on index 4, the centre cell.
        this.menuGrid.selectIndex(4);
        addItem(menuGrid);
    }
    // restore the soft key labels of the page below
    private static void setSoftKeys()
    {
        BaseMenu parent = (BaseMenu)GameCenterApp.screens[0];
        if ((GameCenterApp.screens[0] instanceof MainPage))
        {
        	// When a MainPage is beneath, the second label is 返回游戏; for any other screen it is
        	// 上一级.
        	parent.buttonLabels = new String[]{"菜单", "返回游戏"};
        }
        else
        {
        	parent.buttonLabels = new String[]{"菜单", "上一级"};
        }
    }

    public void paint(Graphics g)
    {
        if (bgImage == null)
        {
        	// Built once on first paint, at the frame size of that moment, and kept in a static
        	// field shared by every instance.
        	bgImage = AppUtil.createBackground(0, 5000, frameWidth, frameHeight);
        }
        g.setClip(frameX, frameY, frameWidth, frameHeight);
        g.drawImage(bgImage, frameX, frameY, 20);
        g.setColor(0xC1D5E0);
        g.fillRect(this.gridX, this.gridY, this.gridWidth, this.gridHeight);
        AppUtil.drawFrame(g, 0x2E94D4, 3, this.gridX, this.gridY, this.gridWidth, this.gridHeight);
        g.setColor(0);
    }
    public final void onItemAction(Object source, int commandId)
    {
        if ((source == this.menuGrid) && (((ButtonItem)this.menuGrid.getSelectedItem()).focused))
        {
            GameCenterApp.screens[1] = null;
            // Grid index plus one maps to a command code that does not simply follow the index:
            // the fourth cell gives 5, the fifth gives 0 and the ninth gives 10.
            switch (this.menuGrid.selIdx + 1)
            {
            case 1:
                GameCenterApp.instance.pendingCommand = 1; break;
            case 2:
                GameCenterApp.instance.pendingCommand = 2; break;
            case 3:
                GameCenterApp.instance.pendingCommand = 3; break;
            case 4:
                GameCenterApp.instance.pendingCommand = 5; break;
            case 5:
                GameCenterApp.instance.pendingCommand = 0; break;
            case 6:
                GameCenterApp.instance.pendingCommand = 6; break;
            case 7:
                GameCenterApp.instance.pendingCommand = 7; break;
            case 8:
                GameCenterApp.instance.pendingCommand = 8; break;
            case 9:
                GameCenterApp.instance.pendingCommand = 10; break;
            }
            setSoftKeys();
        }
    }

    public void update()
    {
        super.update();
        // actionValue 99 clears screens[1] and restores the soft keys without setting a command.
        if (AppCanvas.actionValue == 99)
        {
            GameCenterApp.screens[1] = null;
            setSoftKeys();
        }
        else 
        	switch (AppCanvas.actionValue)
        	{
        	case 1://up
        		// Up works only from rows two and three; left not from column 0 (indexes 0, 3, 6);
        		// right not from column 2 (2, 5, 8); down only from the first two rows.
        		if (menuGrid.selIdx >= 3)
        		{
        			this.menuGrid.selectIndex(this.menuGrid.selIdx - 3);
        		}
        		break;
        	case 2://left
        		if ((menuGrid.selIdx != 0)
        				&& (menuGrid.selIdx != 3)
        				&& (menuGrid.selIdx != 6)) 
        		{
        			this.menuGrid.selectIndex(this.menuGrid.selIdx - 1);
        		}
        		break;
        	case 5://right
        		if ((menuGrid.selIdx != 2)
        				&& (this.menuGrid.selIdx != 5)
        				&& (this.menuGrid.selIdx != 8)) 
        		{
        			this.menuGrid.selectIndex(this.menuGrid.selIdx + 1);
        		}
        		break;
        	case 6://down
        		if (menuGrid.selIdx < 6)
        		{
        			this.menuGrid.selectIndex(this.menuGrid.selIdx + 3);
        		}
        		break;
        	case 8://fire
        		// Only the fire key reaches menuGrid.update; arrows are handled by the cases
        		// above.
        		this.menuGrid.update();
        		break;
            }
    }

    public final void paintChildren(Graphics g)
    {
        super.paintChildren(g);
    }

	public final void onFocus() 
	{
		super.onFocus();
	}
	
	public final void onBlur()
	{
		super.onBlur();
	}
	
	public final void handleMenuTouch(){
		//menu clicked
    	if(AppUtil.inRect(AppCanvas.pointerX, 
    			AppCanvas.pointerY, 
        		0, 
        		AppCanvas.screenHeight - 25, 
        		AppUtil.defaultFont.stringWidth("菜单") + 20, 
        		25)){
    		GameCenterApp.screens[1] = null;
            setSoftKeys();
    	}
	}
}
