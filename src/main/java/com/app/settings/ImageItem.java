/*
 * Item that shows one icon at its natural size. The constructor takes the width and height from
 * the icon, and paint copies the whole icon region to x, y while visible is set.
 */
package com.app.settings;

import com.calrero.api.ui.GameIcon;
import com.calrero.api.ui.Graphics;

public final class ImageItem extends MenuItem2 {

    private GameIcon image;
    private int imageWidth,imageHeight;
    private boolean visible = true;

    /**
     * Creates a new item showing the given image.
     *
     * @param style
     * @param image
     */
    public ImageItem(int style, GameIcon image) {
	this.x = 0;
	this.image = image;
	this.imageWidth = this.width = image.getWidth();
	this.imageHeight = this.height = image.getHeight();
    }


    @Override
    public final void paint(Graphics g) {
	if (visible) {
	    g.drawRegion(image, 0, 0, imageWidth, imageHeight, 0, x, y, 0);
	}
    }
}
