package tbsg;

import java.util.ArrayList;

/**
*** This class parses flags and various operations and constants and can evaluate them based on values for various flags.
**/
public class FlagProcessor {

    
    /**
    *** This enum class is used for all of the possible operations on expressions.
    **/
    public enum Op {
        
        NEGATIVE,
        SUM,
        DIFFERENCE,
        PRODUCT,
        QUOTIENT,
        ABS,
        SIGN,
        GREATER,
        LESS,
        EQUAL,
        NOT,
        AND,
        OR,
        BOMBING
        
    }
    
 
    /**
     * Child expressions in source order; DIFFERENCE, QUOTIENT, GREATER and LESS depend on this
     * order.
     */
    protected ArrayList<FlagProcessor> subs = new ArrayList(); // Sub-expressions arguments eg. for sums etc.
    protected Op op; // What operation for non-leaf nodes.
    protected GUnit.Flag flag; // not null if and only if leaf node and from flag
    /**
     * A string that starts with none of '*', '#' or '$' leaves op and flag null, so the node
     * evaluates to this default.
     */
    protected double constant = 666; // the value if leaf node but not flag
    /**
     * Set only for the length of evaluate(Object, GAttack) and reset to false afterwards. It is
     * shared, so a BOMBING node nested at any depth sees it.
     */
    protected static boolean bombing;
    
    
    /**
    *** The constructor, which parses the command specified by given string.
    **/
    public FlagProcessor(String s) {
        // Any parse failure, including one thrown by a nested argument, is rethrown with this
        // node's trimmed string as the message. The outermost string is what reaches the caller.
        try {
            s = s.trim();
            if (s.startsWith("*")) {
                buildFromOp(s);
            }
            else if (s.startsWith("#")) {
                buildFromConstant(s);
            }
            else if (s.startsWith("$")) {
                buildFromFlag(s);
            }
        }
        catch (Exception e) {
            throw new RuntimeException(s);
        }
    }
    
    /**
    *** Called by constructor to create a node with an operation at its root
    **/
    public void buildFromOp(String s) {
        // The op name is the text between '*' and the first '('. For "*sum(#1,#2)" it is "sum".
        // Without a '(' the substring throws, and the constructor rethrows that.
        int start = s.indexOf("(");
        op = parseOp(s.substring(1, start));
        int paren = 0;
        int argStart = -1;
        // Arguments are split only at commas at depth 1, so nested calls stay whole. For example
        // "*sum(#1,*product(#2,#3))" gives "#1" and "*product(#2,#3)".
        for (int i=start; i<s.length(); i++) {
            if (s.charAt(i) == '(') {
                if (argStart == -1)
                    argStart = i+1;
                paren++;
            }
            else if (s.charAt(i) == ')') {
                paren--;
            }
            else if (s.charAt(i) == ',' && paren == 1) {
                subs.add(new FlagProcessor(s.substring(argStart, i)));
                argStart = i+1;
            }
        }
        // The last argument ends one character before the end, so the string must end with its
        // closing ')'. "*bombing()" yields one child parsed from "", which is a default-constant
        // leaf.
        subs.add(new FlagProcessor(s.substring(argStart, s.length()-1)));
    }
    
    /**
    *** Called by constructor to create a leaf node with a constant value
    **/
    public void buildFromConstant(String s) {
        try {
            // ':' is accepted as the decimal point: "#1:5" parses as 1.5. The replacement keeps
            // the length, so the index stays valid.
            for (int i=0; i<s.length(); i++) {
                if (s.charAt(i) == ':')
                    s = s.substring(0,i)+"."+s.substring(i+1);
            }
            constant = Double.parseDouble(s.substring(1));
        }
        catch (Exception e) {
            throw new RuntimeException(s);
        }
    }
    
     /**
    *** Called by constructor to create a leaf node with a flag
    **/
    public void buildFromFlag(String s) {
        flag = GUnit.parseFlag(s.substring(1));
    }
    
    /**
    *** Evaluates this expression for the given object, or returns 0 if it is not a FlagHolder
    **/ 
    public double evaluate(Object holder) {
        if (holder instanceof FlagHolder)
            return eval((FlagHolder)holder);
        // Objects that are not FlagHolders give 0 without evaluating the tree.
        return 0;
    }
    
    /**
    *** Evaluates this expression for the given object with knowledge of the GAttack being made
    **/
    public double evaluate(Object holder, GAttack attack) {
        if (holder instanceof FlagHolder) {
            bombing = attack.bombing();
            double eval = eval((FlagHolder)holder);
            // Reset so that a later evaluate(Object) sees BOMBING as 0.
            bombing = false;
            return eval;
        }
        return 0;
    }
    
