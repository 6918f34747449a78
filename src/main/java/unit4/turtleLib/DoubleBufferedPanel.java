package unit4.turtleLib;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Panel;
import java.awt.RenderingHints;

/**
 * A Panel that provides Double Buffering
 */
class DoubleBufferedPanel extends Panel {

    private Graphics bufferGraphics;
    private Dimension bufferDimension;
    private transient Image bufferImage;
    private transient Image backgroundImage;
    
    private boolean backgroundChanged;
    
    /**
     * Constructor 
     */
    public DoubleBufferedPanel() {
    	backgroundChanged = true;
    }
    
    /* (non-Javadoc)
     * @see java.awt.Component#update(java.awt.Graphics)
     * So we don't clear the screen before calling paint
     */
    public void update(Graphics g1) {
    	Graphics2D g = (Graphics2D) g1;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    super.paint(g);
		// The null check runs first so bufferDimension is never read before it is set. Both images
		// are rebuilt when the panel is resized.
		if (bufferGraphics == null || !bufferDimension.equals(getSize())) {
			bufferDimension = getSize();
			bufferImage = createImage(getSize().width, getSize().height);
			bufferGraphics = bufferImage.getGraphics();
			backgroundImage = createImage(getSize().width, getSize().height);
			this.paintBackground(backgroundImage.getGraphics());
		}
		//If background image has been affected by some drawing action, redraw it.
		if (backgroundChanged) {
			Graphics bkgndGraphics = backgroundImage.getGraphics();
			// Clearing first keeps earlier background pixels from showing through the fresh paint.
			bkgndGraphics.clearRect(0, 0, getSize().width, getSize().height);
			this.paintBackground(bkgndGraphics);
		}
		//Clear buffer by drawing the background image over it
		bufferGraphics.drawImage(backgroundImage, 0, 0, this);
		//Draw user-defined immovable forms
    this.paint(bufferGraphics);
    //Draw result of cumulated drawing operations in the screen
    g.drawImage(bufferImage, 0, 0, this);
    }
    
    /**
     * The background must be repainted entirely from its pixels.
     * It needs to be regenerated.
     */
    protected void updateBackground() {
    	// Set the flag before repainting so the next update regenerates the background image.
    	backgroundChanged = true;
    	this.repaint();
    }

    public void paintBackground(Graphics g){
    }
}
