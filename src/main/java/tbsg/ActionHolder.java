package tbsg;

/**
 * Implemented by objects that keep a list of possible actions, rebuilt by findOutActionList.
 */
public interface ActionHolder {
    /**
     * calculate possible actions and add them to your internal actionList
     */
    void findOutActionList();

    /**
     * return your actionList (should be of type SuperList)
     *
     * @return your actionList -> assumed non-null
     */
    SuperList actionList();

    /**
     * remove all possible actions that are associated with the input Qualifier
     *
     * @param cat the Qualifier to check against
     */
    void removeChoices(Qualifier cat);
}
