package brameLia;

import generatorLib.Generator;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Scene represents the 3 towers and the disks on the screen
 *
 */


public class Scene {
	// static helper fields for scene representation
	static final int WAIT = 0; // wait for user's action
	public static final int DRAGGED = 1; // when a ring is dragged
	public static final int WON = 3; // when the puzzle is complete
	public static final int SOLUTION = 4; // when solution are taking place

	private static final int REMOVE_FROM_TOWER = 5; // for solution: removes a ring from a specific tower
	private static final int MOVE_FROM_TOWER = 6; // for solution: moves the ring from 1 tower to another
	private static final int ADD_TO_TOWER = 7; // for solution: adds the ring to a specific tower
	static final int PAUSED = 8;
	private static final int FINISH_SOLUTION = 9;
	private static final int STOPPING_SOLUTION = 10;

	// scene infrastructure
	private static int currState; // current state of the scene
	private static int movesNum; // contains the user's number of moves

	private static Sprite currRing; // represents the user currently dragged ring
	private static ArrayList<Point> solutionList;
	private static Iterator<Integer> solutionIterator; // mantains the state of the current solution

	private static Sprite[] ringSprites;
	private static ArrayList<Sprite>[] towers;

	//unchanged helper fields and parameters
	private static int towerImgWidth; // the maximum width of an image in the sprites
	protected static int towerWidth; // constant real width of a tower in pixels
	private static int towerHeight; // the actual length of a tower
	private static int towerImgHeight;
	private static int bottomLocation;
	private static int leftLocation;
	private static int rectWidth;
	private static Font fontCaption;
	private static int fontCaptionHeight;
	private static int fontCaptionWidth;
	private static int minNumOfMoves[];

	public static void init(int numOfDisks){
		ringSprites = new Sprite[Sprite.FRAMES];
		minNumOfMoves = new int[ringSprites.length];

		towers = (ArrayList<Sprite>[]) new ArrayList[3];
		towers[0] = new ArrayList<Sprite>();
		towers[1] = new ArrayList<Sprite>();
		towers[2] = new ArrayList<Sprite>();

		int pow=2;
		for(int i = 0; i < ringSprites.length; i++){
			ringSprites[i] = new Sprite(i, 0, 0);
			ringSprites[i].setId(-1);

			// minNumOfMoves[i] is 2^(i+1)-1, the minimum for i+1 disks. For example, index 2 gives
			// 7 moves for 3 disks.
			minNumOfMoves[i] = pow-1;
			pow*=2;
		}

		// calculations of scene parameters
		towerImgWidth = Sprite.spriteWidth[ringSprites.length-1];
		towerWidth = towerImgWidth + 40;
		towerImgHeight = Sprite.spriteHeight;
		bottomLocation = -150;
		// Minus one and a half tower widths centres the three towers around x = 0.
		leftLocation = -towerWidth*3/2;
		rectWidth = 15; // the width of the middle of the tower
		// This leaves room for all 10 rings plus two ring heights.
		towerHeight = towerImgHeight*(ringSprites.length+2);

		// initial state of the scene
		currState = WAIT;
		currRing = null;
		solutionList = new ArrayList<Point>();
		solutionIterator = null;

		// calc font's parameters
		fontCaption = new Font("Arial", Font.BOLD, 30);
		// Font metrics need a Graphics, so a small throwaway image supplies one.
		BufferedImage output = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
		Graphics g = output.getGraphics();
		FontMetrics metrics = g.getFontMetrics(fontCaption);
		fontCaptionHeight = metrics.getHeight();
		// The width of "3" is used to centre the single-digit tower indices 0 to 2.
		fontCaptionWidth = metrics.stringWidth("3");

		movesNum = 0;

		regenerate(numOfDisks);
	}

	public static int getMovesNumber(){
		return movesNum;
	}

	public static int getMinimumMovesNumber(){
		// There must be at least one ring on the towers, since the index is the total ring count
		// minus one.
		return minNumOfMoves[towers[0].size()+towers[1].size()+towers[2].size()-1];
	}

