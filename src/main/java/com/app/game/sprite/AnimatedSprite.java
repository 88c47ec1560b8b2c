package com.app.game.sprite;

import com.calrero.api.ui.GameIcon;
import com.calrero.api.ui.Graphics;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Frames of one size cut from one image. The sprite file is text: its first line gives the frame
 * width and height, each further line one action as the numbers of its frames in the order they
 * play. Frames are numbered left to right, then top to bottom, in the image.
 */
public class AnimatedSprite {
    /** Per action, its frame numbers. */
    public int[][] frames;
    GameIcon image;
    int frameWidth;
    int frameHeight;
    int action;
    int frame;
    int x;
    int y;

    public AnimatedSprite(String spriteFile, String pngFile) {
        try (InputStream in = AnimatedSprite.class.getResourceAsStream(spriteFile)) {
            String[] lines = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim().split("\n");
            String[] size = lines[0].trim().split("\\s+");
            this.frameWidth = Integer.parseInt(size[0]);
            this.frameHeight = Integer.parseInt(size[1]);
            this.frames = new int[lines.length - 1][];
            for (int i = 1; i < lines.length; i++) {
                String[] numbers = lines[i].trim().split("\\s+");
                this.frames[i - 1] = new int[numbers.length];
                for (int j = 0; j < numbers.length; j++) {
                    this.frames[i - 1][j] = Integer.parseInt(numbers[j]);
                }
            }
            this.image = GameIcon.load(pngFile);
        } catch (IOException e) {
            throw new IllegalStateException(spriteFile, e);
        }
    }

    public void setAction(int action) {
        this.action = action;
        this.frame = 0;
    }

    /** Where the frame's top left corner goes. */
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void paint(Graphics g) {
        int n = this.frames[this.action][this.frame];
        int columns = this.image.getWidth() / this.frameWidth;
        g.drawRegion(this.image, n % columns * this.frameWidth, n / columns * this.frameHeight, this.frameWidth, this.frameHeight, 0, this.x, this.y, 20);
    }

    public void nextFrame() {
        this.frame = (this.frame + 1) % this.frames[this.action].length;
    }
}
