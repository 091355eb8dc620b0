/*
 * Holds the parameters of one attack (source, target, damage range, multiplier, adder, tries, and
 * the bombing and secondary flags) and turns them into damage. bonus() makes a factor from the
 * source's offense and the target's defense. computeByDefaultMethod scales the min and max range
 * by that factor, swaps in a share of the target's MHP for warship and squadron targets, splits it
 * across a squadron source's members, then rolls a random value. avg() gives the expected value,
 * simulated for squadron targets. The public static tuning values are shared by every attack.
 */
package tbsg;

import java.text.DecimalFormat;

public class GAttack {
    
    /**
     * For TerWarship and TerSquadron targets these are fractions of the target's MHP. With extra 3
     * and MHP 100, min is (int)75 × 1.4749… ≈ 110.6 and max is (int)525 × 1.4749… ≈ 774.3. An
     * exponent of 1 leaves the power unchanged.
     */
    public static double BASE_MIN = .25;
    public static double BASE_MAX = 1.75;
    /**
     * Applied last in bonus(), so a neutral offense/defense ratio of 1 yields 1 × 3 + 0 = 3.
     */
    public static double BONUS_MULTIPLIER = 3;
    public static double BONUS_MIN = 0;
    public static double FORCE_SQUADRON_MULTIPLIER = 1.13;
    public static double BONUS_PREFINAL_EXPONENT = 1.;
    public static double BONUS_FINAL_MULTIPLIER = 1.4749262536873156;
    public static double SQUADRON_FIREPOWER_MULTIPLIER = 1;
    
    private GObject source;
    private GObject targ;
    private String type;
    private TBSG tbsg;
    private int min;
    private int max;
    private int multiplier;
    private int adder;
    private int tries;
    private boolean bombing; // true if and only if the attack is a bombing.
    private boolean secondaries; // true if and only if this attack is a secondary attack versus a primary attack 
    
    /**
     * In the shorter constructors targ stays null and tries stays 0, and bombing and secondaries
     * are false in all but the last constructor. With a null target, bonus() skips every
     * instanceof branch and returns 3.
     */
    public GAttack(GObject source, String type, TBSG tbsg, int minimum, int maximum, int multiplier, int adder) {
        this.source = source;
        this.type = type;
        this.tbsg = tbsg;
        min = minimum;
        max = maximum;
        this.multiplier = multiplier;
        this.adder = adder;
    }
    
     public GAttack(GObject source, String type, TBSG tbsg, int minimum, int maximum, int multiplier, int adder, int tries) {
        this.source = source;
        this.type = type;
        this.tbsg = tbsg;
        min = minimum;
        max = maximum;
        this.multiplier = multiplier;
        this.adder = adder;
        this.tries = tries;
    }
    
    public GAttack(GObject source, GObject target, String type, TBSG tbsg, int minimum, int maximum, int multiplier, int adder, int tries) {
        targ = target;
        this.source = source;
        this.type = type;
        this.tbsg = tbsg;
        min = minimum;
        max = maximum;
        this.multiplier = multiplier;
        this.adder = adder;
        this.tries = tries;
    }
    
     public GAttack(GObject source, GObject target, String type, TBSG tbsg, int minimum, int maximum, int multiplier, int adder, int tries, boolean bombing, boolean secondaries) {
        targ = target;
        this.source = source;
        this.type = type;
        this.tbsg = tbsg;
        min = minimum;
        max = maximum;
        this.multiplier = multiplier;
        this.adder = adder;
        this.tries = tries;
        this.bombing = bombing;
        this.secondaries = secondaries;
    }
    
    public GObject source() {
        return source;
    }
    
    public String type() {
        return type;
    }
    
    public TBSG getTBSG() {
        return tbsg;
    }
    
    public int min() {
        return min;
    }
    
    public int max() {
        return max;
    }
    
    /**
     * Returns the multiplier that scales the rolled value.
     */
    public int times() {
        return multiplier;
    }
    
    public int plus() {
        return adder;
    }
    
