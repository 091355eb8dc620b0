/*
 * Contract for objects with hit points that can be read, set and reduced by damage.
 */
package tbsg;

public interface Healthy {
	public int getHP();
	public void setHP(int a);
	public void takeDamage(int hp);
	public void takeStraightDamage(int hp);
}
