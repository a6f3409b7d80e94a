package net.minecraft.block.material;

/** Stand-in for the game's Material: whether a block is solid and opaque. */
public class Material {
    public static final Material field_151579_a = new Material(false, false);

    private final boolean solid;
    private final boolean opaque;

    public Material(boolean solid, boolean opaque) {
        this.solid = solid;
        this.opaque = opaque;
    }

    public boolean func_76220_a() {
        return solid;
    }

    public boolean func_76218_k() {
        return opaque;
    }
}
