/*
 * Friends screen with an add button, a two-tab bar and a paged list below it; the first tab shows
 * friends and the second shows friend requests. Friends are fetched synchronously in the
 * constructor. Requests are fetched on the first visit to the second tab. Page changes and request
 * actions reload through background threads after GameCenterApp.startLoading. Each build method
 * creates a fresh HighlightList whose rows follow the order of the friends or requests vector, so
 * a list's selIdx doubles as the index of the chosen user. update moves focus between the button,
 * the tab bar and the list that is showing, and item actions arrive in onItemAction.
 */
package com.app.settings;

import java.util.Vector;

public final class FriendScreen extends BaseMenu {

    // 当前选中的用户
    public static UserProfile selectedUser;

    /**
     * Requests on the current page; stays null until the requests tab is first loaded.
     */
    private Vector requests;

    public Vector friends;

    /**
     * friendsPageCount and friendsCurrentPage hold the paging figures read right after the last
     * friends fetch.
     */
    private int friendsPageCount;

    private int friendsCurrentPage;

    public ItemList requestsMenu;

    private ButtonItem addButton;

    private ItemList tabBar;
    /**
     * Page to request next, starting at 1. After each fetch it is reset to the page that came
     * back.
     */
    private int friendsPageIndex;

    /**
     * Rows per fetch, set to 10 in the constructor.
     */
    private int friendsPageSize;

    public ItemList friendsMenu;

    /**
     * Request-list counterparts of the friends paging fields, also starting at page 1 with 10 rows
     * per page.
     */
    private int requestsPageCount;

    private int requestsCurrentPage;

    private int requestsPageIndex;

    private int requestsPageSize;
    /**
     * Running y position during constructor layout. Afterwards it is the top edge at which both
     * lists are placed.
     */
    private int layoutY;

    static {
        selectedUser = null;
    }

    public FriendScreen() {
        friendsPageIndex = 1;
        friendsPageSize = 10;
        requestsPageIndex = 1;
        requestsPageSize = 10;
        caption = "好友";
        paintStyle = 2;
        // Friends must load before layout, because buildFriendList reads the friends vector and
        // the page figures.
        loadFriends();
        font = AppUtil.bodyFont;
        layoutY = innerTop;
        // Layout runs downward: a 2 gap, the 21-high button, a 2 gap, then the 25-high tab bar.
        // With innerTop 30 the list starts at 80.
        layoutY += 2;
        addButton = new ButtonItem("添加好友", AppUtil.titleFont, AppUtil.titleFont.stringWidth("添加好友"));
        // Centres the button. A innerWidth of 200 and a 60-wide button give innerLeft + 70.
        addButton.x = innerLeft + (innerWidth - addButton.width) / 2;
        addButton.y = layoutY;
        addButton.height = 21;
        addButton.active = false;
        addButton.style = 1;
        addButton.font = AppUtil.titleFont;
        addItem(addButton);
        layoutY += addButton.height;
        layoutY += 2;
        tabBar = addButtonRow("好友列表", "好友请求", innerLeft, layoutY, innerWidth, 25, 6);
        // Focus starts on the tab bar with the friends tab selected; the request list is not built
        // at this point.
        tabBar.active = true;
        tabBar.selectFirst();
        layoutY += 25;
        buildFriendList();
        addItem(friendsMenu);
        friendsMenu.active = false;
    }

    /**
     * Fetches page friendsPageIndex with friendsPageSize rows, then copies GameCenterApp.pageCount
     * and currentPage directly after the fetch. friendsPageIndex then takes the returned current
     * page, so the next prev/next step counts from the page actually shown.
     */
    private void loadFriends() {
        friends = GameCenterApp.getFriendList(friendsPageIndex, friendsPageSize);
        friendsPageCount = GameCenterApp.pageCount;
        friendsCurrentPage = GameCenterApp.currentPage;
        friendsPageIndex = friendsCurrentPage;
    }

    /**
     * Static helpers that act on a given screen: one reloads friends, one ignores a profile and
     * reloads requests in the background, and one fetches a requests page.
     */
    static void reloadFriendList(FriendScreen screen) {
        screen.loadFriends();
    }

    static void deleteFriend(FriendScreen screen, UserProfile profile) {
        GameCenterApp.ignoreFriend(profile.userId);
        screen.loadRequestPage();
    }

    /**
     * Same sequence as loadFriends, for requests: fetch, copy the paging figures, then set
     * requestsPageIndex to the page returned.
     */
    static void loadRequests(FriendScreen screen) {
        screen.requests = GameCenterApp.getFriendApplyList(screen.requestsPageIndex, screen.requestsPageSize);
        screen.requestsPageCount = GameCenterApp.pageCount;
        screen.requestsCurrentPage = GameCenterApp.currentPage;
        screen.requestsPageIndex = screen.requestsCurrentPage;
    }

