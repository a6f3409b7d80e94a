package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.logging.log4j.LogManager;

import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.IItemPropertyGetter;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * The stand-in host's console: loads a mod as Forge would, then plays a player in a world of air
 * with a zombie, a villager and a second player, by typed commands (see the README).
 */
public final class Console {
    private final Loader loader;
    private final PrintStream out;
    private final World world = new World();
    private final EntityPlayer player = new EntityPlayer(world, "Steve");
    private final Map<String, EntityLivingBase> mobs = new LinkedHashMap<>();
    /** The player's one stack of each item. */
    private final Map<Item, ItemStack> stacks = new HashMap<>();

    public static void main(String[] args) throws Exception {
        Console console = new Console(Loader.load(Class.forName(args[0])), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) console.run(line);
    }

    public Console(Loader loader, PrintStream out) {
        this.loader = loader;
        this.out = out;
        out.println("mod " + loader.mod.modid() + " " + loader.mod.name() + " " + loader.mod.version()
                + ", logger " + LogManager.getLogger(loader.mod.modid()).getLevel());
        loader.blocks.keySet().forEach(name -> out.println("registered block " + name));
        loader.items.keySet().forEach(name -> out.println("registered item " + name));
        loader.sounds.keySet().forEach(name -> out.println("registered sound " + name));
        loader.models.forEach((item, model) -> out.println("model " + item + " " + model
                + (getClass().getClassLoader().getResource("assets/" + model.getDomain() + "/models/item/" + model.getPath() + ".json") == null ? " missing" : "")));
        world.listener = out::println;
        player.func_70107_b(0.5, 65, 0.5);
        mobs.put("zombie", new EntityLivingBase(world, "Zombie"));
        mobs.put("villager", new EntityVillager(world, "Villager"));
        mobs.put("player", new EntityPlayer(world, "Alex"));
        int x = 2;
        for (EntityLivingBase mob : mobs.values()) {
            mob.func_70107_b(x += 2, 65, 0.5);
            // The mobs come in hurt, so that healing shows.
            mob.func_70097_a(DamageSource.func_76365_a(player), 10);
        }
    }

