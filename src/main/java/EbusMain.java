import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.MediaTracker;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The runtime of a main program: its main window with the mask area, function keys, films,
 * error messages and the program's end. The generated program fills in the abstract methods.
 */
public abstract class EbusMain extends Ebus {
	public String e_command = "";
	public String e_gendate = "";
	public String e_mainprogname = "";
	public String e_client_name = "";
	public String logdatei = "";
	public int onKeySize = 13;
	public int onEventSize = 16;
	public EbusMain programmobject;
	public boolean ist_client = false;
	public int mainframe_maxicons = 0;
	public int maximized = 0;
	public int[] standardOnKey;
	public Vector unterprogramme;
	public EbusOnEventData[] onEvent;
	public int displayAll = 0;
	public int nodisplay = 0;
	public int e_fenr = 0;
	public int mnr = 0;
	public boolean onKey_changed = false;
	public boolean prog_ending = false;
	public boolean endselect = false;
	public int eb_box_extent_hori = 0;
	public int eb_box_extent_verti = 0;
	public int eb_num_field_mode = 0;
	public int eb_trans = 0;
	public int eb_ndata = 0;
	public int eb_adata = 0;
	public int eb_sela = 0;
	public int eb_sel_pos = 0;

	JFrame frame;
	/** The main window's content: masks in the default layer, films above them. */
	JLayeredPane area;
	/** The mask that is showing. */
	EbusMask maske;
	int cellWidth;
	int cellHeight;
	private int subProgs = 0;
	private Hashtable<String, JLabel> films = new Hashtable<>();

	public abstract void __masken(int masknr1, EbusSyncObject object, int tabcontrolNr, int parent_type, int menuNr);

	public abstract void __setAktMask(int aktuelleMaske, int aktuelleEbusMask);

	public abstract void __displayAll(int fieldnr1);

	public abstract void __notifyAll();

	public abstract void __notify(int masknr1, int syncNr, int returnCode, int tabcontrolNr);

	public abstract Object __display(int masknr1, int fieldnr1, int mode);

	public abstract void __setValue(int masknr1, int fieldnr1, String value);

	public abstract EbusMacroRetcode starteMacro(int macronr, EbusMacroData emd);

	public abstract int __macros(int macronr, int esk_para1);

	public abstract void __fclear(int maskNr, String s);

	public abstract String getOnKeyMacros();

	public abstract void setOnKeyMacros(String s);

	public abstract String getOnKeyHelptext(int onkeyno);

	public abstract EbusOnEventData getOnEventMacro(int event);

	public abstract void setOnEventMacro(int event, int macro);

	public abstract Object getVar(int varNr);

	public abstract void setVar(int varNr, Object newValue);

	public abstract String[] getStringArray(int varId, int index);

	public abstract Double getDoubleArray(int varId, int index);

	public abstract void setStringArray(int varId, String[] array, int index);

	public abstract void setIntArray(int varId, int i, long value);

	public abstract void setDoubleArray(int varId, int i, double value);

