package net.minecraft.creativetab;

/** Stand-in for the game's creative inventory tabs. */
public class CreativeTabs {
    public static final CreativeTabs field_78026_f = new CreativeTabs("misc");
    public static final CreativeTabs field_78029_e = new CreativeTabs("transportation");
    public static final CreativeTabs field_78037_j = new CreativeTabs("combat");

    private final String label;

    /**
     * Keeps only a label, with no index or icon and no entry in the tab list, unlike the game's
     * tabs.
     */
    private CreativeTabs(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
