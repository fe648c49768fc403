/*
 * Runs a window of four buttons that start and stop two picture sequences, one of five images and
 * one of nine, on top of the EbusMain framework. The constructor fills framework state, builds the
 * main frame and calls Pfilm_begin. Pfilm_begin runs the init macro, opens index 1 and shows mask
 * 1 through callMaske, which blocks until that mask's sync object is signalled. Macros are
 * dispatched by number through starteMacro and __macros, and they share the h_ variables and the
 * jump fields gotoMaske, masknr and fieldnr. Waiting callers are kept in mask_sync, which __notify
 * and __notifyAll use to wake and remove them.
 */
import java.util.Vector;

public class Pfilm extends EbusMain {
	/**
	 * Mask requested by the last macro; starteMacro resets it to 0 before each macro and hands it
	 * back in the returned EbusMacroRetcode.
	 */
	private int masknr = 0;
	private int fieldnr = 0;
	/**
	 * Non-zero when a macro has asked to jump to a mask; __masken saves and restores it around the
	 * mask build.
	 */
	private int gotoMaske = 0;
	private int nextfield = 0;
	/**
	 * Copy of gotoMaske taken on each __masken call; Pfilm_begin reads it to decide whether to
	 * exit after the first mask ends.
	 */
	private int initgoto = 0;
	private int absolute_fieldnr = -1;
	private boolean endprog = false;
	private boolean endmenue = false;
	private int aktuelleMaske = 0;
	private int aktuelleEbusMask = 0;
	private String pnull = "";
	private boolean showIcons = false;
	public EbusSubProg esp = null;
	public EbusSubProg ebusSubProg = null;
	public int exitcode = 1;
	private String e_progname = "";
	public EbusOnKey[] onKey;
	public Pfilm mainprog;
	/**
	 * Pending mask waits as EbusMaskSync entries; every read and change happens while holding this
	 * vector's lock.
	 */
	private Vector mask_sync = new Vector(10, 10);
	/**
	 * Source of the sync ids given to new mask entries; it is pre-incremented, so the first id is
	 * 1.
	 */
	private int sync_counter = 0;

	public EbusMask maske5 = null;

	/**
	 * Last text shown per button, indexed by field number 1 to 4; slot 0 is never used.
	 */
	private Object old_value5[] = new Object[5];

	private Ebus ebus;

	public Pfilm(String[] args) {
		ebus = this;
		ebusmain = this;

		ebus.no_mainframe = no_mainframe;
		ebus.initEbus();

		mainprog = this;
		ebusmain.e_command = "Pfilm";

		// Builds the command line text, so arguments "a b" give "Pfilm a b".
		for (int aii = 0; aii < args.length; aii++) {
			ebusmain.e_command = ebusmain.e_command + " " + args[aii];
		}

		ebusmain.e_gendate = "16.01.2006";
		onKey = new EbusOnKey[ebusmain.onKeySize];
		ebusmain.programmobject = this;
		ebusmain.ist_client = false;

		for (int aii = 0; aii < ebusmain.onKeySize; aii++) {
			onKey[aii] = new EbusOnKey(aii, 0, "");
		}

		e_progname = "pfilm";

		ebusSubProg = new EbusSubProg(ebus, e_progname, this);
		ebusmain.addSubProg(ebusSubProg);

		ebusmain.e_mainprogname = "pfilm";
		ebusmain.e_client_name = ebusmain.__get_computername() + " " + ebusmain.__get_username() + " Java_" + ebusmain.e_mainprogname;
		ebusmain.logdatei = "Pfilm.log";

		// Must run before createMainframe, because it fills standardOnKey, which is passed to the
		// frame.
		progInit();

		ebusmain.mainframe_maxicons = p_maxIcons;

		if (!no_mainframe) {
			ebusmain.createMainframe(mainsize_y, mainsize_x, mainpos_y, mainpos_x, mainpixel_y, mainpixel_x, ebus.getString(mainHeader), p_maxIcons, "Arial", 0, fontheight, ebusmain.standardOnKey, menue, ebusmain.maximized, chainProg, progIcon, iniFile, noConfig, noIni, noMaxi, noMini, noThick);
		}

		__maskVarInit();

		__gdinit();

		Pfilm_begin();
	}

