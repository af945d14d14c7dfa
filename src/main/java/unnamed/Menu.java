package unnamed;

import javax.microedition.lcdui.Graphics;

import phone.Midlet;

// Wrapper for a list of menu items
public final class Menu {

    /**
     * All per-item arrays share the length and indices of items. They are sized once here, so the
     * item count cannot grow.
     */
    private MenuItem[] items = null;
    private boolean[] enabled = null; // Is menu item selectable
    private boolean[] loaded = null; // Has a frame set been assigned
    private MenuItem[][] frameSets = null; // Animation frames
    private byte[] frameIndex = null; // Current frame for menu item
    private short[] offsets = null; // X offset of each items label
    /**
     * -1 means no selection; moveNext and movePrevious then go to 0.
     */
    public short selected; // Selected menu item (index id)
    public short offsetX = -1;
    public short offsetY = -2;
    private MenuItem cursorItem = null; // Item drawn above the menu items
    public int cursorHeight = 0; // Height reserved for the cursor item
    public int cursorX = 0; // Width available to the cursor item
    private int maxWidth = 0; // Largest base label width
    public int maxFrameWidth = 0; // Largest frame label width
    public int widestIndex = 0; // Longest menu item index
    private int totalHeight = 0; // Total height of all menu items
    private int headerHeight = 0; // Height of the cursor item's lines
    private static Sprite label = null; // Marker drawn left of the selected item
    private long lastInputTime;

    /**
     * Define a list of items within this menu
     * @param items Items belonging to menu
     */
    public Menu(final MenuItem[] items) {
        this.items = items;

        this.enabled = new boolean[this.items.length];
        this.loaded = new boolean[this.items.length];
        this.frameSets = new MenuItem[this.items.length][];
        this.frameIndex = new byte[this.items.length];
        this.offsets = new short[this.items.length];

        this.selected = 0;
        this.totalHeight = this.items.length * MenuItem.itemHeight;

        short width;

        // Scanning from the end with a strict comparison, ties in width keep the highest index as
        // widestIndex. Null items count as width 0.
        for (int i = this.items.length - 1; i >= 0; --i) {
            width = this.items[i] == null ? 0 : this.items[i].width;

            // Example: a 240-wide screen and a 100-wide item give an offset of 70.
            this.offsets[i] = (short) ((GameConfig.scrWidth - width) >> 1); // centered
            this.enabled[i] = true;
            this.loaded[i] = false;
            this.frameSets[i] = null;
            this.frameIndex[i] = 0;

            if (this.maxWidth < width) {
                this.maxWidth = width;
                this.widestIndex = i;
            }
        }
        this.lastInputTime = 0;
    }

    /**
     * Set static label assets
     * @param labelSprite Marker sprite, may be null
     */
    public static void setLabel(Sprite labelSprite) {
        label = labelSprite;
        if (label != null) {
            label.setOffset((short) 0, (short) 0);
        }
    }

    /**
     * Set the item drawn above the menu items
     * @param cursor Item to draw
     */
    public final void setCursor(final MenuItem cursor) {
        // cursor must be non-null. headerHeight adds one itemHeight for each line of the cursor
        // item.
        this.cursorItem = cursor;
        this.cursorHeight = MenuItem.itemHeight;
        this.cursorX = GameConfig.scrWidth - (MenuItem.itemPadding << 1);

        cursor.setPosition(this.cursorX, 0);
        cursor.setPosition(cursor.boxWidth, 0);

        this.headerHeight = cursor.lines * MenuItem.itemHeight;
    }

    /**
     * Calculate total height of menu
     * @return Height of entire menu
     */
    public final int getHeight() {
        return this.totalHeight + this.headerHeight + (this.cursorItem != null ? this.cursorHeight : 0);
    }

    /**
     * Set enabled state
     * @param index Menu item index
     * @param enable Enable/disable
     */
    public final void setEnabled(final int index, final boolean enable) {
        this.enabled[index] = enable;
    }

    /**
     * Replace menu item at index
     * @param index Menu item index
     * @param item New menu item
     */
    public final void setItem(final int index, final MenuItem item) {
        this.items[index] = item;
        // item must be non-null. Only the offset is refreshed; maxWidth and widestIndex keep their
        // earlier values.
        this.offsets[index] = (short) ((GameConfig.scrWidth - item.width) >> 1);
    }

