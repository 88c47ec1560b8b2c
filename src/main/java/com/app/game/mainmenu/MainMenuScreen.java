/*
 * Configures the shared menu as the game's main screen: init supplies item ids, labels, colours,
 * prompts, dialog texts and offsets, createOptionPanel builds a plain OptionPanel, and
 * paintBackground shows two clipped regions of the shared menu image. Every other painting and
 * input hook has an empty body, so they add no behaviour.
 */
package com.app.game.mainmenu;

import com.app.game.config.GameConfig;
import com.calrero.api.ui.Graphics;
import com.app.game.menu.BaseMenu;
import com.app.game.option.OptionPanel;

import kuleGame.main.GameMidlet;

public class MainMenuScreen extends BaseMenu {
    public MainMenuScreen(GameMidlet midlet, boolean showMenuBar) {
        super(midlet, showMenuBar);
    }

    @Override
    public void createOptionPanel() {
        this.optionPanel = new OptionPanel();
    }

    @Override
    public void init() {
        this.showLogo = true;
        this.showSplash = false;
        // The ids pair by position with the seven labels below; id 8 is at index 2, which
        // moreGamesIndex names.
        setItemIds(new int[]{0, 1, 8, 2, 3, 4, 5});
        this.moreGamesIndex = 2;
        // Labels follow the id order; the last two arrays are three-part prompts, each a question
        // followed by two answers.
        setupMenu(0, new int[]{50, 50}, new int[]{0xFF9100, 0}, new String[]{"新游戏", "读取进度", "更多游戏", "游戏帮助", "游戏设置", "游戏关于", "退出游戏"}, 310, 0, 0xFFFFFF, 0, "http://g.10086.cn/e/action/middle", new String[]{"是否开启游戏音乐？", "是", "否"}, new String[]{"确认退出游戏吗？", "确认", "返回"});
        // Texts for the settings dialog and for a confirmation prompt.
        setupDialogs(new String[]{"音乐", "<按方向键调节>", "详细"}, new String[]{"<提示>", "已有存档将被覆盖", "是否确认?"});
        setOffsets(new int[][]{{0, 0}, {0, 0}});
    }

    @Override
    public void paintTitle(Graphics g) {
    }

    @Override
    public void paintHelp(Graphics g) {
    }

    @Override
    public void paintAbout(Graphics g) {
    }

    @Override
    public void paintBackground(Graphics g) {
        // Each clip picks one region of the menu image: the first shows the area 8 and 58 pixels
        // in from the drawing point, the second the 98 by 99 area 167 and 83 pixels in.
        g.setClip(30, 192, 138, 138);
        g.drawImage(GameConfig.menuImage, 22, 134, 20);
        g.setClip(512, 231, 98, 99);
        g.drawImage(GameConfig.menuImage, 345, 148, 20);
        // Resets the clip so later drawing covers the whole screen.
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    @Override
    public void paintSettings(Graphics g) {
    }

    @Override
    public void paintLoading(Graphics g) {
    }

    @Override
    public void onTouchDown(int x, int y) {
    }

    @Override
    public void onTouchUp(int x, int y) {
    }

    @Override
    public void onTouchMove(int x, int y) {
    }

    @Override
    public void paintOverlay(Graphics g) {
    }

    @Override
    public void onKeyDown(int keyCode) {
    }

    @Override
    public void onKeyUp(int keyCode) {
    }

    @Override
    public void onKeyRepeat(int keyCode) {
    }

    @Override
    public void update() {
    }

    public void paintBackgroundLayer(Graphics g) {
    }

    public void paintForegroundLayer(Graphics g) {
    }

    public void paintTopLayer(Graphics g) {
    }

    public void onPointerPressed(int x, int y) {
    }

    public void onPointerReleased(int x, int y) {
    }

    public void onPointerDragged(int x, int y) {
    }

    public void onKeyHeld(int keyCode) {
    }

    public void onKeyReleased(int keyCode) {
    }

    public void onKeyPressed(int keyCode) {
    }
}
