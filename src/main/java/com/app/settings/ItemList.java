package com.app.settings;

import com.calrero.api.ui.Graphics;
import com.calrero.api.ui.Texture;
import java.util.Vector;

/**
 * Vertical list of MenuItem2 rows. Each item's y is in content coordinates, starting at 0 with
 * itemGap between rows; scrollOffset shifts rows into view when painting.
 */
public class ItemList extends ListBase {

    public Vector items;
    public Vector selectableItems;
    public byte style = 0;
    public boolean highlightSelected = true, active = true;
    public boolean wrapForward = true;
    public boolean selectFirstIfNone = true;
    /**
     * Copied once from highlightSelected when the object is built; changing highlightSelected
     * later does not change this.
     */
    public boolean handleKeys = highlightSelected;
    public boolean dismissOnEmpty;
    public boolean clipped = true;

    //Postioning
    public int originX, originY;//Upper Left Cordinates of the List(Absolute Value).
    /**
     * scrollOffset is how many content pixels are scrolled past the top; contentHeight is the sum
     * of row heights plus the gaps between them.
     */
    public int scrollOffset, contentHeight;
    /**
     * innerWidth is width minus the 5-pixel scroll bar and both side paddings; height is
     * outerHeight minus the top and bottom padding.
     */
    public int innerWidth, width, height, outerHeight;

    /**
     * Index into selectableItems; -1 means nothing is selected.
     */
    public short selIdx = -1;

    public byte itemGap = 0; //Gap between items
    private boolean showFrame = true;

    //Padding Information
    /**
     * Left Padding..
     */
    public byte leftPad = 0;
    /**
     * Right Padding..
     */
    public byte rightPad = 0;
    /**
     * Top Padding..
     */
    public byte topPad = 0;
    /**
     * Bottom Padding..
     */
    public byte bottomPad = 0;

    public boolean overflowing;
    private int savedY;

    public Texture font;

    private static Texture defaultFont = AppUtil.defaultFont;
    private int highlightColor = 5876190;

    public MenuItem2 focusedItem = null;

    public ItemList() {
        initList();

        font = ItemList.defaultFont;
        items = new Vector();
        // Both fields refer to the same Vector, so every added item is also selectable.
        selectableItems = items;
    }
    //<editor-fold desc="Item Creation">

    /**
     * Creates an item with the given text.
     */
    private MenuItem2 createItem(String text) {
        MenuItem2 item = new MenuItem2();
        item.text = text;
        // Size is measured with the list font at creation and is not updated if the item's font is
        // changed afterwards.
        item.width = font.stringWidth(text);
        item.height = font.getHeight();
        return item;
    }
    //</editor-fold>

    /**
     * Paints the visible items inside the given area, shifted by the scroll offset.
     */
    private void paintItems(Graphics g, int x, int y, int w, int h, boolean drawSelection) {
        if (items.size() == 0) {
            return;
        }
        if (clipped) {
            AppUtil.pushClip(g);
            g.setClip(x, y, w, h);
        }
        // Shifts the origin so item.y can be drawn as it is. The reverse translate below must stay
        // matched, or all later drawing is offset.
        g.translate(x, y - scrollOffset);
        if (active && selIdx != -1 && drawSelection && selectableItems.size() > 0) {
            focusedItem = (MenuItem2) selectableItems.elementAt(selIdx);
            // The highlight is drawn only when the selected row overlaps the visible window from
            // scrollOffset to scrollOffset + h.
            if (AppUtil.overlaps(scrollOffset, h, focusedItem.y, focusedItem.height)) {
                if (highlightSelected) {
                    g.setColor(15461355);
                    if (overflowing) {
                        // While overflowing, the highlight stops short of the scroll bar.
                        g.fillRect(leftPad, focusedItem.y, innerWidth - leftPad - 1, focusedItem.height);
                    } else {
                        g.fillRect(leftPad, focusedItem.y, width, focusedItem.height);
                    }
                } else {
                    focusedItem.paintBackground(g, highlightColor);
                }
            }
        } else {
            focusedItem = null;
        }
        for (int i = 0; i < items.size(); i++) {
            MenuItem2 item = (MenuItem2) items.elementAt(i);
            if (AppUtil.overlaps(scrollOffset, h, item.y, item.height)) {
                paintItem(item, g);
            }
        }
        g.translate(-x, -y + scrollOffset);
        if (clipped) {
            AppUtil.popClip(g);
        }
    }

