/**
 * A macro's result: its return code, whether the program is to end, and the jump it asks for.
 */
public class EbusMacroRetcode {
	public int retcode;
	public boolean endprog;
	public int gotoMaske;
	public int masknr;
	public int fieldnr;
	public Object selrefresh = null;

	public EbusMacroRetcode(Ebus ebus, int retcode, boolean endprog, int gotoMaske, int masknr, int fieldnr, int absolute_fieldnr, int nextfield, int eb_trans, int eb_ndata, int eb_adata, boolean endmenue, int displayAll, boolean endselect, int eb_sela, int eb_sel_pos) {
		this.retcode = retcode;
		this.endprog = endprog;
		this.gotoMaske = gotoMaske;
		this.masknr = masknr;
		this.fieldnr = fieldnr;
	}
}
