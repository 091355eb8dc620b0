package tbsg;

/**
 * Implemented by objects that attackers can hit.
 */
public interface Attackable {
	public void takeHit(GAttack g);
}
