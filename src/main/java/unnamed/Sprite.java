package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sprites implementation
 */

public final class Sprite {
    
    /** Image that is used for drawing */
    public Image image = null;
    /** Width of frame. Used when frame rects is does not exists */
    public int frameWidth;
    /** height of frame. Used when frame rects is does not exists */
    public int frameHeight;
    
    /** Rectangles and offsets of each frame of image. {x, y, width, height}[number of frame] */
    public short[][] frameRects = null;
    /** Rectangles of each part of image. {x, y, width, height}[number of part] */
    public short[][] partRects = null;
    /**
     * Sequence of frames for animation
     * {{number of part, x, y}[number], relative x-axle of center, ralative y-axle of center}[frame]
     */
    public short[][][] animations = null;
    
    /** Count of animation frames */
    private short frameCount;
    
    /** current frame number */
    public short currentFrame;
    /** remapped frames of animation array[number of frame in remap]=animation frame number */
    public short[] frameOrder = null;
    
    /**
     * Loaded from the last entry of the current animation frame; paint subtracts it from the
     * position, or adds it when mirroring.
     */
    private short anchorOffsetX;
    private short anchorOffsetY;
        
    /** x-axle of center */
    public short x;
    /** y-axle of center */
    public short y;
    
    /**
     * Animated sprites handle only 0, 1 and 2; any other value logs a message and draws no parts.
     */
    public byte transform = 0;
    
    private void reset() {
    	frameWidth = 0;
    	frameHeight = 0;
    	frameCount = 0;
    	anchorOffsetX = 0;
    	anchorOffsetY = 0;
    	x = 0;
    	y = 0;
    	currentFrame = 0;
    	transform = 0;
    }    
    
    private Sprite() {}
    
    /** Initialize simple sprite.
     * @param image - image of sprite
     * @param width - frame width
     * @param height - frame height
     */
    public Sprite(Image image, int width, int height) {            
    	// Puts every field in a known state before the constructor sets its own.
    	reset();
    	
        this.image = image;
        frameWidth = (short)width;
        frameHeight = (short)height;
        
        // Columns times rows, with partial frames dropped by integer division: a 64x32 image with
        // 16x16 frames gives 4 * 2 = 8.
        frameCount = (short)((image.getWidth() / width) * (image.getHeight() / height));
        // null builds the identity order 0..frameCount-1.
        setFrameOrder(null);
    }
    
    /**
     * Initialize advanced sprite.
     * @param image - image for processing of this sprite
     * @param partRects - rectangles of parts - {x, y, width, height}[number of part]
     * @param animations - animation data {{{number of part, part relative x, part relative y}[number of part],offset x, offset y}[frame}[animation]
     */
    public Sprite(Image image, short[][] partRects, short[][][] animations) {
    	reset();
    	
    	this.image = image;
        this.partRects = partRects;
        this.animations = animations;
        // Each animations entry is one frame.
        this.frameCount = (short)animations.length;
        
        short[] tmpAnims = new short[this.frameCount];
        // Builds the same identity order that setFrameOrder(null) would.
        for(short i = (short)(tmpAnims.length - 1); i >= 0; --i) {
        	tmpAnims[i] = i;
        }
        setFrameOrder(tmpAnims);
    }
    
    /**
     * Set offset for position
     * @param offsetX - offset by x-axle
     * @param offsetY - offset by y-axle
     */
    public final void setOffset(short offsetX, short offsetY) {
        anchorOffsetX = offsetX;
        anchorOffsetY = offsetY;
    }
    
    /**
     * Set position of center point
     * @param x - x axle
     * @param y - y axle
     */
    public final void setPosition(int x, int y) {
    	this.x = (short)x;
    	this.y = (short)y;
    }
    
