/*
 * Contract for units that move to a hex location and may jump.
 */
package tbsg;

public interface Moveable {
	public void move(HexLocation hl, int gt);
	public int maxMove();
	public boolean canJump();
	public void powerUpJumpDrives();
}
