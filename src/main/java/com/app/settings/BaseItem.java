/*
 * A list item that chooses how to paint itself from the focusable flag. paintItem takes the
 * focused path (paintBackground, then paintFocused) or the idle path (paintIdle), and then calls
 * paint. Each path fills the item's bounds with its own colour and then draws the content.
 */
package com.app.settings;

import com.calrero.api.ui.Graphics;

public class BaseItem extends MenuItem2 {

    public boolean focusable;
 

    @Override
    public void paintBackground(Graphics g,int color){
        g.setColor(5876190);
        g.fillRect(this.x,this.y,this.width,this.height);
    }

    @Override
    public final void paintItem(Graphics g){
        if(focusable){
            paintBackground(g,this.bgColor);
            paintFocused(g);
            paint(g);
        }else{
            paintIdle(g);
            paint(g);
        }
    }

    @Override
    public void paintFocused(Graphics g){
        g.setColor(5876190);
        g.fillRect(this.x,this.y,this.width,this.height);
        paint(g);
    }

    @Override
    public void paintIdle(Graphics g){
        g.setColor(14013909);
        g.fillRect(this.x,this.y,this.width,this.height);
        paint(g);
    }
}