    /**
     * Remapper of frames.
     * @param frameOrder - order of frames in new animation
     */
    private void setFrameOrder(short[] frameOrder) {
    	// A supplied array is stored by reference, and indices into it must be below frameCount.
    	if(frameOrder == null){
    		short[] tmpAnims = new short[this.frameCount];
            for(short i = (short)(tmpAnims.length - 1); i >= 0; --i) {
            	tmpAnims[i] = i;
            }
            this.frameOrder = tmpAnims;
    	} else {
    		this.frameOrder = frameOrder;
    	}
    	// Resets to the first remapped frame and, for part-based sprites, loads its anchor offset.
    	currentFrame = 0;
    	if(this.animations != null){
    		// The last entry of an animation frame holds {offset x, offset y}, not a part, so
    		// every frame needs at least that entry.
    		setOffset(this.animations[this.frameOrder[currentFrame]][this.animations[this.frameOrder[currentFrame]].length - 1][0], this.animations[this.frameOrder[currentFrame]][this.animations[this.frameOrder[currentFrame]].length - 1][1]);
    	}
    }
    
    /**
     * Select frame of animation.
     * @param currentFrame - frame number for setting to
     */
    public final void setFrame(int currentFrame) {
    	// The argument indexes frameOrder, so it must be below frameOrder.length.
    	this.currentFrame = (short)currentFrame;
    	if(this.animations != null){
    		setOffset(this.animations[this.frameOrder[currentFrame]][this.animations[this.frameOrder[currentFrame]].length - 1][0], this.animations[this.frameOrder[currentFrame]][this.animations[this.frameOrder[currentFrame]].length - 1][1]);
    	}
    }
    
    /**
     * Return height of frame
     * @param currentFrame - number of frame
     * @return height
     */
    public final short getFrameHeight(int currentFrame) {
    	// Height is the span from the smallest |y| to the largest |y| + part height. For example,
    	// parts at y=2 (height 10) and y=-5 (height 4) give min 2 and max 12, so the height is 10.
    	short tmpMin = 0;
    	short tmpMax = 0;
    	short retval;
        if(animations != null) {
        	short[][] tmpAnim = this.animations[this.frameOrder[currentFrame]];
        	int i, len = tmpAnim.length - 1;
        	// Stops before the last entry, which is the offset pair.
        	for(i = 0; i < len; ++i) {
        		short[] tmpPart = this.partRects[tmpAnim[i][0]];
        		short tmpPartY = (short)Math.abs(tmpAnim[i][2]);
        		if(i == 0) {
        			tmpMin = tmpPartY;
        			tmpMax = (short)(tmpPartY + tmpPart[3]);
        		} else {
        			if(tmpPartY < tmpMin) {
        				tmpMin = tmpPartY;
        			}
        			if(tmpPartY + tmpPart[3] > tmpMax) {
        				tmpMax = (short)(tmpPartY + tmpPart[3]);
        			}
        		}
        	}
        	// A frame holding only the offset entry gives 0.
        	retval = (short)((tmpMax) - tmpMin);
        } else if(frameRects != null) {
            retval = this.frameRects[this.frameOrder[currentFrame]][3];
        } else {
        	retval = (short)frameHeight;
        }
        
        return retval;
    }
    
    /**
     * Return width of frame
     * @param currentFrame - number of selected frame
     * @return width
     */
    public final int getFrameWidth(int currentFrame) {
    	// Same span rule as getFrameHeight, using |x| and part width.
    	int tmpMin = 0;
    	int tmpMax = 0;
    	int retval;
        if(animations != null) {
        	short[][] tmpAnim = this.animations[this.frameOrder[currentFrame]];
        	int i, len = tmpAnim.length - 1;
        	for(i = 0; i < len; ++i) {
        		short[] tmpPart = this.partRects[tmpAnim[i][0]];
        		int tmpPartX = Math.abs(tmpAnim[i][1]);
        		if(i == 0) {
        			tmpMin = tmpPartX;
        			tmpMax = tmpPartX + tmpPart[2];
        		} else {
        			if(tmpPartX < tmpMin) {
        				tmpMin = tmpPartX;
        			}
        			if(tmpPartX + tmpPart[2] > tmpMax) {
        				tmpMax = tmpPartX + tmpPart[2];
        			}
        		}
        	}
        	retval = tmpMax - tmpMin;
        } else if(frameRects != null) {
            retval = this.frameRects[this.frameOrder[currentFrame]][2];
        } else {
        	retval = frameWidth;
        }
        
        return retval;
    }
    
