/*
 * Qualifier that matches a Warp only when its getConnection() equals the link passed to the
 * constructor; any other object, null included, is rejected.
 */
package tbsg;

public class BackLinkFinder implements Qualifier {
    /************************************************************
     Finds all Warps that go to a specific location.

     ***********************************************************/

    private int myLink;

    public BackLinkFinder(int link) {
        myLink = link;
    }

    public boolean assess(Object o) {
        if (o instanceof Warp) {
            return ((Warp) o).getConnection() == myLink;
        } else {
            return false;
        }
    }

}