	/**
	 * Returns para2 unchanged and ignores para1.
	 */
	private int addClientVar(int para1, int para2) {
		return para2;
	}

	private String addClientVarStr(int para1, String para2) {
		return para2;
	}

	/**
	 * Returns exitcode, which stays 1 unless setExitCode changes it elsewhere.
	 */
	public int Pfilm_begin() {

		int erg_eb = 1;

		exitcode = 1;


		/*
		 * Subprog-Eintrag anlegen...
		 */
		ebusmain.unterprogramme.add(ebusSubProg);

		/*
		 * OnKeys fuer Hauptebene holen...
		 */
		ebusmain.__onfu(-99, ebusSubProg.id, onKey, 0, "");


		// Clears the current-mask state and sets masknr to -99 before the init macro runs.
		aktuelleMaske = 0;
		aktuelleEbusMask = 0;
		masknr = -99;

		fieldnr = 1;
		gotoMaske = 0;
		nextfield = 0;
		endprog = false;


		// Macro 5 (PFILM.INIT)
		EbusMacroData emd = new EbusMacroData(ebus, 64, -1, true);
		// Macro 5 sets both film flags to 0 and fills the four button labels, so the labels exist
		// before the mask is drawn.
		EbusMacroRetcode emr = starteMacro(5, emd);
		erg_eb = emr.retcode;
		if (emr.endprog) {
			ebusmain.exit(0, 1);
			return exitcode;
		}


		// The program exits if index 1 cannot be opened.
		if (ebusmain.__indexOpen(1) == -1) {
			ebusmain.exit(0, 1);
			return exitcode;
		}


		if (erg_eb == -1)
			return exitcode;

		// starteMacro leaves masknr at 0 unless the macro sets it, so after the init macro this
		// normally selects mask 1.
		if ((this.gotoMaske == 0) && (this.initgoto == 0) && (masknr <= 0))
			masknr = 1;

		// Shows mask 1 and waits for it; afterwards the program exits unless a mask jump was
		// requested meanwhile.
		if ((gotoMaske == 0) && (initgoto == 0) && (masknr != 0)) {
			erg_eb = callMaske(true, masknr, 0, -1);

			if ((gotoMaske == 0) && (initgoto == 0))
				ebusmain.exit(0, 1);
		}


		return exitcode;
	}

	/**
	 * Registers a wait entry, builds mask 5 with its four buttons and starts it at the current
	 * fieldnr.
	 */
	private void __maske5(EbusSyncObject object, int tabcontrolNr, int parent_type, int menuNr) {
		int exitmacro = 0;
		boolean wait = true;

		if (object != null)
			exitmacro = object.exitmacro;

		if (object != null)
			wait = object.wait;
		int parent_id = 0;

		synchronized (mask_sync) {
			// The entry's id is the new sync_counter value, which is also passed to the EbusMask
			// so a later __notify can match it.
			mask_sync.add(new EbusMaskSync(5, object, ++sync_counter, parent_type));
		}

		aktuelleEbusMask = 1;
		aktuelleMaske = 1;

		// Only a top-level call (parent_type 0) starts mask access.
		if (parent_type == 0) {
			ebusmain.startMaskenZugriff();
		}

		maske5 = new EbusMask(e_progname, 5, 1, 0, this, ebus, ebusSubProg.id, parent_id, 24, 80, ebus.wy, ebus.wx, ebus.getString(""), tabcontrolNr, sync_counter, parent_type, ebus.eb_box_font, ebus.eb_box_style, exitmacro, wait, 0, 0, 6, 0, null, menuNr, ebus.eb_hilitemode, ebusmain.eb_box_extent_hori, ebusmain.eb_box_extent_verti, ebusmain.eb_num_field_mode);
		// The four buttons sit on rows 2, 4, 14 and 16, take their labels from h_1 to h_4, and are
		// numbered 1 to 4.
		maske5.add(false, 'B', 2.0, 3.0, 0.0, 23.0, 0, "JAJNN", h_1, "BUTTON_START_VOGEL$", "&&&&&&&&&&&&&&&&&&&&&&&", "", "EBUS_TYPE_01;;;;J;J;L;A;;", "", 0, 1, 0, 0, 1, -1, -1);
		maske5.add(false, 'B', 4.0, 3.0, 0.0, 23.0, 0, "JAJNN", h_2, "BUTTON_STOP_VOGEL$", "&&&&&&&&&&&&&&&&&&&&&&&", "", "EBUS_TYPE_05;;;;J;J;L;A;;", "", 0, 2, 0, 0, 2, -1, -1);
		maske5.add(false, 'B', 14.0, 3.0, 0.0, 23.0, 0, "JAJNN", h_3, "BUTTON_START_KUGEL$", "&&&&&&&&&&&&&&&&&&&&&&&", "", "EBUS_TYPE_01;;;;J;J;L;A;;", "", 0, 3, 0, 0, 3, -1, -1);
		maske5.add(false, 'B', 16.0, 3.0, 0.0, 23.0, 0, "JAJNN", h_4, "BUTTON_STOP_KUGEL$", "&&&&&&&&&&&&&&&&&&&&&&&", "", "EBUS_TYPE_05;;;;J;J;L;A;;", "", 0, 4, 0, 0, 4, -1, -1);


		// Draws all four labels before the mask starts, which also fills old_value5.
		__display5(-1, 0);

		ebus.startMaske(parent_id, maske5, fieldnr);
	}