    public GObject target() {
        return targ;
    }
    
     /**
     * Returns the damage as calculated by the main formula.
     * Does not register the damage, just says what damage would be.
    **/
    public static int computeByDefaultMethod(GAttack attack) {
        // The range is scaled by extra × .5 + 1 and truncated. With bonus 3, min 4 and max 10, the
        // factor is 2.5, giving 10 and 25.
        double extra = attack.bonus();
        double max = (int)(attack.max()*(extra*.5+1));
        double min = (int)(attack.min()*(extra*.5+1));
        max = Math.max(0, max);
        min = Math.max(0, min);
        
        // For these targets the attack's own min and max are thrown away, and the range comes only
        // from the bonus and the target's MHP.
        if (attack.target() instanceof TerWarship) {
            min = Math.pow(Math.max(0, (int)(extra*BASE_MIN * ((TerWarship)attack.target()).MHP())), BONUS_PREFINAL_EXPONENT)*BONUS_FINAL_MULTIPLIER;
            max = Math.pow(Math.max(0, (int)(extra*BASE_MAX * ((TerWarship)attack.target()).MHP())), BONUS_PREFINAL_EXPONENT)*BONUS_FINAL_MULTIPLIER;
        }
        else if (attack.target() instanceof TerSquadron) {
            min = Math.pow(Math.max(0, (int)(extra*BASE_MIN * ((TerSquadron)attack.target()).MHP())), BONUS_PREFINAL_EXPONENT)*BONUS_FINAL_MULTIPLIER;
            max = Math.pow(Math.max(0, (int)(extra*BASE_MAX * ((TerSquadron)attack.target()).MHP())), BONUS_PREFINAL_EXPONENT)*BONUS_FINAL_MULTIPLIER;
        }
        // Splits firepower across the squadron's members. A hplist of 4 entries quarters both
        // bounds.
        if (attack.source() instanceof TerSquadron) {
            min *= SQUADRON_FIREPOWER_MULTIPLIER/((TerSquadron)attack.source()).hplist().length;
            max *= SQUADRON_FIREPOWER_MULTIPLIER/((TerSquadron)attack.source()).hplist().length;
        }
        // Math.random() is in [0,1), so the base spans min up to just under max+1. It is then
        // multiplied by times(), has plus() added, and is truncated toward zero.
        return (int)((Math.random()*(max-min+1)+min)*attack.times()+attack.plus());
    }
    
    /** Gets the damage bonus factor from the offense and defense of source and target. **/
    public double bonus() {
        // Starts at 1, so a source or target lacking offense or defense leaves the ratio neutral.
        double extra = 1;
        if (source() instanceof ComplexDamageUser && target() instanceof FlagHolder) {
            extra = ((ComplexDamageUser)source()).offenseAgainst((FlagHolder)target());
        }
        if (target() instanceof ComplexDamageUser && source() instanceof FlagHolder) {
            extra /= ((ComplexDamageUser)target()).defenseAgainst((FlagHolder)source(), this);
        }
        if (target() instanceof TerSquadron) {
            extra *= FORCE_SQUADRON_MULTIPLIER;
        }
        // Only secondary attacks from squadrons adjust here. A bomber is boosted by
        // sqrt(missileFactor), but against targets that are neither capital ships nor
        // installations it is then divided by the full factor. With missileFactor 4 that is ×2
        // then /4, a net 0.5.
        if (secondaries && source() instanceof TerSquadron) {
            if (((TerSquadron)source()).hasFlag(GUnit.Flag.BOMBER))
                extra *= Math.sqrt(((TerSquadron)source).missileFactor());
            if (target() instanceof FlagHolder) {
                if (!((FlagHolder)target()).hasFlag(GUnit.Flag.CAPITAL_SHIP) && !((FlagHolder)target()).hasFlag(GUnit.Flag.INSTALLATION) && ((TerSquadron)source()).hasFlag(GUnit.Flag.BOMBER))
                    extra /= ((TerSquadron)source).missileFactor();
            }
        }
        return(extra*BONUS_MULTIPLIER+BONUS_MIN);
    }
    
