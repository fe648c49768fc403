/**
 * A function key: the macro it runs (0: none) and its help text.
 */
public class EbusOnKey {
	public int macro;
	public String helptext;

	public EbusOnKey(int key, int macro, String helptext) {
		this.macro = macro;
		this.helptext = helptext;
	}
}
