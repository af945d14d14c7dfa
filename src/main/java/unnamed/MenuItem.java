package unnamed;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import phone.Midlet;

/**
 * One text of the game, wrapped on '^' and to a width; the fonts the texts are drawn with.
 */
public final class MenuItem {

    /** Loaded fonts; slot 2 holds the locale font */
    private static Font[] fonts = null;
    private static int fontCount = 0;

    /** Slot of the font texts are drawn with */
    public static byte font = 0;
    /** Height of the selected font */
    public static short lineHeight = (short) Font.getDefaultFont().getHeight();
    /** Height of a row of text */
    public static int itemHeight = lineHeight + 2;
    /** Space kept free at the screen edges */
    public static int margin = 4;
    /** Space between a label and what is drawn beside it */
    public static int itemPadding = 4;
    /** Height the selection marker is centred in */
    public static int labelHeight = lineHeight;

    /** The text, '^' marks a line break */
    String text;
    /** Width of the text on one line */
    public short width;
    /** Width of the widest wrapped line, 0 until wrapped */
    public short boxWidth = 0;
    /** Count of wrapped lines, 0 until wrapped */
    public int lines = 0;

    private String[] wrapped = null;
    private int maxHeight = 0;
    private int scroll = 0;

    /**
     * @param codes - UTF-16 character codes
     */
    public MenuItem(short[] codes) {
        StringBuffer buffer = new StringBuffer(codes.length);
        for (int i = 0; i < codes.length; ++i) {
            buffer.append((char) codes[i]);
        }
        setText(buffer.toString());
    }

    public MenuItem(String text) {
        setText(text);
    }

    private void setText(String text) {
        this.text = text;
        width = (short) current().stringWidth(text.replace('^', ' '));
        lines = 0;
        boxWidth = 0;
    }

    /**
     * Add the text of another item to the end of this one
     * @param item - item to add
     */
    public void append(MenuItem item) {
        setText(text + item.text);
    }

    private static Font current() {
        return fonts == null || fonts[font] == null ? Font.getDefaultFont() : fonts[font];
    }

    /**
     * Make the font slots and load fonts into the first of them
     * @param names - font files in /res/
     * @param slots - count of font slots
     */
    public static void loadFonts(String[] names, int slots) {
        fonts = new Font[slots];
        fontCount = 0;
        for (int i = 0; i < names.length; ++i) {
            loadFont(names[i]);
        }
    }

    /**
     * Load a font into the next free slot and select it. The file is three bytes: face, style,
     * size.
     * @param name - font file in /res/
     * @return false when the file can't be read
     */
    public static boolean loadFont(String name) {
        try {
            DataInputStream in = new DataInputStream(Midlet.getResource("/res/" + name));
            Font loaded = Font.getFont(in.readByte(), in.readByte(), in.readByte());
            in.close();
            fonts[fontCount] = loaded;
            font = (byte) fontCount++;
            lineHeight = (short) loaded.getHeight();
            itemHeight = lineHeight + 2;
            labelHeight = lineHeight;
            return true;
        } catch (Exception e) {
            Log.print("Font " + name + ": " + e);
            return false;
        }
    }

    /**
     * Draw a string with the selected font, black in a white outline that reads on any background
     */
    public static void drawText(Graphics g, String text, int x, int y) {
        g.setFont(current());
        g.setColor(0xFFFFFF);
        for (int i = 0; i < 4; ++i) {
            g.drawString(text, x + (i - 1) % 2, y + (i - 2) % 2, Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(0);
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Wrap the text
     * @param maxWidth - width of a line
     * @param maxHeight - height paintAt shows, 0 for no limit
     * @return count of lines
     */
    public int setPosition(int maxWidth, int maxHeight) {
        Font f = current();
        Vector result = new Vector();
        String line = "";
        int start = 0;
        boxWidth = 0;
        while (start <= text.length()) {
            int end = start;
            while (end < text.length() && text.charAt(end) != ' ' && text.charAt(end) != '^') {
                end++;
            }
            String word = text.substring(start, end);
            String joined = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && f.stringWidth(joined) > maxWidth) {
                addLine(result, line, f);
                joined = word;
            }
            line = joined;
            if (end >= text.length() || text.charAt(end) == '^') {
                addLine(result, line, f);
                line = "";
            }
            start = end + 1;
        }
        wrapped = new String[result.size()];
        result.copyInto(wrapped);
        lines = wrapped.length;
        this.maxHeight = maxHeight;
        scroll = 0;
        return lines;
    }

    private void addLine(Vector result, String line, Font f) {
        result.addElement(line.trim());
        boxWidth = (short) Math.max(boxWidth, f.stringWidth(line.trim()));
    }

    /**
     * Draw the text on one line
     * @param x - left edge, -199 centres it on the screen
     * @return the x after the text
     */
    public int paint(Graphics g, int x, int y) {
        if (x == -199) {
            x = GameConfig.scrWidth - width >> 1;
        }
        drawText(g, text.replace('^', ' '), x, y);
        return x + width;
    }

    /**
     * Draw the wrapped lines, each centred in the width w
     */
    public void paint(Graphics g, int x, int y, int w) {
        if (lines == 0) {
            setPosition(w, 0);
        }
        for (int i = 0; i < lines; ++i) {
            drawText(g, wrapped[i], x + (w - current().stringWidth(wrapped[i]) >> 1), y + i * itemHeight);
        }
    }

    /**
     * Draw the wrapped lines from the scroll line, as many as fit in the height given to
     * setPosition
     */
    public void paintAt(Graphics g, int x, int y) {
        for (int i = scroll; i < scroll + visibleLines(); ++i) {
            drawText(g, wrapped[i], x, y + (i - scroll) * itemHeight);
        }
    }

    private int visibleLines() {
        return maxHeight <= 0 ? lines : Math.min(lines, maxHeight / itemHeight);
    }

    /**
     * Scroll paintAt by one line
     * @param up - towards the first line
     * @return whether it moved
     */
    public boolean scroll(boolean up) {
        if (up ? scroll == 0 : scroll + visibleLines() >= lines) {
            return false;
        }
        scroll += up ? -1 : 1;
        return true;
    }
}
