/*
 * Shows the player's achievements in one scrolling list, with unlocked entries first and locked
 * ones after. The two static vectors are filled once from GameCenterApp.getAchievements and then
 * shared by every later instance. The constructor builds the rows through buildAchievements and
 * adds the list. update passes keys to the list only while it is active, and drops focus when key
 * action 1 arrives on the first row.
 */
package com.app.settings;

import java.util.Vector;

public final class AchievementScreen extends BaseMenu {

    public static Vector unlockedAchievements;

    public static Vector lockedAchievements;

    private ItemList achievementMenu;

    public AchievementScreen() {
        caption = "我的成就";
        paintStyle = 2;
        Vector list;
        // Splits by Record.unlocked into the locked and the unlocked list.
        if (lockedAchievements == null || unlockedAchievements == null) {
            list = GameCenterApp.getAchievements();
            int count = list.size();
            lockedAchievements = new Vector();
            unlockedAchievements = new Vector();
            int i = 0;
            while (i < count) {
                Record d = (Record) list.elementAt(i);
                if (!d.unlocked) {
                    lockedAchievements.addElement(d);
                } else {
                    unlockedAchievements.addElement(d);
                }
                i++;
            }
        }
        font = AppUtil.bodyFont;
        // buildAchievements must run first, since it creates the achievementMenu object that the
        // next line adds.
        buildAchievements();
        addItem(achievementMenu);
        achievementMenu.listener = this;
        // The list starts without focus but with its first row already selected.
        achievementMenu.active = false;
        achievementMenu.selectFirst();
    }

    @Override
    public final void onItemAction(Object source, int index) {
        super.onItemAction(source, index);
    }

    @Override
    public final void update() {
        super.update();
        if (achievementMenu != null && achievementMenu.active) {
            // Leaving from the first row clears both the row's inner selection and the list's own.
            // It returns before achievementMenu.update so the same key is not handled twice.
            if (AppCanvas.keyAction == 1 && achievementMenu.selIdx == 0) {
                if (achievementMenu.getSelectedItem() instanceof ImageTextItem) {
                	ImageTextItem row = (ImageTextItem) achievementMenu.getSelectedItem();
                    row.textRow.active = false;
                    row.textRow.selectIndex(-1);
                }
                achievementMenu.active = false;
                achievementMenu.selectIndex(-1);
                return;
            }
            achievementMenu.update();
        }
    }

    /**
     * Creates a new HighlightList on each call. Unlocked rows get the default avatar, a bold
     * title, a checked icon with d.feint and the unlock time. Locked rows get the lock icon, the
     * title and the wrapped description.
     */
    private void buildAchievements() {
        achievementMenu = new HighlightList();
        achievementMenu.setWidth(innerWidth);
        achievementMenu.active = false;
        achievementMenu.setBounds(innerLeft, innerTop, innerWidth, innerHeight);
        achievementMenu.listener = this;
        int unlockedCount = unlockedAchievements.size();
        for (int i = 0; i < unlockedCount; i++) {
            Record d = (Record) unlockedAchievements.elementAt(i);
            ImageTextItem row = new ImageTextItem();
            // Unlocked rows pad by 6 vertically and in their text, locked rows only by 2.
            row.verticalPad = 6;
            row.highlighted = true;
            row.setIcon(GameCenterApp.defaultAvatar);
            row.width = achievementMenu.innerWidth;
            SelectList textArea = new SelectList();
            // rightPad is width / 40, for example 6 on a 240-wide screen.
            textArea.rightPad = (byte) (width / 40);
            textArea.bottomPad = 6;
            textArea.topPad = 6;
            textArea.font = AppUtil.bodyFont;
            textArea.clipped = false;
            row.attachTextRow(textArea);
            textArea.addTextKind(d.title, 0).font = AppUtil.highlightFont;
            textArea.appendItem(new ImageItem(0, GameCenterApp.checkedIcon));
            textArea.addWrappedText(String.valueOf(d.feint), 0);
            // Above width 200 the time is right-aligned, with its icon just left of it: time text
            // at x 180 and a 12-wide icon put the icon at x 168. Narrower screens place both
            // left-aligned.
            if (width > 200) {
                MenuItem2 dateIcon = new ImageItem(0, GameCenterApp.uncheckedIcon);
                textArea.addAfterLast(dateIcon);
                dateIcon.x = textArea.addRightText(AppUtil.formatTime(d.unlockDate), 0).x - dateIcon.width;
            } else {
                textArea.appendItem(new ImageItem(0, GameCenterApp.uncheckedIcon));
                textArea.addLeftText(AppUtil.formatTime(d.unlockDate), 0);
            }
            // Row text areas stay inactive, with their first entry selected, until the row takes
            // focus.
            textArea.active = false;
            textArea.selectIndex(0);
            row.attachTextRow(textArea);
            achievementMenu.appendItem(row);
            row.attachTextRow(textArea);
        }

        for (int i = 0; i < lockedAchievements.size(); i++) {
            Record d = (Record) lockedAchievements.elementAt(i);
            ImageTextItem row = new ImageTextItem();
            row.highlighted = true;
            row.setIcon(GameCenterApp.lockedIcon);
            row.width = achievementMenu.innerWidth;
            SelectList textArea = new SelectList();
            textArea.rightPad = (byte) (width / 40);
            textArea.bottomPad = 2;
            textArea.topPad = 2;
            textArea.font = AppUtil.bodyFont;
            textArea.clipped = false;
            row.attachTextRow(textArea);
            textArea.addTextKind(d.title, 0).font = AppUtil.highlightFont;
            AppUtil.addWrappedText(textArea, d.description, textArea.innerWidth, 0);
            row.attachTextRow(textArea);
            achievementMenu.appendItem(row);
            row.attachTextRow(textArea);
            textArea.active = false;
            textArea.selectIndex(0);
        }

        // With no records at all, a single placeholder row is shown instead, padded by width / 40
        // like the rows.
        if (unlockedCount + lockedAchievements.size() == 0) {
            achievementMenu.appendItem(AppUtil.emptyItem(achievementMenu.innerWidth, (byte) (width / 40)));
        }
    }

    @Override
    public final void onBack() {
        GameCenterApp.instance.pendingCommand = 0;
    }
}
