/*
 * Models one cell of a fruit grid: its fixed row and column, its fruit type, its on-screen
 * rectangle, and the state of its swap, cascade and explosion animations. A frame loop is expected
 * to start motion with swap or cascade, then call doSwap and update each frame to step a moving
 * copy of the rectangle, and draw to paint the cell. When motion ends, the swapped-in type is
 * committed, or the cascading type is handed to the destination tile. Velocities come from
 * sizeChanged, and the transient rectangles and animations are rebuilt after Java deserialization.
 */
package quanovex.biz.happyfruits.game;

import animation.FrameAnimation;
import animation.SelectionHighlight;
import geometry.ViewSize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class Tile implements Serializable
{
	public int getRow() {
		return m_row;
	}

	public void setShiftDownCount(int count) {
		m_shiftDownCount = count;
	}

	public int getShiftDownCount() {
		return m_shiftDownCount;
	}

	public int getCol() {
		return m_col;
	}

	private static final long serialVersionUID = 1L;

	public static final int TYPE_NONE = 0;
	public static final int TYPE_APPLE = 1;
	public static final int TYPE_CARROT = 2;
	public static final int TYPE_DURIAN = 3;
	public static final int TYPE_GRAPE = 4;
	public static final int TYPE_PEACH = 5;
	public static final int TYPE_PINEAPPLE = 6;
	public static final int TYPE_WATERMELON = 7;
	
	/** Vertical velocity of the shifting tile with multiplier to adjust
	 * for the currently used screen resolution */
	private static final float VERTICAL_VELOCITY = 20;
	
	/** Horizontal velocity of the swapping tile with multiplier to adjust
	 * for the currently used screen resolution */
	private static final float HORIZONTAL_VELOCITY = 10;	

	// Index of the tile on the table (0-based)
	private final int m_row;
	private final int m_col;

	/**
	 * Only stored and returned here; no method in this class reads it for movement.
	 */
	private int m_shiftDownCount;
	
	private float m_verticalVelocity;
	
	private float m_horizontallVelocity;
	
	/**
	 * Current and target top-left of the moving copy (m_swapRect), while m_rect stays at the
	 * cell's home position.
	 */
	private float m_currPointY;
	
	private float m_destPointY;
	
	private float m_currPointX;
	
	private float m_destPointX;

	// Bounding rect of the tile
	transient private RectF m_rect;
	
	/**
	 * Rectangle the bitmap is drawn into while a swap or cascade is in progress.
	 */
	transient private RectF m_swapRect;	

	// Type of the tile
	private int m_type;
	
	// need a temp variable to hold the new type after the tile is swaped
	private int m_swapType;
	
	// need to hold the previous type to help with drawing along the swaping dir
	// of the tiles
	private int m_invisibleType;
	
	/**
	 * Transient, so a deserialized tile starts with no swap, explosion or cascade in progress.
	 */
	transient private boolean m_drawSwap;

	transient private boolean m_drawExplosion;
	
	transient private boolean m_drawCascade;
	
	public static final int SWAP_DIR_NONE = 0;
	
	public static final int SWAP_DIR_LEFT = 1;
	
	public static final int SWAP_DIR_RIGHT = 2;
	
	public static final int SWAP_DIR_UP = 3;
	
	public static final int SWAP_DIR_DOWN = 4;
	
	private int m_swapDirection;
	
	public static final int SHIFT_COUNT_NONE = 0;
	
	transient private Tile m_cascadeDestTile;
	
	transient private FrameAnimation m_swapAnimation;
	
	transient private SelectionHighlight m_explosionAnimation;
	
	transient private FrameAnimation m_cascadeAnimation;

	/**
	 * The explosion animation is left unset here, so setExplosionAnimation must be called before
	 * blowUp, which calls start on it.
	 */
	public Tile( int type, int row, int col )
	{
		m_type = type;
		m_invisibleType = type;

		m_row = row;
		m_col = col;

		m_rect = new RectF();
		m_swapRect = new RectF();
		
		m_swapAnimation = new FrameAnimation(3, 5);
		
		m_cascadeAnimation = new FrameAnimation(3, 5);
	}
	
	/**
	 * m_rect comes back empty until setRect is called, and m_explosionAnimation stays null, so
	 * setExplosionAnimation is needed again after reading.
	 */
	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        ois.defaultReadObject();
        
        // restore transient properties
        m_rect = new RectF();
		
		m_swapRect = new RectF();
        
        m_swapAnimation = new FrameAnimation(3, 5);
		
		m_cascadeAnimation = new FrameAnimation(3, 5);
    }
	
	
	public void blowUp()
	{
		m_drawExplosion = true;
		m_explosionAnimation.start();
	}
	
	/**
	 * Unlike swap, the type is not changed here; update moves the copy down and hands the type to
	 * destTile on arrival, so destTile's rectangle must already be set.
	 */
	public void cascade( Tile destTile )
	{
		m_currPointX = m_rect.left;
		m_destPointX = destTile.getX();
		m_currPointY = m_rect.top;
		m_destPointY = destTile.getY();
		
		m_swapRect.set(m_rect);
		
		m_cascadeAnimation.start();
		m_drawCascade = true;
		m_cascadeDestTile = destTile;		
	}

	public boolean contains( float x, float y )
	{
		return m_rect.contains( x, y );
	}
	
	/**
	 * Returns true while the swap animation runs and the tile is moving; once the animation has
	 * stopped, one call commits the new type, clears the flag and returns false, and later calls
	 * return false at the first check.
	 */
	public boolean doSwap()
	{
		if (!m_drawSwap) {
			return false;
		}
		if (m_swapAnimation.isRunning()) {
			if (m_swapDirection == SWAP_DIR_LEFT) {
				// Each call moves one step, e.g. from x=100 toward 40 with velocity 10: 90, 80,
				// 70, 60, 50, 40, then no further moves.
				if (m_currPointX > m_destPointX) {
					m_currPointX -= m_horizontallVelocity;
					m_swapRect.set(m_currPointX, m_currPointY, m_currPointX + m_rect.width(),
							m_currPointY + m_rect.height());					
				}		
				return true;
			} else if (m_swapDirection == SWAP_DIR_RIGHT){
				if (m_currPointX < m_destPointX) {
					m_currPointX += m_horizontallVelocity;
					m_swapRect.set(m_currPointX, m_currPointY, m_currPointX + m_rect.width(),
							m_currPointY + m_rect.height());
				}
				return true;
			} else if (m_swapDirection == SWAP_DIR_UP) {
				if (m_currPointY > m_destPointY) {
					m_currPointY -= m_horizontallVelocity;
					m_swapRect.set(m_currPointX, m_currPointY, m_currPointX + m_rect.width(),
							m_currPointY + m_rect.height());
				}
				return true;
			} else if (m_swapDirection == SWAP_DIR_DOWN) {
				if (m_currPointY < m_destPointY) {
					m_currPointY += m_horizontallVelocity;
					m_swapRect.set(m_currPointX, m_currPointY, m_currPointX + m_rect.width(),
							m_currPointY + m_rect.height());
				}
				return true;
			}
			
		} else {
			// Commit point: the type captured from the other tile in swap becomes this tile's
			// type, and the previous type is no longer drawn.
			m_swapAnimation.stop();
			m_type = m_swapType;
			m_invisibleType = m_type;
			m_swapType = TYPE_NONE;
			m_drawSwap = false;
		}
		return false;
	}	

	public void draw( Canvas canvas, Bitmap bitmap, Paint oddPaint, Paint evenPaint )
	{
		// Checkerboard shading: cells whose row and column have the same parity use evenPaint,
		// e.g. row 1, col 3; row 1, col 2 uses oddPaint.
		if (m_row % 2 == 0) {
			if (m_col % 2 == 0) {
				canvas.drawRect(m_rect, evenPaint);
			} else {
				canvas.drawRect(m_rect, oddPaint);
			}
		} else {
			if (m_col % 2 == 0) {
				canvas.drawRect(m_rect, oddPaint);
			} else {
				canvas.drawRect(m_rect, evenPaint);
			}
		}

		// The explosion takes precedence over any swap or cascade drawing.
		if (m_drawExplosion) {
			m_explosionAnimation.draw(canvas, m_rect);				
		} else if (m_drawSwap || m_drawCascade) {
			canvas.drawBitmap( bitmap, null, m_swapRect, null);
		} else {
			canvas.drawBitmap( bitmap, null, m_rect, null);
		}
	}

	public int getInvisibleType() {
		return m_invisibleType;
	}

	/* Returns the original rectangle of the tile, even
	 * if we are currently moving the actual tile
	 */
	public RectF getRect()
	{
		return m_rect;
	}

	public int getType()
	{
		return m_type;
	}

	public float getX()
	{
		return m_rect.left;
	}

	public float getY()
	{
		return m_rect.top;
	}

	public boolean isCascading() {
		return m_drawCascade;
	}
	
	public boolean isExploding() {
		return m_drawExplosion;
	}
	
	public boolean isSwaping()
	{
		return m_drawSwap;
	}

	/**
	 * Starting the animation here as well as in blowUp means it may already be running before the
	 * tile is blown up.
	 */
	public void setExplosionAnimation(SelectionHighlight animation) {
		// each tile works on its own copy of the given animation
		m_explosionAnimation = new SelectionHighlight(animation);
		m_explosionAnimation.start();
	}
	
	public void setInvisibleType(int type) {
		m_invisibleType = type;
	}
	
	public void setRect( float x, float y, float width, float height )
	{
		// RectF stores right and bottom, so setRect(10, 20, 50, 50) gives left 10, top 20, right
		// 60, bottom 70.
		m_rect.set(x, y, x + width, y + height);
	}
	
	public void setType( int type )
	{
		m_type = type;
	}
	
	/**
	 * Must run before any motion: velocities default to 0, and with 0 the positions never change,
	 * so a cascade never arrives.
	 */
	public void sizeChanged(ViewSize size) {
		m_verticalVelocity = VERTICAL_VELOCITY * size.getVerticalScale();
		m_horizontallVelocity = HORIZONTAL_VELOCITY * size.getHorizontalScale();
	}

	/**
	 * Only the type is read from destTile now and held in m_swapType; it becomes this tile's type
	 * when doSwap sees the animation end.
	 */
	public void swap(int dir, Tile destTile)
	{
		m_swapDirection = dir;
		m_swapType = destTile.getType();
		
		m_currPointX = m_rect.left;
		m_destPointX = destTile.getX();
		m_currPointY = m_rect.top;
		m_destPointY = destTile.getY();
		
		m_swapRect.set(m_rect);
		m_swapAnimation.start();
		m_drawSwap = true;
	}
	
	/**
	 * An explosion blocks all cascade stepping until its animation finishes; a cascade moves down
	 * by m_verticalVelocity per call and, once the current y reaches the target, gives its type to
	 * the destination tile and empties itself.
	 */
	public void update() {
		if (m_drawExplosion) {
			if (m_explosionAnimation.isRunning()) {
				return;
			} else {
				m_explosionAnimation.stop();
				m_drawExplosion = false;
				// Check if we also need to do cascade here also:
				if (m_drawCascade) {
					if ( m_currPointY < m_destPointY) {
						if (! m_cascadeAnimation.isRunning()) {
							m_cascadeAnimation.start();
						}
						m_currPointY += m_verticalVelocity;
						m_swapRect.set(m_currPointX, m_currPointY, m_currPointX + m_rect.width(),
								m_currPointY + m_rect.height());
					} else {
						m_cascadeDestTile.setType(m_type);
						m_cascadeDestTile.setInvisibleType(m_type);
						m_type = TYPE_NONE;
						m_invisibleType = TYPE_NONE;
						m_cascadeAnimation.stop();
						m_drawCascade = false;
					}
				}
				// After an explosion the type is cleared whether the cascade just finished, is
				// still moving, or was never started.
				m_type = TYPE_NONE;
			}						
		} else if (m_drawCascade) {
			if ( m_currPointY < m_destPointY) {
				if (! m_cascadeAnimation.isRunning()) {
					m_cascadeAnimation.start();
				}
				m_currPointY += m_verticalVelocity;
				m_swapRect.set(m_currPointX, m_currPointY, m_currPointX + m_rect.width(),
						m_currPointY + m_rect.height());
			} else {							
				m_cascadeDestTile.setType(m_type);
				m_cascadeDestTile.setInvisibleType(m_type);
				m_type = TYPE_NONE;
				m_invisibleType = TYPE_NONE;
				m_cascadeAnimation.stop();
				m_drawCascade = false;
			}
		}
	}						
}
