/*
 * Plays a two-step cave scene in which each step reveals an image band over successive paint calls
 * while two pictures bob, then waits for input, and after the second step switches the game to
 * state 10. The status field drives it: 0 and 2 are reveal phases advanced by paint, 1 and 3 are
 * waiting phases that show the dialog sprite, and 4 requests the state switch. Key and pointer
 * handlers only move status forward, either by skipping a reveal or by ending a wait.
 */
package com.app.game.cave;

import com.app.game.config.GameConfig;
import com.calrero.api.ui.GameIcon;
import com.calrero.api.ui.Graphics;
import com.app.game.scene.BaseScene;
import com.app.game.sprite.AnimatedSprite;
import com.game.core.util.RandomUtil;

import kuleGame.main.GameContext;

public class IceCaveScreen extends BaseScene {
    AnimatedSprite dialogSprite;
    GameIcon headAnimation;
    GameIcon bodyAnimation;
    GameIcon waitAnimation;
    /**
     * movingDown and bobOffset carry the bob phase from one paint to the next.
     */
    boolean movingDown;
    int bobOffset;
    /**
     * timer counts paints during a reveal and is also the clip height in pixels: from 0 it climbs
     * to 71, where status advances.
     */
    int timer;
    int status;

    public IceCaveScreen(GameContext game) {
        super(game);
        this.headAnimation = RandomUtil.loadImage("/animation/b1");
        this.bodyAnimation = RandomUtil.loadImage("/animation/b2");
        this.waitAnimation = RandomUtil.loadImage("/animation/w");
        // One dialog sprite serves both waiting phases, fixed at action 0 and one position.
        this.dialogSprite = new AnimatedSprite("/other/al.sprite", "/other/al.png");
        this.dialogSprite.setAction(0);
        this.dialogSprite.setPosition(560, 290);
        game.audio.play("dongxue", true);
    }

    @Override
    public void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        switch (this.status) {
            case 0:
            case 1:
                drawAnimations(g);
                // The clip height grows with the timer, revealing the text image.
                g.setClip(200, 227, 240, this.timer);
                // The image top matches the clip top at y 227, so the image is uncovered from its
                // top edge downward.
                g.drawImage(this.waitAnimation, 216, 227, 20);
                // Restores the full-screen clip so the dialog sprite and later drawing are not cut
                // to the band.
                g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
                if (this.status == 0) {
                    this.timer++;
                    if (this.timer > 70) {
                        this.status = 1;
                    }
                    return;
                }
                // Only the waiting phase draws and animates the dialog sprite.
                this.dialogSprite.paint(g);
                this.dialogSprite.nextFrame();
                return;
            case 2:
            case 3:
                drawAnimations(g);
                g.setClip(200, 227, 240, this.timer);
                // The same image is drawn 70 pixels higher through the same clip, so this step
                // uncovers the part of it that starts 70 pixels down.
                g.drawImage(this.waitAnimation, 216, 157, 20);
                g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
                if (this.status == 2) {
                    this.timer++;
                    if (this.timer > 70) {
                        this.status = 3;
                    }
                    return;
                }
                this.dialogSprite.paint(g);
                this.dialogSprite.nextFrame();
                return;
            case 4:
                // Once status is 4 nothing here changes it, so every later paint sets these two
                // fields again.
                this.game.stateChanged = true;
                this.game.state = 10;
                return;
            default:
                return;
        }
    }

    @Override
    public void onKey(int keyCode) {
        switch (this.status) {
            case 0:
                if (keyCode == GameConfig.KEY_OK) {
                    // Skips the reveal by jumping to a 70-pixel band and going straight to
                    // waiting.
                    this.timer = 70;
                    this.status = 1;
                    return;
                }
                return;
            case 1:
                if (keyCode == GameConfig.KEY_OK || keyCode == GameConfig.KEY_NUM5 || keyCode == GameConfig.KEY_SOFT_LEFT) {
                    // The timer must go back to 0 so the second reveal starts from an empty band.
                    this.timer = 0;
                    this.status = 2;
                    return;
                }
                return;
            case 2:
                if (keyCode == GameConfig.KEY_OK) {
                    this.timer = 70;
                    this.status = 3;
                    return;
                }
                return;
            case 3:
                if (keyCode == GameConfig.KEY_OK || keyCode == GameConfig.KEY_NUM5 || keyCode == GameConfig.KEY_SOFT_LEFT) {
                    this.status = 4;
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onPointer(int x, int y) {
        switch (this.status) {
            case 1:
                // Any touch with positive coordinates ends a wait; touches during reveal phases
                // are ignored.
                if (x > 0 && y > 0) {
                    this.timer = 0;
                    this.status = 2;
                    return;
                }
                return;
            case 3:
                if (x > 0 && y > 0) {
                    this.status = 4;
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void gc() {
        if (this.dialogSprite != null) {
            // All image fields are nulled here, so paint must not run after gc.
            this.dialogSprite.frames = null;
            this.dialogSprite = null;
        }
        if (this.waitAnimation != null) {
            this.waitAnimation = null;
        }
        if (this.headAnimation != null) {
            this.headAnimation = null;
        }
        if (this.bodyAnimation != null) {
            this.bodyAnimation = null;
        }
    }

    /**
     * Each call advances the bob one step, so its speed follows the paint rate; from 0 the offset
     * reaches 4 after four calls and then falls back.
     */
    public void drawAnimations(Graphics g) {
        g.drawImage(this.headAnimation, 0, 0, 20);
        g.drawImage(this.bodyAnimation, 320, this.bobOffset + 80, 17);
        // Bob the body image up and down between offsets 0 and 4.
        if (!this.movingDown) {
            this.bobOffset++;
            if (this.bobOffset == 4) {
                this.movingDown = true;
                return;
            }
            return;
        }
        this.bobOffset--;
        if (this.bobOffset == 0) {
            this.movingDown = false;
        }
    }
}