    /**
     * Starts GameCenterApp's loading state, then a SwapToFirstThread given this screen.
     * loadRequestPage does the same with SwapToSecondThread.
     */
    private void loadFriendPage() {
        GameCenterApp.startLoading();
        new SwapToFirstThread(this).start();
    }

    private void loadRequestPage() {
        GameCenterApp.startLoading();
        new SwapToSecondThread(this).start();
    }

    @Override
    public final void onItemAction(Object source, int index) {
        super.onItemAction(source, index);
        // The button press only sets a pending command on the app instance.
        if (source == addButton) {
            GameCenterApp.instance.pendingCommand = 52;
        } else if (source == tabBar) {
            // The friends tab rebuilds from the cached friends without refetching. Removing both
            // lists first keeps only one in children.
            if (tabBar.selIdx == 0) {
                children.removeElement(requestsMenu);
                children.removeElement(friendsMenu);
                buildFriendList();
                children.addElement(friendsMenu);
                friendsMenu.active = false;
                if (requestsMenu != null) {
                    requestsMenu.active = false;
                }
            } else if (tabBar.selIdx == 1) {
                // The first visit fetches requests in the background. Later visits rebuild from
                // the cached requests vector without fetching again.
                if (requestsMenu == null) {
                    loadRequestPage();
                } else {
                    children.removeElement(friendsMenu);
                    children.removeElement(requestsMenu);
                    buildRequestList();
                    children.addElement(requestsMenu);
                    // Both lists lose focus, so the tab bar keeps it after the switch.
                    friendsMenu.active = false;
                    requestsMenu.active = false;
                }
            }
        } else if (source == friendsMenu) {
            MenuItem2 item = friendsMenu.getSelectedItem();
            // Kind 0 rows carry one user each, found by the list's selIdx. Kind 1 is the pager
            // row. Any other kind is ignored.
            switch (item.kind) {
                default:
                    return;
                case 0: {
                    selectedUser = (UserProfile) friends.elementAt(friendsMenu.selIdx);
                    TextAreaListItem row = (TextAreaListItem) friendsMenu.getSelectedItem();
                    // Text-area selections 0, 1 and 2 are the message, view and delete entries,
                    // added in that order by buildFriendList.
                    if (row.textArea.selIdx == 0) {
                        ReplyScreen.replyTarget = (UserProfile) friends.elementAt(friendsMenu.selIdx);
                        GameCenterApp.instance.pendingCommand = 9;
                        return;
                    }
                    if (row.textArea.selIdx == 1) {
                        AppUtil.log("...............xiang xi ye............");
                        FriendHomePage.session = (UserProfile) friends.elementAt(friendsMenu.selIdx);
                        FriendHomePage.pageTitle = "好友首页";
                        GameCenterApp.instance.pendingCommand = 111;
                        AppUtil.log("...............xiang xi ye............");
                        return;
                    }
                    if (row.textArea.selIdx == 2) {
                        selectedUser = (UserProfile) friends.elementAt(friendsMenu.selIdx);
                        // Deletion waits for confirmation: the dialog goes into
                        // GameCenterApp.screens[1], with this screen passed to its listener.
                        MessageDialog dialog = new SecondChoiceListener(this);
                        dialog.show("确认删除?");
                        GameCenterApp.screens[1] = dialog;
                    }
                    return;
                }
                case 1: {
                    TextAreaListItem row = (TextAreaListItem) item;
                    if (row.textArea.selIdx != -1) {
                        // Only the entry labelled "上一页" steps back; any other selected pager entry
                        // steps forward. From page 3, back requests page 2 and forward requests
                        // page 4, and the list is then reloaded in the background.
                        if (((MenuItem2) row.textArea.selectableItems.elementAt(row.textArea.selIdx)).text.equals("上一页")) {
                            AppUtil.log("...prePage");
                            friendsPageIndex--;
                            loadFriendPage();
                            return;
                        }
                        AppUtil.log("...nextPage");
                        friendsPageIndex++;
                        loadFriendPage();
                        return;
                    }
                    return;
                }
            }
        } else if (source == requestsMenu) {
            MenuItem2 item = requestsMenu.getSelectedItem();
            switch (item.kind) {
                default:
                    return;
                case 0: {
                    selectedUser = (UserProfile) requests.elementAt(requestsMenu.selIdx);
                    TextAreaListItem row = (TextAreaListItem) requestsMenu.getSelectedItem();
                    if (row.textArea.selIdx == 0) {
                        // Accepting runs at once, and then the request page reloads in the
                        // background.
                        GameCenterApp.acceptFriend(selectedUser.userId);
                        loadRequestPage();
                        return;
                    }
                    if (row.textArea.selIdx == 1) {
                        // Ignoring asks for confirmation first, through a dialog placed in
                        // GameCenterApp.screens[1].
                        MessageDialog dialog = new FirstChoiceListener(this);
                        dialog.show("确认忽略?");
                        GameCenterApp.screens[1] = dialog;
                        return;
                    }
                    return;
                }
                case 1: {
                    TextAreaListItem row = (TextAreaListItem) item;
                    if (row.textArea.selIdx != -1) {
                        if (((MenuItem2) row.textArea.selectableItems.elementAt(row.textArea.selIdx)).text.equals("上一页")) {
                            AppUtil.log("...prePage");
                            requestsPageIndex--;
                            loadRequestPage();
                            return;
                        }
                        AppUtil.log("...nextPage");
                        requestsPageIndex++;
                        loadRequestPage();
                        return;
                    }
                    return;
                }
            }
        }
    }