    /** Runs one command line; a line it cannot read prints an error. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "":
                    break;
                case "fill":
                    IBlockState state = block(words[7]).func_176223_P();
                    for (int i = 8; i < words.length; i++) state = with(state, words[i].split("="));
                    for (BlockPos pos : box(words)) world.func_175656_a(pos, state);
                    break;
                case "show":
                    for (BlockPos pos : box(words)) {
                        if (world.func_180495_p(pos).func_177230_c() != Blocks.AIR)
                            out.println(pos.func_177958_n() + " " + pos.func_177956_o() + " " + pos.func_177952_p() + " " + world.func_180495_p(pos));
                    }
                    break;
                case "use":
                    player.setHeldItem(stack(words[1]));
                    // Always clicks the top face at its centre with the main hand; the game passes
                    // the face and the point that were actually clicked.
                    stack(words[1]).func_77973_b().func_180614_a(player, world, pos(words, 2), EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 1F, 0.5F);
                    break;
                case "hit":
                    EntityLivingBase mob = mobs.get(words[2]);
                    if (mob == null) throw new IllegalArgumentException("no mob " + words[2]);
                    player.setHeldItem(stack(words[1]));
                    // Only the item's strike hook runs. The game first damages the target through
                    // attackEntityFrom, but a hit here deals no damage of its own, so any change
                    // in health comes from the item.
                    stack(words[1]).func_77973_b().func_77644_a(stack(words[1]), mob, player);
                    out.println(mob.func_70005_c_() + " health " + mob.getHealth() + "/" + mob.func_110138_aP() + " fire "
                            + mob.getFireSeconds() + "s pos " + mob.field_70165_t + " " + mob.field_70163_u + " " + mob.field_70161_v
                            + " glowing " + mob.isGlowing() + " effects " + mob.getActivePotionEffects());
                    break;
                case "wear":
                    if (!(item(words[1]) instanceof ItemArmor)) throw new IllegalArgumentException(words[1] + " is not armor");
                    EntityEquipmentSlot slot = ((ItemArmor) item(words[1])).armorType;
                    ItemStack worn = player.func_184582_a(slot);
                    player.setItemStackToSlot(slot, worn != null && worn.func_77973_b() == item(words[1]) ? null : stack(words[1]));
                    out.println(slot + " " + (player.func_184582_a(slot) == null ? "empty" : words[1]));
                    break;
                case "tick":
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                        // A tick here only counts effects down and ticks the player's worn armor;
                        // mobs get no armor tick, and nothing else the game does in a tick
                        // happens.
                        player.tick();
                        mobs.values().forEach(EntityLivingBase::updatePotionEffects);
                    }
                    out.println("effects " + player.getActivePotionEffects());
                    break;
                case "craft":
                    ItemStack crafted = new ItemStack(item(words[1]));
                    // No recipe or ingredients are checked, unlike crafting in the game; the new
                    // stack is not kept in stacks, so held and use never see it.
                    crafted.func_77973_b().func_77622_d(crafted, world, player);
                    out.println("enchantments " + crafted.getEnchantments());
                    break;
                case "held":
                    out.println("tag " + stack(words[1]).func_77978_p() + " damage " + stack(words[1]).func_77952_i());
                    for (Map.Entry<ResourceLocation, IItemPropertyGetter> property : item(words[1]).getPropertyGetters().entrySet())
                        out.println(property.getKey().getPath() + " " + property.getValue().func_185085_a(stack(words[1]), world, player));
                    break;
                default:
                    throw new IllegalArgumentException("unknown command " + words[0]);
            }
        } catch (RuntimeException e) {
            out.println("error: " + e);
        }
    }

    private Item item(String name) {
        Item item = loader.items.get(new ResourceLocation(name));
        if (item == null) throw new IllegalArgumentException("no item " + name);
        return item;
    }

    private ItemStack stack(String name) {
        // The player has one stack per item, with a count of one, and every command reuses it; the
        // game's inventory holds many stacks with counts.
        return stacks.computeIfAbsent(item(name), ItemStack::new);
    }

    private Block block(String name) {
        Block block = Blocks.REGISTRY.getOrDefault(new ResourceLocation(name), loader.blocks.get(new ResourceLocation(name)));
        if (block == null) throw new IllegalArgumentException("no block " + name);
        return block;
    }

    private static IBlockState with(IBlockState state, String[] propertyValue) {
        for (IProperty<?> property : state.func_177228_b().keySet())
            if (property.getName().equals(propertyValue[0])) return with(state, property, propertyValue[1]);
        throw new IllegalArgumentException("no property " + propertyValue[0]);
    }

    private static <T extends Comparable<T>> IBlockState with(IBlockState state, IProperty<T> property, String value) {
        for (T allowed : property.getAllowedValues())
            if (String.valueOf(allowed).toLowerCase(Locale.ROOT).equals(value)) return state.func_177226_a(property, allowed);
        throw new IllegalArgumentException("no value " + value + " for " + property.getName());
    }

    private static BlockPos pos(String[] words, int from) {
        return new BlockPos(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    /** Every position in the box between the two corners given by words 1 to 6. */
    private static Iterable<BlockPos> box(String[] words) {
        BlockPos a = pos(words, 1), b = pos(words, 4);
        List<BlockPos> box = new ArrayList<>();
        for (int x = Math.min(a.func_177958_n(), b.func_177958_n()); x <= Math.max(a.func_177958_n(), b.func_177958_n()); x++)
            for (int y = Math.min(a.func_177956_o(), b.func_177956_o()); y <= Math.max(a.func_177956_o(), b.func_177956_o()); y++)
                for (int z = Math.min(a.func_177952_p(), b.func_177952_p()); z <= Math.max(a.func_177952_p(), b.func_177952_p()); z++)
                    box.add(new BlockPos(x, y, z));
        return box;
    }
}