	private static Iterator<Integer> getSolutionIterator(){
		if(solutionList.size() == 0){
			return null;
		}
		// The solution only starts from the initial stack, so its moves are counted from zero.
		movesNum = 0;

		Generator<Integer> generator = new Generator<Integer>(){
			Iterator<Integer> iterator;
			@Override
			protected void run() {
				for(Point move : solutionList){
					// Takes the top ring directly. Its id still holds the source tower, which
					// addRing2Tower(move.y) needs.
					currRing = towers[move.x].remove(0);
					this.yield(REMOVE_FROM_TOWER);

					iterator = getMovesIterator(move.x,move.y);
					while(iterator.hasNext()){
						iterator.next();
						this.yield(MOVE_FROM_TOWER);
					}

					addRing2Tower(move.y);
					movesNum++;

					// While paused, the generator keeps yielding without making progress. A move
					// that has been started is always finished before stopping.
					while(currState == PAUSED){
						this.yield(WAIT);
					}

					// stopSolution sets WAIT, and the generator then stops after a completed move.
					// update() drains it in the WAIT case, so the rings are never left in mid-air.
					if(currState == WAIT){
						return;
					}

					this.yield(ADD_TO_TOWER);
				}
			}
		};
		return generator.iterator();
	}

	/**
	 * return an iterator for the system effect - moving the ring!
	 * @param from from this tower
	 * @param to to this tower
	 * @return iterator that moves the current ring step by step
	 */
	private static Iterator<Integer> getMovesIterator(final int from,final int to) {
		final ArrayList<Point> lst = getListOfMovesFromTo(from,to);

		Generator<Integer> generator = new Generator<Integer>(){
			@Override
			protected void run() {
				for(Point move : lst){
					currRing.setLocation(move.x, move.y);
					this.yield(MOVE_FROM_TOWER);
				}
			}
		};

		return generator.iterator();
	}

	private static ArrayList<Point> getListOfMovesFromTo(int from, int to){
		int steps = 10;
		ArrayList<Point> lst = new ArrayList<Point>();
		double x = currRing.xImage;
		// Lifts the ring to just above the top of the pole, then makes 9 horizontal steps.
		// addRing2Tower sets the exact final position.
		int y = bottomLocation - towerHeight - currRing.getHeight();

		lst.add(new Point(currRing.xImage, currRing.yImage));
		lst.add(new Point(currRing.xImage, y));

		// This is integer arithmetic, so any fraction is dropped. With towerWidth 140, moving from
		// 0 to 2 gives dX = 28.
		double dX = towerWidth*(to - from)/steps;
		for(int i=1;i<steps;++i){
			x+=dX;
			lst.add(new Point((int)x, y));
		}

		return lst;
	}

	/**
	 * Stop solution is being presented
	 */
	public static boolean stopSolution(){
		// This returns false only when no solution is running or paused.
		if(solutionIterator == null && currState != SOLUTION && currState != PAUSED){
			return false;
		}
		currState = WAIT;
		return true;
	}

	/**
	 * Start solution presentation, by changing the state of the scene.
	 * @return false is couldn't start the solution
	 */
	public static boolean startSolution(){
		if(currState == SOLUTION || currRing != null){
			return false;
		}
		if(towers[0].size() > 0 && towers[1].size() == 0 && towers[2].size() == 0){
			solutionIterator = getSolutionIterator();
			if(solutionIterator == null){
				currState = WAIT;
				return false;
			}
			currState = SOLUTION;
			return true;
		}
		return false;
	}

	public static int getState(){
		return currState;
	}

	/**
	 * update the state of the scene.
	 * @return true while the scene keeps changing
	 */
	public static boolean update(){
		switch(currState){
		case WAIT:
			if(solutionIterator != null){
				while(solutionIterator.hasNext()){ // to finish the solution (in case user wants to)
					solutionIterator.next();
				}
			}
			solutionIterator = null;
			return false;
		case WON:
			return false;
		case SOLUTION:
			if(solutionIterator.hasNext()){
				solutionIterator.next();
				return true;
			} else{
				if(towers[0].size() + towers[1].size() == 0){
					currState = WON;
				} else{
					currState = WAIT;
				}
				solutionIterator = null;
				return false;
			}
		case PAUSED:
			if(!solutionIterator.hasNext()){
				if(towers[0].size() + towers[1].size() == 0){
					currState = WON;
				} 
				solutionIterator = null;
				return false;
			} else{
				solutionIterator.next();
			}
		default:
			return true;
		}
	}