    //<editor-fold desc="Updates">
    /**
     * Moves the Selection Focus In Given direction.
     */
    private void moveSelection(int dir) {
        // Codes 6 and 1 are the ones updateInput passes: 6 moves forward and 1 moves back. If the
        // focused item's hasNext or hasPrevious is false, the item keeps the key and the selection
        // stays put.
        switch (dir) {
            case 6:
                if (focusedItem != null && !focusedItem.hasNext()) {
                    return;
                }
                // The index may leave the valid range here; scrollToSelection clamps it through
                // clampSelection.
                selIdx++;
                scrollToSelection();
                break;

            case 1:
                if (focusedItem != null && !focusedItem.hasPrevious()) {
                    return;
                }
                selIdx--;
                scrollToSelection();
                break;
        }
    }
    //</editor-fold>

    //<editor-fold desc="Public Work">
    //<editor-fold defaultstate="collapsed" desc="Add item">
    public final MenuItem2 addTextLast(String _label) {
        MenuItem2 newItem = createItem(_label);
        appendItem(newItem);
        return newItem;
    }

    /**
     * Selects the first item in this list.
     */
    public final void selectFirst() {
        if (this.items.size() > 0) {
            this.selectIndex(0);
        }
    }

    /**
     * Insert a text in First Position,
     */
    public final MenuItem2 insertTextFirst(String _label, int style) {
        // Every existing row moves down by the new height, plus itemGap only when the list was not
        // empty. With height 12 and gap 2, each y grows by 14.
        MenuItem2 item = createItem(_label);
        item.bgColor = 0;
        int yIncr = item.height;
        if (this.items.size() > 0) {
            yIncr += itemGap;
        }

        for (int i = 0; i < items.size(); i++) {
            MenuItem2 e = (MenuItem2) items.elementAt(i);
            e.y += yIncr;
        }

        items.insertElementAt(item, 0);
        this.contentHeight += yIncr;
        item.owner = this;
        return item;
    }
    //</editor-fold>
    public final void scrollToSelection() {

        // Clamping first keeps the elementAt below within range.
        clampSelection();
        if (!active || selIdx == -1 || selectableItems.size() <= 0) {
            return;
        }

        boolean forward = false;
        boolean backward = false;

        MenuItem2 selectedItem = (MenuItem2) selectableItems.elementAt(selIdx);
        int top = selectedItem.y - scrollOffset;
        int bottom = selectedItem.y + selectedItem.height - scrollOffset;

        boolean topVisible = AppUtil.inRange(top, 0, this.height);
        boolean botVisible = AppUtil.inRange(bottom, 0, this.height);
        // A partly visible row is scrolled just enough to show its hidden edge. A row wholly above
        // is aligned to the top, and one wholly below to the bottom. A row taller than the view
        // that spans it leaves the offset unchanged. Example: height 100, offset 0, row at y 120
        // with height 20; bottom is 140, so the offset becomes 40.
        if (topVisible || botVisible) {
            forward = !topVisible;
            backward = !botVisible;
        } else if (bottom < 0) {
            forward = true;
        } else if (this.height < top) {
            backward = true;
        }
        if (forward) {
            scrollOffset += top;
        }
        if (backward) {
            scrollOffset += (bottom - this.height);
        }
    }
    //</editor-fold>
    public final void setWidth(int width) {
        this.width = width;
        // The 5 pixels match the scroll bar drawn at width - 5 in paint. leftPad and rightPad must
        // be set before this call, since innerWidth is not recomputed elsewhere.
        innerWidth = width - 5 - leftPad - rightPad;
    }

