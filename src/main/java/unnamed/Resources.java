package unnamed;

/**
 * Static rectangle and frame tables
 */
public final class Resources {
	
    /**
     * Each rect is four shorts. The first value of every row in frames indexes this table, so its
     * ten entries cannot be reordered without renumbering frames.
     */
    public final static short[][] rects = { { 18, 75, 5, 8 }, { 13, 75, 5, 8 } , { 0, 75, 11, 10 }, { 0, 0, 25, 25 }, { 25, 25, 25, 25 }, { 0, 25, 25, 25 }, { 0, 50, 25, 25 }, { 25, 0, 25, 25 }, { 25, 67, 18, 14 }, { 25, 50, 16, 17 } };   
    
	/**
	 * Each frame is a list of three-short rows followed by a closing two-short row. Each row's
	 * first value indexes rects, from 0 to 9.
	 */
	public final static short[][][] frames = { { { 2, 0, 0 }, { 0, 0 } }, { { 1, 0, 0 }, { 0, 0 } }, { { 0, 0, 0 }, { 0, 0 } }, 
    												 { { 7, 0, 0 }, { 0, 0 } }, { { 6, 0, 0 }, { 0, 0 } }, 
    										 		 { { 5, 0, 0 }, { 0, 0 } }, { { 4, 0, 0 }, { 0, 0 } }, 
													 { { 3, 0, 0 }, { 0, 0 } }, { { 8, 0, 0 }, { 0, 0 } }, 
													 { { 9, 0, 0 }, { 0, 0 } } };
	
    public final static short[][] tileRects = { { 36, 18, 11, 8 }, { 36, 0, 18, 18 }, { 0, 18, 18, 18 }, { 18, 18, 18, 18 }, { 18, 0, 18, 18 }, { 0, 0, 18, 18 } };
    /**
     * First values run 0 to 5, one for each tileRects entry. Only the last frame has a non-zero
     * closing pair.
     */
    public final static short[][][] tileFrames = { { { 5, 0, 0 }, { 0, 0 } }, { { 2, 0, 0 }, { 0, 0 } }, { { 4, 0, 0 }, { 0, 0 } }, { { 1, 0, 0 }, { 0, 0 } }, { { 3, 0, 1 }, { 0, 0 } }, { { 0, 0, 0 }, { 5, 8 } } };
	
    public final static short[][] altRects = { { 19, 18, 13, 18 }, { 19, 0, 13, 18 }, { 0, 17, 19, 17 }, { 0, 0, 19, 17 } };
    /**
     * Every frame here has the same closing pair; first values 0 to 3 index altRects.
     */
    public final static short[][][] altFrames = { { { 3, 90, 91 }, { 100, 100 } }, { { 2, 90, 91 }, { 100, 100 } }, { { 1, 93, 91 }, { 100, 100 } }, { { 0, 93, 91 }, { 100, 100 } } };
	
    /**
     * 33 entries. itemFrames refers to indices up to 32, so this table cannot get shorter.
     */
    public final static short[][] itemRects = { { 0, 0, 18, 18 }, { 42, 0, 18, 18 }, { 0, 18, 18, 18 }, { 42, 18, 13, 11 },
                                                { 8, 36, 8, 5 }, { 18, 38, 8, 5 }, { 26, 39, 8, 5 }, { 50, 31, 8, 5 }, { 34, 22, 8, 5 }, { 34, 13, 8, 5 }, { 34, 4, 8, 5 }, { 61, 36, 8, 5 }, 
                                                { 0, 36, 8, 5 }, { 50, 36, 8, 5 }, { 69, 36, 8, 5 }, { 34, 18, 8, 5 }, { 34, 9, 8, 5 }, { 34, 0, 8, 5 }, { 55, 18, 5, 13 }, { 26, 26, 8, 13 }, 
                                                { 34, 27, 8, 13 }, { 42, 29, 8, 12 }, { 18, 25, 8, 13 }, { 26, 13, 8, 13 }, { 26, 0, 8, 13 }, { 18, 0, 8, 13 }, { 18, 13, 8, 12 }, { 60, 20, 1, 20 },
                                                { 60, 0, 1, 20 }, { 0, 41, 18, 1 }, { 34, 41, 18, 1 }, { 61, 0, 18, 18 }, { 61, 18, 18, 18 } };
	/**
	 * Frames hold one to five three-short rows before the closing pair; the last five differ only
	 * in the first value of the fifth row.
	 */
	public final static short[][][] itemFrames = { { { 3, 15, 16 }, { 0, 0 } },
                                                { { 17, 6, 2 }, { 10, 6, 25 }, { 0, 4 } },
                                                { { 16, 6, 1 }, { 9, 6, 26 }, { 0, 4 } },
                                                { { 15, 6, 0 }, { 8, 6, 27 }, { 0, 4 } },
                                                { { 14, 6, 1 }, { 7, 6, 26 }, { 0, 4 } },
                                                { { 13, 6, 2 }, { 6, 6, 25 }, { 0, 4 } },
                                                { { 12, 6, 1 }, { 5, 6, 26 }, { 0, 4 } },
                                                { { 11, 6, 0 }, { 4, 6, 27 }, { 0, 4 } },
                                                { { 18, 8, 5 }, { 0, 0 } },
                                                { { 20, 7, 5 }, { 0, 0 } },
                                                { { 19, 7, 5 }, { 0, 0 } },
                                                { { 21, 6, 5 }, { 0, 0 } },
                                                { { 22, 7, 4 }, { 0, 0 } },
                                                { { 23, 7, 4 }, { 0, 0 } },
                                                { { 26, 8, 5 }, { 0, 0 } },
                                                { { 24, 7, 4 }, { 0, 0 } },
                                                { { 25, 6, 4 }, { 0, 0 } },
                                                { { 27, 0, 0 }, { 29, 1, 0 }, { 28, 19, 0 }, { 30, 1, 19 }, { 0, 1, 1 }, { 0, 0 } },
                                                { { 27, 0, 0 }, { 29, 1, 0 }, { 28, 19, 0 }, { 30, 1, 19 }, { 1, 1, 1 }, { 0, 0 } },
                                                { { 27, 0, 0 }, { 29, 1, 0 }, { 28, 19, 0 }, { 30, 1, 19 }, { 2, 1, 1 }, { 0, 0 } },
                                                { { 27, 0, 0 }, { 29, 1, 0 }, { 28, 19, 0 }, { 30, 1, 19 }, { 31, 1, 1 }, { 0, 0 } },
                                                { { 27, 0, 0 }, { 29, 1, 0 }, { 28, 19, 0 }, { 30, 1, 19 }, { 32, 1, 1 }, { 0, 0 } } };	
	
    /**
     * 24 steps rising from 1 to 7 and falling back to 2, with each value appearing twice in a row.
     */
    public static final byte[] waveSteps = { 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 6, 6, 5, 5, 4, 4, 3, 3, 2, 2 };
        
    public final static short[][] rangeRects = { { 0, 0, 19, 19 }, { 19, 0, 19, 20 } };
    /**
     * Indices 0 and 1 match the two rangeRects entries.
     */
    public final static short[][][] rangeFrames = { { { 0, 0, 0 }, { 0, 0 } }, { { 1, 0, 0 }, { 0, 0 } } };
}
