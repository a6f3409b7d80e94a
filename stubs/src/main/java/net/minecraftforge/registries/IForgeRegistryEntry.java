package net.minecraftforge.registries;

import host.Loader;
import net.minecraft.util.ResourceLocation;

/** Stand-in for Forge's IForgeRegistryEntry: a thing that is registered under a name. */
public interface IForgeRegistryEntry<V> {

    V setRegistryName(ResourceLocation name);

    ResourceLocation getRegistryName();

    /**
     * Stand-in for Forge's base entry. A name given without a domain takes the id of the mod
     * being loaded.
     */
    abstract class Impl<V extends IForgeRegistryEntry<V>> implements IForgeRegistryEntry<V> {
        private ResourceLocation registryName;

        public final V setRegistryName(String name) {
            String modId = Loader.activeModId();
            return setRegistryName(new ResourceLocation(name.contains(":") || modId == null ? name : modId + ":" + name));
        }

        @Override
        @SuppressWarnings("unchecked")
        public final V setRegistryName(ResourceLocation name) {
            registryName = name;
            return (V) this;
        }

        @Override
        public final ResourceLocation getRegistryName() {
            return registryName;
        }
    }
}
