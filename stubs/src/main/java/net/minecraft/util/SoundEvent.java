package net.minecraft.util;

import net.minecraftforge.registries.IForgeRegistryEntry;

/** Stand-in for the game's SoundEvent: a named sound. */
public class SoundEvent extends IForgeRegistryEntry.Impl<SoundEvent> {
    private final ResourceLocation soundName;

    public SoundEvent(ResourceLocation soundName) {
        this.soundName = soundName;
    }

    public ResourceLocation getSoundName() {
        return soundName;
    }
}
