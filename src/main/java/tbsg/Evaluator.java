package tbsg;

/**
 * Interface for evaluating objects, e.g. for heuristic search.
 */
public interface Evaluator
{
    /**
     * evaluate evaluates the input object and returns a value for it.
     * @param o The Object to evaluate.
     * @return The double value
     */
    public double evaluate(Object o);
}