	public static boolean pausedPlaySolution(){
		if(solutionIterator == null){
			return false;
		}
		switch(currState){
			case SOLUTION:
				currState = PAUSED;
				break;
			case PAUSED:
				currState = SOLUTION;
				break;
			default:
				return false;
		}
		return true;
	}

	/**
	 * add the current dragged ring to tower, only if legal
	 * @param tower
	 * @return true if the ring was put on the given tower
	 */
	private static boolean addRing2Tower(int tower) {
		if(currRing == null){
			return false;
		}
		int ring = currRing.frame;
		// pick() removes the ring from the list but keeps its id, so the id still names the tower
		// it came from. An illegal drop, or a release over no tower (-1), puts it back there
		// without counting a move.
		int saveTower = currRing.getId();
		// The id is reset first because addRing2Tower(ring, tower) refuses any ring whose id is
		// not -1.
		currRing.setId(-1);
		
		// check if to put the ring, after it's dragged, to the tower
		if(tower != -1 && tower != saveTower && (towers[tower].size() <= 0 || towers[tower].get(0).frame > ring)){
			currRing = null;
			return addRing2Tower(ring, tower);
		}
		currRing = null;
		addRing2Tower(ring,saveTower);
		return false;
	}

	/**
	 * put a ring with specific index at the top of the tower if legal
	 * @param ring index of the ring
	 * @param tower
	 */
	private static boolean addRing2Tower(int ring,int tower){
		Sprite spr = ringSprites[ring];
		if(spr.getId() != -1){ // not legal: the ring is already on a tower
			return false;
		}
		int nRings = towers[tower].size();
		// Index 0 is the top of the tower. A smaller frame means a smaller ring, so a ring may
		// only go on an empty tower or on a larger frame.
		if(nRings == 0 || towers[tower].get(0).frame > ring){
			int xImage = leftLocation + tower*towerWidth + (towerWidth - spr.getWidth())/2;
			// On an empty tower, the ring sits one ring height above the base line.
			int yImage = bottomLocation - (nRings+1)*spr.getHeight();

			spr.setLocation(xImage,yImage);
			spr.setId(tower);
			towers[tower].add(0,spr);
			return true;
		}
		return false;
	}

	private static Sprite removeRingFromTower(int tower){
		if(towers[tower].size() == 0){ // no ring on the tower
			return null;
		}
		return towers[tower].remove(0);
	}

	/**
	 * return the rectanle that indicates the tower
	 * @param tower
	 * @return
	 */
	private static Rectangle getTowerRectanle(int tower){
		int x = leftLocation + tower*towerWidth + (towerWidth - rectWidth)/2;
		return new Rectangle(x,bottomLocation - towerHeight,rectWidth,towerHeight);
	}

	// gr - to draw the scene
	public static void draw(Graphics2D gr){
		int x;
		int place;
		gr.setFont(fontCaption);

		RoundRectangle2D.Double r = new RoundRectangle2D.Double();

		for(place=0; place<towers.length; ++place){
			x = leftLocation + place*towerWidth;
			//draw the tower
			gr.setColor(Color.black);

			Rectangle rec = getTowerRectanle(place);
			r.x = rec.x;
			r.y = rec.y;
			// The rod is made 7 pixels longer so that it reaches into the base.
			r.height = rec.height + 7;
			r.width = rec.width;
			r.archeight = rec.width;
			r.arcwidth = rec.width;
			gr.fill(r);
			gr.setColor(Color.gray);
			gr.draw(r);

			// draw the base
			r.x = x;
			r.y = bottomLocation;
			r.height = rectWidth;
			r.width = towerWidth;

			gr.setColor(Color.black);
			gr.fill(r);
			gr.setColor(Color.gray);
			gr.draw(r);
			// draw towers' indices
			gr.setColor(Color.black);
			gr.drawString(place+"",x + (towerWidth-fontCaptionWidth)/2,bottomLocation+fontCaptionHeight+4);
		}

		//draw the rings
		for(int i=0;i<ringSprites.length;++i){
			// A dragged ring keeps its tower id, so it is still drawn while it is moved.
			if(ringSprites[i].getId() != -1){
				ringSprites[i].draw(gr);
			}
		}
	}

