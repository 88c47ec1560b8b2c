/*
 * Gives full-screen pages a shared frame: a top and a bottom band, each 23 pixels tall and drawn
 * per paintStyle, a white inner area, and left and right soft-key labels taken from buttonLabels
 * through leftIndex and rightIndex. Children added with addItem report their actions back through
 * onItemAction. Touches go to the first child in view, except in the bottom band. Key action 99 or
 * a tap on the left label opens MainMenuPage. Key action 98 or a tap on the right label resumes
 * the game when that label reads 返回游戏, and calls the subclass's onBack otherwise.
 */
package com.app.settings;

import com.calrero.api.ui.Graphics;

/**
 * 抽象页面基类——大多数全屏页面的骨架。
 * 内置顶部/底部双栏布局、左右软键按钮文字、触控关联。
 * 子类在 {@link #onBack()} 中处理返回，
 * 在 {@link #onItemAction(Object,int)} 中处理子控件事件。
 */
public class BaseMenu extends Widget implements ActionListener {

    /**
     * Selects the frame drawn by drawByStyle: 2 adds the caption text, 3 draws no top band, and
     * any other value draws titleBanner.
     */
    public byte paintStyle;

    // 左右软键标签 {左, 右}
    public String[] buttonLabels = { "菜单", "上一级" };
    // 顶部标题栏文字
    public String caption = "";

    public BaseMenu() {
        AppUtil.log("..........father init");
        innerLeft = 4;
        innerTop = 28;
        // The inner area is the page less 4 pixels on each side and 56 pixels of height, e.g.
        // 240×320 gives 232×264 starting at (4, 28).
        innerWidth = width - (innerLeft << 1);
        innerHeight = height - 25 - 25 - 3 - 3;
        // These are indexes into buttonLabels, so the left label is 菜单 and the right is 上一级 until
        // a subclass replaces the array.
        leftIndex = 0;
        rightIndex = 1;
    }

    /**
     * 构建由左右两个按钮组成的子行，
     * 并注册为自身的子控件。
     */
    public final ItemList addButtonRow(String leftText, String rightText, int x, int y, int w, int h, int indent) {
        // Style 1 means focusFirstActive only activates this row and does not reselect its first
        // button.
        ItemList row = new MenuRow(this);
        row.style = 1;
        row.font = AppUtil.titleFont;
        row.setBounds(x, y, w, h);
        row.clipped = false;
        // Both buttons share one row, so a tap is matched on each button's own box.
        row.highlightSelected = false;

        MenuItem2 left = new ItemButton(this, 0, leftText, font);
        // Each button gets half the width less width/50 + 2, e.g. 240 → 120 − 4 − 2 = 114.
        left.width = width / 2 - (width / 50) - 2;
        left.height = h;
        left.top = 0;
        row.appendItem(left);
        // The indent argument applies only to the left button; the right one keeps its own indent
        // plus 4.
        left.indent = indent;

        MenuItem2 right = new MenuItem(this, 0, rightText, font);
        right.width = width / 2 - (width / 50) - 2;
        right.height = h;
        right.top = 0;
        row.addAfterLast(right);
        right.indent = right.indent + 4;

        row.active = true;
        row.selectIndex(0);
        addItem(row);
        return row;
    }

    public final void addItem(ListBase lb) {
        // Setting the listener is what sends the child's actions to this page's onItemAction. The
        // order of children also decides which child the touch handlers try first.
        lb.listener = this;
        children.addElement(lb);
    }

    @Override
    public void paint(Graphics g) {
        drawByStyle(g);

        // 左键标签
        int barTop = height - 25;
        // Labels sit in the bottom 25-pixel band, centred vertically: with a 16-pixel font, (25 −
        // 16) >> 1 = 4, so y = height − 21.
        g.setColor(16777215);
        g.drawString(buttonLabels[leftIndex], 9,
                (barTop + ((25 - g.getFont().getHeight()) >> 1)), 20);
        // 右键标签
        g.drawString(buttonLabels[rightIndex], width - 9,
                (barTop + ((25 - g.getFont().getHeight()) >> 1)), 24);

        // 再次绘制左键标签
        int barTop2 = height - 25;
        g.setColor(16777215);
        g.drawString(buttonLabels[leftIndex], 9,
                (barTop2 + ((25 - g.getFont().getHeight()) >> 1)), 20);
        drawRightButton(g);
    }

    @Override
    public void onItemAction(Object source, int action) {}