	/**
	 * The switch has no cases, so no value is stored for any field.
	 */
	private void __setValue5(int fieldnr1, String value) {
		switch (fieldnr1) {
		}
	}

	/**
	 * Returns a cached label only in mode 1; in every other mode it returns null.
	 */
	private Object __display5(int fieldnr1, int mode) {
		int j = 0;
		int aii = 0;

		if (maske5 == null)
			return null;

		// fieldnr1 <= 0 means all fields 1..4 and also resets displayAll. A positive value means
		// that single field.
		if (fieldnr1 <= 0) {
			aii = 1;
			j = 4;
			ebusmain.displayAll = 0;
		} else {
			aii = j = fieldnr1;
		}


		// Example: fieldnr1 = 0 and mode 2 after only h_3 has changed: fields 1, 2 and 4 are
		// skipped by continue, and only field 3 is cached and redrawn.
		for (; aii <= j; aii++) {
			switch (aii) {
			case 1:
				// With mode == 2 a field is skipped when its cached text equals the current text.
				// Any other mode always refreshes the cache.
				if ((mode != 2) || (old_value5[aii] == null) || (!((String) old_value5[aii]).equals(h_1))) {
					old_value5[aii] = h_1;
				} else
					continue;
				break;

			case 2:
				if ((mode != 2) || (old_value5[aii] == null) || (!((String) old_value5[aii]).equals(h_2))) {
					old_value5[aii] = h_2;
				} else
					continue;
				break;

			case 3:
				if ((mode != 2) || (old_value5[aii] == null) || (!((String) old_value5[aii]).equals(h_3))) {
					old_value5[aii] = h_3;
				} else
					continue;
				break;

			case 4:
				if ((mode != 2) || (old_value5[aii] == null) || (!((String) old_value5[aii]).equals(h_4))) {
					old_value5[aii] = h_4;
				} else
					continue;
				break;


			// A field number above 4 blanks that field and ends the call.
			default:
				maske5.display(aii, "");
				return null;
			}

			if ((aii > 0) && (aii < 5)) {
				// mode == 1 returns the cached value of the first field reached instead of drawing
				// it.
				if (mode != 1)
					maske5.display(aii, old_value5[aii]);
				else
					return old_value5[aii];
			}

		}

		return null;
	}



	/**
	 * Dispatches a mask number to its builder; only number 1 is handled, and it builds mask 5.
	 * Errors from the build go to ebus.exception instead of the caller.
	 */
	@Override
	public void __masken(int masknr1, EbusSyncObject object, int tabcontrolNr, int parent_type, int menuNr) {
		int temp_gotoMaske = this.gotoMaske;

		initgoto = this.gotoMaske;

		// A pending jump first wakes every waiting caller with return code -1, so earlier
		// callMaske waits end before the new mask opens.
		if (this.gotoMaske != 0)
			__notifyAll();

		try {
			switch (masknr1) {
			case 1:
				__maske5(object, tabcontrolNr, parent_type, menuNr);
				break;

			}
		} catch (Exception e) {
			ebus.exception(e);
		}

		// Restores the jump request, so callers such as __mac1 still see the value they set before
		// calling.
		this.gotoMaske = temp_gotoMaske;
	}