    /**
     * Append an item at the End.it should not be already in the items list
     */
    public final void appendItem(MenuItem2 item) {
        // The gap goes only between rows, never before the first. Rows of height 12 with gap 2 get
        // y 0, 14 and 28, and contentHeight 40.
        if (items.size() > 0) {
            contentHeight += itemGap;
        }
        item.y = contentHeight;
        items.addElement(item);
        contentHeight += item.height;
        item.owner = this;
    }

    public void paintItem(MenuItem2 item, Graphics g) {
        g.setFont(font);
        if (highlightSelected) {
            if (focusedItem == item) {
                item.paintSelected(g);
            } else {
                item.paint(g);
            }
        } else if (focusedItem == item) {
            item.paintFocused(g);
        } else {
            item.paintIdle(g);
        }
    }

    /**
     * Paints the items and, when the content overflows, the scroll bar.
     */
    public final void paint(Graphics g) {
        int visibleHeight = this.contentHeight;
        // Recomputed on every paint; paintItems reads it during this same call for the highlight
        // width.
        overflowing = this.contentHeight > this.height;
        int listX = originX + leftPad;
        int barX = originX + width - 5;
        if (overflowing) {
            visibleHeight = this.height;
        }
        if (overflowing) {
            paintItems(g, listX, this.originY + topPad, innerWidth, visibleHeight, showFrame);
        } else {
            paintItems(g, listX, this.originY + topPad, width, visibleHeight, showFrame);
        }
        if (overflowing) {
            if (clipped) {
                AppUtil.pushClip(g);
            }
            int barY = topPad + this.originY;
            // Guards the divisions by contentHeight below.
            if (contentHeight != 0 && contentHeight >= this.height) {
                // Caps the thumb position so the thumb never runs past the end of the track.
                int thumbOffset = scrollOffset + this.height > contentHeight ? contentHeight - this.height : scrollOffset;
                g.setClip(barX, barY, 5, this.height);
                g.setColor(13816530);
                g.fillRect(barX, barY, 5, this.height);
                // Thumb size and position are scaled by height / contentHeight. With height 100
                // and contentHeight 400 the thumb is 25 high, and an offset of 150 puts it at 37.
                int thumbHeight = this.height * this.height / contentHeight;
                int thumbY = thumbOffset * this.height / contentHeight;
                g.setColor(7105644);
                g.fillRect(barX, thumbY + barY, 5, thumbHeight);
            }
            if (clipped) {
                AppUtil.popClip(g);
            }
        }
    }

    /**
     * Call Item Action with the current Selected Item.
     *
     * @param resume
     */
    public final void activateSelected(boolean resume) {
        activateIndex(resume, selIdx);
    }

    /**
     * Call the Action of the Menu With the Provided Item Index.
     *
     * @param id item index, or -2 for the current selection
     */
    @Override
    public final void activateIndex(boolean resume, int id) {
        // -2 stands for the current selection.
        if (id == -2) {
            activateSelected(resume);
        } else {
            super.activateIndex(resume, id);
        }
    }

    /**
     * Sets the outer Height of this List; the inner height excludes the top
     * and bottom padding.
     */
    public final void setHeight(int height) {
        this.outerHeight = height;
        this.height = height - topPad - bottomPad;
    }

    public final void setBounds(int x, int y, int width, int height) {
        this.originX = x;
        this.originY = y;

        setWidth(width);
        // Both setters read the paddings, so set those before calling this.
        setHeight(height);
    }

    /**
     * Adds the Item to the List Items List Directly without checking it with
     * the size of the List.
     */
    public final void appendItemRaw(MenuItem2 item) {
        // Neither y nor contentHeight changes; the caller positions the item, as when it shares
        // the last row.
        items.addElement(item);
        item.owner = this;
    }

