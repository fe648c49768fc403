/**
 * A subprogram of the running program; addSubProg gives it its id.
 */
public class EbusSubProg {
	public int id = 0;

	public EbusSubProg(Ebus ebus, String name, EbusMain prog) {
	}
}
