/**
 * What a macro is started with: the sync key, the field it runs for (-1: none) and whether the
 * mask is redrawn afterwards.
 */
public class EbusMacroData {
	public int syncKey;
	public int e_fenr;
	public int do_display;

	public EbusMacroData(Ebus ebus, int syncKey, int e_fenr, boolean display) {
		this.syncKey = syncKey;
		this.e_fenr = e_fenr;
		this.do_display = display ? 1 : 0;
	}
}
