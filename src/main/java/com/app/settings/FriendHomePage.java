/*
 * Shows another user's home page: a header with name, city and an add-friend button, a two-tab
 * button row, and below it either the user's activity list or their game list. Each list is
 * fetched one page at a time from GameCenterApp, and its shared static pageCount and currentPage
 * are read straight after each fetch. Later pages load on DynamicListLoader or GameListLoader
 * threads, which rebuild the list and swap it into children. update() moves key focus between the
 * header row, the tab row and the active list. onItemAction handles add-friend, tab switches,
 * paging and downloads.
 */
package com.app.settings;

import com.calrero.api.ui.GameIcon;
import java.util.Vector;

public final class FriendHomePage extends BaseMenu {
	/**
	 * User whose page is shown; initHeader and every fetch read it, so it must be set before a
	 * FriendHomePage is constructed.
	 */
	public static UserProfile session;
	/**
	 * Compared in onBack to choose the command that returns to the previous screen.
	 */
	public static String pageTitle;
	
	public ItemList gameListView;
	public ItemList dynamicListView;
	private ItemList tabMenu;
	private ImageTextItem headerItem;
	private Vector dynamicEntries;//动态
	private Vector gameEntries;// 好友游戏
	
	/**
	 * Requested activity page, starting at 1; after each fetch it is replaced with
	 * GameCenterApp.currentPage.
	 */
	private int dynamicPage = 1;
	private int dynamicPageSize = 10;
	/**
	 * Page count and current page from the last fetch, handed to AppUtil.layoutList when the list
	 * is rebuilt.
	 */
	private int dynamicPageCount;
	private int dynamicCurrentPage;
	
	private int gamePage = 1;
	private int gamePageSize = 10;
	
	private int gamePageCount;
	private int gameCurrentPage;
	
	/**
	 * Y where both lists start, just below the tab row; fixed by the constructor and used by both
	 * list builders.
	 */
	private int layoutY ;
	/**
	 * Icon for the first game row; loadGamePage sets it once and later pages reuse it.
	 */
	private GameIcon defaultIcon = null;
	
