/*
 * Builds the add-friend form as one ItemList that holds a phone field, a nickname field and a
 * search button, and routes the list's actions by selected index. Choosing a field switches the
 * shared input view to a mode for that field. Choosing the button shows the loading screen and
 * starts AddFriendThread, which reads both public fields from this page.
 */
package com.app.settings;

/**
 * 添加好友页面——输入手机号码和昵称进行搜索。
 */
public final class AddFriendMenu extends BaseMenu {

    private ItemList formPanel;
    public LabelItem phoneField;
    public LabelItem nicknameField;
    private ButtonItem searchButton;

    public AddFriendMenu() {
        paintStyle = 2;
        caption = "添加好友";
        int y = innerTop;

        formPanel = new ItemList();
        formPanel.setBounds(innerLeft, innerTop, innerWidth, innerHeight);
        formPanel.clipped = false;
        // Unselected fields and the button are drawn too, with their boxes.
        formPanel.highlightSelected = false;
        formPanel.topPad = 6;
        formPanel.itemGap = 8;
        font = AppUtil.defaultFont;

        // The label column is four fifths of the list's inner width, e.g. 200 << 2 = 800, / 5 =
        // 160.
        int labelW = (formPanel.innerWidth << 2) / 5;

        phoneField = new LabelItem("手机号码:", font, labelW);
        phoneField.setTextWidth(font.stringWidth("12332123432"));
        nicknameField = new LabelItem("昵称:", font, labelW);
        // Copying the phone label width puts both text boxes at the same x.
        nicknameField.setLabelWidth(phoneField.labelWidth);
        nicknameField.setTextWidth(font.stringWidth("12332123432"));

        searchButton = new ButtonItem("搜索", font);
        formPanel.appendItem(phoneField);
        formPanel.appendItem(nicknameField);
        formPanel.appendItem(searchButton);
        formPanel.centerItem(searchButton);
        // Indexes follow appendItem order (0 phone, 1 nickname, 2 search), which is the order the
        // switch in onItemAction relies on.
        formPanel.selectIndex(0);
        addItem(formPanel);
    }

    @Override
    public final void onItemAction(Object sender, int action) {
        super.onItemAction(sender, action);
        if (sender == formPanel) {
            switch (formPanel.selIdx) {
            case 0:
                GameCenterApp.getInputView().setMode((byte) 3);
                break;
            case 1:
                GameCenterApp.getInputView().setMode((byte) 6);
                break;
            case 2:
                // Loading starts before the thread does, so the stopLoading at the end of
                // AddFriendThread always comes after it.
                GameCenterApp.startLoading();
                new AddFriendThread(this).start();
                break;
            }
        }
    }

    @Override
    public final void update() {
        super.update();
        formPanel.update();
    }

    @Override
    public final void onBack() {
        // Only records command 5; nothing in this method changes the screen.
        GameCenterApp.instance.pendingCommand = 5;
    }
}
