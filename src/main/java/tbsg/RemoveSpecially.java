/*
 * Contract for objects that have their own remove operation.
 */
package tbsg;

public interface RemoveSpecially {
	public void remove();
}