    /**
     * Appends an item after the last Item in Right Alignment.
     *
     * @param item Item to be appended
     * @return Appended item
     */
    public final MenuItem2 addRightAligned(MenuItem2 item) {
        if (items.size() > 0) {
            MenuItem2 last = (MenuItem2) items.lastElement();
            // Placed on the last item's row against the right edge of innerWidth; contentHeight is
            // not increased.
            item.x = innerWidth - item.width;
            item.y = last.y;
            appendItemRaw(item);
        } else {
            //This is The Very First Item,so no need to check here.
            appendItem(item);
        }
        return item;
    }

    @Override
    public final boolean isInView() {
        // Compares pointer screen coordinates with originX and originY directly, without removing
        // the graphics translation as updateSelection does.
        boolean lIsInView = AppUtil.inRect(AppCanvas.pointerScreenX, AppCanvas.pointerScreenY, originX, originY, this.innerWidth, this.height);

        if (!lIsInView) {
            AppUtil.log("yOff:" + this.scrollOffset + " MyCanvas.graphics.getTranslateY():" + AppCanvas.graphics.getTranslateY());
            return false;
        } else {
            return true;
        }
    }

    public final boolean isAtTop() {
        return scrollOffset == 0;
    }

    public final boolean isAtBottom() {
        return scrollOffset + height >= contentHeight;
    }

    /**
     * Returns the Current Selected Item.
     */
    public final MenuItem2 getSelectedItem() {
        // Reads items rather than selectableItems; the constructor makes them the same Vector.
        if (selIdx < 0 || selIdx >= items.size()) {
            return null;
        }
        MenuItem2 ret = (MenuItem2) items.elementAt(selIdx);
        return ret;
    }

    public final MenuItem2 addTextKind(String label, int style) {
        MenuItem2 item = this.addTextLast(label);
        item.bgColor = style;
        return item;
    }

    /**
     * Add a Text With differnt font to the list end.
     */
    public final MenuItem2 addTextFont(String label, int style, Texture fnt) {
        MenuItem2 item = this.addTextLast(label);
        item.bgColor = 0;
        item.font = fnt;
        return item;
    }

    @Override
    public void update() {
        if (!active) {
            return;
        }
        updateLayout();
        updateInput();
    }

    /**
     * Centres the item horizontally within the list.
     */
    public final void centerItem(MenuItem2 item) {
        // Halving centres the item: innerWidth 100 and item width 40 give x 30. An item wider than
        // innerWidth gets a negative x.
        item.x = (innerWidth - item.width) >> 1;
    }

    @Override
    public void paintWithScroll(Graphics g) {
        boolean isInView = AppUtil.inRect(AppCanvas.pointerX, AppCanvas.pointerY, originX, originY, this.innerWidth, this.height);
        if (isInView) {
            // The offset at the start of a hold is kept, so each drag frame is computed from it
            // instead of from the previous frame's result.
            if (AppCanvas.holdFlag && !AppCanvas.dragMode) {
                savedY = scrollOffset;
            }
            if (AppCanvas.dragMode && overflowing) {
                int lYPos = AppCanvas.pointY;
                int lYPointerPos = AppCanvas.scrollY;

                int lViewPortHeight = this.height;
                int lsavedY = savedY;
                int lContentHeight = this.contentHeight;

                // When the content is empty or fits the view, the saved offset is kept.
                lsavedY = ((lContentHeight == 0) || (lContentHeight < this.height)) ? lsavedY : ScrollMath.computeOffset(false, lsavedY, lYPos - lYPointerPos, lViewPortHeight, lContentHeight);

                scrollOffset = lsavedY;
                AppUtil.log("###" + this.scrollOffset + "  PointY:" + AppCanvas.pointerScreenY + " ###startY:" + AppCanvas.pointY + " ###LastY:" + AppCanvas.scrollY);
            }
        }
        paint(g);
    }

