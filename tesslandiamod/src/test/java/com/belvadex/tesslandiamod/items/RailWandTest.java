/*
 * Drives the rail wand's use and hit handlers against a stone floor and hand-placed rails, then
 * reads back block states, the held stack's tag and the reported sounds and chat. A first use on
 * an accepted block stores the start in the stack's tag and reports the start sound. A second use
 * either lays rails one block above the route's floor and reports success, or reports failure;
 * either way the choice is cleared. Using a rail placed by goldenRail powers its connected run
 * instead, and a hit applies effects that depend on the kind of entity.
 */
package com.belvadex.tesslandiamod.items;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static net.minecraft.block.BlockRailBase.EnumRailDirection.ASCENDING_EAST;
import static net.minecraft.block.BlockRailBase.EnumRailDirection.ASCENDING_NORTH;
import static net.minecraft.block.BlockRailBase.EnumRailDirection.EAST_WEST;
import static net.minecraft.block.BlockRailBase.EnumRailDirection.NORTH_EAST;
import static net.minecraft.block.BlockRailBase.EnumRailDirection.NORTH_SOUTH;
import static net.minecraft.block.BlockRailBase.EnumRailDirection.SOUTH_WEST;

import com.belvadex.tesslandiamod.ModTest;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

import net.minecraft.block.BlockRailBase.EnumRailDirection;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;

public class RailWandTest extends ModTest {
    /**
     * Each constant is the exact line the world's listener records for that sound, so reports
     * compare as plain string lists.
     */
    private static final String START = "sound tesslandiamod:path_start";
    private static final String SUCCESS = "sound tesslandiamod:path_success";
    private static final String FAIL = "sound tesslandiamod:path_fail";
    private static final String INVALID = "sound tesslandiamod:path_invalid";

    private RailWand wand;
    private ItemStack stack;

    /**
     * A new stack for each test means no stored start carries over from an earlier test.
     */
    @Before
    public void holdWand() {
        wand = (RailWand) item("rail_wand");
        stack = new ItemStack(wand);
        player.setHeldItem(stack);
    }

    /**
     * The hit vector (0.5, 1, 0.5) with EnumFacing.UP makes every use a click on the centre of the
     * block's top face, always with the main hand.
     */
    private void use(int x, int y, int z) {
        wand.func_180614_a(player, world, new BlockPos(x, y, z), EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 1F, 0.5F);
    }

    /**
     * Reads the item's ison property for the current stack; tests expect 1 while a start is stored
     * and 0 after it is cleared.
     */
    private float ison() {
        return wand.getPropertyGetters().get(new ResourceLocation("ison")).func_185085_a(stack, world, player);
    }

    /**
     * Rails from goldenRail hold their shape under POWERSHAPE and others under SHAPE, so the key
     * is picked by the block before reading.
     */
    private Object shape(int x, int y, int z) {
        IBlockState state = state(x, y, z);
        return state.func_177228_b().get(state.func_177230_c() == Blocks.field_150318_D ? RailWand.POWERSHAPE : RailWand.SHAPE);
    }

    /**
     * Counts only the block that rail() places, in the box x and z from -3 to 12 and y from 60 to
     * 70, which holds every position these tests use; goldenRail's block is not counted.
     */
    private int rails() {
        int rails = 0;
        for (int x = -3; x <= 12; x++)
            for (int y = 60; y <= 70; y++)
                for (int z = -3; z <= 12; z++)
                    if (state(x, y, z).func_177230_c() == Blocks.field_150448_aq) rails++;
        return rails;
    }

    private void rail(EnumRailDirection shape, int x, int y, int z) {
        fill(Blocks.field_150448_aq.func_176223_P().func_177226_a(RailWand.SHAPE, shape), x, y, z, x, y, z);
    }

    private void goldenRail(EnumRailDirection shape, int x, int y, int z) {
        fill(Blocks.field_150318_D.func_176223_P().func_177226_a(RailWand.POWERSHAPE, shape), x, y, z, x, y, z);
    }

    /**
     * Checks one layer y over an inclusive x,z rectangle; the message names the failing position
     * as x y z.
     */
    private void assertShapes(EnumRailDirection shape, int x1, int y, int z1, int x2, int z2) {
        for (int x = x1; x <= x2; x++)
            for (int z = z1; z <= z2; z++)
                assertEquals(x + " " + y + " " + z, shape, shape(x, y, z));
    }

    private void floor() {
        // The stone layer at y 64 spans the same x,z box that rails() scans, so any track laid on
        // it sits at y 65.
        fill(Blocks.STONE, -3, 64, -3, 12, 64, 12);
    }

