/*
 * Predicate passed to SuperList's get, getAll and removeAll to pick elements.
 */
package tbsg;

public interface Qualifier {
	public boolean assess(Object t);
}