    /**
     * Set frames for menu item
     * @param index Menu item index
     * @param set Array of possible frames
     */
    public final void setFrameSet(final int index, final MenuItem[] set) {
        this.loaded[index] = true;
        this.frameSets[index] = set;
        this.frameIndex[index] = 0;

        // An empty set leaves this at 0.
        short maxSetWidth = 0;

        // Frame indices are stored as bytes, so a set holds at most 127 frames.
        for (byte i = 0; i < set.length; ++i) {
            if (set[i].width > maxSetWidth) {
                maxSetWidth = set[i].width;
            }
        }

        // maxFrameWidth only grows and is shared by all items, so maxWidth uses the widest frame
        // seen so far, not this set's own.
        if (this.maxFrameWidth < maxSetWidth) {
            this.maxFrameWidth = maxSetWidth;	
        }

        if (this.items[index].width + this.maxFrameWidth > this.maxWidth) {
            this.maxWidth = this.items[index].width + this.maxFrameWidth;
        }
    }

    /**
     * Use this method to progress frame since it wraps
     */
    public final byte nextFrame(final int index) {
        // -1 tells the caller that the item has no frame set.
        if (!this.loaded[index]) {
            return -1;
        }

        // Wraps around: with three frames the index goes 0, 1, 2, 0.
        if (this.frameIndex[index] + 1 >= this.frameSets[index].length) {
            this.frameIndex[index] = 0;
        } else {
            ++this.frameIndex[index];
        }

        return this.frameIndex[index];
    }

    /**
     * Set current frame for menu item
     * @param index Menu item index
     * @param setFrameIndex Frame to show
     */
    public final void setFrame(final int index, final int setFrameIndex) {
        if (this.loaded[index]) {
            // Indices past the end are ignored, leaving the current frame.
            if (setFrameIndex < this.frameSets[index].length) {
                this.frameIndex[index] = (byte) setFrameIndex;
            }
        }
    }

    /**
     * Set current selected menu item
     * @param index Menu item index
     * @return Always true
     */
    public final boolean selectItem(int index) {
        // Out-of-range input wraps to the other end, then the scan moves forward to the next
        // enabled item. At least one item must be enabled, or the scan never ends.
        if (index < 0) {
            index = this.items.length - 1;
        } else if (index >= this.items.length) {
            index = 0;
        }

        while (!this.enabled[index]) {
            if (++index >= this.items.length) {
                index = 0;
            }
        }

        this.selected = (short) index;
        this.lastInputTime = Midlet.frameStart;

        return true;
    }

    public final void moveNext() {
        this.lastInputTime = Midlet.frameStart;
        // From no selection the first item is taken, even if it is disabled.
        if (this.selected == -1) {
            this.selected = 0;
            return;
        }

        final short origIndex = this.selected;
        boolean scrolled = true;

        while (scrolled) {
            ++this.selected;

            if (this.selected > this.items.length - 1) {
                this.selected = 0;
            }

            if (this.selected < 0) {
                this.selected = (short) (this.items.length - 1);
            }

            // Stops at the next enabled item or back at the start, so if every other item is
            // disabled the selection stays put.
            scrolled = !this.enabled[this.selected] && origIndex != this.selected;
        }
    }

    public final void movePrevious() {
        this.lastInputTime = Midlet.frameStart;
        if (this.selected == -1) {
            this.selected = 0;
            return;
        }
        
        final short origIndex = this.selected;
        boolean scrolled = true;
        
        while (scrolled) {
            --this.selected;
            
            if (this.selected > this.items.length - 1) {
                this.selected = 0;
            }
            
            if ( this.selected < 0) {
               this.selected = (short) (this.items.length - 1);
            }

            scrolled = !(this.enabled[this.selected]) && origIndex != this.selected;
        }
    }