    @Test
    public void firstUseOnASolidOpaqueBlockChoosesTheStart() {
        floor();
        use(2, 64, 3);
        assertEquals(Arrays.asList(START), reports);
        // The start is kept in the stack tag as the flag ison plus the clicked position as an int
        // array of x, y, z.
        assertTrue(stack.func_77978_p().func_74767_n("ison"));
        assertArrayEquals(new int[] {2, 64, 3}, stack.func_77978_p().func_74759_k("pos"));
        assertEquals(1F, ison(), 0);
    }

    @Test
    public void glassAndPlantsAreRefusedAndTheChoiceIsKept() {
        floor();
        fill(Blocks.GLASS, 3, 64, 0, 3, 64, 0);
        fill(Blocks.TALLGRASS, 5, 65, 0, 5, 65, 0);
        use(0, 64, 0);
        use(3, 64, 0);
        use(5, 65, 0);
        // The glass and plant uses each report INVALID but leave the stored start at (0, 64, 0) in
        // place.
        assertEquals(Arrays.asList(START, INVALID, INVALID), reports);
        assertArrayEquals(new int[] {0, 64, 0}, stack.func_77978_p().func_74759_k("pos"));
        assertEquals(1F, ison(), 0);
        assertEquals(0, rails());
    }

    @Test
    public void usingTheStartAgainClearsTheChoice() {
        floor();
        use(2, 64, 3);
        // Using the stored start a second time is not a route: it reports INVALID and turns the
        // flag off without placing rails.
        use(2, 64, 3);
        assertEquals(Arrays.asList(START, INVALID), reports);
        assertFalse(stack.func_77978_p().func_74767_n("ison"));
        assertEquals(0F, ison(), 0);
        assertEquals(0, rails());
    }

    @Test
    public void secondUseLaysTrackOnTheFloorOfTheRoute() {
        floor();
        use(0, 64, 0);
        use(6, 64, 0);
        assertEquals(Arrays.asList(START, SUCCESS), reports);
        // From (0,64,0) to (6,64,0) the track spans x 0 to 6 at y 65, both ends included, which is
        // seven rails, all EAST_WEST.
        assertShapes(EAST_WEST, 0, 65, 0, 6, 0);
        assertEquals(7, rails());
        assertEquals(0F, ison(), 0);
    }

    @Test
    public void eachStackKeepsItsOwnStart() {
        floor();
        ItemStack other = new ItemStack(wand);
        use(0, 64, 0);
        // The start lives in each stack's tag, so the second stack's choice neither replaces nor
        // clears the first stack's.
        player.setHeldItem(other);
        use(2, 64, 3);
        player.setHeldItem(stack);
        use(6, 64, 0);
        assertEquals(Arrays.asList(START, START, SUCCESS), reports);
        assertShapes(EAST_WEST, 0, 65, 0, 6, 0);
        assertEquals(7, rails());
        assertArrayEquals(new int[] {2, 64, 3}, other.func_77978_p().func_74759_k("pos"));
    }

    @Test
    public void noRouteFailsPlacesNothingAndClearsTheChoice() {
        // Only the two end blocks exist, so the positions between them have no floor to lay track
        // on.
        fill(Blocks.STONE, 0, 64, 0, 0, 64, 0);
        fill(Blocks.STONE, 6, 64, 0, 6, 64, 0);
        use(0, 64, 0);
        use(6, 64, 0);
        assertEquals(Arrays.asList(START, FAIL), reports);
        assertEquals(0, rails());
        assertEquals(0F, ison(), 0);
    }

    @Test
    public void aPlantAboveTheFloorIsHeadroomButARailIsNot() {
        fill(Blocks.STONE, 0, 64, 0, 6, 64, 0);
        // The plant fills y 65 and 66 at x 3, yet track is laid through it, so plants count as
        // room. A rail placed at that spot later makes the same route FAIL, and x 5 stays air, so
        // a failed route places nothing.
        fill(Blocks.TALLGRASS, 3, 65, 0, 3, 66, 0);
        use(0, 64, 0);
        use(6, 64, 0);
        assertShapes(EAST_WEST, 0, 65, 0, 6, 0);
        fill(Blocks.AIR, 0, 65, 0, 6, 65, 0);
        rail(NORTH_SOUTH, 3, 65, 0);
        use(0, 64, 0);
        use(6, 64, 0);
        assertEquals(Arrays.asList(START, SUCCESS, START, FAIL), reports);
        assertEquals(Blocks.AIR, state(5, 65, 0).func_177230_c());
    }

