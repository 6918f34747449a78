package brameLia;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

//a sprite is an image

public class Sprite {
	// constants
	protected static final int FRAMES=10;
	// static sprites parameters
	protected static BufferedImage[] spriteImages = new BufferedImage[FRAMES];
	/**
	 * These are per-frame opacity masks indexed [row][col], built once from the alpha channel.
	 */
	protected static boolean[][][] ringSpriteMaps = new boolean[FRAMES][][];
	protected static int[] spriteWidth = new int[FRAMES]; // the widths of the sprites
	protected static int spriteHeight; // the heights of the sprites
	// instance data fields
	protected int xImage;// includes the position of the image
	protected int yImage;
	protected int frame;
	protected int id; // the id of the tower the sprite is on

	// get a point, returns if it intersects a non-transparent pixel of the sprite
	public boolean pick(int x,int y){
		if(id == -1){
			return false;
		}
		// The bounds take in the first column and row and stop before the width and height. The
		// pixel then has to be non-transparent to count as a hit.
		if(x>=xImage && x<xImage+spriteWidth[frame] && y>=yImage && y<yImage+spriteHeight){
			BufferedImage b = spriteImages[frame];
			x -= xImage;
			y -= yImage;
			if((b.getRGB(x,y) & 0xFF000000) != 0){
				return true;
			}
			return false;
		}
		return false;
	}

	// get a rectangle, returns if it intersects a non-transparent pixel of the sprite
	public boolean intersec(Rectangle r){
		Rectangle boundRect = new Rectangle(xImage,yImage,spriteWidth[frame],spriteHeight);
		Rectangle inter = r.intersection(boundRect);
		if(inter.isEmpty()){
			return false;
		}
		// The overlap is moved into sprite-local coordinates so it can index the mask.
		inter.x -= boundRect.x;
		inter.y -= boundRect.y;

		//check it with pixels
		for(int row=0; row<inter.height; ++row){
			for(int col=0; col<inter.width; ++col){
				if(ringSpriteMaps[frame][inter.y + row][inter.x + col]){
					return true;
				}
			}
		}
		return false;
	}

	static{ // initialization of the static fields
		String path = "/";
		int i;
		for(i=0; i<FRAMES; ++i){
			try{
				// Frame i is loaded from the classpath resource "/" + (i+1) + ".png", so frames 0
				// to 9 read 1.png to 10.png.
				BufferedImage source = ImageIO.read(Sprite.class.getResource(path+(i+1)+".png"));
				spriteImages[i] = source;
				spriteWidth[i] = source.getWidth(null);
			} catch(IOException e){
			}
		}
		// Every frame is taken to share the height of the first image.
		spriteHeight = spriteImages[0].getHeight(null);
		for(i=0; i<FRAMES; ++i){
			boolean[][] map = new boolean[spriteHeight][spriteWidth[i]];
			int[] bitArr = spriteImages[i].getRGB(0,0,spriteWidth[i],spriteHeight,null,0,spriteWidth[i]);
			for(int row=0; row<spriteHeight; ++row){
				for(int col=0; col<spriteWidth[i]; ++col){
					map[row][col] = (bitArr[row*spriteWidth[i] + col] & 0xFF000000) != 0;
					ringSpriteMaps[i] = map;
				}
			}
		}

	}

	public Sprite(int frame,int xImage,int yImage) {
		super();
		this.xImage = xImage;
		this.yImage = yImage;
		this.frame = frame;
		// An id of -1 means the sprite is on no tower.
		id = -1;
	}

	/**
	 * Width depends on the frame, and frame 9 is the widest. Scene sizes its towers from frame 9.
	 */
	public int getWidth(){
		return spriteWidth[frame];
	}

	public int getHeight() {
		return spriteHeight;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setLocation(int xImage, int yImage) {
		this.xImage = xImage;
		this.yImage = yImage;
	}

	public Point getLocation(){
		return new Point(xImage,yImage);
	}

	public void draw(Graphics2D gr) {
		gr.drawImage(spriteImages[frame],xImage, yImage,null);
	}

}