    public final MenuItem2 addWrappedText(String text, int style) {

        MenuItem2 item = this.createItem(text);
        item.bgColor = 0;
        if (this.items.size() > 0) {
            MenuItem2 lastItem = (MenuItem2) this.items.lastElement();
            // Splits by character, not by word. Character widths are added from the end of the
            // last row until the total reaches innerWidth, and that character starts the second
            // piece. With the row ending at 80, innerWidth 100 and 6-pixel characters, the first
            // three characters stay on the row.
            if (lastItem.x + lastItem.width + item.width > innerWidth) {
                //Create a new Sub Item
                int w = lastItem.x + lastItem.width;
                int i = 0;
                for (; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    w += font.charWidth(ch);
                    if (w >= innerWidth) {
                        break;
                    }
                }
                // no split point found: the whole text goes to the next line
                if (i == text.length()) {
                    i = 0;
                }
                item = this.createItem(text.substring(0, i));
                item.bgColor = 0;
                addAfterLast(item);
                // The remainder goes on a new row through addTextLast; it is not wrapped again and
                // gets bgColor 0. The first piece is returned.
                addTextKind(text.substring(i), 0);
                return item;
            }
        }
        addAfterLast(item);
        return item;
    }

    /**
     * Adds a New Wrapped Text.
     *
     * @param text
     * @param style
     * @param font
     */
    public final MenuItem2 addWrappedFont(String text, int style, Texture font) {
        MenuItem2 item = this.createItem(text);
        item.bgColor = style;
        item.font = font;
        if (this.items.size() > 0) {
            MenuItem2 lastItem = (MenuItem2) this.items.lastElement();
            // The fit check uses a width measured with the list font, not the given font. Text
            // that does not fit starts a new row whole.
            if (lastItem.x + lastItem.width + item.width <= innerWidth) {
                addAfterLast(item);
                return item;
            }
        }
        appendItem(item);
        return item;

    }

    //<editor-fold defaultstate="collapsed" desc="Extra methods">
    public final void clampSelection() {

        // An empty list keeps an index of 0 or more and takes -1 for one below 0, and an index in
        // range is kept. Below 0, the list deactivates when dismissOnEmpty is set, goes to 0 when
        // selectFirstIfNone is clear, and otherwise goes to the last item. Past the end, it wraps
        // to 0 when wrapForward is set, or else stays on the last item. With the defaults, moving
        // back from the first item selects the last.
        if (selectableItems.size() == 0) {//So Nothing To Select
            if (selIdx < 0) {
                selIdx = -1;
            }
            return;
        }

        if (selIdx < 0) {

            //Dismiss on empty..
            if (dismissOnEmpty) {//Exit the list
                active = false;
                selIdx = -1;
                return;
            }

            //Select the First Item
            if (!selectFirstIfNone) {
                selIdx = (short) 0;
                return;
            }

        } else if (selIdx > selectableItems.size() - 1) {

            //Wrapping Forward
            if (wrapForward) {
                selIdx = (short) 0;
                return;
            }
        } else {
            return;
        }

        // Reached below 0 with selectFirstIfNone set, or past the end without wrapForward.
        selIdx = (short) (selectableItems.size() - 1);

    }
    //</editor-fold>

    /**
     * Appends an items after the Last Item in Right Alignment.
     *
     * @param _label Item Text.
     * @param style Item BackGround Color.
     */
    public final MenuItem2 addRightText(String _label, int style) {
        MenuItem2 item = createItem(_label);
        item.bgColor = style;
        if (this.items.size() > 0) {
            MenuItem2 lastItem = (MenuItem2) this.items.lastElement();
            if (lastItem.x + lastItem.width + item.width <= innerWidth) {
                addRightAligned(item);
                return item;
            }
        }
        appendItem(item);
        return item;

    }

    /**
     * Add Text With differnt font after the last item.
     */
    public final MenuItem2 addRightFont(String label, int style, Texture fnt) {
        MenuItem2 item = createItem(label);
        item.bgColor = 5876190;
        item.font = fnt;
        this.addAfterLast(item);
        return item;
    }

