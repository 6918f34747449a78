/*
 * Checks by reflection that a towers object has the expected Tower of Hanoi API, then drives it
 * through a full solve and shows a window. simulate stores the object and the looked-up methods in
 * static fields, which move and recursion later read, so simulate must run first. The initial
 * state is checked, then a recursive solve moves the discs from tower 0 to tower 2 and back again,
 * and each move is validated. Any failed check prints a message and ends the process with status
 * -1.
 */
package unit4.hanoiLib;

import brameLia.BrameLiaFrame;

import java.awt.Font;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Holds only static state and methods, so one simulation can run per process at a time.
 */
public class BrameLiaSimulator {
	
	/*-------------------------------- Dynamic siumulation */
	private static int numOfDiscsToMove = 0;

	public static void simulate(Object haoniTowers) {
		
		towers = haoniTowers;
		Class clazz = haoniTowers.getClass();
		Constructor[] constructors = clazz.getConstructors();
		
		// getConstructors returns only public constructors, so the class must declare exactly one
		// public constructor.
		if(constructors.length != 1) {
			System.out.println("The is only one Constructor!!");
			System.exit(-1);
		}
		
		/*--------- Check the constructor method */
		// Получить оконцовку имени конструктрора (после точки)
		String name = constructors[0].getName(); // имя конструкции
		// Keep only the text after the last dot, so "a.b.BrameLia" becomes "BrameLia".
		for(int index = name.indexOf('.'); index != -1; index = name.indexOf('.')) {
			name = name.substring(index + 1);
		}
		
		// A constructor's name is its class name, so this requires the towers class to be named
		// BrameLia in any package.
		if(!name.equals("BrameLia")) {
			System.out.println("The name of constuctor mast be BrameLia ");
			System.exit(-1);
		}
			
		// проверяем параметры конструктора
		if(constructors[0].getParameterCount() != 1){ // проверили кол-во параметров
			System.out.println("Error num parameters of costuctor method");
			System.exit(-1);
		}
		
		// The parameter must be the primitive int; an Integer parameter fails this check.
		if(constructors[0].getParameterTypes()[0] != int.class){ // проверяем тип параметра
			System.out.println("Error type parameter of costructor method mast be int");
			System.exit(-1);
		}
		
		/*--------- Check isEmpty() method */
		// Тут проверить сигнруктуру метода
		Method method = null;
	     try {
			// getMethod finds only public methods, inherited ones included; a missing method
			// throws NoSuchMethodException, which ends the run.
			method = clazz.getMethod ("isEmpty", new Class<?>[] {int.class});
		} catch (Exception e) {
			System.out.println("isEmpty method does not exist or has incorrect signature");
			System.exit(-1);			
		}
	     
	     if(method.getReturnType() != boolean.class) {
	     	System.out.println("Error return value of isEmpty method");
	     	System.exit(-1);
	     }
		// The slots are fixed: 0 moveDisc, 1 getSizeTopDisc, 2 getNumOfDiscs(int), 3 isEmpty, 4
		// getNumOfDiscs().
		methods[3] = method;
		
		/*--------- Check moveDisc() method */
		 try {
			method = clazz.getMethod ("moveDisc", new Class<?>[] {int.class, int.class});
		} catch (Exception e) {
			System.out.println("moveDisc method does not exist or has incorrect signature");
			System.exit(-1);			
		}
		
		if(method.getReturnType() != boolean.class) {
			System.out.println("Error return value of moveDisc method");
			System.exit(-1);
			
		}
		methods[0] = method;
		
		/*--------- Check getSizeTopDisc() method */
		 try {
			method = clazz.getMethod ("getSizeTopDisc", new Class<?>[] {int.class});
		} catch (Exception e) {
			System.out.println("getSizeTopDisc method does not exist or has incorrect signature");
			System.exit(-1);			
		}
		
		if(method.getReturnType() != int.class) {
			System.out.println("Error return value of getSizeTopDisc method");
			System.exit(-1);
		}
		methods[1] = method;
		
		/*--------- Check getNumOfDiscs() method */
		 try {
			method = clazz.getMethod ("getNumOfDiscs", new Class<?>[] {int.class});
		} catch (Exception e) {
			System.out.println("getNumOfDiscs method does not exist or has incorrect signature");
			System.exit(-1);			
		}
		
		if(method.getReturnType() != int.class) {
			System.out.println("Error return value of getNumOfDiscs method");
			System.exit(-1);
			
		}
		methods[2] = method;
		
		/*--------- Check getNumOfDiscs() method */
		 try {
			// The no-argument overload is looked up separately and read as the total disc count.
			method = clazz.getMethod ("getNumOfDiscs", new Class<?>[] {});
		} catch (Exception e) {
			System.out.println("getNumOfDiscs method does not exist or has incorrect signature");
			System.exit(-1);			
		}
		
		if(method.getReturnType() != int.class) {
			System.out.println("Error return value of getNumOfDiscs method");
			System.exit(-1);
			 
		}
		methods[4] = method;
		
		/*#################################*/
		// Проверяем начальны тест
		// Проверяем кол-во дисков, их места (если из первой в первую - ошибка)
		int numOf2Tower = 0;
		int numOf3Tower = 0;
		int numOfDiscs = 0;
		try {
			// invoke returns a boxed Integer, and the cast unboxes it; towers are indexed 0, 1 and
			// 2.
			numOfDiscsToMove = (int) methods[2].invoke(towers, 0);
			numOf2Tower = (int) methods[2].invoke(towers, 1);
			numOf3Tower = (int) methods[2].invoke(towers, 2);
			numOfDiscs = (int) methods[4].invoke(towers);
		} catch (Exception e) {
			System.out.println("Initial Error or Error method GetNumOfDiscs");
			System.exit(-1);	
		}
		
		// All discs must start on tower 0, with 1 to 10 of them, and towers 1 and 2 must be empty.
		if(	numOfDiscsToMove == 0 ||  numOfDiscsToMove > 10 || numOf2Tower != 0 ||
				numOf3Tower != 0) {
			System.out.println(numOfDiscsToMove);
			System.out.println("Initial Error or Error method GetNumOfDiscs");
			System.exit(-1);	
		}
		
		// The total from the no-argument overload must match the count on tower 0.
		if(numOfDiscsToMove != numOfDiscs) {
			System.out.println("Error method GetNumOfDiscs");
			System.exit(-1);	
		}
		
		
		// Расчитываем минимальное число шагов для данного кол-ва дисков
		minNumOfMoves = (int) Math.pow(2, numOfDiscsToMove) - 1;			
		
		// Делаем сам тест
		recursion(numOfDiscsToMove, 0, 2);
		// Each pass makes 2^n - 1 moves, so for n = 3 the two passes make 7 + 7 = 14 validated
		// moves and leave the discs on tower 0 again.
		recursion(numOfDiscsToMove, 2, 0);
		
		// Визуализируем работу метода
		BrameLiaFrame frame= new BrameLiaFrame(numOfDiscsToMove);
		// Polls every 10 ms so that simulate does not return until the window is closed.
		while(!frame.isClosed()) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {}
		}	
	}
	
	/**
	 * Validates the top discs of both towers, then asks the towers object to make the move; any
	 * problem ends the process.
	 */
	private static void move(int from, int to) {
		
		boolean oK = false;
		try {
			int topDiscFrom, topDiscTo;
			topDiscFrom = (int) methods[1].invoke(towers, from);
			topDiscTo = (int) methods[1].invoke(towers, to);
			// A top size of 0 means an empty tower, and any other size must be larger than the
			// moving disc. For example, moving size 3 onto size 2 fails here.
			if(topDiscFrom < 1  ||
					topDiscFrom > 10 || topDiscTo < 0 ||
						(topDiscTo != 0 && topDiscTo <= topDiscFrom)) {				
					
					System.out.println("Initial disk size Error");
					System.out.println(topDiscFrom + " " + topDiscTo);
					System.exit(-1);
			}
			
			// An exception from either invoke is printed, and oK stays false, so the check below
			// ends the run.
			oK = (boolean)methods[0].invoke(towers, from, to);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!oK) {
			System.out.println("moveDisc Error");
			System.exit(-1);
		}
	}

	private static void recursion(int n, int from, int to) {
		
		if (n == 1) {
			move(from, to);
		} else {
			// Indices 0, 1 and 2 sum to 3, so 3-(from+to) is the spare tower; for from 0 and to 2
			// it gives 1.
			recursion(n - 1, from, 3-(from+to));
			move(from, to);
			recursion(n - 1, 3-(from+to), to);
		}
	}
	
	/**
	 * Only shows an information dialog; it does not run a simulation.
	 */
	public static void main (String[] args) {
		String msg = "© Sample Author" + " <br>";		
		msg +=  "Version: 02/08/2020" ;			
		
		JLabel label = new JLabel("<html><div align= \"left\">" + msg + "</div></html>");
		label.setHorizontalAlignment(JLabel.LEFT);
		label.setFont(new Font("Arial", Font.BOLD, 18));
		JOptionPane.showMessageDialog(null, label, "", JOptionPane.INFORMATION_MESSAGE);
		
	}
	
	/*------------------------------- Static test brameLia */
	
			
	static private Object towers;
	static private Method[] methods = new Method[5];
	static private int minNumOfMoves;
	
	/**
	 * The private constructor blocks instantiation, since all use goes through the static
	 * simulate.
	 */
	private BrameLiaSimulator() {		
	}
}
