/**
 * What a caller waits on while its mask is showing; the mask's return code comes back in it.
 */
public class EbusSyncObject {
	public int exitmacro = 0;
	public boolean wait;
	public int returnCode = 0;

	public EbusSyncObject(int parent_type, boolean wait) {
		this.wait = wait;
	}
}
