package tbsg;

/**
 * Holders of GModifiers that expose them as choice icons in the game bar.
 */
public interface ModifierTaker {
	public boolean willTakeModifier(GModifier g);
	public void takeModifier(GModifier g);
	public void findOutModifierList();
	public SuperList modifiersList();
	//removes GUnits it owns that should be removed, such as Fighters whose role is suicide.
	public void killSuiciders();
	public void removeChoices(Qualifier q);
}
