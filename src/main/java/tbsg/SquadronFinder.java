/*
 * Qualifier that matches any object that is a SquadronModifier.
 */
package tbsg;

public class SquadronFinder implements Qualifier
{
	public boolean assess(Object o)
	{
		return o instanceof SquadronModifier;
	}
}
