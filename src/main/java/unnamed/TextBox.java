package unnamed;

import javax.microedition.lcdui.Graphics;

import phone.Midlet;

/**
 * A one-line field that digit keys type into.
 */
public final class TextBox {

    /** Current text */
    public String text;
    private int width;
    private int maxLength;
    private int textX = 0;
    /** Width of text, measured when it changes rather than at every frame */
    private int textWidth = -1;

    /**
     * @param label - text the field starts with
     * @param width - width of the field
     * @param maxLength - most characters, -1 for no limit
     * @param numeric - only digits are typed
     */
    public TextBox(String label, int width, int maxLength, boolean numeric) {
        this.text = label;
        this.width = width;
        this.maxLength = maxLength;
    }

    /**
     * Take the last key press: a digit is added, the delete key removes the last character
     */
    public void update() {
        if (KeyState.anyKeyPressed) {
            int code = KeyState.lastKeyCode;
            if (code >= '0' && code <= '9' && (maxLength == -1 || text.length() < maxLength)) {
                text += (char) code;
            } else if (code == GameConfig.deleteKeyCode && text.length() > 0) {
                text = text.substring(0, text.length() - 1);
            }
            KeyState.releaseLastKey();
            textWidth = -1;
        }
    }

    /**
     * Draw the field
     * @param focused - the field takes the keys
     */
    public void paint(Graphics g, int x, int y, boolean focused) {
        g.setColor(0xFFFFFF);
        g.fillRect(x, y, width, MenuItem.itemHeight);
        g.setColor(focused ? 0x640000 : 0x808080);
        g.drawRect(x, y, width - 1, MenuItem.itemHeight - 1);
        textX = x + MenuItem.itemPadding;
        MenuItem.drawText(g, text, textX, y + 1);
    }

    /**
     * @return whether the caret is in the visible half of its 500 ms blink
     */
    public static boolean isCaretShown() {
        return Midlet.frameStart % 500 < 250;
    }

    /**
     * Draw the caret after the text
     * @param y - row of the field
     */
    public void paintCaret(Graphics g, int y) {
        if (textWidth < 0) {
            textWidth = new MenuItem(text).width;
        }
        int x = textX + textWidth + 1;
        g.setColor(0);
        g.drawLine(x, y + 2, x, y + MenuItem.itemHeight - 3);
    }
}
