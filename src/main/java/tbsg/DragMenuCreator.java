package tbsg;

public interface DragMenuCreator
{
    /**
     * returns the number of tooltip options available in this DragMenu.
     * @return The int number of options.
     */
    public int numOptions();

    /**
     * returns option i.
     * @param i The int option number 0-#Options.
     * @return The String text of option i.
     */
    public String getOption(int i);

    /**
     * returns TBSG maker of the DragMenu.
     * @return The TBSG.
     */
    public TBSG maker();

    /**
     * returns a String of all the player instructions for this menu. Each \n
     * will cause a break in format and end a line (so limit each line to less
     * than the number of pixels of the width of the screen (centered also)
     * @return The String instructional text.
     */
    public String getInfoText();

    /**
     * Should return a DragMenu layout constant. Only LIST_LAYOUT is handled; other values draw no
     * info text and leave item homes at 0.
     */
    public int layout();
}