    @Test
    public void trackClimbsAStepWithASlopeAndTurnsWithACorner() {
        // The floor rises one block between x 3 and x 4, then the route turns toward larger z at x
        // 6. The last low rail becomes ASCENDING_EAST, and (6,66,0) becomes the SOUTH_WEST corner.
        fill(Blocks.STONE, 0, 64, 0, 3, 64, 0);
        fill(Blocks.STONE, 4, 65, 0, 6, 65, 0);
        fill(Blocks.STONE, 6, 65, 1, 6, 65, 3);
        use(0, 64, 0);
        use(6, 65, 3);
        assertShapes(EAST_WEST, 0, 65, 0, 2, 0);
        assertEquals(ASCENDING_EAST, shape(3, 65, 0));
        assertShapes(EAST_WEST, 4, 66, 0, 5, 0);
        assertEquals(SOUTH_WEST, shape(6, 66, 0));
        assertShapes(NORTH_SOUTH, 6, 66, 1, 6, 3);
    }

    @Test
    public void newTrackTurnsIntoAnOldOneBesideItsStartAndPowersItsGoldenRails() {
        floor();
        // The goldenRail pair ends at x -1, beside the start. The new first rail at (0,65,0)
        // becomes SOUTH_WEST, linking the pair to the run toward z 6, and both old rails end with
        // POWERED true.
        goldenRail(EAST_WEST, -2, 65, 0);
        goldenRail(EAST_WEST, -1, 65, 0);
        use(0, 64, 0);
        use(0, 64, 6);
        assertEquals(SOUTH_WEST, shape(0, 65, 0));
        assertShapes(NORTH_SOUTH, 0, 65, 1, 0, 6);
        for (int x = -2; x <= -1; x++) {
            assertEquals(EAST_WEST, shape(x, 65, 0));
            assertEquals(true, state(x, 65, 0).func_177228_b().get(RailWand.POWERED));
        }
    }

    @Test
    public void oldTrackTurnsIntoANewOneThatLeavesFromItsSide() {
        floor();
        rail(EAST_WEST, -2, 65, 0);
        rail(EAST_WEST, -1, 65, 0);
        // The start at (-1,64,1) is beside the old line's end at (-1,65,0), not under it. That end
        // rail changes from EAST_WEST to SOUTH_WEST to feed the new line, while (-2,65,0) keeps
        // EAST_WEST.
        use(-1, 64, 1);
        use(-1, 64, 7);
        assertEquals(SOUTH_WEST, shape(-1, 65, 0));
        assertEquals(EAST_WEST, shape(-2, 65, 0));
        assertShapes(NORTH_SOUTH, -1, 65, 1, -1, 7);
    }

    @Test
    public void newTrackThatDropsOnItsFirstStepStillTurnsIntoAnOldOne() {
        // The floor drops from y 64 at z 0 to y 63 from z 1 on. After the corner, the first new
        // rail is ASCENDING_NORTH at (0,64,1), and the rest lie flat at y 64.
        fill(Blocks.STONE, -3, 64, 0, 0, 64, 0);
        fill(Blocks.STONE, 0, 63, 1, 0, 63, 6);
        rail(EAST_WEST, -2, 65, 0);
        rail(EAST_WEST, -1, 65, 0);
        use(0, 64, 0);
        use(0, 63, 6);
        assertEquals(Arrays.asList(START, SUCCESS), reports);
        assertEquals(SOUTH_WEST, shape(0, 65, 0));
        assertEquals(ASCENDING_NORTH, shape(0, 64, 1));
        assertShapes(NORTH_SOUTH, 0, 64, 2, 0, 6);
    }

    @Test
    public void parallelTracksSideBySideAreJoinedWithAnSBend() {
        floor();
        // The old rails run along z at x -1, parallel to the new line at x 0. The old end at
        // (-1,65,0) becomes NORTH_EAST and the new start becomes SOUTH_WEST, forming an S-bend,
        // while (-1,65,-1) stays straight.
        rail(NORTH_SOUTH, -1, 65, -1);
        rail(NORTH_SOUTH, -1, 65, 0);
        use(0, 64, 0);
        use(0, 64, 6);
        assertEquals(NORTH_EAST, shape(-1, 65, 0));
        assertEquals(SOUTH_WEST, shape(0, 65, 0));
        assertEquals(NORTH_SOUTH, shape(-1, 65, -1));
    }

