/**
 * Helpers for the runtime's ';'-terminated lists such as "1;2;".
 */
public class EbusStatic {
	/**
	 * How often sep occurs in s.
	 */
	public static int __instcount(String s, String sep) {
		int anz = 0;

		for (int pos = s.indexOf(sep); pos >= 0; pos = s.indexOf(sep, pos + sep.length())) {
			anz++;
		}

		return anz;
	}

	/**
	 * The n-th (from 1) sep-terminated field of s.
	 */
	public static String substr(String s, String sep, int n) {
		int start = 0;

		for (int aii = 1; aii < n; aii++) {
			start = s.indexOf(sep, start) + sep.length();
		}

		return s.substring(start, s.indexOf(sep, start));
	}
}