    /**
     *
     * @param x Absolute position, -1 for 0
     * @param y Absolute position, -2 to center vertically
     */
    public final void setOffset(final int x, final int y) {
        if (x == -1) {
            this.offsetX = 0;
        } else {
            this.offsetX = (short) x;
        }

        if (y == -2) {
            // Example: height 320 and a 200-high menu give offsetY 60. getHeight counts the cursor
            // rows only after setCursor has run.
            this.offsetY = (short) ((GameConfig.scrHeight - this.getHeight()) >> 1);
        } else {
            this.offsetY = (short) y;
        }
    }

    public final void paint(final Graphics g) {
        this.paintItems(g, true);
    }

    public final void paintItems(final Graphics g, final boolean eventTouch) {
        int offsetY = 0;
        int offsetX;
        // Left edge of the widest item plus the widest frame, centred. Items with frame sets are
        // right-aligned to the end of the widest item from here.
        short labelX = (short) ((GameConfig.scrWidth - this.items[this.widestIndex].width - this.maxFrameWidth) >> 1);

        if (this.cursorItem != null) {
            offsetY += this.cursorHeight + this.headerHeight;
            this.cursorItem.paint(g, (GameConfig.scrWidth - this.cursorItem.boxWidth) >> 1, this.offsetY, this.cursorItem.boxWidth);
        }

        if (label != null) {
            int labelY = 0;
            labelY = this.offsetY + offsetY;

            // Counts enabled rows up to and including the selected one. This matches the item
            // loop, which also skips disabled rows and advances before drawing.
            for (int i = 0; i <= this.selected; ++i) {
                if (this.enabled[i]) {
                    labelY += MenuItem.itemHeight;
                }
            }

            label.transform = 0;

            if (this.loaded[this.selected]) {
                label.setPosition((short) (labelX - MenuItem.itemPadding - GameController.layoutBottom), (short) (labelY + ((MenuItem.labelHeight - GameController.layoutBottom) >> 1)));
            } else {
                short plainLabelX = (short) (((GameConfig.scrWidth - this.maxWidth) >> 1) - MenuItem.itemPadding - GameController.layoutBottom);
                label.setPosition(plainLabelX, (short) (labelY + ((MenuItem.labelHeight - GameController.layoutBottom) >> 1)));
            }

            label.paint(g);
        }

        offsetY = this.offsetY + offsetY;

        int startItemX, startFrameX;

        for (int i = 0; i < this.items.length; ++i) {
            if (!this.enabled[i]) {
                continue;
            }

            if (this.enabled[i]) {
                offsetY += MenuItem.itemHeight;
            }

            if (this.items[i] == null) {
                continue;
            }

            if (this.loaded[i]) {
                offsetX = labelX + this.items[this.widestIndex].width - this.items[i].width;
                // The frame is drawn one padding past the x that draw returns.
                startItemX = this.items[i].paint(g, offsetX, offsetY);
                startFrameX = startItemX + MenuItem.itemPadding;
                this.frameSets[i][this.frameIndex[i]].paint(g, startFrameX, offsetY);
            } else {
                offsetX = this.offsetX + this.offsets[i];
                this.items[i].paint(g, offsetX, offsetY);
            }

            if (GameConfig.touchEnabled && eventTouch) {
                switch (KeyState.eventType) {
                    case 1:
                    case 3:
                        // The bounds are strict, so a pointer exactly on a row edge hits no row.
                        if (KeyState.pointerY > offsetY
                                && KeyState.pointerY < (offsetY + MenuItem.itemHeight)) {
                            // Clearing eventType stops lower rows from taking the same touch.
                            KeyState.eventType = 0;
                            this.selectItem(i);
                        }

                        break;
                    // Type 2 also reports fire and select as pressed, so the tap confirms the row
                    // as well as selecting it.
                    case 2:
                        if (KeyState.pointerY > offsetY
                                && KeyState.pointerY < (offsetY + MenuItem.itemHeight)) {
                            KeyState.eventType = 0;
                            this.selectItem(i);
                            KeyState.firePressed = true;
                            KeyState.selectPressed = true;
                        }

                        break;
                }
            }
        }
    }

    public final boolean isRecent() {
        // True while less than 400 ms of frame time has passed since lastInputTime.
        if (Midlet.frameStart - this.lastInputTime < 400) {
            return true;
        }

        return false;
    }
}