	public FriendHomePage() {
		paintStyle = 1;
		layoutY = innerTop;
		initHeader();
		addItem(headerItem);
		// layoutY moves below the header, then a 1 plus 2 pixel gap, then past the 25-pixel tab
		// row.
		layoutY = headerItem.y + headerItem.height;
		layoutY += 1;
		//button views
		font = AppUtil.defaultFont;
		final int BUTTON_HEIGHT = 25;
		layoutY += 2;
		tabMenu = addButtonRow("TA的动态", "TA的游戏", innerLeft, layoutY, innerWidth, BUTTON_HEIGHT, 6);
		tabMenu.active = true;
		tabMenu.selectFirst();
		layoutY += BUTTON_HEIGHT;
		// The first activity page is fetched on the constructing thread; games are fetched only
		// when their tab is first chosen.
		this.loadDynamicEntries();
		buildDynamicList();
		addItem(dynamicListView);
		dynamicListView.active = false;
	}
	private void initHeader()
	{
		headerItem = new ImageTextItem(innerTop, innerWidth);
    	headerItem.setIcon(GameCenterApp.avatarFrame);

    	final int _PAD = 5;
    	final SelectList infoRow = new SelectList();
    	infoRow.font = AppUtil.smallFont;
    	// Text row width is what is left beside the avatar: item width minus icon width, both pads
    	// and the icon gap.
    	infoRow.innerWidth = headerItem.width - headerItem.icon.getWidth() 
    		- headerItem.leftPad - headerItem.rightPad - headerItem.iconTextGap;
    	infoRow.topPad = _PAD;

    	infoRow.addTextKind(session.userName, 5876190);//用户名
		AppUtil.log("++++" + session.city);
		infoRow.addTextKind(session.city, 0);
    	infoRow.addRightAligned(new MenuItem2(16748288, "加好友", infoRow.font));
    	// The button is added to selectableItems so it can take selection; onItemAction treats any
    	// action from this row as the add-friend press.
    	infoRow.selectableItems.addElement(infoRow.items.lastElement());
    	infoRow.active = false;
    	headerItem.attachTextRow(infoRow);
    	headerItem.textRow.listener = this;
	}
	 /**
	  * Static entry point used by DynamicListLoader on its own thread.
	  */
	 static void loadDynamicPage (FriendHomePage page)
	{
		page.loadDynamicEntries();
	}
	private void loadDynamicEntries()
	{
		// pageCount and currentPage are shared statics on GameCenterApp, so they must be read
		// right after this call, before any other fetch overwrites them.
		dynamicEntries = GameCenterApp.getUserMovements(session.userId, dynamicPage, dynamicPageSize);
		dynamicPageCount = GameCenterApp.pageCount;
		dynamicCurrentPage = GameCenterApp.currentPage;
		dynamicPage = dynamicCurrentPage;
	}
	/**
	 * Shows the loading indicator, then fetches on a new thread that rebuilds the list when done.
	 */
	private void startDynamicPageLoad()
	{
		GameCenterApp.startLoading();
		new DynamicListLoader(this).start();
	}
	static void loadGamePage(FriendHomePage page)
	{
		// Same sequence as loadEntries for activity, but run by GameListLoader and writing the
		// game fields.
		page.gameEntries = GameCenterApp.getUserGames(session.userId,page.gamePage, page.gamePageSize);
		page.gamePageCount = GameCenterApp.pageCount;
		page.gameCurrentPage = GameCenterApp.currentPage;
		page.gamePage = page. gameCurrentPage ;
		AppUtil.log("!!!!" +page.gameEntries.size());
		// The icon for the first game row is fetched only once per page object, from the first
		// entry's imageUrl. On an exception or a null result the app's button background is
		// used instead.
		if (page. gameEntries.size() > 0 && page.defaultIcon == null){
			String url = ((ItemLabel) page.gameEntries.elementAt(0)).imageUrl;
			GameIcon  gameIcon = null;
			try {
				gameIcon = GameCenterApp.getImage(url);
			} catch(Exception e){
				gameIcon = null;
			}
			if(gameIcon != null){
				page.defaultIcon = gameIcon;
			}else{
				page.defaultIcon = GameCenterApp.buttonBackground;
			}
		}	
	}
	private void startGamePageLoad()
	{
		GameCenterApp.startLoading();
		new GameListLoader(this).start();
	}
	public final void onItemAction(Object source, int commandId)
	{
		super.onItemAction(source, commandId);
		// The add-friend button is the only item this class adds to the header row's
		// selectableItems.
		if(source == headerItem.textRow)
    	{
    		AppUtil.log("addFriendButton press");
    		GameCenterApp.addFriend(session.userId);//添加好友
    		AppUtil.log("addFriendButton press");
    	}else if (source == tabMenu)
    	{
			// Tab 0 rebuilds the activity list from the entries already held, with no new fetch.
			if(tabMenu.selIdx == 0){//TA的动态
				children.removeElement(gameListView);
				children.removeElement(dynamicListView);
				buildDynamicList();
				children.addElement(dynamicListView);
				dynamicListView.active = false;
				if( gameListView!= null){
					gameListView.active = false;
				}
			}else if(tabMenu.selIdx == 1){//TA的游戏
				// Games are fetched on the first visit; after that the held entries are rebuilt
				// without a request, and focus goes straight into the game list.
				if( gameEntries == null){
					startGamePageLoad();//加载游戏页面
				}else {
					children.removeElement(dynamicListView);
					children.removeElement(gameListView);
					buildGameList();
					children.addElement(gameListView);
					dynamicListView.active = false;
					gameListView.active = true;
				}
			}
		}
		else if(source == dynamicListView)
		{
			MenuItem2 selItem = dynamicListView.getSelectedItem();
			// Kind 1 is handled as a paging row: a selected button labelled 上一页 goes back one
			// page, any other goes forward, then the page is reloaded in the background.
			switch(selItem.kind)
			{
				case 1:
				{
					TextAreaListItem taItem = (TextAreaListItem)selItem;	
					MenuItem2 item = null;
					if(taItem.textArea.selIdx != -1){
						item = ((MenuItem2)(taItem.textArea.selectableItems.elementAt(taItem.textArea.selIdx)));
						if (item.text.equals("上一页")){
							AppUtil.log("...prePage");
							dynamicPage--;
							startDynamicPageLoad();
						}else {
							AppUtil.log("...nextPage");
							dynamicPage++;
							startDynamicPageLoad();
						}
					}
					break;
				}
			}
		}
		else if(source == gameListView)
		{
			MenuItem2 selItem = gameListView.getSelectedItem();
			switch(selItem.kind)
			{
				case 0:
				{	
					// The first game row is an ImageTextItem and the rest are TextAreaListItem, as
					// buildGameList makes them; in both cases the list index also indexes
					// gameEntries.
					if(gameListView.selIdx == 0){//TA的游戏-第一行
						ImageTextItem raw = ((ImageTextItem)gameListView.getSelectedItem());
						if( ((ImageTextItem)raw).textRow.selIdx == 0 ){//下载
							// The entry's detailsUrl is what gets opened as the download
							// target.
							String gameFile = ((ItemLabel) gameEntries.elementAt(gameListView.selIdx)).detailsUrl;
							AppUtil.openUrl(GameCenterApp.midlet, gameFile);
						}
						break;
					}
					TextAreaListItem taItem = (TextAreaListItem)gameListView.getSelectedItem();
					if( taItem.textArea.selIdx == 0 ){//下载
						String gameFile = ((ItemLabel) gameEntries.elementAt(gameListView.selIdx)).detailsUrl;
						AppUtil.openUrl(GameCenterApp.midlet, gameFile);
					}
					break;
				}
				case 1://翻页
				{
					TextAreaListItem taItem = (TextAreaListItem)selItem;	
					if(taItem.textArea.selIdx != -1){
						MenuItem2 item = ((MenuItem2)(taItem.textArea.selectableItems.elementAt(taItem.textArea.selIdx)));
						if (item.text.equals("上一页")){
							AppUtil.log("...prePage");
							gamePage--;
							startGamePageLoad();
						}else {
							AppUtil.log("...nextPage");
							gamePage++;
							startGamePageLoad();
						}
					}
					break;
				}
			}
		}
	}
	public final void update()
	{
		int a_n_KeyCode = 0;
		super.update();
		// Checks run in order: header row, tab row, activity list, game list; the first active one
		// handles the key.
		if (headerItem.textRow.active)
		{
			switch (AppCanvas.actionValue)
			{
			// Moving down from the header rebuilds it from session, which clears its selection,
			// and hands focus to the tabs.
			case 6://down
				tabMenu.active = true;
				children.removeElement(headerItem);
				headerItem = null;
				this.initHeader();
				addItem(headerItem);
				headerItem.textRow.active = false;
				break;
			case 8://fire
				headerItem.textRow.update();
				break;
			default:
				break;
			}
		}
		else if (tabMenu.active)
		{
			tabMenu.update();
			a_n_KeyCode = AppCanvas.keyAction;
			switch (a_n_KeyCode)
			{
			case 1://up
				headerItem.textRow.active = true;
				headerItem.textRow.selectFirst();
				tabMenu.active = false;
				break;
			// Down hands focus to the list for the selected tab and selects its first row.
			case 6:
				if(tabMenu.selIdx == 0){
					tabMenu.active = false;
					dynamicListView.active = true;
					dynamicListView.selectFirst();
					break;
				}else if(tabMenu.selIdx == 1){
					tabMenu.active = false;
					gameListView.active = true;
					gameListView.selectFirst();
					break;
				}
				break;
			default:
				break;
			}
		}
		else if (dynamicListView != null && dynamicListView.active)
		{
			a_n_KeyCode = AppCanvas.keyAction;
			// Up on the first row returns focus to the tabs and clears the list selection; any
			// other key goes to the list.
			if((a_n_KeyCode == 1 && dynamicListView.selIdx == 0))
			{
				tabMenu.active = true;
				dynamicListView.active = false;
				dynamicListView.selectIndex(-1);
			}else
				dynamicListView.update();
		}else if (gameListView != null && gameListView.active)
		{
			a_n_KeyCode = AppCanvas.keyAction;
			// An empty game list also hands focus back to the tabs on up.
			if(a_n_KeyCode == 1 && (gameListView.selIdx == 0 || gameListView.items.size() == 0))
			{
				tabMenu.active = true;
				gameListView.active = false;
				// the "no data" row has no icon row
				if (gameListView.getSelectedItem() instanceof ImageTextItem)
					((ImageTextItem)gameListView.getSelectedItem()).textRow.active = false;
				gameListView.selIdx = -1;
				gameListView.scrollToSelection();
			}else
				gameListView.update();
		}
	}																								
	public final void buildDynamicList()
	{
		dynamicListView = new HighlightList();
		dynamicListView.setWidth(innerWidth);
		dynamicListView.dismissOnEmpty = true;
		dynamicListView.active = false;
		dynamicListView.listener = this;
		// Each entry becomes a TextAreaListItem holding a non-clipping SelectList of wrapped text,
		// with its first item selected.
		for (int actionValue = 0; actionValue < dynamicEntries.size(); actionValue++)
		{
			TextHolder entry = (TextHolder)dynamicEntries.elementAt(actionValue);
			AppUtil.log("---------------"+entry.text);
			TextAreaListItem xxItem = new TextAreaListItem();
    		xxItem.width = dynamicListView.innerWidth;
    		SelectList raw = new SelectList();
    		raw.rightPad = 5;
    		raw.bottomPad = 2;
    		raw.topPad = 2;
    		raw.font = AppUtil.defaultFont;
    		raw.clipped = false;
    		xxItem.bindTextArea(raw);
    		AppUtil.addWrappedText(raw, entry.text, raw.innerWidth, 0);
    		raw.active = false;
    		
    		raw.selectIndex(0);
    		xxItem.bindTextArea(raw);
    		
    		dynamicListView.appendItem(xxItem);
    		xxItem.bindTextArea(raw);
		}
		// An empty page gets the empty item, sized with frameWidth / 40; otherwise
		// AppUtil.layoutList is given the page count and current page.
		if (dynamicEntries.size() == 0)
			dynamicListView.appendItem(AppUtil.emptyItem(dynamicListView.innerWidth, (byte)(frameWidth / 40)));
		else				
			AppUtil.layoutList(dynamicListView, frameWidth, dynamicPageCount, dynamicCurrentPage);
		// Height is 25 + innerHeight - layoutY. For example, innerHeight 280 and layoutY 100
		// give 205.
		dynamicListView.setBounds(innerLeft, layoutY, innerWidth, 25 + innerHeight - layoutY);
		dynamicListView.active = false;
	}
	
