package net.minecraft.util.text;

/** Stand-in for the game's TextComponentString: a line of chat text. */
public class TextComponentString {
    private final String text;

    public TextComponentString(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