	@Override
	public void __setAktMask(int aktuelleMaske, int aktuelleEbusMask) {
		this.aktuelleMaske = aktuelleMaske;
		this.aktuelleEbusMask = aktuelleEbusMask;
	}

	@Override
	public void __displayAll(int fieldnr1) {
		__display(aktuelleMaske, fieldnr1, 0);
	}

	private void __dform() {

		switch (aktuelleMaske) {
		case 1:
			maske5.repaint();
			break;

		}
		__displayAll(0);

	}

	/**
	 * Wakes every entry that has an object and is not a menu wait, setting its returnCode to -1.
	 * It then removes all non-menu-wait entries, including those without an object.
	 */
	@Override
	public void __notifyAll() {
		synchronized (mask_sync) {
			EbusMaskSync mask_sync_el;

			for (int aii = 0; aii < mask_sync.size(); aii++) {
				mask_sync_el = (EbusMaskSync) mask_sync.elementAt(aii);

				if ((mask_sync_el.object != null) && (mask_sync_el.menue_wait == false)) {
					synchronized (mask_sync_el.object) {
						mask_sync_el.object.returnCode = -1;
						mask_sync_el.object.notifyAll();
					}

				}
			}


			// Decrementing aii after a removal makes the loop test the element that has moved into
			// that slot.
			for (int aii = 0; aii < mask_sync.size(); aii++) {
				if (!((EbusMaskSync) mask_sync.elementAt(aii)).menue_wait) {
					mask_sync.removeElementAt(aii);
					aii = aii - 1;
				}
			}

		}
	}

	/**
	 * Handles only the first entry matching both the mask number and the sync id. It passes
	 * returnCode to that waiter and removes the entry, and does nothing if no entry matches.
	 */
	@Override
	public void __notify(int masknr1, int syncNr, int returnCode, int tabcontrolNr) {
		synchronized (mask_sync) {
			int aii;
			EbusMaskSync mask_sync_el;

			for (aii = 0; aii < mask_sync.size(); aii++) {
				mask_sync_el = (EbusMaskSync) mask_sync.elementAt(aii);

				if ((mask_sync_el.masknr == masknr1) && (mask_sync_el.id == syncNr) && (!mask_sync_el.menue_wait)) {
					if (mask_sync_el.object != null) {
						synchronized (mask_sync_el.object) {
							mask_sync_el.object.returnCode = returnCode;

							mask_sync_el.object.notifyAll();
						}
					}

					mask_sync.removeElementAt(aii);

					int aii2;

					// When tabcontrolNr is non-zero, every other entry with the same tab control
					// number gets the same return code and is removed too.
					for (aii2 = 0; aii2 < mask_sync.size(); aii2++) {
						mask_sync_el = (EbusMaskSync) mask_sync.elementAt(aii2);

						if ((tabcontrolNr != 0) && (tabcontrolNr == mask_sync_el.tabcontrolNr)) {
							if (mask_sync_el.object != null) {
								synchronized (mask_sync_el.object) {
									mask_sync_el.object.returnCode = returnCode;

									mask_sync_el.object.notifyAll();
								}
							}

							mask_sync.removeElementAt(aii2);
							aii2 = aii2 - 1;
						}

					}

					return;
				}

			}
		}
	}

	/**
	 * Only mask 1 has a display routine; any other number returns null.
	 */
	@Override
	public Object __display(int masknr1, int fieldnr1, int mode) {

		switch (masknr1) {
		case 1:
			return __display5(fieldnr1, mode);
		}

		return null;

	}

	/**
	 * Redraws only labels that changed since they were last shown (mode 2).
	 */
	private void __display_changed() {

		switch (aktuelleMaske) {
		case 1:
			__display5(0, 2);
			break;

		}
	}

	/**
	 * Only mask number 5 is routed, unlike __display and __masken, which take 1.
	 */
	@Override
	public void __setValue(int masknr1, int fieldnr1, String value) {

		switch (masknr1) {
		case 5:
			__setValue5(fieldnr1, value);
			break;
		}

	}