    /**
     * Render sprite to graphics.
     * @param g - graphics
     */
    public final void paint(Graphics g) {
        // The drawing mode depends on which data is present: animation parts, then frame
        // rectangles, then an even grid.
        if(animations != null) {
            short tmpAnchorX1 = (short)(x - anchorOffsetX);
            short tmpAnchorY1 = (short)(y - anchorOffsetY);
            
            // Mirrored parts are placed from the opposite side of the anchor. With x=50, offset
            // 10, part x 4 and width 8, the normal left edge is 44 and the mirrored left edge is
            // 48, reflecting 44..52 about x=50 to 48..56.
            short tmpAnchorX2 = (short)(x + anchorOffsetX);
            short tmpAnchorY2 = (short)(y + anchorOffsetY);
            
            short[][] tmpAnim = this.animations[this.frameOrder[currentFrame]];
            int i, len = tmpAnim.length - 1;
            for(i = 0; i < len; ++i) {
                int tmpPartNum = tmpAnim[i][0];
                short[] tmpPart = this.partRects[tmpPartNum];
                
                switch(transform){
                    case 0: // no transform
                        GameCanvas.drawRegion(g, image, tmpPart[0], tmpPart[1], tmpPart[2], tmpPart[3], transform, tmpAnchorX1 + tmpAnim[i][1], 
                                    tmpAnchorY1 + tmpAnim[i][2], 0);
                        break;
                    case 1: // vertical mirror
                        GameCanvas.drawRegion(g, image, tmpPart[0], tmpPart[1], tmpPart[2], tmpPart[3], transform, tmpAnchorX1 + tmpAnim[i][1], 
                                    tmpAnchorY2 - tmpAnim[i][2] - tmpPart[3], 0);
                        break;
                    case 2: // horizontal mirror
                        GameCanvas.drawRegion(g, image, tmpPart[0], tmpPart[1], tmpPart[2], tmpPart[3], transform, tmpAnchorX2 - tmpAnim[i][1] - tmpPart[2], 
                                    tmpAnchorY1 + tmpAnim[i][2], 0);
                        break;
                    default:
                        Log.print("Sprite: Not supported trans = " + transform);
                        break;
                }
                
            }
        } else if(this.frameRects != null) {
            short[] tmpPart = this.frameRects[this.frameOrder[currentFrame]];
            
            switch(this.transform){
                case 1: // vertical mirror
                    GameCanvas.drawRegion(g, image, tmpPart[0], tmpPart[1], tmpPart[2], tmpPart[3], transform, x - anchorOffsetX, y + anchorOffsetY - tmpPart[3], 0);
                    break;
                case 2: // horizontal mirror
                    GameCanvas.drawRegion(g, image, tmpPart[0], tmpPart[1], tmpPart[2], tmpPart[3], transform, x + anchorOffsetX - tmpPart[2], y - anchorOffsetY, 0);
                    break;
                // The offsets swap axes because the region is drawn turned by 90 degrees, and the
                // part width becomes its height on screen.
                case 7: // mirrored and rotated by 90 degrees
                    GameCanvas.drawRegion(g, image, tmpPart[0], tmpPart[1], tmpPart[2], tmpPart[3], transform, x - anchorOffsetY, y + anchorOffsetX - tmpPart[2], 0);
                    break;
                default:
                    GameCanvas.drawRegion(g, image, tmpPart[0], tmpPart[1], tmpPart[2], tmpPart[3], transform, x - anchorOffsetX, y - anchorOffsetY, 0);
                    break;
                    
            }
            
        } else {
            // The frame index times the frame width gives a linear offset that wraps into rows.
            // With image width 64 and frame width 16, index 5 gives 80, which is drawn at x 16, y
            // frameHeight. The offset must fit in a short.
            short tmpPartX = (short)(frameOrder[currentFrame] * frameWidth);
            short tmpWidth = (short)image.getWidth();
            
            // Frames in the first row need no division.
            if(tmpPartX < tmpWidth) {
                GameCanvas.drawRegion(g, image, tmpPartX, 0, frameWidth, frameHeight, 
                        transform, x - anchorOffsetX, y - anchorOffsetY, 0);
                
            } else {
                GameCanvas.drawRegion(g, image, tmpPartX % tmpWidth, (tmpPartX / tmpWidth) * frameHeight, frameWidth, frameHeight, 
                        transform, x - anchorOffsetX, y - anchorOffsetY, 0);
            }
            
            
        }
    }
}