	/**
	 * Opens the main window: rows x columns character cells of the named font (fontheight 0: the
	 * default size). Closing it ends the mask that is showing. Menu, chain program, ini file, the
	 * no* switches and pixel sizes are accepted and not acted on.
	 */
	public void createMainframe(int rows, int columns, int pos_y, int pos_x, int pixel_y, int pixel_x, String title, int maxIcons, String fontName, int fontStyle, int fontheight, int[] onKeys, int menue, int maximized, String chainProg, String progIcon, String iniFile, int noConfig, int noIni, int noMaxi, int noMini, int noThick) {
		frame = new JFrame(title);

		Font font = new Font(fontName, fontStyle, (fontheight == 0) ? 12 : fontheight);
		FontMetrics fm = frame.getFontMetrics(font);
		cellWidth = fm.charWidth('0');
		cellHeight = fm.getHeight();

		area = new JLayeredPane();
		area.setFont(font);
		area.setPreferredSize(new Dimension(columns * cellWidth, rows * cellHeight));
		frame.setContentPane(area);
		frame.setIconImage(new ImageIcon(getClass().getResource("/" + progIcon)).getImage());
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				if (maske != null)
					programmobject.__notify(maske.maskId, maske.syncNr, 0, maske.tabcontrolNr);
			}
		});
		frame.pack();

		// Pfilm passes the position -999: the platform places the window.
		frame.setLocationByPlatform(true);

		if (maximized == 1)
			frame.setExtendedState(JFrame.MAXIMIZED_BOTH);

		frame.setVisible(true);
	}

	public void addSubProg(EbusSubProg sp) {
		sp.id = ++subProgs;
	}

	public String __get_computername() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (IOException e) {
			exception(e);
			return "";
		}
	}

	public String __get_username() {
		return System.getProperty("user.name");
	}

	/**
	 * Makes keys the function-key table of the main level (masknr -99): pressing Fn in the main
	 * window runs the macro of keys[n] in the mask that is showing, unless that macro is 0.
	 */
	public void __onfu(int masknr, int subProgID, EbusOnKey[] keys, int macro, String helptext) {
		for (int n = 1; (n < keys.length) && (n <= 12); n++) {
			EbusOnKey key = keys[n];

			frame.getRootPane().registerKeyboardAction(e -> {
				if ((key.macro != 0) && (maske != null))
					maske.starte(key.macro, -1);
			}, KeyStroke.getKeyStroke(KeyEvent.VK_F1 + n - 1, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		}
	}

	/**
	 * The keys' macro numbers, one ';'-terminated field a key in key order.
	 */
	public String __getmacros(EbusOnKey[] keys, int mode) {
		String s = "";

		for (int aii = 0; aii < keys.length; aii++) {
			s = s + keys[aii].macro + ";";
		}

		return s;
	}

	/**
	 * Gives the keys the macro numbers of s, in the form __getmacros returns.
	 */
	public void __putmacros(int mode, EbusMain prog, EbusOnKey[] keys, int subProgID, String s, int x) {
		int anz = Math.min(EbusStatic.__instcount(s, ";"), keys.length);

		for (int aii = 0; aii < anz; aii++) {
			keys[aii].macro = Integer.parseInt(EbusStatic.substr(s, ";", aii + 1));
		}
	}

	/**
	 * The main window has no icon bar, so there are no key icons to show.
	 */
	public void __showOnKeyIcons() {
	}

	/**
	 * Opens the program's index files. Pfilm declares none, so there is nothing to open.
	 */
	public int __indexOpen(int mode) {
		return 0;
	}

	/**
	 * A top-level mask begins: the mask area is cleared. Films stay; they belong to the main
	 * window.
	 */
	public void startMaskenZugriff() {
		SwingUtilities.invokeLater(() -> {
			for (Component c : area.getComponentsInLayer(JLayeredPane.DEFAULT_LAYER)) {
				area.remove(c);
			}
			maske = null;
		});
	}

	/**
	 * The number as text: mode 0 the digits alone, mode 1 with a leading blank.
	 */
	public String __str(int mode, long n) {
		return ((mode == 1) ? " " : "") + n;
	}

	/**
	 * Mode 1 starts a film at (row, col) of the main window: the ';'-separated pictures, shown in
	 * turn every delay ms. Mode 0 stops the film there and removes it. Returns the number of
	 * pictures that could not be loaded; then no film starts.
	 */
	public int __play_pictures(int mode, int delay, int row, int col, int a, int b, int c, String pictures, int d, int e) {
		String ort = row + "," + col;
		JLabel film = films.remove(ort);

		if (film != null) {
			((Timer) film.getClientProperty(Timer.class)).stop();
			area.remove(film);
			area.repaint();
		}

		if (mode != 1)
			return 0;

		String[] names = pictures.split(";");
		ImageIcon[] bilder = new ImageIcon[names.length];
		int fehlt = 0;

		for (int aii = 0; aii < names.length; aii++) {
			URL url = getClass().getResource("/" + names[aii]);

			if ((url == null) || ((bilder[aii] = new ImageIcon(url)).getImageLoadStatus() != MediaTracker.COMPLETE))
				fehlt++;
		}

		if (fehlt > 0)
			return fehlt;

		JLabel neu = new JLabel(bilder[0]);
		int[] nr = { 0 };
		Timer timer = new Timer(delay, ev -> neu.setIcon(bilder[++nr[0] % bilder.length]));
		neu.putClientProperty(Timer.class, timer);
		neu.setBounds(col * cellWidth, row * cellHeight, bilder[0].getIconWidth(), bilder[0].getIconHeight());
		films.put(ort, neu);
		area.add(neu, JLayeredPane.PALETTE_LAYER);
		timer.start();

		return 0;
	}

	/**
	 * Shows text in a modal error message. Returns -1 when it is closed without confirming.
	 */
	public int __errmes(int key, int mode, String text, Object o) {
		return JOptionPane.showConfirmDialog(frame, text, frame.getTitle(), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Ends the program with the JVM status code.
	 */
	public void exit(int code, int mode) {
		prog_ending = true;
		frame.dispose();
		System.exit(code);
	}
}