    /**
     * Returns the expected value of damage as calculated by the main formula.
     * Does not register the damage, just says what damage would be.
     * Against squadrons the value is estimated by simulating 100 hits.
    **/
    public double avg() {
        //Make sure target is Healthy and source is Attacker
        if (!(target() instanceof Healthy))
            throw new RuntimeException("The target has no health.");
        if (!(source() instanceof Attacker))
            throw new RuntimeException("The attacker is not an Attacker.");
        // Repeats the range steps of computeByDefaultMethod, so both must be changed together.
        double extra = bonus();
        double max = (int)(max()*(extra*.5+1));
        double min = (int)(min()*(extra*.5+1));
        max = Math.max(0, max);
        min = Math.max(0, min);
        
        if (target() instanceof TerWarship) {
            min = Math.pow(Math.max(0, (int)(extra*BASE_MIN * ((TerWarship)target()).MHP())), BONUS_PREFINAL_EXPONENT)*BONUS_FINAL_MULTIPLIER;
            max = Math.pow(Math.max(0, (int)(extra*BASE_MAX * ((TerWarship)target()).MHP())), BONUS_PREFINAL_EXPONENT)*BONUS_FINAL_MULTIPLIER;
        }
        else if (target() instanceof TerSquadron) {
            min = Math.pow(Math.max(0, (int)(extra*BASE_MIN * ((TerSquadron)target()).MHP())), BONUS_PREFINAL_EXPONENT)*BONUS_FINAL_MULTIPLIER;
            max = Math.pow(Math.max(0, (int)(extra*BASE_MAX * ((TerSquadron)target()).MHP())), BONUS_PREFINAL_EXPONENT)*BONUS_FINAL_MULTIPLIER;
        }
        if (source() instanceof TerSquadron) {
            min *= SQUADRON_FIREPOWER_MULTIPLIER/((TerSquadron)source()).hplist().length;
            max *= SQUADRON_FIREPOWER_MULTIPLIER/((TerSquadron)source()).hplist().length;
        }
        // The mean of a uniform roll over [min, max+1), which is (min+max+1)/2. With min 4 and max
        // 10 this is 7.5, before times() and plus().
        double comp = (.5*(max-min+1)+min) *times() + plus();
        
        // -1 marks "not simulated", so non-squadron targets fall back to comp.
        double tot = -1;
        
        // Hits a fresh squadron of the same type 100 times. It is rebuilt with 10% chance per
        // round or once destroyed, so damage is measured as HP actually lost rather than the raw
        // roll.
        if (target() instanceof TerSquadron) {
            TerSquadron nt = new TerSquadron(target().location(), target().owner(), tbsg, ((TerSquadron)target()).squadType());
            int maxloops = 100;
            tot = 0;
            for (int n=0; n<maxloops; n++) {
                if (Math.random() < .10 || nt.killMe()) {
                    nt = new TerSquadron(target().location(), target().owner(), tbsg, ((TerSquadron)target()).squadType());
                }
                int hp = nt.getHP();
                nt.takeHit2(computeByDefaultMethod(this), this);
                // Subtracting the (negative) HP change adds the HP lost this round.
                tot -= (nt.getHP() - hp);
            }
            tot /= maxloops;
        }
        
        return tot != -1 ? tot : comp;
    }
    
     public String avgPercentString() {
        // Expected damage per turn as a share of the target's current HP. avg() runs its type
        // checks before these casts. With avg 30, 2 attacks per turn and HP 120 this gives 0.5,
        // shown as "50%".
        return new DecimalFormat("###%").format(avg()*((Attacker)source()).attacksPerTurn()/((Healthy)target()).getHP());
    }
     
    
    public int tries() {
        return tries;
    } 
    
    
    /**
     * FlagProcessor.evaluate(Object, GAttack) copies this into its shared flag so that BOMBING
     * nodes return 1 during that evaluation.
     */
    public boolean bombing() {
        return bombing;
    }
    
}