    @Override
    public final void update() {
        super.update();
        // While the button has focus, action value 6 hands focus back to the tab bar and 8 passes
        // the press to the button.
        if (addButton.active) {
            switch (AppCanvas.actionValue) {
                default:
                    return;
                case 6:
                    addButton.active = false;
                    tabBar.active = true;
                    return;
                case 8:
                    addButton.update();
                    return;
            }
        } else if (tabBar.active) {
            tabBar.update();
            // The tab bar sees the key first. Key action 1 then moves focus to the button, and 6
            // enters the selected tab's list with its first row selected.
            switch (AppCanvas.keyAction) {
                default:
                    return;
                case 1:
                    addButton.active = true;
                    tabBar.active = false;
                    return;
                case 6:
                    if (tabBar.selIdx == 0) {
                        addButton.active = false;
                        tabBar.active = false;
                        friendsMenu.active = true;
                        friendsMenu.selectFirst();
                        return;
                    } else if (tabBar.selIdx == 1) {
                        addButton.active = false;
                        tabBar.active = false;
                        requestsMenu.active = true;
                        requestsMenu.selectFirst();
                        return;
                    } else {
                        return;
                    }
            }
        } else if (friendsMenu != null && friendsMenu.active) {
            // Key action 1 on the first row, or on an empty list, returns focus to the tab bar,
            // deactivates the row's text area and clears the list selection. It returns so the
            // list does not also handle the key.
            if (AppCanvas.keyAction == 1 && (friendsMenu.selIdx == 0 || friendsMenu.items.size() == 0)) {
                tabBar.active = true;
                friendsMenu.active = false;
                TextAreaListItem showing = (TextAreaListItem) friendsMenu.getSelectedItem();
                showing.textArea.active = false;
                friendsMenu.selIdx = -1;
                friendsMenu.scrollToSelection();
                return;
            }
            friendsMenu.update();
        } else if (requestsMenu != null && requestsMenu.active) {
            // Same focus handoff back to the tab bar, for the request list.
            if (AppCanvas.keyAction == 1 && (requestsMenu.selIdx == 0 || requestsMenu.items.size() == 0)) {
                tabBar.active = true;
                requestsMenu.active = false;
                TextAreaListItem showing = (TextAreaListItem) requestsMenu.getSelectedItem();
                showing.textArea.active = false;
                requestsMenu.selIdx = -1;
                requestsMenu.scrollToSelection();
                return;
            }
            requestsMenu.update();
        }
    }

