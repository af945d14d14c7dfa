/*
 * Constant tables passed to Sprite constructors. Each Rects row holds four values laid out like
 * the x, y, width and height of a region in a sheet image. Each Frames entry lists triples whose
 * first value is an index into the matching Rects table, followed by a final pair.
 */
package unnamed;

/*
 * Static sprite rectangle and frame tables.
 */
public final class LayoutTables {

    /**
     * Regions of the "gui" image that GameState cuts its arrows and okIcon from.
     */
    public static final short[][] tileRects = new short[][] { { 22, 105, 6, 10 }, { 16, 105, 6, 10 },
            { 0, 105, 16, 16 }, { 0, 0, 35, 35 }, { 35, 35, 35, 35 }, { 0, 35, 35, 35 }, { 0, 70, 35, 35 },
            { 35, 0, 35, 35 }, { 35, 93, 24, 22 }, { 35, 70, 23, 23 } };
    /**
     * Frame i names a rect through the first value of its first triple. Frames 1 and 2, used for
     * the arrows, map to rects 1 and 0, and frame 3 maps to rect 7.
     */
    public static final short[][][] tileFrames = new short[][][] { { { 2, 0, 0 }, { 0, 0 } },
            { { 1, 0, 0 }, { 0, 0 } }, { { 0, 0, 0 }, { 0, 0 } }, { { 7, 0, 0 }, { 0, 0 } }, { { 6, 0, 0 }, { 0, 0 } },
            { { 5, 0, 0 }, { 0, 0 } }, { { 4, 0, 0 }, { 0, 0 } }, { { 3, 0, 0 }, { 0, 0 } }, { { 8, 0, 0 }, { 0, 0 } },
            { { 9, 0, 0 }, { 0, 0 } } };

    public static final short[][] barRects = new short[][] { { 46, 23, 13, 10 }, { 23, 23, 23, 23 }, { 0, 0, 23, 23 },
            { 0, 23, 23, 23 }, { 23, 0, 23, 23 }, { 46, 0, 23, 23 } };
    public static final short[][][] barFrames = new short[][][] { { { 5, 0, 0 }, { 0, 0 } },
            { { 2, 0, 0 }, { 0, 0 } }, { { 4, 0, 0 }, { 0, 0 } }, { { 1, 0, 0 }, { 0, 0 } },
            { { 3, 0, 0 }, { 0, 0 } }, { { 0, 0, 0 }, { 6, 10 } } };

    public static final short[][] iconRects = new short[][] { { 0, 0, 25, 22 }, { 25, 23, 17, 23 }, { 0, 22, 25, 22 },
            { 25, 0, 17, 23 } };
    public static final short[][][] iconFrames = new short[][][] { { { 2, 87, 89 }, { 100, 100 } },
            { { 0, 87, 89 }, { 100, 100 } }, { { 3, 91, 88 }, { 100, 100 } }, { { 1, 91, 88 }, { 100, 100 } } };

    public static final short[][] itemRects = new short[][] { { 0, 0, 26, 26 }, { 59, 0, 26, 26 }, { 0, 26, 26, 26 },
            { 59, 26, 18, 16 }, { 11, 52, 11, 7 }, { 26, 53, 11, 7 }, { 37, 54, 11, 7 }, { 48, 46, 11, 7 },
            { 48, 32, 11, 7 }, { 48, 19, 11, 7 }, { 48, 6, 11, 7 }, { 87, 52, 11, 7 }, { 0, 52, 11, 7 },
            { 48, 53, 11, 7 }, { 48, 39, 11, 7 }, { 48, 26, 11, 7 }, { 48, 13, 11, 7 }, { 48, 0, 11, 7 },
            { 77, 26, 7, 18 }, { 37, 36, 11, 18 }, { 74, 44, 11, 18 }, { 59, 42, 12, 17 }, { 26, 35, 11, 18 },
            { 37, 18, 11, 18 }, { 37, 0, 11, 18 }, { 26, 0, 11, 18 }, { 26, 18, 11, 17 }, { 85, 30, 2, 30 },
            { 85, 0, 2, 30 }, { 0, 59, 26, 2 }, { 48, 60, 26, 2 }, { 87, 0, 26, 26 }, { 87, 26, 26, 26 } };
    /**
     * Later frames stack several rects using their second and third values as offsets. For
     * example, 2-pixel edges from rects 27, 29, 28 and 30 placed at (0,0), (2,0), (28,0) and
     * (2,28) surround a 26×26 centre at (2,2), making a 30×30 box.
     */
    public static final short[][][] itemFrames = new short[][][] { { { 3, 21, 22 }, { 0, 0 } },
            { { 17, 9, 2 }, { 10, 9, 36 }, { 0, 6 } }, { { 16, 9, 1 }, { 9, 9, 37 }, { 0, 6 } },
            { { 15, 9, 0 }, { 8, 9, 38 }, { 0, 6 } }, { { 14, 9, 1 }, { 7, 9, 37 }, { 0, 6 } },
            { { 13, 9, 2 }, { 6, 9, 36 }, { 0, 6 } }, { { 12, 9, 1 }, { 5, 9, 37 }, { 0, 6 } },
            { { 11, 9, 0 }, { 4, 9, 38 }, { 0, 6 } }, { { 18, 11, 7 }, { 0, 0 } }, { { 20, 10, 7 }, { 0, 0 } },
            { { 19, 10, 7 }, { 0, 0 } }, { { 21, 9, 7 }, { 0, 0 } }, { { 22, 10, 6 }, { 0, 0 } },
            { { 23, 10, 6 }, { 0, 0 } }, { { 26, 11, 7 }, { 0, 0 } }, { { 24, 10, 6 }, { 0, 0 } },
            { { 25, 9, 6 }, { 0, 0 } }, { { 27, 0, 0 }, { 29, 2, 0 }, { 28, 28, 0 }, { 30, 2, 28 }, { 0, 2, 2 },
                    { 0, 0 } },
            { { 27, 0, 0 }, { 29, 2, 0 }, { 28, 28, 0 }, { 30, 2, 28 }, { 1, 2, 2 }, { 0, 0 } },
            { { 27, 0, 0 }, { 29, 2, 0 }, { 28, 28, 0 }, { 30, 2, 28 }, { 2, 2, 2 }, { 0, 0 } },
            { { 27, 0, 0 }, { 29, 2, 0 }, { 28, 28, 0 }, { 30, 2, 28 }, { 31, 2, 2 }, { 0, 0 } },
            { { 27, 0, 0 }, { 29, 2, 0 }, { 28, 28, 0 }, { 30, 2, 28 }, { 32, 2, 2 }, { 0, 0 } } };

    /**
     * 24 values that climb from 1 to 7 and fall back to 2, each repeated twice.
     */
    public static final byte[] frameDelays = new byte[] { 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 6, 6, 5, 5, 4, 4, 3,
            3, 2, 2 };

    public static final short[][] kidsRects = new short[][] { { 0, 0, 27, 28 }, { 27, 0, 27, 29 } };
    /**
     * Two frames, using rect 0 and rect 1. GameData.spots[i][0] selects one of them, so
     * it must be 0 or 1.
     */
    public static final short[][][] kidsFrames = new short[][][] { { { 0, 0, 0 }, { 0, 0 } }, { { 1, 0, 0 }, { 0, 0 } } };

}
