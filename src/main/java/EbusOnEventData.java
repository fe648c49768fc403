/**
 * The macro that an event runs, and the subprogram it belongs to.
 */
public class EbusOnEventData {
	public int macroNummer;
	public int subProgID;

	public EbusOnEventData(int macroNummer, int subProgID) {
		this.macroNummer = macroNummer;
		this.subProgID = subProgID;
	}
}
