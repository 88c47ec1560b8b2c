/*
 * Draws an upgrade panel for a training menu: a title image, a row of ten tick marks, an animated
 * bar on each level already gained, and a dialog describing the next level's four stat bonuses and
 * its potential cost. init must run before drawPanel because it loads the images and sprite, and
 * gc releases them together with the menu reference.
 */
package com.app.game.cultivation;

import com.app.game.config.GameConfig;
import com.calrero.api.ui.GameIcon;
import com.calrero.api.ui.Graphics;
import com.app.game.sprite.AnimatedSprite;
import com.app.game.training.TrainingMenu;
import com.game.core.util.RandomUtil;

public class CultivationPanel {
    String[] texts;
    TrainingMenu menu;
    AnimatedSprite barSprite;
    GameIcon tickImage;
    GameIcon titleImage;

    public CultivationPanel(TrainingMenu menu) {
        // Text fragments used by index in drawSkillDetail to build the dialog title and body.
        this.texts = new String[]{"***第", "级***", "+", "需要", "潜力", "并*免疫#所有负面状态!", "是否修炼呢?"};
        this.menu = menu;
    }

    public void drawPanel(Graphics g, int x, int y) {
        g.drawImage(this.titleImage, x + 23, y + 170, 20);
        // Ticks are 17 pixels apart; the bars use the same spacing but start 8 pixels further
        // right.
        for (int i = 0; i < 10; i++) {
            g.drawImage(this.tickImage, x + 36 + (i * 17), y + 277, 20);
        }
        // Bars cover levels below the current one: level 1 draws none, and level 3 draws two, at
        // x+44 and x+61.
        for (int i = 0; i < this.menu.getLevel() - 1; i++) {
            this.barSprite.setPosition(x + 44 + (i * 17), y + 289);
            this.barSprite.paint(g);
        }
        // The animation advances once per panel paint rather than once per bar, so all bars show
        // the same frame.
        this.barSprite.nextFrame();
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    public void gc() {
        if (this.menu != null) {
            this.menu = null;
        }
        if (this.titleImage != null) {
            this.titleImage = null;
        }
        if (this.tickImage != null) {
            this.tickImage = null;
        }
        if (this.barSprite != null) {
            this.barSprite.frames = null;
            this.barSprite = null;
        }
        if (this.texts != null) {
            for (int i = 0; i < this.texts.length; i++) {
                this.texts[i] = null;
            }
            this.texts = null;
        }
    }

    public void drawSkillDetail(Graphics g, int detailX, int detailY, int newLevel, int needPotential) {
        // newLevel indexes the bonus table at newLevel-1, so it must be at least 1 and within the
        // table; the first two bonuses print as plain numbers and the last two with a percent
        // sign.
        String detail = this.menu.skill.statNames[0] + this.texts[2] + "*" + this.menu.skill.table.bonuses[newLevel - 1][0] + "#;/"
                + this.menu.skill.statNames[1] + this.texts[2] + "*" + this.menu.skill.table.bonuses[newLevel - 1][1] + "#;/"
                + this.menu.skill.statNames[2] + this.texts[2] + "*" + this.menu.skill.table.bonuses[newLevel - 1][2] + "%#;/"
                + this.menu.skill.statNames[3] + this.texts[2] + "*" + this.menu.skill.table.bonuses[newLevel - 1][3] + "%#;/"
                + this.texts[3] + "*" + needPotential + "#" + this.texts[4] + ";/";
        // The last level also grants immunity to all negative states.
        if (newLevel == 10) {
            detail = detail + this.texts[5] + "/";
        }
        // The title wraps newLevel between two fragments, and the closing question is added after
        // any immunity line.
        this.menu.dialog.paint(g, this.texts[0] + newLevel + this.texts[1], detail + this.texts[6]);
    }

    public void init() {
        this.titleImage = RandomUtil.loadImage("/ui/jm");
        this.tickImage = RandomUtil.loadImage("/ui/jm1");
        this.barSprite = new AnimatedSprite("/ui/jm2.sprite", "/ui/jm2.png");
    }
}