    @Override
    public void update() {
        super.update();
        if (AppCanvas.keyAction == 99) {
            // MENU 键 → 打开主菜单
            if (!buttonLabels[0].equals("")) {
                MainMenuPage mainMenu = new MainMenuPage();
                GameCenterApp.screens[1] = mainMenu;
            }
        } else if (AppCanvas.keyAction == 98) {
            // BACK 键 → 返回游戏或调用 onBack()
            if ("返回游戏".equals(buttonLabels[1])) {
                // The text of the right label alone decides between resuming the game and onBack.
                GameCenterApp.resumeGame();
            } else {
                onBack();
            }
        }
    }

    // 仅绘制右软键标签
    protected final void drawRightButton(Graphics g) {
        int barTop = height - 25;
        g.setColor(16777215);
        g.drawString(buttonLabels[rightIndex], width - 9,
                (barTop + ((25 - g.getFont().getHeight()) >> 1)), 24);
    }

    protected final void drawByStyle(Graphics g) {
        // Every style fills the page white, draws bands of 12 and 11 pixels at the top and bottom
        // (23 each), fills the body from y 23 over height − 46 between them, and then draws the
        // white inner area.
        switch (paintStyle) {
        case 2:
            g.fillFrame(left, top, width, height);
            g.setColor(16777215);
            g.fillRect(left, top, width, height);

            g.setColor(5876190);
            g.fillRect(left, top, width, 12);
            g.setColor(3315412);
            g.fillRect(left, top + 12, width, 11);

            g.setFont(AppUtil.defaultFont);
            g.setColor(16777215);
            if (caption == null) caption = "";
            // The caption is centred on width / 2 and on the 25-pixel top band, e.g. a 16-pixel
            // font gives y 4.
            g.drawString(caption, width / 2,
                    (25 - g.getFont().getHeight()) >> 1, 17);

            g.setColor(3315412);
            int bottomStart = top + height - 11;
            g.fillRect(left, bottomStart, width, 11);
            g.setColor(5876190);
            g.fillRect(left, bottomStart - 12, width, 12);
            g.setColor(12703200);
            g.fillRect(left, 23, width, height - 46);
            g.setColor(16777215);
            g.fillRect(innerLeft, innerTop, innerWidth, innerHeight);
            break;

        case 3:
            g.fillFrame(left, top, width, height);
            g.setColor(16777215);
            g.fillRect(left, top, width, height);

            int barY2 = top + height - 11;
            g.setColor(3315412);
            g.fillRect(left, barY2, width, 11);
            g.setColor(5876190);
            g.fillRect(left, barY2 - 12, width, 12);
            g.setColor(12703200);
            g.fillRect(left, 23, width, height - 46);
            g.setColor(16777215);
            // Style 3 has no top band: its inner area starts at top and stops 28 pixels short of
            // the bottom.
            g.fillRect(innerLeft, top, innerWidth, height - 25 - 3);
            break;

        case 1:
        default:
            drawDefaultFrame(g);
            break;
        }
    }

    private void drawDefaultFrame(Graphics g) {
        g.fillFrame(left, top, width, height);
        g.setColor(16777215);
        g.fillRect(left, top, width, height);

        int barTop = top;
        g.setColor(5876190);
        g.fillRect(left, barTop, width, 12);
        g.setColor(3315412);
        g.fillRect(left, barTop + 12, width, 11); // 蓝

        // The shift binds after the subtraction, so the banner is centred in 25 pixels: (25 − h)
        // >> 1, e.g. h 15 → 5.
        g.drawImage(GameCenterApp.titleBanner, 2,
                25 - GameCenterApp.titleBanner.getHeight() >> 1, 20);

        int bottomBarY = top + height - 11;
        g.setColor(3315412);
        g.fillRect(left, bottomBarY, width, 11);
        g.setColor(5876190);
        g.fillRect(left, bottomBarY - 12, width, 12);

        g.setColor(12703200);
        g.fillRect(left, 23, width, height - 46);
        g.setColor(16777215);
        g.fillRect(innerLeft, innerTop, innerWidth, innerHeight);
    }

    public void onBack() {}