    /**
    *** Parses a string for the operation at its root
    **/
    public Op parseOp(String s) {
        // Matching ignores case. An unknown name returns null, and eval then treats the node as a
        // leaf.
        s = s.trim().toUpperCase();
        for (int j=0; j<Op.values().length; j++)
            if (Op.values()[j].toString().equals(s))
                return Op.values()[j];
        return null;
    }
    
    /**
    *** Evaluates this recursively depending on the root operation
    **/
    public double eval(FlagHolder holder) {
        // Arity is checked here at evaluation time; parsing accepts any number of arguments.
        if (op == Op.NEGATIVE) {
            if (subs.size() != 1) {
                throw new RuntimeException("Negative operator can only be applied to exactly one value");
            }
            else {
                return -subs.get(0).eval(holder);
            }
        }
        else if (op == Op.SUM) {
            double tot = 0;
            for (int i=0; i<subs.size(); i++) {
                tot += subs.get(i).eval(holder);
            }
            return tot;
        }
        else if (op == Op.DIFFERENCE) {
            if (subs.size() != 2) {
                throw new RuntimeException("Difference operator can only be applied to exactly two values");
            }
            else {
                return subs.get(0).eval(holder)-subs.get(1).eval(holder);
            }
        }
        else if (op == Op.PRODUCT) {
            double tot = 1;
            for (int i=0; i<subs.size(); i++) {
                tot *= subs.get(i).eval(holder);
            }
            return tot;
        }
        else if (op == Op.QUOTIENT) {
           if (subs.size() != 2) {
                throw new RuntimeException("Quotient operator can only be applied to exactly two values");
            }
            else {
                // This is double division, so a zero divisor gives Infinity or NaN rather than an
                // exception.
                return subs.get(0).eval(holder)/subs.get(1).eval(holder);
            }
        }
        else if (op == Op.ABS) {
            if (subs.size() != 1) {
                throw new RuntimeException("Absolute value operator can only be applied to exactly one value");
            }
            else {
                return Math.abs(subs.get(0).eval(holder));
            }
        }
        else if (op == Op.SIGN) {
            if (subs.size() != 1) {
                throw new RuntimeException("Sign operator can only be applied to exactly one value");
            }
            else {
                return Math.signum(subs.get(0).eval(holder));
            }
        }
        else if (op == Op.GREATER) {
            if (subs.size() != 2) {
                throw new RuntimeException("Greater than operator can only be applied to exactly two values");
            }
            else {
                return subs.get(0).eval(holder) > subs.get(1).eval(holder) ? 1 : 0;
            }
        }
        else if (op == Op.LESS) {
            if (subs.size() != 2) {
                throw new RuntimeException("Less than operator can only be applied to exactly two values");
            }
            else {
                return subs.get(0).eval(holder) < subs.get(1).eval(holder) ? 1 : 0;
            }
        }
        else if (op == Op.EQUAL) {
            // This counts equal adjacent pairs, and the result is 1 only if every adjacent pair
            // matched. For 2,2,2, tot goes 3→1, giving 1. For 2,2,3, tot ends at 2, giving 0. A
            // single argument gives 1.
            int tot = subs.size();
            for (int i=0; i<subs.size()-1; i++) {
                if (subs.get(i).eval(holder) == subs.get(i+1).eval(holder))
                    tot--;
            }
            return tot == 1 ? 1 : 0;
        }
        else if (op == Op.NOT) {
            if (subs.size() != 1) {
                throw new RuntimeException("Not operator can only be applied to exactly one value");
            }
            else {
                // Any nonzero value counts as true.
                return subs.get(0).eval(holder) == 0 ? 1 : 0;
            }
        }
        else if (op == Op.AND) {
           int tot = 0;
            // The loop stops once a child is zero (tot falls behind i), so later children are not
            // evaluated.
            for (int i=0; i<subs.size() && tot == i; i++) {
                if (subs.get(i).eval(holder) != 0) {
                    tot++;
                }
            }
            return tot == subs.size() ? 1 : 0; 
        }
        else if (op == Op.OR) {
            // This returns on the first nonzero child; the remaining children are not evaluated.
            for (int i=0; i<subs.size(); i++) {
                if (subs.get(i).eval(holder) != 0) {
                    return 1;
                }
            }
            return 0; 
        }
        else if (op == Op.BOMBING) {
            return bombing ? 1 : 0;
        }
        else {
            // A flag leaf gives 1 or 0 depending on whether the holder has the flag; otherwise the
            // parsed constant is returned.
            return flag != null ? (holder.hasFlag(flag) ? 1 : 0) : constant;
        }
    }
    
    @Override
    public String toString() {
        if (op == null) {
            return flag != null ? (flag+"") : (constant+"");
        }
        else {
            return op+""+subs;
        }
    }
 
}
