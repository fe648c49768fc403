import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * One mask: a panel of rows x columns cells at the mask's origin in the main window. Its fields
 * are push buttons (type 'B', the only type Pfilm uses) that run their macros.
 */
public class EbusMask extends JPanel {
	EbusMain programmobject;
	private Ebus ebus;
	int maskId;
	private int masknr;
	int tabcontrolNr;
	int syncNr;

	public EbusMask(String progname, int maskId, int masknr, int i1, EbusMain programmobject, Ebus ebus, int subProgID, int parent_id, int rows, int columns, int wy, int wx, String title, int tabcontrolNr, int syncNr, int parent_type, int box_font, int box_style, int exitmacro, boolean wait, int i2, int i3, int i4, int i5, Object o, int menuNr, int hilitemode, int extent_hori, int extent_verti, int num_field_mode) {
		super(null);
		this.programmobject = programmobject;
		this.ebus = ebus;
		this.maskId = maskId;
		this.masknr = masknr;
		this.tabcontrolNr = tabcontrolNr;
		this.syncNr = syncNr;
		setBounds(wx * programmobject.cellWidth, wy * programmobject.cellHeight, columns * programmobject.cellWidth, rows * programmobject.cellHeight);
	}

	/**
	 * Adds the next field at (row, col), width cells wide, running macro when pressed.
	 */
	public void add(boolean b, char type, double row, double col, double height, double width, int i1, String attr, String text, String name, String picture, String s1, String fieldType, String s2, int i2, int macro, int i3, int i4, int varNr, int i5, int i6) {
		JButton button = new JButton(text);
		int n = getComponentCount() + 1;

		button.setFont(programmobject.area.getFont());
		button.setMargin(new Insets(0, 0, 0, 0));
		button.setBounds((int) col * programmobject.cellWidth, (int) row * programmobject.cellHeight, (int) width * programmobject.cellWidth, programmobject.cellHeight);
		button.addActionListener(e -> starte(macro, n));
		add(button);
	}

	/**
	 * Runs the macro for field fenr and acts on its result: a jump to this mask focuses the field
	 * it names.
	 */
	void starte(int macro, int fenr) {
		EbusMacroRetcode emr = programmobject.starteMacro(macro, new EbusMacroData(ebus, 0, fenr, true));

		if ((emr.gotoMaske != 0) && (emr.masknr == masknr))
			focus(emr.fieldnr);
	}

	/**
	 * Focuses field fieldnr, the first field when 0.
	 */
	void focus(int fieldnr) {
		getComponent(Math.max(fieldnr, 1) - 1).requestFocusInWindow();
	}

	public void display(int n, Object value) {
		((JButton) getComponent(n - 1)).setText((String) value);
	}

	public void enableField(int on, int n) {
		getComponent(n - 1).setEnabled(on == 1);
	}
}