    @Test
    public void oldTrackOneLevelDownSlopesUpToTheNewOne() {
        floor();
        // The old track lies at y 64 on a lower floor, one block below the new track. Its end rail
        // at x -1 becomes ASCENDING_EAST to climb onto the new line at y 65.
        fill(Blocks.STONE, -3, 63, 0, -1, 63, 0);
        rail(EAST_WEST, -2, 64, 0);
        rail(EAST_WEST, -1, 64, 0);
        use(0, 64, 0);
        use(6, 64, 0);
        assertEquals(ASCENDING_EAST, shape(-1, 64, 0));
        assertEquals(EAST_WEST, shape(-2, 64, 0));
        assertShapes(EAST_WEST, 0, 65, 0, 6, 0);
    }

    @Test
    public void usingAGoldenRailPowersEveryGoldenRailJoinedToItButNotAcrossPlainRail() {
        goldenRail(EAST_WEST, 0, 65, 0);
        goldenRail(ASCENDING_EAST, 1, 65, 0);
        goldenRail(EAST_WEST, 2, 66, 0);
        goldenRail(NORTH_SOUTH, 2, 65, 1);
        rail(NORTH_SOUTH, 0, 65, 1);
        goldenRail(NORTH_SOUTH, 0, 65, 2);
        // The first four rails must keep their shapes and end powered. The rail at (0,65,2) is
        // reached only across the plain rail at (0,65,1), so it must stay unpowered.
        use(0, 65, 0);
        List<Object> expected = Arrays.asList(EAST_WEST, ASCENDING_EAST, EAST_WEST, NORTH_SOUTH);
        int[][] joined = {{0, 65, 0}, {1, 65, 0}, {2, 66, 0}, {2, 65, 1}};
        for (int i = 0; i < joined.length; i++) {
            assertEquals(expected.get(i), shape(joined[i][0], joined[i][1], joined[i][2]));
            assertEquals(true, state(joined[i][0], joined[i][1], joined[i][2]).func_177228_b().get(RailWand.POWERED));
        }
        assertEquals(false, state(0, 65, 2).func_177228_b().get(RailWand.POWERED));
        assertEquals(NORTH_SOUTH, shape(0, 65, 1));
        // Powering rails reports no sound and leaves the stack without a tag, so it does not count
        // as choosing a start.
        assertTrue(reports.isEmpty());
        assertNull(stack.func_77978_p());
    }

    @Test
    public void strikeBurnsLiftsHurtsAndLightsUpAMob() {
        EntityLivingBase zombie = new EntityLivingBase(world, "Zombie");
        zombie.func_70107_b(0.5, 65, 0.5);
        wand.func_77644_a(stack, zombie, player);
        // The chat line carries the rolled numbers, and the entity is checked against them. For
        // example, damage 5, fire 7 and toss 12 leave health 15, 7 fire seconds and y 77.
        Matcher chat = Pattern.compile("chat Steve: Rail Wand hit Zombie with damage (\\d+), fire time (\\d+) and toss height (\\d+)")
                .matcher(reports.get(0));
        assertTrue(reports.toString(), chat.matches() && reports.size() == 1);
        int damage = Integer.parseInt(chat.group(1)), fire = Integer.parseInt(chat.group(2)), toss = Integer.parseInt(chat.group(3));
        assertTrue(damage >= 2 && damage <= 8 && fire >= 3 && fire <= 12 && toss >= 1 && toss <= 30);
        assertEquals(20 - damage, zombie.getHealth(), 0);
        assertEquals(fire, zombie.getFireSeconds());
        assertEquals(65 + toss, zombie.field_70163_u, 0);
        assertTrue(zombie.isGlowing());
    }

    @Test
    public void strikeHealsVillagersAndPlayersAndTogglesTheirInvisibility() {
        Potion invisibility = Potion.func_188412_a(14);
        for (EntityLivingBase mob : Arrays.asList(new EntityVillager(world, "Villager"), new EntityPlayer(world, "Alex"))) {
            mob.func_70107_b(0.5, 65, 0.5);
            // The first strike leaves health at 20 and gives the potion fetched above a reading of
            // 9600, with no fire, lift or glow. A second strike on the same entity removes it, and
            // neither strike reports anything.
            mob.func_70097_a(null, 15);
            wand.func_77644_a(stack, mob, player);
            assertEquals(20, mob.getHealth(), 0);
            assertEquals(9600, mob.func_70660_b(invisibility).func_76459_b());
            assertEquals(0, mob.getFireSeconds());
            assertEquals(65, mob.field_70163_u, 0);
            assertFalse(mob.isGlowing());
            wand.func_77644_a(stack, mob, player);
            assertNull(mob.func_70660_b(invisibility));
        }
        assertTrue(reports.isEmpty());
    }
}
