import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

/**
 * The runtime's base: the state a program and its masks share, the text lookup, showing a mask
 * and reporting exceptions.
 */
public class Ebus {
	public EbusMain ebusmain;
	public boolean no_mainframe = false;
	public int wy = 0;
	public int wx = 0;
	public int eb_box_font = 0;
	public int eb_box_style = 0;
	public int eb_hilitemode = 0;
	public int akt_icon_subProgID = 0;
	public Object selrefresh_sync = new Object();
	public Object selrefresh = null;
	public String seledit_wert = "";
	public String seledit_taste = "";

	/**
	 * Prepares the tables that the program fills before the main window opens.
	 */
	public void initEbus() {
		ebusmain.standardOnKey = new int[ebusmain.onKeySize];
		ebusmain.unterprogramme = new Vector();
		ebusmain.onEvent = new EbusOnEventData[ebusmain.onEventSize];
	}

	/**
	 * The program's text lookup. There is no translation table, so the text comes back as it is.
	 */
	public String getString(String s) {
		return s;
	}

	/**
	 * Shows the mask in the main window's mask area and focuses field fieldnr (the first field
	 * when 0).
	 */
	public void startMaske(int parent_id, EbusMask mask, int fieldnr) {
		SwingUtilities.invokeLater(() -> {
			ebusmain.maske = mask;
			ebusmain.area.add(mask, JLayeredPane.DEFAULT_LAYER);
			ebusmain.area.repaint();
			mask.focus(fieldnr);
		});
	}

	/**
	 * Reports the exception on stderr and appends it to the log file.
	 */
	public void exception(Exception e) {
		e.printStackTrace();

		try (PrintWriter log = new PrintWriter(new FileWriter(ebusmain.logdatei, true))) {
			e.printStackTrace(log);
		} catch (IOException e2) {
			e2.printStackTrace();
		}
	}
}