	/**
	 * Opens a mask and, when wait is true, blocks until __notify or __notifyAll signals the sync
	 * object, then returns the code they set. With wait false it returns 1 at once and skips
	 * restoring the saved context.
	 */
	private int callMaske(boolean wait, int maske, int parent_type, int menuNr) {
		EbusSyncObject object = new EbusSyncObject(parent_type, wait);
		int temp_aktuelleMaske = aktuelleMaske;
		int temp_aktuelleEbusMask = aktuelleEbusMask;
		int temp_displayAll = ebusmain.displayAll;
		int temp_e_fenr = ebusmain.e_fenr;
		int temp_mnr = ebusmain.mnr;

		ebusmain.displayAll = 0;
		ebusmain.nodisplay = 0;
		fieldnr = 0;
		absolute_fieldnr = -1;


		try {
			// The lock is taken before the mask is registered, and a notifier must hold the same
			// lock. So no signal can arrive between registration and the wait, and wait() releases
			// the lock while it blocks.
			synchronized (object) {
				__masken(maske, object, 0, 0, menuNr);

				if (!wait) {
					return 1;
				}

				object.wait();
			}

			// Restores the mask, display and field context that the nested mask may have changed.
			aktuelleMaske = temp_aktuelleMaske;
			aktuelleEbusMask = temp_aktuelleEbusMask;
			ebusmain.displayAll = temp_displayAll;
			ebusmain.e_fenr = temp_e_fenr;
			ebusmain.mnr = temp_mnr;
		} catch (Exception e) {
			ebus.exception(e);
		}

		return object.returnCode;
	}


	public static void main(String[] args) {
		new Pfilm(args);
	}

	/**
	 * Starts the five-image sequence and moves focus to the stop button of that pair.
	 */
	private int __mac1(int esk_para1)
	{

		// ////////// BUTTON_START_VOGEL$ //////////

		h_5 = 1;

		h_6 = "";

		// Builds a semicolon-separated list of five names; the separator is added only before
		// entries after the first.
		for (h_7 = 1; h_7 <= 5; h_7++) {
			if (h_7 > 1) {
				h_6 = h_6 + ";";
			}

			h_6 = h_6 + ebus.getString("vogel_") + ebusmain.__str(0, h_7) + ebus.getString(".jpg");
		}

		h_8 = ebusmain.__play_pictures(1, 150, 2, 30, 0, 0, 0, h_6, -1, 0);

		// A non-zero play result is reported, and the macro aborts only if __errmes returns -1.
		if ((h_8 != 0) && (ebusmain.__errmes(esk_para1, 1, ebus.getString("Fehler") + ebusmain.__str(1, h_8), null) == -1))
			return -1;

		// Macro 6 updates the enabled state of the buttons to match the new flag.
		if (__macros(6, esk_para1) == -1)
			return -1;

		gotoMaske = 1;
		masknr = 1;
		fieldnr = 2;

		// Opens mask 1 with tab control number 1 when it is not the current mask.
		if (aktuelleEbusMask != masknr) {
			__masken(1, null, 1, 0, -1);
		}

		// __masken restores gotoMaske to 1, so this returns -1 and the jump to field 2 travels
		// back through starteMacro's return data.
		if (gotoMaske == 1)
			return -1;

		return 1;
	}

	/**
	 * Stops the five-image sequence using the list stored in h_6 by macro 1, then moves focus to
	 * field 1.
	 */
	private int __mac2(int esk_para1)
	{

		// ////////// BUTTON_STOP_VOGEL$ //////////

		h_5 = 0;

		h_8 = ebusmain.__play_pictures(0, 150, 2, 30, 0, 0, 0, h_6, -1, 0);

		if (__macros(6, esk_para1) == -1)
			return -1;

		gotoMaske = 1;
		masknr = 1;
		fieldnr = 1;

		if (aktuelleEbusMask != masknr) {
			__masken(1, null, 1, 0, -1);
		}

		if (gotoMaske == 1)
			return -1;

		return 1;
	}

