/*
 * Builds the static lookup tables for a set of numbered screens and works out layout values that
 * depend on the screen size. initTables fills five MultiTypeMap tables keyed by the same numeric
 * ids. pathMap gives each id a string array of names, screenMap a single name, tileMap a short
 * array and levelMap an int. linkMap gives the ids each id points to. It then reads
 * GameConfig.scrWidth and scrHeight to choose a spots table and a topMargin, and shifts the spots
 * by a per-size offset. The maps and spots stay null until initTables runs, so it must run after
 * GameConfig's size is set and before anything reads these fields.
 */
package unnamed;

/**
 * Every member is static, so the tables are shared by all code that reads GameData. They are
 * replaced only when initTables is called again.
 */
public final class GameData{
  
  /**
   * Each row holds three shorts: a flag that is 0 or 1 in every table below, then the two values
   * that initTables offsets by xDel and yDel. The row count depends on the screen size and runs
   * from 8 to 14.
   */
  public static short[][] spots;
  

  /**
   * Stays 0 unless initTables matches one of its listed screen sizes. For example, 128x116 gives
   * 43 - 27 = 16.
   */
  public static int topMargin = 0;

  /**
   * Holds the same two names that open every *Paths array below.
   */
  public static final String[] baseImages = 
  {
    "gui",
    "bg"
  };
    
  /**
   * Neither this field nor the next is final, so both can be reassigned at run time. Nothing in
   * this class reads them.
   */
  public static String homeUrl = "http://wap.studio.example/game";
  public static String portalUrl = "http://wap.portal.example";
  
  
  
  /**
   * Each list starts with gui and bg, followed by one to three names for that entry. Several ids
   * in pathMap are given the same array reference.
   */
  public static final String[]  gearsPaths  	     = {"gui", "bg", "gears_bg", "gears"};
  public static final String[]  mouseInvadersPaths   = {"gui", "bg", "mouse_invaders_bg", "mouse_invaders", "mouse_invaders_cheese"};
  public static final String[]  sudokuPaths          = {"gui", "bg", "numbers_bg", "sudoku"};
  public static final String[]  screen00Paths        = {"gui", "bg", "screen00"};
  public static final String[]  screen02Paths        = {"gui", "bg", "screen02"};
  public static final String[]  screen03Paths        = {"gui", "bg", "screen03"};
  public static final String[]  screen04Paths        = {"gui", "bg", "screen04"};
  /**
   * Used only for id 210 in pathMap.
   */
  public static final String[]  screen41Paths        = {"gui", "bg", "screen41"};
  public static final String[]  screen05Paths        = {"gui", "bg", "screen05"};
  public static final String[]  screen06Paths        = {"gui", "bg", "screen06"};
  public static final String[]  screen07Paths        = {"gui", "bg", "screen07"};
  public static final String[]  screen08Paths        = {"gui", "bg", "screen08"};
  public static final String[]  screen10Paths        = {"gui", "bg", "screen10"};
  public static final String[]  screen11Paths        = {"gui", "bg", "screen11"};
  public static final String[]  screen99Paths        = {"gui", "bg", "screen99", "kids"};
    
    

  /**
   * Five names. Nothing in this class reads them.
   */
  public static final String[] soundNames = 
  {
    "music",
    "move",
    "select",
    "win",
    "start"
  };

  

  /**
   * Each of these maps is filled only by initTables and is null before that call.
   */
  public static MultiTypeMap pathMap; 
  public static MultiTypeMap screenMap; 
  public static MultiTypeMap tileMap; 
  /**
   * Stores ints through putInt, while the other four maps store objects through putObject.
   */
  public static MultiTypeMap levelMap; 
  public static MultiTypeMap linkMap; 
 