    /**
     * Builds a fresh list from the cached friends vector, one row per friend in vector order, so
     * each row index matches a friend index. Callers must remove the old list from children and
     * add this one.
     */
    public final void buildFriendList() {
    	TextAreaListItem row;
        friendsMenu = new HighlightList();
        friendsMenu.setWidth(innerWidth);
        friendsMenu.dismissOnEmpty = true;
        friendsMenu.active = false;
        friendsMenu.listener = this;
        int i = 0;
        while (i < friends.size()) {
            UserProfile info = (UserProfile) friends.elementAt(i);
            row = new TextAreaListItem();
            row.width = friendsMenu.innerWidth;
            SelectList textArea = new SelectList();
            textArea.rightPad = 5;
            textArea.bottomPad = 2;
            textArea.topPad = 2;
            textArea.font = AppUtil.bodyFont;
            textArea.clipped = false;
            row.bindTextArea(textArea);
            // The name comes first; the location then takes either its own line or a place at mid
            // width on the name line.
            textArea.addTextKind(info.userName, 0);
            // A name at least half the screen minus 10 wide pushes the location onto its own line;
            // with width 240 the limit is 110. A shorter name shares the line, with the
            // location starting at mid width.
            if (AppUtil.bodyFont.stringWidth(info.userName) >= width / 2 - 10) {
                textArea.addTextKind(info.province + info.city, 0);
            } else {
                MenuItem2 locationItem = textArea.addLeftText(info.province + info.city, 0);
                locationItem.x = friendsMenu.innerWidth / 2;
            }
            // Selectable entries are collected in selectableItems in display order, which fixes
            // the indexes 0, 1 and 2 read in onItemAction.
            textArea.selectableItems.addElement(textArea.addTextKind("发信息", 5876190));
            MenuItem2 viewItem = new MenuItem2(5876190, "查看", textArea.font);
            textArea.addAfterLast(viewItem);
            // View and delete sit after the previous entry, shifted a further 5 pixels on screens
            // narrower than 200 and 10 otherwise.
            if (width < 200) {
                viewItem.x += 5;
            } else {
                viewItem.x += 10;
            }
            // items.lastElement() is the item just added by addAfterLast.
            textArea.selectableItems.addElement(textArea.items.lastElement());
            MenuItem2 deleteItem = new MenuItem2(5876190, "删除", textArea.font);
            textArea.addAfterLast(deleteItem);
            if (width < 200) {
                deleteItem.x += 5;
            } else {
                deleteItem.x += 10;
            }
            textArea.selectableItems.addElement(textArea.items.lastElement());
            textArea.active = false;
            textArea.selectIndex(0);
            row.bindTextArea(textArea);
            friendsMenu.appendItem(row);
            row.bindTextArea(textArea);
            i++;
        }
        // An empty page shows a placeholder. Otherwise AppUtil.layoutList receives the page count
        // and the current page.
        if (friends.size() == 0) {
            friendsMenu.appendItem(AppUtil.emptyItem(friendsMenu.innerWidth, (byte) (width / 40)));
        } else {
        	AppUtil.layoutList(friendsMenu, width, friendsPageCount, friendsCurrentPage);
        }
        // The list fills from layoutY down. innerHeight 250 and layoutY 80 give a height of 195.
        friendsMenu.setBounds(innerLeft, layoutY, innerWidth, (innerHeight + 25) - layoutY);
        friendsMenu.active = false;
    }

    /**
     * Same construction for requests: each row holds the name, the location at mid width, and two
     * selectable entries, accept and reject, in that order. With innerWidth 200, both the location
     * and the reject entry start at x 100.
     */
    public final void buildRequestList() {
    	TextAreaListItem row;
        requestsMenu = new HighlightList();
        requestsMenu.setWidth(innerWidth);
        requestsMenu.dismissOnEmpty = true;
        requestsMenu.active = false;
        requestsMenu.listener = this;
        int i = 0;
        while (i < requests.size()) {
            UserProfile info = (UserProfile) requests.elementAt(i);
            row = new TextAreaListItem();
            row.width = friendsMenu.innerWidth;
            SelectList textArea = new SelectList();
            textArea.rightPad = 5;
            textArea.bottomPad = 2;
            textArea.topPad = 2;
            textArea.font = AppUtil.bodyFont;
            textArea.clipped = false;
            row.bindTextArea(textArea);
            textArea.addTextKind(info.userName, 0);
            MenuItem2 locationItem = textArea.addLeftText(info.province + info.city, 0);
            locationItem.x = friendsMenu.innerWidth / 2;
            textArea.selectableItems.addElement(textArea.addTextKind("添加", 5876190));
            MenuItem2 rejectItem = new MenuItem2(5876190, "拒绝", textArea.font);
            textArea.addAfterLast(rejectItem);
            rejectItem.x = requestsMenu.innerWidth / 2;
            textArea.selectableItems.addElement(textArea.items.lastElement());
            textArea.active = false;
            textArea.selectIndex(0);
            row.bindTextArea(textArea);
            requestsMenu.appendItem(row);
            row.bindTextArea(textArea);
            i++;
        }
        if (requests.size() == 0) {
            requestsMenu.appendItem(AppUtil.emptyItem(requestsMenu.innerWidth, (byte) (width / 40)));
        } else {
        	AppUtil.layoutList(requestsMenu, width, requestsPageCount, requestsCurrentPage);
        }
        requestsMenu.setBounds(innerLeft, layoutY, innerWidth, (innerHeight + 25) - layoutY);
        requestsMenu.active = false;
    }

    /**
     * Back sets GameCenterApp's pending command to 0.
     */
    @Override
    public final void onBack() {
        GameCenterApp.instance.pendingCommand = 0;
    }
}
