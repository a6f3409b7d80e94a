package net.minecraftforge.registries;

/** Stand-in for Forge's IForgeRegistry: keeps entries by their registry names. */
public interface IForgeRegistry<V extends IForgeRegistryEntry<V>> {

    void register(V value);

    @SuppressWarnings("unchecked")
    default void registerAll(V... values) {
        for (V value : values) register(value);
    }
}