	/**
	 * Same flow as macro 1 for the nine-image sequence, played at column 14, with focus on field
	 * 4.
	 */
	private int __mac3(int esk_para1)
	{

		// ////////// BUTTON_START_KUGEL$ //////////

		h_9 = 1;

		h_10 = "";

		for (h_7 = 1; h_7 <= 9; h_7++) {
			if (h_7 > 1) {
				h_10 = h_10 + ";";
			}

			h_10 = h_10 + ebus.getString("kugel_") + ebusmain.__str(0, h_7) + ebus.getString(".jpg");
		}

		h_8 = ebusmain.__play_pictures(1, 150, 14, 30, 0, 0, 0, h_10, -1, 0);

		if ((h_8 != 0) && (ebusmain.__errmes(esk_para1, 1, ebus.getString("Fehler") + ebusmain.__str(1, h_8), null) == -1))
			return -1;

		if (__macros(6, esk_para1) == -1)
			return -1;

		gotoMaske = 1;
		masknr = 1;
		fieldnr = 4;

		if (aktuelleEbusMask != masknr) {
			__masken(1, null, 1, 0, -1);
		}

		if (gotoMaske == 1)
			return -1;

		return 1;
	}

	/**
	 * Stops the nine-image sequence from h_10 and moves focus to field 3.
	 */
	private int __mac4(int esk_para1)
	{

		// ////////// BUTTON_STOP_KUGEL$ //////////

		h_9 = 0;

		h_8 = ebusmain.__play_pictures(0, 150, 14, 30, 0, 0, 0, h_10, -1, 0);

		if (__macros(6, esk_para1) == -1)
			return -1;

		gotoMaske = 1;
		masknr = 1;
		fieldnr = 3;

		if (aktuelleEbusMask != masknr) {
			__masken(1, null, 1, 0, -1);
		}

		if (gotoMaske == 1)
			return -1;

		return 1;
	}

	/**
	 * Resets both film flags and sets the four button labels.
	 */
	private int __mac5(int esk_para1)
	{

		h_5 = 0;

		h_9 = 0;

		h_1 = ebus.getString("Start Film-1 (Vogel)");
		h_2 = ebus.getString("Stop Film-1 (Vogel)");
		h_3 = ebus.getString("Start Film-2 (Kugel)");
		h_4 = ebus.getString("Stop Film-2 (Kugel)");

		return 1;
	}

	/**
	 * For each sequence, while its flag is 1 the start button gets 0 and the stop button gets 1;
	 * otherwise the values are reversed. The null checks make this a no-op before mask 5 exists.
	 */
	private int __mac6(int esk_para1)
	{

		if (h_5 == 1) {
			if (maske5 != null) {
				maske5.enableField(0, 1);
			}

			if (maske5 != null) {
				maske5.enableField(1, 2);
			}
		} else {
			if (maske5 != null) {
				maske5.enableField(1, 1);
			}

			if (maske5 != null) {
				maske5.enableField(0, 2);
			}
		}

		if (h_9 == 1) {
			if (maske5 != null) {
				maske5.enableField(0, 3);
			}

			if (maske5 != null) {
				maske5.enableField(1, 4);
			}
		} else {
			if (maske5 != null) {
				maske5.enableField(1, 3);
			}

			if (maske5 != null) {
				maske5.enableField(0, 4);
			}
		}

		return 1;
	}

	/**
	 * Runs one macro with fresh jump fields and returns its result with the jump state.
	 * onKey_changed and e_fenr are restored afterward, so the caller's values survive the macro.
	 */
	@Override
	public EbusMacroRetcode starteMacro(int macronr, EbusMacroData emd) {
		boolean temp_onKey_changed = ebusmain.onKey_changed;
		int temp_e_fenr = ebusmain.e_fenr;

		if (emd.e_fenr != -1)
			ebusmain.e_fenr = emd.e_fenr;

		ebusmain.onKey_changed = false;
		gotoMaske = 0;
		nextfield = 0;
		endprog = false;
		masknr = 0;
		showIcons = false;

		int retcode = -1;

		// While the program is ending, no macro runs and the return code stays -1.
		if (!ebusmain.prog_ending)
			retcode = __macros(macronr, emd.syncKey);

		if ((emd.do_display == 1) && (ebusmain.nodisplay == 0)) {
			__display_changed();
		}

		EbusMacroRetcode back = new EbusMacroRetcode(ebus, retcode, endprog, gotoMaske, masknr, fieldnr, absolute_fieldnr, nextfield, ebusmain.eb_trans, ebusmain.eb_ndata, ebusmain.eb_adata, endmenue, ebusmain.displayAll, ebusmain.endselect, ebusmain.eb_sela, ebusmain.eb_sel_pos);
		// The jump fields are cleared again after being copied, so the next macro cannot see a
		// stale request.
		gotoMaske = 0;
		nextfield = 0;
		endprog = false;
		ebus.akt_icon_subProgID = ebusSubProg.id;

		// Hands the pending selrefresh to the result and clears it under its lock, so it is
		// delivered once.
		synchronized (ebus.selrefresh_sync) {
			back.selrefresh = ebus.selrefresh;
			ebus.selrefresh = null;
		}

		ebusmain.onKey_changed = temp_onKey_changed;
		ebusmain.e_fenr = temp_e_fenr;

		if (showIcons)
			ebusmain.__showOnKeyIcons();

		return back;
	}

