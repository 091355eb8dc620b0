package tbsg;

/**
 * Implemented by objects whose per-turn stats reset at turn start.
 */
public interface TurnStartChanger {
		
  // initializes turn-start stats
  public void startTurn(); 

}