    // ── 触控处理 ──────────────────────────────────────────────
    @Override
    public void pointerPressed() {
        // Works in two passes. The first deactivates every child, including the selected text area
        // or text row inside a list. The second reactivates only the first child in view, in
        // children order, and hands it the press, so at most one child holds focus after a tap.
        ListBase child;
        int count = children.size();
        for (int i = 0; i < count; i++) {
            child = (ListBase) children.elementAt(i);
            if (child instanceof BaseItem) {
                ((BaseItem) child).active = false;
            } else if (child instanceof ItemList) {
                ItemList list = (ItemList) child;
                list.active = false;
                MenuItem2 sel = list.getSelectedItem();
                if (sel != null) {
                    if (sel instanceof TextAreaListItem) {
                        ((TextAreaListItem) sel).textArea.active = false;
                    } else if (sel instanceof ImageTextItem) {
                        ((ImageTextItem) sel).textRow.active = false;
                    }
                }
            } else if (child instanceof ImageTextItem) {
                ((ImageTextItem) child).textRow.active = false;
            }
        }
        for (int i = 0; i < count; i++) {
            child = (ListBase) children.elementAt(i);
            if (!child.isInView()) continue;
            if (child instanceof BaseItem) {
                ((BaseItem) child).active = true;
            }
            if (child instanceof ItemList) {
                ((ItemList) child).active = true;
            }
            if (child instanceof ImageTextItem) {
                ((ImageTextItem) child).textRow.active = true;
            }
            child.pointerPressed();
            break;
        }
    }

    @Override
    public void pointerReleased() {
        // Touches in the bottom 25 pixels go to the soft keys and never reach a child.
        if (AppCanvas.pointerY > AppCanvas.screenHeight - 25) {
            // 底部区域 → 菜单/返回按钮
            handleMenuTouch();
            return;
        }
        ListBase child;
        int count = children.size();
        // Children before the one that takes the release are deactivated if they are BaseItems;
        // lists keep the state that pointerPressed gave them.
        for (int i = 0; i < count; i++) {
            child = (ListBase) children.elementAt(i);
            if (child instanceof BaseItem) {
                ((BaseItem) child).active = false;
            }
            if (child.isInView()) {
                if (child instanceof BaseItem) {
                    ((BaseItem) child).active = true;
                }
                if (child instanceof ItemList) {
                    ((ItemList) child).active = true;
                }
                AppUtil.log("-------------------------is in " + child);
                child.pointerReleased();
                return;
            }
        }
    }

    // 处理左键(菜单)/右键(返回游戏/返回)的触控
    public void handleMenuTouch() {
        // The left hit box starts at x 0, is as wide as 菜单 plus 20, and is 30 high from 25 above
        // the screen bottom.
        if (AppUtil.inRect(AppCanvas.pointerX, AppCanvas.pointerY,
                0, AppCanvas.screenHeight - 25,
                AppUtil.defaultFont.stringWidth("菜单") + 20, 30)) {
            if (!buttonLabels[0].equals("")) {
                MainMenuPage mainMenu = new MainMenuPage();
                GameCenterApp.screens[1] = mainMenu;
            }
        } else if (AppUtil.inRect(AppCanvas.pointerX, AppCanvas.pointerY,
                AppCanvas.screenWidth - AppUtil.defaultFont.stringWidth("返回游戏") - 9,
                AppCanvas.screenHeight - 25,
                AppUtil.defaultFont.stringWidth("返回游戏") + 10, 30)) {
            // The right hit box is always sized from the width of 返回游戏, starting that width plus 9
            // from the right edge, whatever the right label says; inside it, the label text
            // decides as it does in update.
            if ("返回游戏".equals(buttonLabels[1])) {
                GameCenterApp.resumeGame();
            } else {
                onBack();
            }
        }
    }

    // 触发时若没有子项处于激活状态，自动激活第一个可用项
    public final void focusFirstActive() {
        int count = children.size();
        boolean found = false;
        // A child counts as active by its own flag, or for an ImageTextItem by its textRow; other
        // kinds of child are skipped.
        for (int i = 0; i < count; i++) {
            ListBase child = (ListBase) children.elementAt(i);
            if (child instanceof BaseItem) {
                if (((BaseItem) child).active) {
                    found = true;
                    break;
                }
            } else if (child instanceof ImageTextItem) {
                ImageTextItem ti = (ImageTextItem) child;
                if (ti.textRow != null && ti.textRow.active) {
                    found = true;
                    break;
                }
            } else if (child instanceof ItemList) {
                if (((ItemList) child).active) {
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            // Only the first BaseItem or ItemList is changed. Style 0 lists also select their
            // first item and style 1 lists are only activated. A list of any other style ends the
            // search with nothing changed.
            for (int i = 0; i < count; i++) {
                ListBase child = (ListBase) children.elementAt(i);
                if (child instanceof BaseItem) {
                    ((BaseItem) child).active = true;
                    break;
                }
                if (child instanceof ItemList) {
                    ItemList list = (ItemList) child;
                    switch (list.style) {
                    case 0:
                        list.active = true;
                        list.selectFirst();
                        break;
                    case 1:
                        list.active = true;
                        break;
                    }
                    break;
                }
            }
        }
    }
}