    /**
     * If selected Item is a List Item Then it removes from List. To Restore the
     * Item User Need To store It Somewhere.
     */
    public final void removeSelected() {
        if (selIdx >= 0 && selIdx < items.size()) {
            MenuItem2 selectedItem = (MenuItem2) items.elementAt(selIdx);
            if (items.size() == 0) {
                return;
            }
            int nowAt = items.indexOf(selectedItem);
            items.removeElement(selectedItem);
            // The removed height includes one gap only when rows remain. Rows after it move up by
            // the same amount, and scrollOffset follows, floored at 0.
            int decr = selectedItem.height;
            if (items.size() > 0) {
                decr += itemGap;
            }
            this.contentHeight -= decr;

            for (int i = nowAt; i < items.size(); i++) {
                MenuItem2 e = (MenuItem2) items.elementAt(i);
                e.y -= decr;

            }
            scrollOffset -= decr;
            if (scrollOffset < 0) {
                scrollOffset = 0;
            }

        }
        // Keeps selIdx inside the shorter list; removing the only item leaves -1.
        if (selIdx >= items.size()) {
            selIdx--;
        }
    }

    public final MenuItem2 addCenteredText(String text, int style) {
        MenuItem2 item = this.createItem(text);
        item.bgColor = style;
        // Goes through addRightAligned, so the item sits against the right edge of the last row,
        // or starts the list when it is empty.
        addRightAligned(item);
        return item;
    }

    /**
     * Appends After last Item Ignores itemGap using it.
     */
    public final void addAfterLast(MenuItem2 item) {
        // The item goes right after the last one on the same row with no gap; contentHeight keeps
        // the row height already counted.
        if (this.items.size() > 0) {
            //Place at Same Line
            MenuItem2 last = (MenuItem2) items.lastElement();
            item.x = last.x + last.width;
            item.y = last.y;
            appendItemRaw(item);
        } else {
            appendItem(item);
        }
    }

    /**
     * Adds a new text item after the last item on the same line.
     *
     * @param _label Text
     * @param style BgColor
     */
    public final MenuItem2 addLeftText(String _label, int style) {
        MenuItem2 item = createItem(_label);
        item.bgColor = style;
        addAfterLast(item);
        return item;

    }

    /**
     * Selects the Item With the particular number.
     */
    public final void selectIndex(int idx) {
        // For -1 the view scrolls to the first item, then the selection is cleared again.
        if (idx == -1) {
            this.selIdx = 0;
            this.scrollToSelection();
            this.selIdx = -1;
            return;
        }
        this.selIdx = (short) idx;
        this.scrollToSelection();
    }
    //</editor-fold>

    protected void updateInput() {

        // The focused item updates before the list handles keys.
        if (focusedItem != null) {
            focusedItem.update();
        }

        //Control Iteration
        int keycode = AppCanvas.keyAction;
        if (useAltKeys) {
            keycode = AppCanvas.actionValue;
        }
        switch (keycode) {
            case 6:
                moveSelection(keycode);
                break;
            case 1:
                moveSelection(keycode);
                break;

            default:
                // Held keys repeat once the repeat count passes 6; moveSelection only acts on 6
                // and 1.
                if (AppCanvas.repeatCount > 6) {
                    keycode = useAltKeys ? AppCanvas.lastAction : AppCanvas.currentKeyCode;
                    moveSelection(keycode);
                }
                break;
        }
        // keycode may have been replaced by the repeated code above. Codes 2 and 5 trigger
        // leftKeyIndex and rightKeyIndex.
        if (handleKeys) {
            switch (keycode) {
                case 2:
                    activateIndex(false, leftKeyIndex);
                    break;
                case 5:
                    activateIndex(false, rightKeyIndex);
                    break;
            }
        }
    }