	public final void buildGameList()
	{
		gameListView = new HighlightList();
		gameListView.setWidth(innerWidth);
		gameListView.dismissOnEmpty = true;
		gameListView.active = false;
		gameListView.listener = this;
		for (int actionValue = 0; actionValue < gameEntries.size(); actionValue++)
		{
			ItemLabel gameEntry = (ItemLabel)gameEntries.elementAt(actionValue);
			AppUtil.log("this is listBind_TA_Game");
			// Only the first entry gets an icon row, using defaultIcon scaled to 35 by 35; later
			// entries are text-only. Each row has an empty text line and then a right-aligned 下载
			// button as its selectable item.
			if (actionValue == 0 )
			{
				ImageTextItem xx = new ImageTextItem();
				
            	xx.verticalPad = 6;
            	xx.leftPad = 0;
				xx.rightPad = 0;
            	xx.highlighted = false;
            	xx.iconTextGap = 0;
            	// setIcon must run before attachTextRow, because attachTextRow reads the icon
            	// width.
            	xx.setIcon(AppUtil.scaleImage(defaultIcon, 35, 35));

            	xx.width = gameListView.innerWidth;

            	SelectList sub = new SelectList();
            	sub.leftPad = 0;
            	sub.rightPad = 5;
            	sub.bottomPad = 2;
            	sub.topPad = 2;
            	sub.itemGap = 0;
            	sub.font = AppUtil.defaultFont;
            	sub.clipped = false;
            	xx.attachTextRow(sub);
            	
				AppUtil.addWrappedText(sub, gameEntry.name, sub.innerWidth ,5876190);

				MenuItem2 item = new MenuItem2(16580608, "下载", sub.font);
				sub.addTextLast("");
				sub.addRightAligned(item);
				sub.selectableItems.addElement(sub.items.lastElement());
				
            	sub.active = false;
            	sub.selectIndex(0);
            	xx.attachTextRow(sub);
            	
            	gameListView.appendItem(xx);
            	xx.attachTextRow(sub);
			}else{
				TextAreaListItem xx = new TextAreaListItem();
    			    			
    			xx.padding = 6;
    			xx.margin = 0;
       			AppUtil.log("this is listBind_TA_Game");

    			xx.width = gameListView.innerWidth;

    			SelectList sub = new SelectList();
    			sub.rightPad = 5;
    			sub.bottomPad = 6;
    			sub.topPad = 6;
    			sub.itemGap = 0;
    			sub.font = AppUtil.defaultFont;
    			sub.clipped = false;
    			xx.bindTextArea(sub);
    			AppUtil.addWrappedText(sub, gameEntry.name, sub.innerWidth,5876190);

				MenuItem2 item = new MenuItem2(16580608, "下载", sub.font);
				sub.addTextLast("");
				sub.addRightAligned(item);
				sub.selectableItems.addElement(sub.items.lastElement());
						
				sub.active = false;
				sub.selectIndex(0);
				xx.bindTextArea(sub);
				
				gameListView.appendItem(xx);
				xx.bindTextArea(sub);	
			}
		}

		// Same empty-page and paging rule as buildDynamicList.
		if (gameEntries.size() == 0)
			gameListView.appendItem(AppUtil.emptyItem(gameListView.innerWidth, (byte)(frameWidth / 40)));
		else				
			AppUtil.layoutList(gameListView, frameWidth, gamePageCount, gameCurrentPage);
		gameListView.setBounds(innerLeft, layoutY, innerWidth, 25 + innerHeight - layoutY);
		gameListView.active = false;
	}
	
	public void onBack() {
		// == compares references, and identical string literals are interned, so a title assigned
		// from the same literal matches. Any other title leaves pendingCommand unchanged.
		if (pageTitle == "好友首页")
		{
			GameCenterApp.instance.pendingCommand = 5;
		}
		else if (pageTitle == "好友搜索结果")
		{
			GameCenterApp.instance.pendingCommand = 53;
		}
		else if (pageTitle == "成就排行")
		{
			GameCenterApp.instance.pendingCommand = 2;
		}
	}
}
