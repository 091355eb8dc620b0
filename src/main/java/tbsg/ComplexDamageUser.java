package tbsg;

/**
 * Supplies the offense and defense factors used when damage between FlagHolders is worked out.
 */
public interface ComplexDamageUser {
    /**
     * returns the offense parameter when attacking a certain flagHolder
     *
     * @param o target
     * @return offense parameter
     */
    double offenseAgainst(FlagHolder o);

    /**
     * return the defense parameter from defending against a certain attack from a certain flagHolder
     *
     * @param fh the FlagHolder modifying the damage
     * @param g  the attack
     * @return defense parameter
     */
    double defenseAgainst(FlagHolder fh, GAttack g);
}
