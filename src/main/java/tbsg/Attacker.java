package tbsg;

/**
 * An object that attacks a GObject and reports its range and attacks per turn.
 */
public interface Attacker {
    /**
     * carries out attack on a given target and returns message about result
     *
     * @param target the Object to attack
     * @return message about attack
     */
    String attack(GObject target);

    /**
     * attack range of GUnit
     *
     * @return atack range
     */
    int range();

    /**
     * number of permitted attacks per turn
     *
     * @return numberof attacks per turn
     */
    int attacksPerTurn();
}