	public static boolean dragRing(int dx,int dy){
		if(currRing == null){
			return false;
		}
		currRing.xImage += dx;
		currRing.yImage += dy;
		return true;
	}

	private static Rectangle getTopRectanle(int tower){
		int x = leftLocation + tower*towerWidth + (towerWidth - rectWidth)/2;
		int y = bottomLocation - towerHeight;
		int height = towerHeight;
		if(towers[tower].size() != 0){
			// Only the empty part of the pole above the top ring counts as a drop target.
			height = towers[tower].get(0).yImage - y;
		}
		return new Rectangle(x,y,rectWidth,height);
	}

	public static boolean ringReleased(){
		if(currState != WAIT){
			return false;
		}
		if(currRing == null){
			return false;
		}

		int newTower = -1; 
		Rectangle topRect;
		for(int tower=0;tower<towers.length;++tower){
			topRect = getTopRectanle(tower);
			// The first tower whose free pole area overlaps the ring wins.
			if(currRing.intersec(topRect)){
				newTower = tower;
				break;
			}
		}
		boolean added = addRing2Tower(newTower);
		if(added){
			movesNum++;
			// The puzzle is won once every ring is on tower 2.
			if(towers[0].size() + towers[1].size() == 0){ // if all is in the last tower
				currState = WON;
			}
		}
		return added;
	}

	/**
	 * start the dragging of a ring, with x,y the mouse pressed point
	 * @return true if a new ring is dragged
	 */
	public static boolean pick(int x,int y){
		if(currState != WAIT){
			return false;
		}
		if(currRing != null){
			return false;
		}
		int i;
		for(i=0; i<towers.length; ++i){
			// Only the top ring of each tower can be picked.
			if(towers[i].size()>0 && towers[i].get(0).pick(x,y)){
				currRing = towers[i].remove(0);
				return true;
			}
		}
		return false;
	}

	/**
	 * change scene to a state that puzzle is started and displayed
	 */
	public static boolean regenerate(int nRings){
		// nRings must be between 1 and 10 (the number of sprites). The solution list is built for
		// this count and is only valid while all rings start on tower 0.
		if(currState == WON){
			currState = WAIT;
		}
		if(currState != WAIT || currRing != null){
			return false;
		}
		int i;

		movesNum = 0;
		solutionList.clear();
		//to solve for this user's input 
		recursion(nRings, 0, 2);

		// Ids are cleared before filling, because addRing2Tower(ring, tower) rejects rings that
		// already have a tower.
		for(i=0; i<ringSprites.length; ++i){
			ringSprites[i].setId(-1);
		}
		for(i=0; i<towers.length; ++i){
			towers[i].clear();
		}
		// The largest ring is added first, since each ring must be smaller than the current top.
		for(i=nRings-1; i>=0; --i){ //fill the first tower
			addRing2Tower(i,0);
		}
		return true;
	}

	/**
	 * recursive solution
	 * @param n number of rings to move from tower from to tower to
	 */
	private static void recursion(int n, int from, int to){
		// Moves n rings from tower from to tower to. Tower indices add up to 3, so 3-(from+to) is
		// the spare tower; for example, from 0 to 2 gives 1. n must be at least 1, because the
		// recursion only stops at n==1. It adds 2^n-1 moves.
		if(n==1){
			solutionList.add(new Point(from,to)); // write the x^th tower and y^th tower
		}else{
			recursion(n-1,from,3-(from+to));
			solutionList.add(new Point(from,to)); // write the x^th tower and y^th tower
			recursion(n-1,3-(from+to),to);
		}
	}

}
