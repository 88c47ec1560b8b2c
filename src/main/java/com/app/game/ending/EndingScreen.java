/*
 * Shows an ending message that fades in and holds, then paints a prompt, and finally switches the
 * game to state 11. paint drives everything through status: 0 fades and holds, 1 paints the prompt
 * until RandomUtil.paintPrompt returns true, and 2 or 4 set the new game state. Key and pointer
 * input are ignored.
 */
package com.app.game.ending;

import com.app.game.config.GameConfig;
import com.calrero.api.ui.Graphics;
import com.app.game.scene.BaseScene;
import com.game.core.util.RandomUtil;

import kuleGame.main.GameContext;

public class EndingScreen extends BaseScene {
    /**
     * Context kept by this class; paint uses it to switch state, and gc clears it.
     */
    public GameContext game;
    int fadeLevel;
    int holdCounter;
    String[] messages;
    public int status;

    public EndingScreen(GameContext game) {
        super(game);
        messages = new String[]{"***游戏结束***", " ", " "};
        game.audio.play("bei", true);
        this.game = game;
    }

    @Override
    public void onKey(int keyCode) {
    }

    @Override
    public void paint(Graphics g) {
        switch (this.status) {
            case 0:
                g.setColor(0);
                g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
                // Overwritten by setRgbColor below before any text is drawn.
                g.setColor(this.fadeLevel);
                // Fade the text in from black to white, then hold it for a while.
                this.fadeLevel += 5;
                // At 5 per paint the level reaches 255 on the 51st paint; past that the color is
                // held at white.
                if (this.fadeLevel <= 255) {
                    g.setRgbColor(this.fadeLevel, this.fadeLevel, this.fadeLevel);
                } else {
                    g.setRgbColor(255, 255, 255);
                    // Post-increment test: status advances on the 52nd paint at full white, when
                    // holdCounter was 51.
                    if (this.holdCounter++ > 50) {
                        this.status = 1;
                    }
                }
                // Three lines centred horizontally, each a font height plus 3 pixels from the
                // next, with the middle line raised half a font height so the group sits around
                // mid-screen.
                g.drawString(this.messages[0], GameConfig.screenWidth >> 1, ((GameConfig.screenHeight >> 1) - (GameConfig.font.getHeight() >> 1)) - (GameConfig.font.getHeight() + 3), 17);
                g.drawString(this.messages[1], GameConfig.screenWidth >> 1, (GameConfig.screenHeight >> 1) - (GameConfig.font.getHeight() >> 1), 17);
                g.drawString(this.messages[2], GameConfig.screenWidth >> 1, ((GameConfig.screenHeight >> 1) - (GameConfig.font.getHeight() >> 1)) + (GameConfig.font.getHeight() + 3), 17);
                return;
            case 1:
                if (RandomUtil.paintPrompt(g)) {
                    this.status = 2;
                    return;
                }
                return;
            case 2:
                this.game.stateChanged = true;
                this.game.state = 11;
                return;
            // Status 4 leads to the same switch as status 2.
            case 4:
                this.game.stateChanged = true;
                this.game.state = 11;
                return;
            default:
                return;
        }
    }

    @Override
    public void onPointer(int x, int y) {
    }

    @Override
    public void gc() {
        if (this.messages != null) {
            for (int i = 0; i < this.messages.length; i++) {
                this.messages[i] = null;
            }
            this.messages = null;
        }
        if (this.game != null) {
            this.game = null;
        }
    }
}
