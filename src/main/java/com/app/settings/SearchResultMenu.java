/*
 * Shows one page of player search results, using the static keyword and category stored by
 * setSearchParams, so those are set before a page is built. The constructor fetches synchronously
 * through GameCenterApp.findPlayers. Page changes go through reloadPage, whose
 * RefreshResultsThread calls back into loadResultsFor and rebuildListFor. Each result becomes a
 * wrapper around a SelectList, whose add-friend and view entries onItemAction handles by result
 * index.
 */
package com.app.settings;

import java.util.Vector;

/**
 * 搜索结果页面——显示用户搜索结果的分页列表。
 * 支持上一页/下一页切换，每个结果项有"添加好友"和"查看"操作。
 */
public final class SearchResultMenu extends BaseMenu {

    private static String searchKeyword;
    private static String searchCategory;
    private int pageCount;
    public ItemList resultList;
    private Vector results;
    private int currentPage;
    /**
     * The page to request next, asking for 10 results each time; after every load it is
     * overwritten with the page GameCenterApp reports.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    public SearchResultMenu() {
        paintStyle = 2;
        caption = "搜索结果";
        int y = innerTop;
        loadResults();
        buildResultList();
        addItem(resultList);
        resultList.active = true;
        resultList.selectIndex(0);
    }

    private void loadResults() {
        results = GameCenterApp.findPlayers(
                searchKeyword, searchCategory, pageIndex, pageSize);
        // pageCount and currentPage are read from GameCenterApp only after the search call
        // returns.
        pageCount = GameCenterApp.pageCount;
        currentPage = GameCenterApp.currentPage;
        // Copying currentPage back makes a later ++ or -- step from the reported page, not from
        // the one requested.
        pageIndex = currentPage;
    }

    static void loadResultsFor(SearchResultMenu menu) {
        menu.loadResults();
    }

    public static void setSearchParams(String keyword, String category) {
        searchKeyword = keyword;
        searchCategory = category;
    }

    static void rebuildListFor(SearchResultMenu menu) {
        menu.buildResultList();
    }

    private void buildResultList() {
        // Each call makes a new list object, so the old one has to be removed from children first,
        // as RefreshResultsThread does.
        resultList = new HighlightList();
        resultList.setWidth(width);
        resultList.dismissOnEmpty = true;
        resultList.setBounds(innerLeft, innerTop, innerWidth, innerHeight);

        for (int i = 0; i < results.size(); i++) {
            UserProfile user = (UserProfile) results.elementAt(i);
            TextAreaListItem wrapper = new TextAreaListItem();
            wrapper.width = resultList.innerWidth;

            SelectList sublist = new SelectList();
            sublist.rightPad = 5;
            sublist.bottomPad = 2;
            sublist.topPad = 2;
            sublist.font = AppUtil.defaultFont;
            sublist.clipped = false;
            wrapper.bindTextArea(sublist);

            // Entry order in the sublist: user name, region halfway across, 添加好友, then 查看 halfway
            // across.
            sublist.addTextKind(user.userName, 0);
            MenuItem2 region = new MenuItem2(0,
                    user.province + user.city,
                    sublist.font);
            sublist.addAfterLast(region);
            region.indent = resultList.innerWidth / 2;

            // Only the two action entries go into selectableItems, so sublist.selIdx 0 means add
            // friend and 1 means view.
            sublist.selectableItems.addElement(sublist.addTextKind("添加好友", 5876190));
            MenuItem2 viewBtn = new MenuItem2(5876190, "查看", sublist.font);
            sublist.addAfterLast(viewBtn);
            viewBtn.indent = resultList.innerWidth / 2;
            sublist.selectableItems.addElement(sublist.items.lastElement());

            sublist.active = false;
            sublist.selectIndex(0);
            wrapper.bindTextArea(sublist);
            resultList.appendItem(wrapper);
            wrapper.bindTextArea(sublist);
        }

        if (results.size() == 0) {
            // With no results a single empty item takes the place of paging, with width/40 as its
            // byte argument, e.g. 240 → 6.
            resultList.appendItem(AppUtil.emptyItem(
                    resultList.innerWidth, (byte) (width / 40)));
        } else {
            AppUtil.layoutList(resultList, width, pageCount, currentPage);
        }
    }

    private void reloadPage() {
        GameCenterApp.startLoading();
        new RefreshResultsThread(this).start();
    }

    @Override
    public final void onItemAction(Object sender, int action) {
        super.onItemAction(sender, action);
        if (sender == resultList) {
            MenuItem2 kind = resultList.getSelectedItem();
            switch (kind.kind) {
            case 0:
                // 点击"添加好友"或"查看"按钮
                SelectList area = ((TextAreaListItem) resultList.getSelectedItem()).textArea;
                if (area.selIdx == 0) {
                    // resultList.selIdx indexes results directly, which matches because the
                    // wrappers were appended in results order from index 0.
                    GameCenterApp.addFriend(((UserProfile) results.elementAt(resultList.selIdx)).userId);
                } else {
                    // Viewing stores the profile and a title in FriendHomePage statics before
                    // queuing command 111.
                    FriendHomePage.session = (UserProfile) results.elementAt(resultList.selIdx);
                    FriendHomePage.pageTitle = "好友搜索结果";
                    GameCenterApp.instance.pendingCommand = 111;
                }
                break;
            case 1:
                // 点击翻页按钮
                TextAreaListItem pageBtn = (TextAreaListItem) kind;
                // With selIdx −1 no entry is chosen, and the page stays as it is.
                if (pageBtn.textArea.selIdx != -1) {
                    MenuItem2 btnKind = (MenuItem2) pageBtn.textArea.selectableItems
                            .elementAt(pageBtn.textArea.selIdx);
                    if (btnKind.text.equals("上一页")) {
                        pageIndex--;
                    } else {
                        pageIndex++;
                    }
                    // pageIndex is stepped before the reload so that RefreshResultsThread fetches
                    // the new page.
                    reloadPage();
                }
                break;
            }
        }
    }

    @Override
    public final void update() {
        super.update();
        if (resultList.active) {
            switch (AppCanvas.actionValue) {
            // Existing comments give 1 as up. Up on the first item wraps to the last item: selIdx
            // goes one past it, cast to short, and the list's own Up below moves it back.
            case 1:  // 上方向键 → 循环到末尾
                if (resultList.selIdx == 0) {
                    resultList.selIdx = ((short) (resultList.items.size()));
                }
                break;
            }
        }
        // The list is set active every frame, so a touch handler clearing it lasts only until the
        // next update.
        resultList.active = true;
        resultList.update();
    }

    @Override
    public final void onBack() {
        // Only records command 52.
        GameCenterApp.instance.pendingCommand = 52;
    }
}