  /**
   * Each call builds fresh maps and a fresh spots array, so calling it again replaces the tables
   * rather than adding to them. The maps are built first and the screen-size work comes last.
   */
  public static void initTables() throws Exception{
    
    // screenMap, tileMap and linkMap use the same constructor arguments. levelMap differs only in
    // its second argument, which is 1 instead of 5.
    pathMap = new MultiTypeMap((byte) 2, (byte) 5, 50);
    // Ids 5, 3 and 2 have their own path lists. In the other tables they get null in screenMap,
    // tileMap and linkMap, and -1 in levelMap.
    pathMap.putObject(5, sudokuPaths);
    pathMap.putObject(3, mouseInvadersPaths);
    pathMap.putObject(2, gearsPaths);
    // The three-digit ids group by leading digit, 1xx through 6xx plus 909. The four-digit ids
    // 1031 to 1033 sit between 103 and 104 in the linkMap chain.
    pathMap.putObject(101, screen00Paths);
    pathMap.putObject(102, screen02Paths);
    pathMap.putObject(103, screen02Paths);
    pathMap.putObject(1031, screen02Paths);
    pathMap.putObject(1032, screen02Paths);
    pathMap.putObject(1033, screen02Paths);
    pathMap.putObject(104, screen02Paths);
    pathMap.putObject(105, screen02Paths);
    // The 2xx group starts by reusing screen02Paths before moving on to screen03Paths.
    pathMap.putObject(201, screen02Paths);
    pathMap.putObject(202, screen02Paths);
    pathMap.putObject(203, screen03Paths);
    pathMap.putObject(204, screen03Paths);
    pathMap.putObject(206, screen03Paths);
    pathMap.putObject(208, screen03Paths);
    pathMap.putObject(210, screen41Paths);
    pathMap.putObject(301, screen04Paths);
    pathMap.putObject(302, screen04Paths);
    pathMap.putObject(303, screen05Paths);
    pathMap.putObject(305, screen05Paths);
    pathMap.putObject(306, screen05Paths);
    pathMap.putObject(307, screen05Paths);
    pathMap.putObject(308, screen05Paths);
    pathMap.putObject(309, screen05Paths);
    pathMap.putObject(310, screen05Paths);
    pathMap.putObject(313, screen05Paths);
    pathMap.putObject(314, screen05Paths);
    pathMap.putObject(315, screen05Paths);
    pathMap.putObject(316, screen05Paths);
    pathMap.putObject(317, screen05Paths);
    pathMap.putObject(318, screen05Paths);
    pathMap.putObject(320, screen05Paths);
    pathMap.putObject(321, screen05Paths);
    pathMap.putObject(322, screen05Paths);
    pathMap.putObject(323, screen05Paths);
    pathMap.putObject(325, screen05Paths);
    pathMap.putObject(326, screen05Paths);
    pathMap.putObject(401, screen07Paths);
    pathMap.putObject(402, screen07Paths);
    pathMap.putObject(403, screen07Paths);
    pathMap.putObject(404, screen07Paths);
    pathMap.putObject(407, screen07Paths);
    pathMap.putObject(408, screen07Paths);
    pathMap.putObject(409, screen07Paths);
    pathMap.putObject(501, screen06Paths);
    pathMap.putObject(502, screen06Paths);
    pathMap.putObject(505, screen06Paths);
    pathMap.putObject(506, screen06Paths);
    pathMap.putObject(507, screen06Paths);
    pathMap.putObject(508, screen06Paths);
    pathMap.putObject(601, screen08Paths);
    // 611 is listed out of numeric order and reuses screen02Paths. screenMap gives it bg instead
    // of screen02.
    pathMap.putObject(611, screen02Paths);
    pathMap.putObject(602, screen10Paths);
    pathMap.putObject(603, screen10Paths);
    pathMap.putObject(604, screen11Paths);
    // 909 is the only id given screen99Paths.
    pathMap.putObject(909, screen99Paths);
    
    
    // Same ids as pathMap. Each name equals the third entry of that id's path list, except for 105
    // and 611, which get bg, the second entry of every list.
    screenMap = new MultiTypeMap((byte) 2, (byte) 5, 50);
    screenMap.putObject(5, null); 
    screenMap.putObject(3, null);
    screenMap.putObject(2, null);
    screenMap.putObject(101, "screen00");
    screenMap.putObject(102, "screen02");
    screenMap.putObject(103, "screen02");
    screenMap.putObject(1031, "screen02");
    screenMap.putObject(1032, "screen02"); 
    screenMap.putObject(1033, "screen02"); 
    screenMap.putObject(104, "screen02"); 
    // bg rather than screen02, even though pathMap gives 105 the screen02 list.
    screenMap.putObject(105, "bg"); 
    screenMap.putObject(201, "screen02"); 
    screenMap.putObject(202, "screen02"); 
    screenMap.putObject(203, "screen03"); 
    screenMap.putObject(204, "screen03"); 
    screenMap.putObject(206, "screen03"); 
    screenMap.putObject(208, "screen03"); 
    screenMap.putObject(210, "screen41"); 
    screenMap.putObject(301, "screen04"); 
    screenMap.putObject(302, "screen04"); 
    screenMap.putObject(303, "screen05"); 
    screenMap.putObject(305, "screen05"); 
    screenMap.putObject(306, "screen05"); 
    screenMap.putObject(307, "screen05"); 
    screenMap.putObject(308, "screen05"); 
    screenMap.putObject(309, "screen05"); 
    screenMap.putObject(310, "screen05"); 
    screenMap.putObject(313, "screen05"); 
    screenMap.putObject(314, "screen05"); 
    screenMap.putObject(315, "screen05"); 
    screenMap.putObject(316, "screen05"); 
    screenMap.putObject(317, "screen05"); 
    screenMap.putObject(318, "screen05"); 
    screenMap.putObject(320, "screen05");  
    screenMap.putObject(321, "screen05"); 
    screenMap.putObject(322, "screen05"); 
    screenMap.putObject(323, "screen05"); 
    screenMap.putObject(325, "screen05"); 
    screenMap.putObject(326,"screen05"); 
    screenMap.putObject(401, "screen07"); 
    screenMap.putObject(402, "screen07"); 
    screenMap.putObject(403, "screen07"); 
    screenMap.putObject(404, "screen07"); 
    screenMap.putObject(407, "screen07"); 
    screenMap.putObject(408, "screen07"); 
    screenMap.putObject(409, "screen07"); 
    screenMap.putObject(501, "screen06"); 
    screenMap.putObject(502, "screen06");  
    screenMap.putObject(505, "screen06");  
    screenMap.putObject(506, "screen06"); 
    screenMap.putObject(507, "screen06"); 
    screenMap.putObject(508, "screen06"); 
    screenMap.putObject(601, "screen08"); 
    screenMap.putObject(611, "bg"); 
    screenMap.putObject(602, "screen10"); 
    screenMap.putObject(603, "screen10");
    screenMap.putObject(604, "screen11"); 
    screenMap.putObject(909, "screen99"); 
    
    
    // Each value is a short array of one or three numbers, or null for ids 2, 3, 5 and 909. The
    // numbers mostly rise with the id, from 82 for 101 to 143 for 604. The exceptions are 151 to
    // 155, used by 1031 to 1033, and 160, used by 611.
    tileMap = new MultiTypeMap((byte) 2, (byte) 5, 50);
    tileMap.putObject(5, null); 
    tileMap.putObject(3, null);
    tileMap.putObject(2, null);
    tileMap.putObject(101, new short[]{82}); 
    tileMap.putObject(102, new short[]{83});
    tileMap.putObject(103, new short[]{84});
    // One of seven three-entry arrays; the others belong to 202, 310, 317, 322, 404 and 502.
    tileMap.putObject(1031, new short[]{151, 152, 153}); 
    tileMap.putObject(1032, new short[]{154}); 
    tileMap.putObject(1033, new short[]{155}); 
    tileMap.putObject(104, new short[]{85}); 
    tileMap.putObject(105, new short[]{86}); 
    tileMap.putObject(201, new short[]{87}); 
    tileMap.putObject(202, new short[]{88, 93, 95}); 
    tileMap.putObject(203, new short[]{89}); 
    tileMap.putObject(204, new short[]{90}); 
    tileMap.putObject(206, new short[]{92}); 
    tileMap.putObject(208, new short[]{94}); 
    tileMap.putObject(210, new short[]{96}); 
    tileMap.putObject(301, new short[]{97}); 
    tileMap.putObject(302, new short[]{98}); 
    tileMap.putObject(303, new short[]{99}); 
    tileMap.putObject(305, new short[]{101}); 
    tileMap.putObject(306, new short[]{102}); 
    tileMap.putObject(307, new short[]{103}); 
    tileMap.putObject(308, new short[]{104}); 
    tileMap.putObject(309, new short[]{105}); 
    tileMap.putObject(310, new short[]{106, 107, 108}); 
    // 109 is shared by 313, 318 and 323. These are the three ids whose only link in linkMap leads
    // back to an earlier id.
    tileMap.putObject(313, new short[]{109});  
    tileMap.putObject(314, new short[]{110}); 
    tileMap.putObject(315, new short[]{111}); 
    tileMap.putObject(316, new short[]{112}); 
    tileMap.putObject(317, new short[]{113, 114, 115}); 
    tileMap.putObject(318, new short[]{109}); 
    tileMap.putObject(320, new short[]{116}); 
    tileMap.putObject(321, new short[]{117}); 
    tileMap.putObject(322, new short[]{118, 119, 120}); 
    tileMap.putObject(323, new short[]{109}); 
    tileMap.putObject(325, new short[]{121}); 
    tileMap.putObject(326, new short[]{122}); 
    tileMap.putObject(401, new short[]{123}); 
    tileMap.putObject(402, new short[]{124}); 
    tileMap.putObject(403, new short[]{125}); 
    tileMap.putObject(404, new short[]{126, 127, 128}); 
    tileMap.putObject(407, new short[]{129}); 
    tileMap.putObject(408, new short[]{130}); 
    tileMap.putObject(409, new short[]{131}); 
    tileMap.putObject(501, new short[]{132});     
    tileMap.putObject(502, new short[]{133, 134, 135}); 
    tileMap.putObject(505, new short[]{136});  
    tileMap.putObject(506, new short[]{137}); 
    tileMap.putObject(507, new short[]{138});    
    tileMap.putObject(508, new short[]{139}); 
    tileMap.putObject(601, new short[]{140}); 
    tileMap.putObject(611, new short[]{160}); 
    tileMap.putObject(602, new short[]{141}); 
    tileMap.putObject(603, new short[]{142});
    tileMap.putObject(604, new short[]{143}); 
    tileMap.putObject(909, null); 
  
    
    
    // Holds one int per id. The value is -1 for 2, 3, 5, 101, 105, 206, 409, 506, 611 and 909, and
    // between 3 and 7 for every other id.
    levelMap = new MultiTypeMap((byte) 2, (byte) 1, 50);
    levelMap.putInt(5, -0x1);//sudoku
    levelMap.putInt(3, -0x1);//mouse invaders
    levelMap.putInt(2, -0x1);//gears
    levelMap.putInt(101, -0x1); 
    levelMap.putInt(102, 0x3); 
    levelMap.putInt(103, 0x3); 
    levelMap.putInt(1031, 0x3); 
    levelMap.putInt(1032, 0x3); 
    levelMap.putInt(1033, 0x3); 
    levelMap.putInt(104, 0x3); 
    levelMap.putInt(105, -0x1); 
    levelMap.putInt(201, 0x3); 
    levelMap.putInt(202, 0x3); 
    levelMap.putInt(203, 0x3); 
    levelMap.putInt(204, 0x4); 
    levelMap.putInt(206, -0x1); 
    levelMap.putInt(208, 0x4); 
    levelMap.putInt(210, 0x4); 
    levelMap.putInt(301, 0x4); 
    levelMap.putInt(302, 0x3); 
    levelMap.putInt(303, 0x5); 
    levelMap.putInt(305, 0x3); 
    levelMap.putInt(306, 0x5); 
    levelMap.putInt(307, 0x3); 
    levelMap.putInt(308, 0x5); 
    levelMap.putInt(309, 0x5); 
    levelMap.putInt(310, 0x3); 
    levelMap.putInt(313, 0x5); 
    levelMap.putInt(314, 0x5); 
    levelMap.putInt(315, 0x5); 
    levelMap.putInt(316, 0x5); 
    levelMap.putInt(317, 0x3); 
    levelMap.putInt(318, 0x5); 
    levelMap.putInt(320, 0x5); 
    levelMap.putInt(321, 0x5); 
    levelMap.putInt(322, 0x3); 
    levelMap.putInt(323, 0x5); 
    levelMap.putInt(325, 0x3); 
    levelMap.putInt(326, 0x5); 
    // The values 6 and 7 appear only for 401, 403, 407, 408 and 603 (value 6) and for 501, 505 and
    // 507 (value 7).
    levelMap.putInt(401, 0x6); 
    levelMap.putInt(402, 0x3); 
    levelMap.putInt(403, 0x6); 
    levelMap.putInt(404, 0x3); 
    levelMap.putInt(407, 0x6); 
    levelMap.putInt(408, 0x6); 
    levelMap.putInt(409, -0x1); 
    levelMap.putInt(501, 0x7); 
    levelMap.putInt(502, 0x3); 
    levelMap.putInt(505, 0x7); 
    levelMap.putInt(506, -0x1); 
    levelMap.putInt(507, 0x7); 
    levelMap.putInt(508, 0x3); 
    levelMap.putInt(601, 0x3); 
    levelMap.putInt(611, -0x1); 
    levelMap.putInt(602, 0x3); 
    levelMap.putInt(603, 0x6); 
    levelMap.putInt(604, 0x4); 
    levelMap.putInt(909, -0x1); 
 
   
    
    
    // Each value lists the ids its key points to. Null marks an end, as for 206, 314, 409, 506,
    // 909 and the ids 2, 3 and 5.
    linkMap = new MultiTypeMap((byte) 2, (byte) 5, 50);
    linkMap.putObject(5, null);  //sudoku
    linkMap.putObject(3, null); //mouse invaders
    linkMap.putObject(2, null); //gears
    // Key 0 appears only in this map and points to 101. From there a chain runs through 102, 103
    // and 1031, on through 104 and 105, and ends at id 5.
    linkMap.putObject(0x0, new short[]{101});
    linkMap.putObject(101, new short[]{102}); 
    linkMap.putObject(102, new short[]{103}); 
    linkMap.putObject(103, new short[]{1031}); 
    // First branching entry: 1031 leads to 1032, to 1033 or straight to 104. Both 1032 and 1033
    // rejoin at 104.
    linkMap.putObject(1031, new short[]{1032, 1033, 104});
    linkMap.putObject(1032, new short[]{104}); 
    linkMap.putObject(1033, new short[]{104}); 
    linkMap.putObject(104, new short[]{105}); 
    // 105, 508 and 611 point to ids 5, 3 and 2, none of which has links of its own.
    linkMap.putObject(105, new short[]{5});
    // No list in this map contains 201, 601 or 602, so these ids are reached only as keys, never
    // as links.
    linkMap.putObject(201, new short[]{202}); 
    // 202 branches three ways. 203 (through 204) and 208 both reach 206, which ends, while 210
    // continues into 301 and the 3xx chain.
    linkMap.putObject(202, new short[]{203, 208, 210}); 
    linkMap.putObject(203, new short[]{204}); 
    linkMap.putObject(204, new short[]{206}); 
    linkMap.putObject(206, null); 
    linkMap.putObject(208, new short[]{206}); 
    linkMap.putObject(210, new short[]{301});
    linkMap.putObject(301, new short[]{302});
    linkMap.putObject(302, new short[]{303});
    linkMap.putObject(303, new short[]{305});
    linkMap.putObject(305, new short[]{306});
    linkMap.putObject(306, new short[]{307});
    linkMap.putObject(307, new short[]{308});
    linkMap.putObject(308, new short[]{309}); 
    linkMap.putObject(309, new short[]{310}); 
    // 310 and 313 point at each other, as do 317 with 318 and 322 with 323. Following every link
    // without tracking visited ids would therefore loop.
    linkMap.putObject(310, new short[]{313, 314, 315}); 
    linkMap.putObject(313, new short[]{310});  
    linkMap.putObject(314, null); 
    linkMap.putObject(315, new short[]{316});  
    linkMap.putObject(316, new short[]{317});  
    // 317 and 322 both also point to 314, which ends the chain.
    linkMap.putObject(317, new short[]{318, 320, 314}); 
    linkMap.putObject(318, new short[]{317});  
    linkMap.putObject(320, new short[]{321}); 
    linkMap.putObject(321, new short[]{322});
    linkMap.putObject(322, new short[]{325, 323, 314}); 
    linkMap.putObject(323, new short[]{322}); 
    linkMap.putObject(325, new short[]{326});  
    linkMap.putObject(326, new short[]{401}); 
    linkMap.putObject(401, new short[]{402});
    linkMap.putObject(402, new short[]{403}); 
    linkMap.putObject(403, new short[]{404});    
    // The list holds 408 twice and 407 once. 408 leads to 409, which ends, while 407 leads on to
    // 501.
    linkMap.putObject(404, new short[]{408, 407, 408}); 
    linkMap.putObject(407, new short[]{501}); 
    linkMap.putObject(408, new short[]{409}); 
    linkMap.putObject(409, null); 
    linkMap.putObject(501, new short[]{502});  
    // 505 is listed twice. 505 ends at 506, while 507 leads through 508 to id 3.
    linkMap.putObject(502, new short[]{505, 505, 507}); 
    linkMap.putObject(505, new short[]{506});  
    linkMap.putObject(506, null); 
    linkMap.putObject(507, new short[]{508}); 
    linkMap.putObject(508, new short[]{3});
    // 601 and 602 start two short chains: 601 goes through 611 to id 2, and 602 goes through 603
    // and 604 to 909.
    linkMap.putObject(601, new short[]{611}); 
    linkMap.putObject(611, new short[]{2});
    linkMap.putObject(602, new short[]{603}); 
    linkMap.putObject(603, new short[]{604}); 
    linkMap.putObject(604, new short[]{909}); 
    linkMap.putObject(909, null);   
        
    // These offsets are added to the second and third value of every spots row. Only 132x176 sets
    // them (3 and 10) and only 208x208 sets xDel (26); every other size leaves both at 0.
    int xDel = 0;
    int yDel = 0;
    
    // The size checks are separate ifs rather than an else-if chain. No size appears in two of
    // them, so at most one of them assigns spots.
    if((GameConfig.scrWidth == 128 && GameConfig.scrHeight == 116) || 
        (GameConfig.scrWidth == 128 && GameConfig.scrHeight == 128) ||
        (GameConfig.scrWidth == 130 && GameConfig.scrHeight == 130)){
      // Eight rows. Expressions such as 121 - 14 = 107, 108 - 18 = 90 and 75 + 8 = 83 are
      // constants, so they fit a short array like plain literals such as 98.
      spots = new short[][]{
        {(short) 0, (short) (121 - 14), (short) 65},
        {(short) 1, (short) 3, (short) 66},
        {(short) 0, (short) 9, (short) 87},
        {(short) 1, (short) 66, (short) 86},
        {(short) 0, (short) 54, (short) 95},
        {(short) 1, (short) 26, (short) 97},
        {(short) 0, (short) 108 - 18, (short) 75 + 8},
        {(short) 1, (short) 107, (short) 98}};
    }
    
    
    if(GameConfig.scrWidth == 128 && GameConfig.scrHeight == 142 || 
        (GameConfig.scrWidth == 128 && GameConfig.scrHeight == 149)){
      // The same first eight rows as the smaller sizes plus four more, giving twelve. 97 + 21 =
      // 118 and 55 + 16 = 71.
      spots = new short[][]{
        {(short) 0, (short) (121 - 14), (short) 65},
        {(short) 1, (short) 3, (short) 66},
        {(short) 0, (short) 9, (short) 87},
        {(short) 1, (short) 66, (short) 86},
        {(short) 0, (short) 54, (short) 95},
        {(short) 1, (short) 26, (short) 97},
        {(short) 0, (short) 108 - 18, (short) 75 + 8},
        {(short) 1, (short) 107, (short) 98},
        {(short) 0, (short) 9, (short) 97 + 21},
        {(short) 1, 98, 122},
        {(short) 0, 55 + 16, 113},
        {(short) 1, 53, 118}};
    }
    
    
    if((GameConfig.scrWidth == 128 && GameConfig.scrHeight == 160)){
      // The first twelve rows equal the 128x142 table, written differently (132 - 10 = 122, 133 -
      // 20 = 113, 37 + 16 = 53). Two more rows follow: {0, 83, 138} and {1, 26, 129}.
      spots = new short[][]{
        {(short) 0, (short) (121 - 14), (short) 65},
        {(short) 1, (short) 3, (short) 66},
        {(short) 0, (short) 9, (short) 87},
        {(short) 1, (short) 66, (short) 86},
        {(short) 0, (short) 54, (short) 95},
        {(short) 1, (short) 26, (short) 97},
        {(short) 0, (short) 108 - 18, (short) 75 + 8},
        {(short) 1, (short) 107, (short) 98},
        {(short) 0, (short) 9, (short) 118},
        {(short) 1, 98, 132 - 10},
        {(short) 0, 71, 133 - 20},
        {(short) 1, 37 + 16, 118},
        
        {(short) 0, 58 + 25, 133 + 5},
        {(short) 1, 26, 121 + 8},
      };
    }
     
    
    if((GameConfig.scrWidth == 132 && GameConfig.scrHeight == 176)){
      // The rows match 128x160 before the shift. With xDel 3 and yDel 10, the first row {0, 107,
      // 65} ends up as {0, 110, 75}.
      xDel = 3;
      yDel = 10;
      
      spots = new short[][]{
        {(short) 0, (short) (121 - 14), (short) 65},
        {(short) 1, (short) 3, (short) 66},
        {(short) 0, (short) 9, (short) 87},
        {(short) 1, (short) 66, (short) 86},
        {(short) 0, (short) 54, (short) 95},
        {(short) 1, (short) 26, (short) 97},
        {(short) 0, (short) 108 - 18, (short) 75 + 8},
        {(short) 1, (short) 107, (short) 98},
        {(short) 0, (short) 9, (short) 118},
        {(short) 1, 98, 132 - 10},
        {(short) 0, 71, 133 - 20},
        {(short) 1, 37 + 16, 118},
        
        {(short) 0, 58 + 25, 133 + 5},
        {(short) 1, 26, 129},
      };
    }
    
    
    if(
        (GameConfig.scrWidth == 176 && GameConfig.scrHeight == 204) ||
        (GameConfig.scrWidth == 176 && GameConfig.scrHeight == 205) ||
        (GameConfig.scrWidth == 176 && GameConfig.scrHeight == 208) ||
        (GameConfig.scrWidth == 176 && GameConfig.scrHeight == 220)
    ){
      // Nine rows, where 158 - 19 = 139 and 59 - 19 = 40.
      spots = new short[][]{
        {(short) 0, (short) (158 - 19), 94},
        {(short) 1, (short) 7, 114},
        {(short) 0, (short) (59 - 19), 145},
        {(short) 1, 147, 124},
        {(short) 0, 91, 135},
        {(short) 1, 72, 176},
        {(short) 0, 20, 163},
        {(short) 1, 118, 149},
        {(short) 0, 144, 175}
      };
    }
    
    
    
    if(
        (GameConfig.scrWidth == 208 && GameConfig.scrHeight == 208)
    ){
      // Reuses the 176-wide values, moved right by 26 with no vertical shift. For example, the
      // first row's 139 becomes 165.
      xDel = 26;
      spots = new short[][]{
        {(short) 0, (short) (158 - 19), 94},
        {(short) 1, (short) 7, 114},
        {(short) 0, (short) (59 - 19), 145},
        {(short) 1, 147, 124},
        {(short) 0, 91, 135},
        {(short) 1, 72, 176},
        {(short) 0, 20, 163},
        {(short) 1, 118, 149},
        {(short) 0, 144, 175}
      };
    }
    
    
    if( 
        (GameConfig.scrWidth == 240 && GameConfig.scrHeight == 260)
    ){
      // The same nine rows as the 240-wide group below. Here 188 - 35 = 153, 64 - 35 = 29 and 46 -
      // 35 = 11.
      spots = new short[][]{
        {(short) (0), (short) 103, 223},
        {(short) (1), (short) (188 - 35), 213},
        {(short) (0), (short) (64 - 35), 243},
        {(short) (1), (short) 85, 261},
        {(short) (0), (short) (225 - 35), 157},
        {(short) (1), (short) (223 - 35), 251},
        {(short) (0), (short) (137), 261},
        {(short) (1), (short) (46 - 35), 194},
        {(short) (0), (short) (241 - 35), 195}
      };
    }
    
    
    if(
        (GameConfig.scrWidth == 240 && GameConfig.scrHeight == 297) || 
        (GameConfig.scrWidth == 240 && GameConfig.scrHeight == 298) ||
        (GameConfig.scrWidth == 240 && GameConfig.scrHeight == 299) ||
        (GameConfig.scrWidth == 240 && GameConfig.scrHeight == 300) ||
        (GameConfig.scrWidth == 240 && GameConfig.scrHeight == 320) ||
        (GameConfig.scrWidth == 240 && GameConfig.scrHeight == 378) ||
        (GameConfig.scrWidth == 240 && GameConfig.scrHeight == 400)
    ){
      spots = new short[][]{
        {(short) (0), (short) 103, 223},
        {(short) (1), (short) (188 - 35), 213},
        {(short) (0), (short) (64 - 35), 243},
        {(short) (1), (short) 85, 261},
        {(short) (0), (short) (225 - 35), 157},
        {(short) (1), (short) (223 - 35), 251},
        {(short) (0), (short) (137), 261},
        {(short) (1), (short) (46 - 35), 194},
        {(short) (0), (short) (241 - 35), 195}
      };
    }
    
  
    if( 
        (GameConfig.scrWidth == 320 && GameConfig.scrHeight == 240)  
    ){
      // Unlike the other tables, the last two rows both carry flag 1. Here 279 - 35 = 244 and 88 -
      // 35 = 53.
      spots = new short[][]{
        {(short) (0), (short) 26, 165},
        {(short) (1), (short) (279- 35), 127},
        {(short) (0), (short) (295 - 35), 156},
        {(short) (1), (short) 88 - 35, 119},
        {(short) (0), (short) 107, 185},
        {(short) (1), (short) (191 - 35), 174},
        {(short) (0), (short) (174), 202},
        {(short) (1), (short) (261  - 35), 192},
        {(short) (1), (short) (106 - 35), 185}
      };
    }
    
 
    
    if( 
        (GameConfig.scrWidth == 352 && GameConfig.scrHeight == 416)  
    ){
      // Eight rows, where 44 - 35 = 9 and 331 - 35 = 296.
      spots = new short[][]{
        {(short) (0), (short) (44 - 35), 258},
        {(short) (1), (short) (331- 35), 257},
        {(short) (0), (short) (246), 283},
        {(short) (1), (short) (72), 309},
        {(short) (0), (short) (173), 309},
        {(short) (1), (short) (148), 351},
        {(short) (0), (short) (69 - 35), 326},
        {(short) (1), (short) (306 - 35), 333}
      };
    }
    
    
    if( 
        (GameConfig.scrWidth == 360 && GameConfig.scrHeight == 384)  
    ){
      // Flags here start at 1 and alternate, the reverse of the other tables' 0/1 order. 78 + 226
      // = 304 and 43 + 251 = 294.
      spots = new short[][]{
        {(short) (1), (short) (78 + 226), 253},
        {(short) (0), (short) (88 + 35), 322},
        {(short) (1), (short) 39 + 35, 253},
        {(short) (0), (short) (0 + 25), 271},
        {(short) (1), (short) (0 + 11), 201},
        {(short) (0), (short) (43 + 251), 201},
        {(short) (1), (short) (161 + 35), 279},
        {(short) (0), (short) (200 + 35), 305}
      };
    }
    
   
    
    if( 
        (GameConfig.scrWidth == 360 && GameConfig.scrHeight == 640)  
    ){
      // Ten rows. The seventh and eighth rows both carry flag 0, which breaks the alternation. 191
      // + 35 = 226 and 50 - 24 = 26.
      spots = new short[][]{
        {(short) 0, (short) (191 + 35), 420},
        {(short) 1, (short) 167 + 35, 505},
        {(short) 0, (short) (50 - 24), 506},
        {(short) 1, (short) (0 + 1), 340},
        {(short) 0, (short) (36 + 35), 436},
        {(short) 1, (short) (75 + 35), 462},
        {(short) 0, (short) (272 + 35), 341},
        {(short) 0, (short) (251 + 35), 479},
        {(short) 1, (short) 251 + 35, 401},
        {(short) 0, (short) (134 + 35), 540}
      };
    }
    
    
    
  
  
    
    // shift every spot by the screen's x/y offset
    for(int i = 0; i < spots.length; i++){
      // spots must be non-null here, which holds only when one branch above matched or an earlier
      // call left a table. Every row has three entries, so indexes 1 and 2 exist, and += on a
      // short includes an implicit narrowing cast back to short.
      spots[i][1] += xDel;
      spots[i][2] += yDel;
    }
    
    
    //задание значений верхнего padding для нек-рых экранов
    if(GameConfig.scrWidth == 128 && GameConfig.scrHeight == 116){
      // This is one else-if chain covering the same sizes as the spots checks, so the first match
      // wins. An unmatched size leaves topMargin at its previous value, which is 0 before any
      // assignment. All five 128-wide sizes get 43 - 27 = 16.
      topMargin = 43 - 27;
      
    }else if(GameConfig.scrWidth == 128 && GameConfig.scrHeight == 128){
      topMargin = 43 - 27;
      
    }else if(GameConfig.scrWidth == 128 && GameConfig.scrHeight == 142){
      topMargin = 43 - 27;
      
    }else if(GameConfig.scrWidth == 128 && GameConfig.scrHeight == 149){
      topMargin = 43 - 27;
      
    }else if(GameConfig.scrWidth == 128 && GameConfig.scrHeight == 160){
      topMargin = 43 - 27;
      
    }else if(GameConfig.scrWidth == 130 && GameConfig.scrHeight == 130){
      // 130x130 gets 18, two more than the 128-wide sizes.
      topMargin = 18;
      
    }else if(GameConfig.scrWidth == 132 && GameConfig.scrHeight == 176){
      // 26, between the 128-wide value of 16 and the 176-wide value of 35.
      topMargin = 26;
      
    }else if(GameConfig.scrWidth == 176 && GameConfig.scrHeight == 204){
      // 35 is shared by all four 176-wide sizes and by 208x208.
      topMargin = 35;
      
    }else if(GameConfig.scrWidth == 176 && GameConfig.scrHeight == 205){
      topMargin = 35;
      
    }else if(GameConfig.scrWidth == 176 && GameConfig.scrHeight == 208){
      topMargin = 35;
  
    }else if(GameConfig.scrWidth == 176 && GameConfig.scrHeight == 220){
      topMargin = 35;
    
    }else if(GameConfig.scrWidth == 208 && GameConfig.scrHeight == 208){
      topMargin = 35;
     
     
    }else if(GameConfig.scrWidth == 240 && GameConfig.scrHeight == 260){
      // 64 - 18 = 46, well below the 64 used for the taller 240-wide sizes.
      topMargin = 64 - 18;
     
    }else if(GameConfig.scrWidth == 240 && GameConfig.scrHeight == 297){
      topMargin = 64 - 0;
      
    }else if(GameConfig.scrWidth == 240 && GameConfig.scrHeight == 298){
      topMargin = 64 - 0;
     
    }else if(GameConfig.scrWidth == 240 && GameConfig.scrHeight == 299){
      topMargin = 64 - 0;
      
    }else if(GameConfig.scrWidth == 240 && GameConfig.scrHeight == 300){
      topMargin = 64 - 0;
      
    }else if(GameConfig.scrWidth == 240 && GameConfig.scrHeight == 320){
      topMargin = 64 - 0;
      
    }else if(GameConfig.scrWidth == 240 && GameConfig.scrHeight == 378){
      topMargin = 64 - 0;
      
    }else if(GameConfig.scrWidth == 240 && GameConfig.scrHeight == 400){
      // 63, one less than the other tall 240-wide sizes.
      topMargin = 64 - 1;
      
    }else if(GameConfig.scrWidth == 320 && GameConfig.scrHeight == 240){
      topMargin = 42 - 0;
      
    }else if(GameConfig.scrWidth == 352 && GameConfig.scrHeight == 416){
      // 85 + 21 = 106.
      topMargin = 85 + 21;
      
    }else if(GameConfig.scrWidth == 360 && GameConfig.scrHeight == 384){
      topMargin = 68 - 0;
      
    }else if(GameConfig.scrWidth == 360 && GameConfig.scrHeight == 640){
      // 147 + 22 = 169, the largest margin set here.
      topMargin = 147 + 22;
      
    }
  }
  
}