	/**
	 * Exceptions go to ebus.exception, and both failed and unknown macro numbers return 1.
	 */
	@Override
	public int __macros(int macronr, int esk_para1) {
		try {
			switch (macronr) {
			case 1:
				return __mac1(esk_para1);

			case 2:
				return __mac2(esk_para1);

			case 3:
				return __mac3(esk_para1);

			case 4:
				return __mac4(esk_para1);

			case 5:
				return __mac5(esk_para1);

			case 6:
				return __mac6(esk_para1);
			}
		} catch (Exception e) {
			ebus.exception(e);
		}

		return 1;
	}

	/**
	 * s is a semicolon-separated list of field numbers, each cleared via __setValue; for example
	 * "1;3" clears fields 1 and 3.
	 */
	@Override
	public void __fclear(int maskNr, String s) {
		int feldanz = EbusStatic.__instcount(s, ";");
		int fnr;

		for (int ia = 1; ia <= feldanz; ia++) {
			try {
				// Integer.decode also accepts hex and octal forms, and entries that fail to parse
				// are skipped silently.
				fnr = Integer.decode(EbusStatic.substr(s, ";", ia)).intValue();
				__setValue(maskNr, fnr, "");
			} catch (Exception e) {
			}
		}
	}

	private void __maskVarInit() {
	}

	private void __gdinit() {
	}

	private void progInit() {
		ebusmain.maximized = 0;

		ebusmain.standardOnKey[0] = 1;
		ebusmain.standardOnKey[1] = 3;
		ebusmain.standardOnKey[2] = 4;
		ebusmain.standardOnKey[3] = 5;
		ebusmain.standardOnKey[4] = 6;
		ebusmain.standardOnKey[5] = 7;
		ebusmain.standardOnKey[6] = 18;
		ebusmain.standardOnKey[7] = 12;

	}

	@Override
	public String getOnKeyMacros() {
		return ebusmain.__getmacros(onKey, 0);
	}

	@Override
	public void setOnKeyMacros(String s) {
		ebusmain.__putmacros(0, this, onKey, ebusSubProg.id, s, 0);
	}

	@Override
	public String getOnKeyHelptext(int onkeyno) {
		return onKey[onkeyno].helptext;
	}

	/**
	 * Returns null when no handler is set for the event; otherwise returns a new object holding
	 * its macro number and subprogram id.
	 */
	@Override
	public EbusOnEventData getOnEventMacro(int event) {
		if (ebusmain.onEvent[event] == null)
			return null;

		return new EbusOnEventData(ebusmain.onEvent[event].macroNummer, ebusmain.onEvent[event].subProgID);
	}

	/**
	 * Setting a macro for an event with no entry is ignored.
	 */
	@Override
	public void setOnEventMacro(int event, int macro) {
		if (ebusmain.onEvent[event] != null)
			ebusmain.onEvent[event].macroNummer = macro;
	}

	/**
	 * Numbers 1 to 10 match the entries of varNames; long variables are returned boxed as Double.
	 */
	@Override
	public Object getVar(int varNr) {
		switch (varNr) {
		case 1:
			return h_1;

		case 2:
			return h_2;

		case 3:
			return h_3;

		case 4:
			return h_4;

		case 5:
			return new Double(h_5);

		case 6:
			return h_6;

		case 7:
			return new Double(h_7);

		case 8:
			return new Double(h_8);

		case 9:
			return new Double(h_9);

		case 10:
			return h_10;
		}

		return null;
	}