    @Override
    public void pointerPressed() {
        // The selection is cleared and rebuilt from the pointer position. focusedItem is nulled so
        // updateSelection does not forward the press.
        focusedItem = null;

        selIdx = -1;
        updateSelection();
        AppUtil.log("::::::::::CM_list selIdx:" + selIdx);
        if (selIdx != -1) {
            MenuItem2 item = getSelectedItem();

            if (item instanceof TextAreaListItem || item instanceof ImageTextItem) {
                // Rewrites the shared pointer coordinates in place to list-relative values, so
                // later readers of AppCanvas.pointerScreenX and pointerScreenY see them shifted.
                // pendingCommand receives the content y.
                AppCanvas.pointerScreenX = AppCanvas.pointerScreenX - originX - leftPad;
                AppCanvas.pointerScreenY = AppCanvas.pointerScreenY - originY - topPad;
                AppCanvas.pendingCommand = AppCanvas.pointerScreenY + scrollOffset;
                AppUtil.log(".............item pointerPressed");
                item.pointerPressed();
            } else {
                AppUtil.log("baseItem pressed...");
            }

        }


    }

    @Override
    public void pointerReleased() {
        focusedItem = null;
        selIdx = -1;
        updateSelection();
        if (selIdx != -1) {
            MenuItem2 item = getSelectedItem();

            if (item instanceof TextAreaListItem || item instanceof ImageTextItem) {
                AppCanvas.pointerScreenX = AppCanvas.pointerScreenX - originX - leftPad;
                AppCanvas.pointerScreenY = AppCanvas.pointerScreenY - originY - topPad;
                AppCanvas.pendingCommand = AppCanvas.pointerScreenY + scrollOffset;
                AppUtil.log(".............item pointerReleased");
                item.pointerReleased();
            }


            // The listener gets action 1 for any item hit, whatever its kind.
            if (selIdx != -1) {
                if (listener != null) {
                    AppUtil.log("...menuAction...");
                    listener.onItemAction(this, 1);
                }
            }
        }
    }

    /**
     * Ask List to Update its Selected Item.Index Change of Selected Item is
     * Also Handled Here.
     */
    public void updateSelection() {
        if (focusedItem != null) {
            AppUtil.log("  " + focusedItem);
            focusedItem.pointerPressed();
        }
        // Pointer position relative to the list origin, with the current graphics translation
        // removed.
        int pX = AppCanvas.pointerScreenX - AppCanvas.graphics.getTranslateX() - originX;
        int pY = AppCanvas.pointerScreenY - AppCanvas.graphics.getTranslateY() - originY;
        if (!AppUtil.inRect(pX, pY, 0, 0, this.innerWidth, this.height)) {
            return;
        }
        // Converts to content coordinates for comparison with item.y.
        pY += scrollOffset;
        short pIdx = -1;
        for (short i = 0; i < selectableItems.size(); i++) {
            MenuItem2 item = (MenuItem2) selectableItems.elementAt(i);
            // With highlightSelected, the whole row width from leftPad counts as a hit; otherwise
            // only the item's own containsPoint does.
            if (highlightSelected) {
                if (AppUtil.inRect(pX, pY, 0 + leftPad, item.y, this.innerWidth, item.height)) {
                    pIdx = i;
                    break;
                    }
            } else if (item.containsPoint(pX, pY)) {
                pIdx = i;
                break;
            }
        }
        AppUtil.log("********************************************pIdx:" + pIdx + "      selIdx:" + selIdx);
        if (pIdx==-1) return;//Nothing Selected
        boolean change = (selIdx != pIdx);
        if (pIdx == -1) {//Nothing new to Select..
            selIdx = 0;
            clampSelection();
            selIdx = -1;
            return;
        } else {
            //Set The Changes.
            selIdx = pIdx;
            clampSelection();
            // A hit always calls refresh, which activates the item with resume set, whether or not
            // the index changed.
            if (change) {
                refresh();
            }else{
                refresh();
            }
        }
    }


    public final void refresh() {
        activateSelected(true);
    }
}
