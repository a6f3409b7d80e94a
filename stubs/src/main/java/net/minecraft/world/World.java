package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;

/**
 * Stand-in for the game's World: the block state at each position, air where none was set. There
 * are no game physics; sounds and chat lines go to the listener.
 */
public class World {
    public boolean field_72995_K = false;
    /** Receives each line the host reports: "sound NAME" and "chat NAME: TEXT". */
    public Consumer<String> listener = line -> { };
    private final Map<BlockPos, IBlockState> blocks = new HashMap<>();

    public IBlockState func_180495_p(BlockPos pos) {
        IBlockState state = blocks.get(pos);
        return state == null ? Blocks.AIR.func_176223_P() : state;
    }

    public boolean func_175656_a(BlockPos pos, IBlockState state) {
        if (state.func_177230_c() == Blocks.AIR) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    public void func_184138_a(BlockPos pos, IBlockState oldState, IBlockState newState, int flags) {
    }

    public void func_184133_a(EntityPlayer player, BlockPos pos, SoundEvent sound, SoundCategory category, float volume, float pitch) {
        listener.accept("sound " + sound.getSoundName());
    }
}