	/**
	 * -1 and 0 set the selection edit value and key; numeric variables need an Integer here, or
	 * the cast throws ClassCastException.
	 */
	@Override
	public void setVar(int varNr, Object newValue) {
		switch (varNr) {
		case -1:
			ebus.seledit_wert = (String) newValue;

			break;

		case 0:
			ebus.seledit_taste = (String) newValue;

			break;

		case 1:
			h_1 = (String) newValue;

			break;

		case 2:
			h_2 = (String) newValue;

			break;

		case 3:
			h_3 = (String) newValue;

			break;

		case 4:
			h_4 = (String) newValue;

			break;

		case 5:
			h_5 = ((Integer) newValue).longValue();

			break;

		case 6:
			h_6 = (String) newValue;

			break;

		case 7:
			h_7 = ((Integer) newValue).longValue();

			break;

		case 8:
			h_8 = ((Integer) newValue).longValue();

			break;

		case 9:
			h_9 = ((Integer) newValue).longValue();

			break;

		case 10:
			h_10 = (String) newValue;

			break;
		}
	}

	private int mainsize_y = 24;
	private int mainsize_x = 80;
	private int mainpos_x = -999;
	private int mainpos_y = -999;
	private int mainpixel_y = 0;
	private int mainpixel_x = 0;
	private int fontheight = 0;
	private String progIcon = "ebusjava.gif";
	private String iniFile = "";
	private int noConfig = 0;
	private int noIni = 0;
	private int noMaxi = 0;
	private int noMini = 0;
	private int noThick = 0;
	private boolean no_mainframe = false;
	private int p_maxIcons = 24;
	private int menue = 0;
	private String mainHeader = "Pfilm";
	private String chainProg = "";
	private String h_1 = "", h_2 = "", h_3 = "", h_4 = "";
	private long h_5 = 0;
	private String h_6 = "";
	private long h_7 = 0;
	private long h_8 = 0;
	private long h_9 = 0;
	private String h_10 = "";
	private int source_mnr[] = { 0, 5 };

	public int getExitCode() {
		return exitcode;
	}

	public void setExitCode(int exitcode) {
		this.exitcode = exitcode;
	}

	/**
	 * -2 returns the variable names and -1 the macro names; any other id returns null.
	 */
	@Override
	public String[] getStringArray(int varId, int index) {
		switch (varId) {
		case -2:
			return varNames;

		case -1:
			return macroNames;
		}

		return null;
	}

	@Override
	public Double getDoubleArray(int varId, int index) {
		switch (varId) {
		}

		return null;
	}

	@Override
	public void setStringArray(int varId, String[] array, int index) {
		switch (varId) {
		}
	}

	@Override
	public void setIntArray(int varId, int i, long value) {
		switch (varId) {
		}
	}

	@Override
	public void setDoubleArray(int varId, int i, double value) {
		switch (varId) {
		}
	}

	/**
	 * Index n names macro n, so index 5 is the init macro run by Pfilm_begin.
	 */
	public String[] macroNames = { "",
			"PFILM.START.FILM.VOGEL", "PFILM.STOP.FILM.VOGEL", "PFILM.START.FILM.KUGEL", "PFILM.STOP.FILM.KUGEL", "PFILM.INIT", "PFILM.ENABLE.BUTTONS" };

	/**
	 * Each entry reads name;;number;type;, where the number matches getVar and setVar and the type
	 * letter is s for String or l for long fields.
	 */
	public String[] varNames = { "",
			"BUTTON_START_VOGEL$;;1;s;", "BUTTON_STOP_VOGEL$;;2;s;", "BUTTON_START_KUGEL$;;3;s;", "BUTTON_STOP_KUGEL$;;4;s;", "FILM_VOGEL%;;5;l;", "BILDER_VOGEL$;;6;s;", "I%;;7;l;", "H%;;8;l;", "FILM_KUGEL%;;9;l;", "BILDER_KUGEL$;;10;s;" };
}
