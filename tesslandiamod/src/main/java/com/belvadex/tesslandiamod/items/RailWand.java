/*
 * Lets a player mark two floor blocks with right-clicks and lays rails on a route between them; it
 * also powers connected golden rails and heals or harms entities it hits. The click handler keeps
 * a two-step selection in isOn and start, mirrored into the stack's tag, then createCube turns the
 * region around both points into a Node grid and sets startCell and endCell for AStar to search.
 * The returned Cell chain is walked to place one rail above each floor block, choosing straight,
 * corner and slope shapes. connectAdjacentPaths then reshapes rails where the new line meets older
 * track, and powerOnRails re-powers runs it touches.
 */
package com.belvadex.tesslandiamod.items;

import com.belvadex.tesslandiamod.AStar;
import com.belvadex.tesslandiamod.Cell;
import com.belvadex.tesslandiamod.Dice;
import com.belvadex.tesslandiamod.MinPQ;
import com.belvadex.tesslandiamod.Node;
import com.belvadex.tesslandiamod.TesslandiaMod;
import com.belvadex.tesslandiamod.Wand;
import com.google.common.base.Predicate;

import java.util.ArrayList;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockRailBase;
import net.minecraft.block.BlockRailBase.EnumRailDirection;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.IItemPropertyGetter;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Each click gives one of four sounds. Start plays when a first point is kept. Success or fail
 * plays after a search. Invalid plays for a rejected click or an equal pair of cells.
 */
public class RailWand extends Wand {

  /**
   * These fields live on the item object, not on the stack. The stack's tag ("ison", "pos")
   * carries the same state, and each use copies it back into these fields through
   * getIsOn(ItemStack), so every stack keeps its own selection.
   */
  private boolean isOn = false;
  /**
   * The first click's block, which is the floor the rail will sit on. startIsNull also counts
   * (0,0,0) as unset, because setIsOn stores a missing position as three zeros.
   */
  private BlockPos start = null;
  /**
   * The second click's floor block, passed to createCube. It is cleared again once the build
   * finishes.
   */
  private BlockPos end = null;

  /**
   * Grid indices of start and end. They are written as a side effect of createCube and read right
   * after by the click handler. If a point falls outside the grid, its field keeps whatever an
   * earlier call left.
   */
  private Cell startCell;
  private Cell endCell;
  /**
   * Counts calls of the "ison" property getter so that its debug line runs only on the first call.
   * It is never reset.
   */
  private int propertyCounter = 0;

  /**
   * Shape property for field_150448_aq states and allows all ten EnumRailDirection values. It is
   * used both to read shapes and to build every new rail state this class writes.
   */
  public static final PropertyEnum SHAPE = PropertyEnum.func_177709_a("shape", BlockRailBase.EnumRailDirection.class);

  /**
   * Uses the same "shape" name, but the predicate drops the four corner values and keeps the six
   * straight and ascending ones. It is used to read and rebuild field_150318_D and golden rail
   * states.
   */
  public static final PropertyEnum<BlockRailBase.EnumRailDirection> POWERSHAPE = PropertyEnum.func_177708_a("shape", BlockRailBase.EnumRailDirection.class, new Predicate<BlockRailBase.EnumRailDirection>()
  {
    public boolean apply(@Nullable BlockRailBase.EnumRailDirection shape)
    {
      return shape != BlockRailBase.EnumRailDirection.NORTH_EAST && shape != BlockRailBase.EnumRailDirection.NORTH_WEST && shape != BlockRailBase.EnumRailDirection.SOUTH_EAST && shape != BlockRailBase.EnumRailDirection.SOUTH_WEST;
    }
  });
  /**
   * Set to true on each rail reached by either power flood fill.
   */
  public static final PropertyBool POWERED = PropertyBool.func_177716_a("powered");

  /**
   * Looked up under the mod's own "tesslandiamod" namespace. Each sound is played at the player's
   * position with a fixed volume and pitch per outcome.
   */
  public static final SoundEvent startSoundEvent = new SoundEvent(new ResourceLocation("tesslandiamod", "path_start"));
  public static final SoundEvent successSoundEvent = new SoundEvent(new ResourceLocation("tesslandiamod", "path_success"));
  public static final SoundEvent failSoundEvent = new SoundEvent(new ResourceLocation("tesslandiamod", "path_fail"));
  public static final SoundEvent invalidSoundEvent = new SoundEvent(new ResourceLocation("tesslandiamod", "path_invalid"));

  /**
   * Block id handed to Block.func_149729_e for every rail a path places, including slopes written
   * ahead of the walk.
   */
  public static final int NORMALRAIL = 66;
  public static final int POWEREDRAIL = 27;

  public static final int MAX_CONS_POWER = 4;
  public static final int POWER_RAIL_RESET= 26;

  /**
   * Margin added past the far point on the longest axis, and the least size of every axis of the
   * search grid.
   */
  private static final int CUBE_MIN_DIMENSION = 8;
  /**
   * The two shorter axes get at least this share of the longest axis, rounded up. A 28-long axis
   * gives ceil(5.6) = 6, which the minimum of 8 then overrides.
   */
  private static final float LOW_TO_HIGH_RATIO = .2f;

  /**
   * Starting extremes for the endXOfMid scans, so the first path entry inside this range replaces
   * them. On an empty path each scan compares mid against the extreme itself and returns false.
   */
  private static final int MAX_COORD = 30000000;
  private static final int MIN_COORD = -30000000;

  /**
   * Loads the stack's tag into the fields of the item object the stack reports, then returns that
   * object's flag. Without a tag, both fields are reset and false comes back. A tag without a
   * three-element "pos" leaves start as it was.
   */
  public boolean getIsOn(ItemStack itemIn){

    NBTTagCompound nbt = itemIn.func_77978_p();
    RailWand rwi = (RailWand) itemIn.func_77973_b();

    // The flag is copied whenever a tag exists. A stored "pos" of zeros restores start as (0,0,0),
    // which startIsNull reads as unset.
    if(nbt != null){
      rwi.setIsOn(nbt.func_74767_n("ison"));
      if(nbt.func_74759_k("pos") != null){
        int[] posArr = nbt.func_74759_k("pos");
        if(posArr != null && posArr.length==3){
          rwi.setStart(posArr[0], posArr[1], posArr[2]);
        }
      }
    }
    else{
      rwi.setStart(null);
      rwi.setIsOn(false);
      return false;
    }

    return rwi.getIsOn();
  }

  /**
   * Reads the stored position without touching any field. It returns null when the tag or a
   * three-element "pos" is missing. A cleared selection comes back as (0,0,0), not null, since
   * setIsOn writes zeros for null.
   */
  public BlockPos getStart(ItemStack itemIn){

    NBTTagCompound nbt = itemIn.func_77978_p();

    if(nbt != null){

      if(nbt.func_74759_k("pos") != null){
        int[] posArr = nbt.func_74759_k("pos");
        if(posArr != null && posArr.length==3){
          return new BlockPos(posArr[0], posArr[1], posArr[2]);
        }
      }
    }

    return null;
  }

  public void setStart(int x, int y, int z){
    this.start = new BlockPos(x, y, z);
  }

  public void setStart(BlockPos start){
    this.start = start;
  }

  public BlockPos getStart(){
    return start;
  }

  public boolean getIsOn(){
    return isOn;
  }

  public int getPropertyCounter(){
    return propertyCounter;
  }

  public void incrementPropertyCounter(){
    propertyCounter++;
  }

  /**
   * Writes both keys every time and creates the tag if the stack has none, so a later
   * getIsOn(ItemStack) finds a tag. Example: (stack, true, (5,64,-2)) stores ison=true and
   * pos=[5,64,-2]; passing null stores pos=[0,0,0].
   */
  public void setIsOn(ItemStack itemIn, boolean ison, BlockPos pos){

    NBTTagCompound nbt = itemIn.func_77978_p();
    if(nbt == null){
      nbt = new NBTTagCompound();
    }

    nbt.func_74757_a("ison", ison);

    int[] posArr = new int[3];

    if(pos != null){
      posArr[0] = pos.func_177958_n();
      posArr[1] = pos.func_177956_o();
      posArr[2] = pos.func_177952_p();
    }

    nbt.func_74783_a("pos", posArr);

    // Attaching the tag here is what stores a newly created tag on the stack.
    itemIn.func_77982_d(nbt);
    TesslandiaMod.LOGGER.debug("***** setIsOn isOn, nbt boolean: " + nbt.func_74767_n("ison"));

  }

  public void setIsOn(boolean isOn){
    this.isOn = isOn;
  }

  /**
   * A start of exactly (0,0,0) counts as unset too, because that is how setIsOn encodes a null
   * position.
   */
  public boolean startIsNull(){
    if(this.start == null){
      return true;
    }
    else {
      return this.start.func_177958_n() == 0 && this.start.func_177956_o() == 0 && this.start.func_177952_p() == 0;
    }
  }

  public RailWand(String title){
    super(title);

    // The "ison" property reads the stack's flag as 1.0 or 0.0 straight from its tag, so drawing a
    // stack leaves the item's fields alone; only the first call's log line goes through
    // getIsOn(ItemStack).
    this.func_185043_a(new ResourceLocation("ison"), new IItemPropertyGetter()
    {
      //make sure values between 0.0 and 1.0
      @SideOnly(Side.CLIENT)
      public float func_185085_a(@Nullable ItemStack stack, @Nullable World worldIn, @Nullable EntityLivingBase entityIn)
      {
        RailWand rwi = (RailWand) stack.func_77973_b();

        // The counter is kept on the item object and only grows, so this line logs once for that
        // object, not once per stack.
        if(rwi.getPropertyCounter() == 0){
          TesslandiaMod.LOGGER.debug("^^^ call: nbt ison: " + getIsOn(stack)
                  + " and rw isOn: " + rwi.getIsOn() +
                  " nbt start: " + rwi.getStart(stack) + " rw start: " + rwi.getStart());
        }

        rwi.incrementPropertyCounter();
        // Reads the tag directly. No tag, or ison false, gives 0.0; ison true gives 1.0.
        return stack.func_77978_p() != null && stack.func_77978_p().func_74767_n("ison") ? 1.0F : 0.0F;

      }
    });
  }

  /**
   * Villagers and players take no damage, fire or toss; they are healed and one potion effect is
   * switched on or off. Any other mob gets dice-rolled fire time, upward toss and damage. A
   * TextComponentString naming the mob and the three rolls goes to the attacker, and the mob is
   * set to glow.
   */
  public boolean func_77644_a(ItemStack stack, EntityLivingBase mobHit, EntityLivingBase player)
  {
    // Records this item object's isOn flag in the attacker's entity data under "rail_wandlite".
    // Nothing in this class reads it back.
    player.getEntityData().func_74757_a("rail_wandlite", this.isOn);

    int dmg, fireTime, tossHeight;

    if(mobHit instanceof EntityVillager || mobHit instanceof EntityPlayer){
      fireTime = 0;
      tossHeight = 0;
      dmg = 0;

      //heal the villager or player
      mobHit.func_70691_i(mobHit.func_110138_aP());

      // The effect is looked up by id 14. The same Potion object is used below to test, remove and
      // add it.
      Potion potion = Potion.func_188412_a(14);

      //remove the potion effect if it is active, otherwise apply it
      if(mobHit.func_70660_b(potion) != null && mobHit.func_70660_b(potion).func_76459_b() >= 1){
        mobHit.func_184589_d(potion);
      }
      else{
        mobHit.func_70690_d(new PotionEffect(potion, 9600, 0));
      }

    }
    else {
      // Fire time is the sum of three Dice.D4 rolls, toss height is one Dice.D30 roll, and damage
      // is the sum of two Dice.D4 rolls. Each is rolled through Dice.roll on its own list.
      ArrayList<Dice> fireRolls = new ArrayList<Dice>();

      fireRolls.add(Dice.D4);
      fireRolls.add(Dice.D4);
      fireRolls.add(Dice.D4);

      fireTime = Dice.roll(fireRolls);

      ArrayList<Dice> tossRolls = new ArrayList<Dice>();

      tossRolls.add(Dice.D30);

      tossHeight = Dice.roll(tossRolls);

      ArrayList<Dice> dmgRolls = new ArrayList<Dice>();

      dmgRolls.add(Dice.D4);
      dmgRolls.add(Dice.D4);

      dmg = Dice.roll(dmgRolls);

      player.func_145747_a(new TextComponentString("Rail Wand hit " + mobHit.func_70005_c_() + " with damage " + dmg + ", fire time " + fireTime + " and toss height " + tossHeight));

      //make the mob glow
      mobHit.func_184195_f(true);
    }

    // Both branches reach these calls. Friendly targets pass zero for fire time, toss and damage.
    mobHit.func_70015_d(fireTime);
    // Moves the target straight up by tossHeight blocks from its current position; x and z stay
    // the same.
    mobHit.func_70107_b(mobHit.field_70165_t, mobHit.field_70163_u + tossHeight, mobHit.field_70161_v);

    // Damage is credited to the attacker cast to EntityPlayer, so the wielder must be a player. A
    // friendly target still gets this call, with 0 damage.
    mobHit.func_70097_a(DamageSource.func_76365_a((EntityPlayer) player), dmg);

    return true;
  }

  /**
   * Returning false leaves the swing to its usual handling.
   */
  public boolean onEntitySwing(EntityLivingBase entityLiving, ItemStack stack) {

    return false;
  }



  /**
   * Decides whether a grid cell can carry track. The floor block must pass both material tests.
   * The two blocks above it, where the rail and the space over it go, must each be air or one of
   * the listed plants, leaves, torch or mushrooms.
   */
  private boolean isTraversable(World worldIn, BlockPos currentPos, int xCube, int yCube, int zCube, int yLength){

    // The two blocks above must still lie inside the grid's height, so the top two layers never
    // qualify. With yLength 8, only layers 0 to 5 can be traversable.
    boolean validBlocks = ((yCube + 1 < yLength) && (yCube +2 < yLength));
    if(!validBlocks) return false;

    // These are the same two material tests the click handler applies to the clicked block, so
    // both clicked points pass this part.
    boolean isSolid_Opaque = worldIn.func_180495_p(currentPos).func_185904_a().func_76218_k() &&
            worldIn.func_180495_p(currentPos).func_185904_a().func_76220_a();

    // Registry names are compared as full strings. Any block not in the list, including an
    // existing rail, blocks the cell.
    boolean y1Clear =
            (worldIn.func_180495_p(currentPos.func_177982_a(0,1,0)).func_185904_a() == Material.field_151579_a) ||
            (worldIn.func_180495_p(currentPos.func_177982_a(0,1,0)).func_177230_c().getRegistryName().toString().equals("minecraft:tallgrass")) ||
            (worldIn.func_180495_p(currentPos.func_177982_a(0,1,0)).func_177230_c().getRegistryName().toString().equals("minecraft:double_plant")) ||
            (worldIn.func_180495_p(currentPos.func_177982_a(0,1,0)).func_177230_c().getRegistryName().toString().equals("minecraft:yellow_flower")) ||
            (worldIn.func_180495_p(currentPos.func_177982_a(0,1,0)).func_177230_c().getRegistryName().toString().equals("minecraft:red_flower")) ||
            (worldIn.func_180495_p(currentPos.func_177982_a(0,1,0)).func_177230_c().getRegistryName().toString().equals("minecraft:leaves")) ||
            (worldIn.func_180495_p(currentPos.func_177982_a(0,1,0)).func_177230_c().getRegistryName().toString().equals("minecraft:leaves2")) ||
            (worldIn.func_180495_p(currentPos.func_177982_a(0,1,0)).func_177230_c().getRegistryName().toString().equals("minecraft:torch")) ||
            (worldIn.func_180495_p(currentPos.func_177982_a(0,1,0)).func_177230_c().getRegistryName().toString().equals("minecraft:red_mushroom")) ||
            (worldIn.func_180495_p(currentPos.func_177982_a(0,1,0)).func_177230_c().getRegistryName().toString().equals("minecraft:brown_mushroom"));

    // The same test applied two above the floor, keeping headroom over the rail.
    boolean y2Clear =
        (worldIn.func_180495_p(currentPos.func_177982_a(0,2,0)).func_185904_a() == Material.field_151579_a) ||
            (worldIn.func_180495_p(currentPos.func_177982_a(0,2,0)).func_177230_c().getRegistryName().toString().equals("minecraft:tallgrass")) ||
            (worldIn.func_180495_p(currentPos.func_177982_a(0,2,0)).func_177230_c().getRegistryName().toString().equals("minecraft:double_plant")) ||
            (worldIn.func_180495_p(currentPos.func_177982_a(0,2,0)).func_177230_c().getRegistryName().toString().equals("minecraft:yellow_flower")) ||
            (worldIn.func_180495_p(currentPos.func_177982_a(0,2,0)).func_177230_c().getRegistryName().toString().equals("minecraft:red_flower")) ||
            (worldIn.func_180495_p(currentPos.func_177982_a(0,2,0)).func_177230_c().getRegistryName().toString().equals("minecraft:leaves")) ||
            (worldIn.func_180495_p(currentPos.func_177982_a(0,2,0)).func_177230_c().getRegistryName().toString().equals("minecraft:leaves2")) ||
            (worldIn.func_180495_p(currentPos.func_177982_a(0,2,0)).func_177230_c().getRegistryName().toString().equals("minecraft:torch")) ||
            (worldIn.func_180495_p(currentPos.func_177982_a(0,2,0)).func_177230_c().getRegistryName().toString().equals("minecraft:red_mushroom")) ||
            (worldIn.func_180495_p(currentPos.func_177982_a(0,2,0)).func_177230_c().getRegistryName().toString().equals("minecraft:brown_mushroom"));

    return (isSolid_Opaque && y1Clear && y2Clear);

  }

  /**
   * The axis with the largest difference between the points starts at the lower of the two
   * coordinates and runs CUBE_MIN_DIMENSION past the higher one. Ties go to x, then y. The other
   * two axes are centred on the midpoint. Each cell holds a Node for the block at that offset,
   * marked by isTraversable.
   */
  private Node[][][] createCube(BlockPos start, BlockPos end, World worldIn){

    int xDiff = Math.abs(start.func_177958_n() - end.func_177958_n());
    int yDiff = Math.abs(start.func_177956_o() - end.func_177956_o());
    int zDiff = Math.abs(start.func_177952_p() - end.func_177952_p());

    int xLength, zLength, yLength, minX, minY, minZ;

    Node[][][] cube;

    // Example: start (0,64,0) and end (20,66,5) give diffs 20, 2 and 5, so x wins. That yields
    // xLength 28, yLength max(10,6,8)=10, zLength max(13,6,8)=13, minX 0, minY 65-5=60 and minZ
    // 2-6=-4. The grid covers x 0..27, y 60..69 and z -4..8.
    if(xDiff>=yDiff&xDiff>=zDiff){
      xLength = xDiff + CUBE_MIN_DIMENSION;
      yLength = Math.max(yDiff + CUBE_MIN_DIMENSION, Math.max((int)Math.ceil(xLength * LOW_TO_HIGH_RATIO), CUBE_MIN_DIMENSION));
      zLength = Math.max(zDiff + CUBE_MIN_DIMENSION, Math.max((int)Math.ceil(xLength * LOW_TO_HIGH_RATIO), CUBE_MIN_DIMENSION));
      minX = Math.min(start.func_177958_n(), end.func_177958_n());
      // The sum is halved by int division before Math.floor sees it, so odd negative sums round
      // toward zero. (-3+0)/2 gives -1, not -2.
      minY = (int)Math.floor((start.func_177956_o() + end.func_177956_o())/ 2) - yLength / 2;
      minZ = (int)Math.floor((start.func_177952_p() + end.func_177952_p())/ 2) - zLength / 2;
      cube = new Node[xLength][yLength][zLength];
    }
    else if(yDiff>=xDiff&yDiff>=zDiff){
      yLength = yDiff + CUBE_MIN_DIMENSION;
      xLength = Math.max(xDiff + CUBE_MIN_DIMENSION, Math.max((int)Math.ceil(yLength * LOW_TO_HIGH_RATIO), CUBE_MIN_DIMENSION));
      zLength = Math.max(zDiff + CUBE_MIN_DIMENSION, Math.max((int)Math.ceil(yLength * LOW_TO_HIGH_RATIO), CUBE_MIN_DIMENSION));
      minY = Math.min(start.func_177956_o(), end.func_177956_o());
      minX = (int)Math.floor((start.func_177958_n() + end.func_177958_n())/ 2) - xLength / 2;
      minZ = (int)Math.floor((start.func_177952_p() + end.func_177952_p())/ 2) - zLength / 2;
      cube = new Node[xLength][yLength][zLength];
    }
    else{
      zLength = zDiff + CUBE_MIN_DIMENSION;
      xLength = Math.max(xDiff + CUBE_MIN_DIMENSION, Math.max((int)Math.ceil(zLength * LOW_TO_HIGH_RATIO), CUBE_MIN_DIMENSION));
      yLength = Math.max(yDiff + CUBE_MIN_DIMENSION, Math.max((int)Math.ceil(zLength * LOW_TO_HIGH_RATIO), CUBE_MIN_DIMENSION));
      minZ = Math.min(start.func_177952_p(), end.func_177952_p());
      minX = (int)Math.floor((start.func_177958_n() + end.func_177958_n())/ 2) - xLength / 2;
      minY = (int)Math.floor((start.func_177956_o() + end.func_177956_o())/ 2) - yLength / 2;
      cube = new Node[xLength][yLength][zLength];
    }

    // Fills every cell. The grid's y size, cube[0].length, is passed so isTraversable can reject
    // the top two layers.
    for(int i = 0; i < cube.length; i++){
      for(int j = 0; j < cube[0].length; j++){
        for(int k = 0; k < cube[0][0].length; k++){
          BlockPos pos = new BlockPos(minX + i, minY + j, minZ + k);
          if(isTraversable(worldIn, pos, i, j, k, cube[0].length)) cube[i][j][k] = new Node(pos, true);
          else cube[i][j][k] = new Node(pos, false);

          // Matching is by exact coordinates. If a point falls outside the grid, its cell field is
          // not written here.
          if(pos.func_177958_n() == start.func_177958_n() && pos.func_177956_o() == start.func_177956_o() && pos.func_177952_p() == start.func_177952_p()){
            startCell = new Cell(i,j,k, null, null);
          }
          if(pos.func_177958_n() == end.func_177958_n() && pos.func_177956_o() == end.func_177956_o() && pos.func_177952_p() == end.func_177952_p()){
            endCell = new Cell(i,j,k, null, null);
          }

        }
      }
    }

    return cube;

  }


  /**
   * All positions are floor blocks with the rail one above. connectEnd is the path's last
   * position, connectMid the floor of an older rail beside it, and connectStart the next rail
   * along that older track. Depending on how mid and end lie, one becomes a corner, both become
   * facing corners, or the lower of two stacked rails becomes a slope. midShape and endShape are
   * read once and not refreshed after these rewrites.
   */
  private void connectAdjacentPaths(BlockPos start, ArrayList<BlockPos> path, World worldIn) {
    BlockPos[] connectStartMidEnd = getConnectStartMidEnd(start, path, worldIn);

    BlockPos connectStart = connectStartMidEnd[0];
    BlockPos connectMid = connectStartMidEnd[1];
    BlockPos connectEnd = connectStartMidEnd[2];

    //check to see if a start path neighbor exists

    TesslandiaMod.LOGGER.debug("Looking for an adjacent path");
    TesslandiaMod.LOGGER.debug("  connectStart: " + connectStart);
    TesslandiaMod.LOGGER.debug("  connectMid: " + connectMid);
    TesslandiaMod.LOGGER.debug("  connectEnd: " + connectEnd);

    // Nothing is joined when no older rail sits beside the path's end, or when that rail has no
    // further rail of its own. A null start also ends here, since getNeighbor returns null for it.
    if(connectStart == null || connectMid == null) return;

    System.out.print("  Found an adjacent path");

    // Both directions are horizontal only and are null when the two points share x and z. Here
    // they feed the log lines.
    EnumFacing startToMid = getDirection(connectStart, connectMid);
    EnumFacing midToEnd = getDirection(connectMid, connectEnd);

    TesslandiaMod.LOGGER.debug("  start to mid direction: " + startToMid);
    TesslandiaMod.LOGGER.debug("  mid to end direction: " + midToEnd);

    // getShape reads the block above each floor, giving the rail's shape, or null for a block that
    // is not one of the two rail types.
    EnumRailDirection startShape = getShape(connectStart, worldIn);
    EnumRailDirection endShape = getShape(connectEnd, worldIn);

    IBlockState startState = worldIn.func_180495_p(connectStart.func_177982_a(0,1,0));
    IBlockState endState = worldIn.func_180495_p(connectEnd.func_177982_a(0,1,0));

    // Each of the three rails is passed to func_184138_a with its unchanged state and flag 3
    // before any shape changes.
    worldIn.func_184138_a(connectStart.func_177982_a(0, 1, 0), startState, startState, 3);
    worldIn.func_184138_a(connectEnd.func_177982_a(0, 1, 0), endState, endState, 3);

    IBlockState midState = worldIn.func_180495_p(connectMid.func_177982_a(0,1,0));
    EnumRailDirection midShape = getShape(connectMid, worldIn);

    worldIn.func_184138_a(connectMid.func_177982_a(0, 1, 0), midState, midState, 3);

    TesslandiaMod.LOGGER.debug("  startShape: " + startShape);
    TesslandiaMod.LOGGER.debug("  midShape: " + midShape);
    TesslandiaMod.LOGGER.debug("  endShape: " + endShape);
    TesslandiaMod.LOGGER.debug("  midShape should be: " + startToMid + "_" + midToEnd);


    //if startShape is not the same as midShape and
    //   midShape is not the same as endShape
    //then refresh the mid rail
    if(startShape != midShape && midShape != endShape){
      TesslandiaMod.LOGGER.debug("  running setShape using midShape " + midShape);
      setShape(midShape, connectMid, worldIn);
    }

    //if mid and end are perpendicular then one of them
    //needs to turn the corner
    if (isPerpendicular(midShape, endShape)) {
      TesslandiaMod.LOGGER.debug("  mid and end are perpendicular so change endShape to standard rail");
      TesslandiaMod.LOGGER.debug("  old type: " + worldIn.func_180495_p(connectEnd.func_177982_a(0,1,0)).func_177230_c().getRegistryName());
      TesslandiaMod.LOGGER.debug("  old type: " + endShape);
      EnumFacing previousPathDirection  = getDirection(connectStart, connectMid);
      BlockPos connectEndNext = getCurrentNeighbor(connectEnd, path, worldIn);
      EnumFacing currentPathDirection = getDirection(connectEnd, connectEndNext);

      TesslandiaMod.LOGGER.debug("  current path direction: " + currentPathDirection);
      TesslandiaMod.LOGGER.debug("  previous path Direction: " + previousPathDirection);

      // newShape is a corner opening back against previousPathDirection and toward
      // currentPathDirection. Example: older track runs EAST into an EAST_WEST mid, and the path
      // leaves end going SOUTH, giving SOUTH_WEST.
      EnumRailDirection newShape = null;
      if(midShape == EnumRailDirection.EAST_WEST){
        if(currentPathDirection == EnumFacing.SOUTH) {
          if (previousPathDirection == EnumFacing.EAST) newShape = EnumRailDirection.SOUTH_WEST;
          else newShape = EnumRailDirection.SOUTH_EAST;
        }
        else {
          if (previousPathDirection == EnumFacing.EAST) newShape = EnumRailDirection.NORTH_WEST;
          else newShape = EnumRailDirection.NORTH_EAST;
        }
      }
      else {
        if(currentPathDirection == EnumFacing.EAST) {
          if (previousPathDirection == EnumFacing.NORTH) newShape = EnumRailDirection.SOUTH_EAST;
          else newShape = EnumRailDirection.NORTH_EAST;
        }
        else {
          if (previousPathDirection == EnumFacing.NORTH) newShape = EnumRailDirection.SOUTH_WEST;
          else newShape = EnumRailDirection.NORTH_WEST;
        }
      }

      // The corner goes on end when end lies straight ahead of mid along previousPathDirection,
      // and on mid otherwise. Example: start (10,64,0), mid (11,64,0), end (12,64,0), path
      // continuing to (12,64,1). The direction is EAST and 12 > 11, so end becomes SOUTH_WEST,
      // joining mid on the west and the path on the south.
      boolean changeEndShape = false;

      if(previousPathDirection == EnumFacing.EAST && connectEnd.func_177958_n() > connectMid.func_177958_n()) changeEndShape = true;
      if(previousPathDirection == EnumFacing.WEST && connectEnd.func_177958_n() < connectMid.func_177958_n())  changeEndShape = true;
      if(previousPathDirection == EnumFacing.NORTH && connectEnd.func_177952_p() < connectMid.func_177952_p())  changeEndShape = true;
      if(previousPathDirection == EnumFacing.SOUTH && connectEnd.func_177952_p() > connectMid.func_177952_p())  changeEndShape = true;

      TesslandiaMod.LOGGER.debug("  changeEndShape: " + changeEndShape);

      if(changeEndShape) {

        // The rewrite always uses a field_150448_aq state, whatever block stood there, with only
        // SHAPE set.
        IBlockState refreshBlockState = Blocks.field_150448_aq.func_176223_P().func_177226_a(SHAPE, newShape);
        worldIn.func_175656_a(connectEnd.func_177982_a(0, 1, 0), refreshBlockState);

        worldIn.func_184138_a(connectEnd.func_177982_a(0, 1, 0),refreshBlockState, refreshBlockState, 3);
        endState = worldIn.func_180495_p(connectEnd.func_177982_a(0,1,0));

        TesslandiaMod.LOGGER.debug("  updated endShape to " + endState.func_177228_b().get(SHAPE) + " at " + connectEnd);

        // powerOnRails starts its flood fill only when the block at the given position is a
        // field_150318_D, so over other blocks these calls change nothing.
        powerOnRails(connectMid.func_177982_a(0,1,0), worldIn);
        powerOnRails(connectEndNext.func_177982_a(0,1,0), worldIn);

      }
      else {
        // Example: start (10,64,0), mid (11,64,0), end (11,64,1), path continuing to (11,64,2).
        // End is beside mid, not ahead of it, so mid becomes SOUTH_WEST, joining start on the west
        // and end on the south.
        IBlockState refreshBlockState = Blocks.field_150448_aq.func_176223_P().func_177226_a(SHAPE, newShape);
        worldIn.func_175656_a(connectMid.func_177982_a(0, 1, 0), refreshBlockState);

        worldIn.func_184138_a(connectMid.func_177982_a(0, 1, 0), refreshBlockState, refreshBlockState, 3);

        midState = worldIn.func_180495_p(connectMid.func_177982_a(0, 1, 0));

        TesslandiaMod.LOGGER.debug("  updated midShape to " + midState.func_177228_b().get(SHAPE) + " at " + connectMid);
        // The flood fills then start from the rails on both sides of the rewritten mid.
        powerOnRails(connectStart.func_177982_a(0,1,0), worldIn);
        powerOnRails(connectEnd.func_177982_a(0,1,0), worldIn);
      }
    }
    else{
      TesslandiaMod.LOGGER.debug("  mid and end are NOT perpendicular with midShape: " + midShape + " and endShape: " + endShape);
    }

    // Parallel and separate means both rails are NORTH_SOUTH in different x columns, or both
    // EAST_WEST in different z rows. Both become corners facing each other. The side comes from
    // the sign of the x or z difference, and the other arm comes from previousPathDirection.
    if(isParallelAndSeparate(midShape, endShape, connectMid, connectEnd)) {
      TesslandiaMod.LOGGER.debug("  mid and end are parallel and separate so change both to turn towards eachother");
      EnumFacing previousPathDirection  = getDirection(connectStart, connectMid);
      TesslandiaMod.LOGGER.debug("    previousPathDirection = " + previousPathDirection);
      TesslandiaMod.LOGGER.debug("    midShape: " + midShape + " and endShape: " + endShape);

      EnumRailDirection newMidShape = null, newEndShape = null;
      // Example: mid is NORTH_SOUTH, the older track runs NORTH into it, and end lies one block
      // east. Mid becomes SOUTH_EAST, open to the older track and to end, and end becomes
      // NORTH_WEST.
      if(midShape == EnumRailDirection.NORTH_SOUTH){
        if(previousPathDirection == EnumFacing.NORTH){
          if(connectEnd.func_177958_n() - connectMid.func_177958_n() > 0){
            newMidShape = EnumRailDirection.SOUTH_EAST;
            newEndShape = EnumRailDirection.NORTH_WEST;
          }
          else {
            newMidShape = EnumRailDirection.SOUTH_WEST;
            newEndShape = EnumRailDirection.NORTH_EAST;
          }
        }
        else{
          if(connectEnd.func_177958_n() - connectMid.func_177958_n() > 0){
            newMidShape = EnumRailDirection.NORTH_EAST;
            newEndShape = EnumRailDirection.SOUTH_WEST;
          }
          else {
            newMidShape = EnumRailDirection.NORTH_WEST;
            newEndShape = EnumRailDirection.SOUTH_EAST;
          }

        }
      }
      //EAST_WEST
      else  {
        TesslandiaMod.LOGGER.debug("      midShape == endShape == EAST_WEST");
          if (previousPathDirection == EnumFacing.WEST) {
            if (connectEnd.func_177952_p() - connectMid.func_177952_p() > 0) {
              TesslandiaMod.LOGGER.debug(
                      "      connectEnd is south of connectMid so connectMid turns SOUTH_EAST and connectEnd turns NORTH_WEST");
              newMidShape = EnumRailDirection.SOUTH_EAST;
              newEndShape = EnumRailDirection.NORTH_WEST;
            }
            else {
              TesslandiaMod.LOGGER.debug(
                      "      connectEnd is north of connectMid so connectMid turns NORTH_EAST and connectEnd turns SOUTH_WEST");
              newMidShape = EnumRailDirection.NORTH_EAST;
              newEndShape = EnumRailDirection.SOUTH_WEST;
            }
          }
          else {
              if (connectEnd.func_177952_p() - connectMid.func_177952_p() > 0) {
                newMidShape = EnumRailDirection.SOUTH_WEST;
                newEndShape = EnumRailDirection.NORTH_EAST;
              }
              else  {
                newMidShape = EnumRailDirection.NORTH_WEST;
                newEndShape = EnumRailDirection.SOUTH_EAST;
              }
          }

      }

      // Each rewrite puts a field_150448_aq state with only SHAPE set, then repeats the update
      // call on what was written.
      if(newMidShape != null && newEndShape != null){

        worldIn.func_175656_a(connectMid.func_177982_a(0, 1, 0),
                Blocks.field_150448_aq.func_176223_P().func_177226_a(SHAPE, newMidShape));
        IBlockState newState = worldIn.func_180495_p(connectMid.func_177982_a(0,1,0));
        worldIn.func_184138_a(connectMid.func_177982_a(0, 1, 0), newState, newState, 3);

        TesslandiaMod.LOGGER.debug("  updated midShape to " + newMidShape);

        worldIn.func_175656_a(connectEnd.func_177982_a(0, 1, 0),
                Blocks.field_150448_aq.func_176223_P().func_177226_a(SHAPE, newEndShape));
        newState = worldIn.func_180495_p(connectEnd.func_177982_a(0,1,0));
        worldIn.func_184138_a(connectEnd.func_177982_a(0, 1, 0), newState, newState, 3);

        TesslandiaMod.LOGGER.debug("  updated endShape to " + newEndShape);
      }
    }
    else{

      TesslandiaMod.LOGGER.debug("  mid and end are NOT parallel with midShape: " + midShape + " and endShape: " + endShape);
    }

    // Vertical neighbours share a shape and differ by exactly one in height, as found through
    // getNeighbor's up and down candidates. The lower rail becomes a slope rising toward the
    // higher one. If both share x and z, no shape is chosen and nothing is written.
    if(isVerticalNeighbor(midShape, endShape, connectMid, connectEnd)){
      EnumFacing previousPathDirection  = getDirection(connectStart, connectMid);
      BlockPos connectEndNext = getCurrentNeighbor(connectEnd, path, worldIn);
      EnumFacing currentPathDirection = getDirection(connectEnd, connectEndNext);
      TesslandiaMod.LOGGER.debug("isVerticalNeighbor is true");

      // End is lower, so its slope rises toward mid. Example: mid (11,65,0) and end (12,64,0) give
      // end.x - mid.x = 1, so end becomes ASCENDING_WEST, rising toward x 11.
      if(connectEnd.func_177956_o() < connectMid.func_177956_o()){
        EnumRailDirection newShape;
        if(connectEnd.func_177958_n() - connectMid.func_177958_n() > 0)
          newShape = EnumRailDirection.ASCENDING_WEST;
        else if (connectEnd.func_177958_n() - connectMid.func_177958_n() < 0)
          newShape = EnumRailDirection.ASCENDING_EAST;
        else if (connectEnd.func_177952_p() - connectMid.func_177952_p() > 0)
          newShape = EnumRailDirection.ASCENDING_NORTH;
        else if (connectEnd.func_177952_p() - connectMid.func_177952_p() < 0)
          newShape = EnumRailDirection.ASCENDING_SOUTH;
        else newShape = null;
        if(newShape != null) {
          worldIn.func_175656_a(connectEnd.func_177982_a(0, 1, 0),
                  Blocks.field_150448_aq.func_176223_P().func_177226_a(SHAPE, newShape));
          IBlockState newState = worldIn.func_180495_p(connectEnd.func_177982_a(0,1,0));
          worldIn.func_184138_a(connectEnd.func_177982_a(0, 1, 0), newState, newState, 3);
        }
      }
      else{
        // Mid is lower, so mid gets the slope, with each difference taken as mid minus end.
        EnumRailDirection newShape;
        if(connectMid.func_177958_n() - connectEnd.func_177958_n() > 0)
          newShape = EnumRailDirection.ASCENDING_WEST;
        else if (connectMid.func_177958_n() - connectEnd.func_177958_n() < 0)
          newShape = EnumRailDirection.ASCENDING_EAST;
        else if (connectMid.func_177952_p() - connectEnd.func_177952_p() > 0)
          newShape = EnumRailDirection.ASCENDING_NORTH;
        else if (connectMid.func_177952_p() - connectEnd.func_177952_p() < 0)
          newShape = EnumRailDirection.ASCENDING_SOUTH;
        else newShape = null;
        if(newShape != null) {
          worldIn.func_175656_a(connectMid.func_177982_a(0, 1, 0),
                  Blocks.field_150448_aq.func_176223_P().func_177226_a(SHAPE, newShape));
          IBlockState newState = worldIn.func_180495_p(connectMid.func_177982_a(0,1,0));
          worldIn.func_184138_a(connectMid.func_177982_a(0, 1, 0), newState, newState, 3);
        }
      }

    }

  }


  /**
   * True when both facings lie on the east-west axis or both on the north-south axis. Vertical
   * facings and null give false.
   */
  private boolean onSameAxis(EnumFacing a, EnumFacing b){

    if((a == EnumFacing.EAST || a == EnumFacing.WEST) && (b == EnumFacing.EAST || b == EnumFacing.WEST)) return true;
    if((a == EnumFacing.NORTH || a == EnumFacing.SOUTH) && (b == EnumFacing.NORTH || b == EnumFacing.SOUTH)) return true;
    return false;
  }

  /**
   * x is tested before z, so a diagonal step reports EAST or WEST, and height is ignored. (0,64,0)
   * to (1,70,-3) gives EAST; (0,64,0) to (0,70,0) gives null.
   */
  private EnumFacing getDirection(BlockPos start, BlockPos end){
    int xDiff = end.func_177958_n() - start.func_177958_n();
    int zDiff = end.func_177952_p() - start.func_177952_p();

    if(xDiff>0) return EnumFacing.EAST;
    if(xDiff<0) return EnumFacing.WEST;
    if(zDiff>0) return EnumFacing.SOUTH;
    if(zDiff<0) return EnumFacing.NORTH;
    return null;
  }

  /**
   * Takes a floor position and reads the block one above. field_150318_D states are read through
   * POWERSHAPE and field_150448_aq states through SHAPE; any other block gives null.
   */
  private EnumRailDirection getShape(BlockPos pos, World worldIn){

    if(worldIn.func_180495_p(pos.func_177982_a(0,1,0)).func_177230_c() == Blocks.field_150318_D)
      return (EnumRailDirection) worldIn.func_180495_p(pos.func_177982_a(0,1,0)).func_177228_b().get(POWERSHAPE);
    if(worldIn.func_180495_p(pos.func_177982_a(0,1,0)).func_177230_c() == Blocks.field_150448_aq)
      return (EnumRailDirection) worldIn.func_180495_p(pos.func_177982_a(0,1,0)).func_177228_b().get(SHAPE);

    return null;
  }

  /**
   * Writes the rail above pos back with the state it already has, then repeats the update call for
   * it.
   */
  private void setShape(EnumRailDirection shape, BlockPos pos, World worldIn){
    worldIn.func_175656_a(pos.func_177982_a(0,1,0), worldIn.func_180495_p(pos.func_177982_a(0,1,0)));
    IBlockState newBlockState = worldIn.func_180495_p(pos.func_177982_a(0,1,0));
    worldIn.func_184138_a(pos.func_177982_a(0,1,0), newBlockState, newBlockState, 3);
  }

  /**
   * Only the two flat straight shapes count. Corners, slopes and null give false, and argument
   * order does not matter.
   */
  private boolean isPerpendicular(EnumRailDirection x, EnumRailDirection y){
    return ((x == EnumRailDirection.EAST_WEST) && (y== EnumRailDirection.NORTH_SOUTH)) ||
            ((y==EnumRailDirection.EAST_WEST) && (x==EnumRailDirection.NORTH_SOUTH));
  }

  /**
   * Slopes and corners never count. Equal straight shapes in one line, such as two NORTH_SOUTH
   * rails with the same x, are left to the vertical check.
   */
  private boolean isParallelAndSeparate(EnumRailDirection s1, EnumRailDirection s2, BlockPos pos1, BlockPos pos2){
    return (s1==s2 &&( s1 == EnumRailDirection.NORTH_SOUTH) && pos1.func_177958_n() != pos2.func_177958_n()) ||
            (s1==s2 &&( s1 == EnumRailDirection.EAST_WEST) && pos1.func_177952_p() != pos2.func_177952_p());
  }

  /**
   * Scans the whole path for its largest x and reports whether it exceeds mid's x. The three
   * methods below do the same for least x, largest z and least z.
   */
  private boolean endEastOfMid(ArrayList<BlockPos> path, BlockPos mid){

    int maxX = MIN_COORD;

    for(int i = 0; i<path.size(); i++){
      if(path.get(i).func_177958_n() > maxX) maxX = path.get(i).func_177958_n();
    }

    return maxX > mid.func_177958_n();

  }

  private boolean endWestOfMid(ArrayList<BlockPos> path, BlockPos mid){

    int minX = MAX_COORD;

    for(int i = 0; i<path.size(); i++){
      if(path.get(i).func_177958_n() < minX) minX = path.get(i).func_177958_n();
    }

    return minX < mid.func_177958_n();

  }

  private boolean endSouthOfMid(ArrayList<BlockPos> path, BlockPos mid){

    int maxZ = MIN_COORD;

    for(int i = 0; i<path.size(); i++){
      if(path.get(i).func_177952_p() > maxZ) maxZ = path.get(i).func_177952_p();
    }

    return maxZ > mid.func_177952_p();

  }

  private boolean endNorthOfMid(ArrayList<BlockPos> path, BlockPos mid){

    int minZ = MAX_COORD;

    for(int i = 0; i<path.size(); i++){
      if(path.get(i).func_177952_p() < minZ) minZ = path.get(i).func_177952_p();
    }

    return minZ < mid.func_177952_p();

  }


  /**
   * Needs equal shapes and exactly one block of height difference; horizontal distance is not
   * checked. Two null shapes also count as equal.
   */
  private boolean isVerticalNeighbor(EnumRailDirection s1, EnumRailDirection s2, BlockPos pos1, BlockPos pos2){
    return (s1==s2 &&
            (Math.abs(pos1.func_177956_o() - pos2.func_177956_o()))==1);
  }

  /**
   * Returns {older-track rail, rail beside the path's end, path's end}, all as floor positions.
   * Slots 0 and 1 stay null when no neighbour is found; slot 2 is always start.
   */
  private BlockPos[] getConnectStartMidEnd(BlockPos start, ArrayList<BlockPos> path, World worldIn){
    //look for possible connections before and after the new path
    //and that isn't part of the new path
    BlockPos[] connectStartMidEnd = new BlockPos[3];

    connectStartMidEnd[0] = null;
    connectStartMidEnd[1] = null;
    connectStartMidEnd[2] = start;

    // getNeighbor skips floors in path, so mid is never a cell of the new line. The rail found
    // next to mid therefore cannot be start itself.
    connectStartMidEnd[1] = getNeighbor(start, path, worldIn);

    if(connectStartMidEnd[1] == null) return connectStartMidEnd;

    connectStartMidEnd[0] = getNeighbor(connectStartMidEnd[1], path, worldIn);

    return connectStartMidEnd;

  }

  /**
   * pos is a floor with a rail expected above it, and the answer is again a floor. The four
   * same-level spots come first. For a straight rail, the two spots along its length one level
   * down and one level up follow, where a slope would lead. Corners and slopes get no up or down
   * candidates. The first match in that order wins.
   */
  private BlockPos getNeighbor(BlockPos pos, ArrayList<BlockPos> path, World worldIn){
    //returns the position below a neighboring rail that isn't part of the new path

    if(pos == null) return null;

    BlockPos[] potentialNeighbors = new BlockPos[8];

    potentialNeighbors[0] = pos.func_177982_a(1,1,0);
    potentialNeighbors[1] = pos.func_177982_a(-1,1,0);
    potentialNeighbors[2] = pos.func_177982_a(0,1,1);
    potentialNeighbors[3] = pos.func_177982_a(0,1,-1);

    // A field_150448_aq above pos is read through SHAPE. Any other block is read through
    // POWERSHAPE, and a missing value falls to the branch with no vertical candidates.
    EnumRailDirection direction;
    //the vertical neighbors to check depend on the direction of the rail at pos

    if(worldIn.func_180495_p(pos.func_177982_a(0,1,0)).func_177230_c() == Blocks.field_150448_aq)
      direction = (EnumRailDirection) worldIn.func_180495_p(pos.func_177982_a(0,1,0)).func_177228_b().get(SHAPE);
    else
      direction = (EnumRailDirection) worldIn.func_180495_p(pos.func_177982_a(0,1,0)).func_177228_b().get(POWERSHAPE);

    TesslandiaMod.LOGGER.debug("getNeighbor direction: " + direction);

    if(direction == EnumRailDirection.NORTH_SOUTH){
      // These are rail spots, not floors: an offset of y+0 is the rail level one step down, and
      // y+2 is one step up. Each lies one block north or south along the track.
      potentialNeighbors[4] = pos.func_177982_a(0,0,1);
      TesslandiaMod.LOGGER.debug("Looking for vertical neighobr: " + potentialNeighbors[4]);
      potentialNeighbors[5] = pos.func_177982_a(0,0,-1);
      TesslandiaMod.LOGGER.debug("Looking for vertical neighobr: " + potentialNeighbors[5]);
      potentialNeighbors[6] = pos.func_177982_a(0,2,1);
      TesslandiaMod.LOGGER.debug("Looking for vertical neighobr: " + potentialNeighbors[6]);
      potentialNeighbors[7] = pos.func_177982_a(0,2,-1);
      TesslandiaMod.LOGGER.debug("Looking for vertical neighobr: " + potentialNeighbors[7]);
    }
    else if(direction == EnumRailDirection.EAST_WEST){
      potentialNeighbors[4] = pos.func_177982_a(1,0,0);
      potentialNeighbors[5] = pos.func_177982_a(-1,0,0);
      potentialNeighbors[6] = pos.func_177982_a(1,2,0);
      potentialNeighbors[7] = pos.func_177982_a(-1,2,0);
    }
    else {
      potentialNeighbors[4] = null;
      potentialNeighbors[5] = null;
      potentialNeighbors[6] = null;
      potentialNeighbors[7] = null;
    }

    // Only field_150318_D and field_150448_aq blocks count as rails. Each hit is turned back into
    // its floor by y-1 and is rejected if that floor is in path.
    for(int i = 0; i < 8; i++){
      if ((potentialNeighbors[i] != null) &&
              ((worldIn.func_180495_p(potentialNeighbors[i]).func_177230_c() == Blocks.field_150318_D) ||
              (worldIn.func_180495_p(potentialNeighbors[i]).func_177230_c() == Blocks.field_150448_aq))) {
        //make sure the neighbor rail isn't part of the new path
        if(!path.contains(potentialNeighbors[i].func_177982_a(0,-1,0))) return potentialNeighbors[i].func_177982_a(0,-1,0);
      }
    }

    return null;

  }

  /**
   * Looks at the same level first, then one level up and one down, as a path may step up or down,
   * and only at rails whose floor is in path. Returns null when there is none.
   */
  private BlockPos getCurrentNeighbor(BlockPos pos, ArrayList<BlockPos> path, World worldIn){
    // Unlike getNeighbor, this ignores the shape of the rail at pos and tries all four sides at
    // every level.
    BlockPos[] potentialNeighbors = new BlockPos[12];

    potentialNeighbors[0] = pos.func_177982_a(1,1,0);
    potentialNeighbors[1] = pos.func_177982_a(-1,1,0);
    potentialNeighbors[2] = pos.func_177982_a(0,1,1);
    potentialNeighbors[3] = pos.func_177982_a(0,1,-1);
    potentialNeighbors[4] = pos.func_177982_a(1,2,0);
    potentialNeighbors[5] = pos.func_177982_a(-1,2,0);
    potentialNeighbors[6] = pos.func_177982_a(0,2,1);
    potentialNeighbors[7] = pos.func_177982_a(0,2,-1);
    potentialNeighbors[8] = pos.func_177982_a(1,0,0);
    potentialNeighbors[9] = pos.func_177982_a(-1,0,0);
    potentialNeighbors[10] = pos.func_177982_a(0,0,1);
    potentialNeighbors[11] = pos.func_177982_a(0,0,-1);

    for (int i = 0; i < 12; i++) {
      if ((worldIn.func_180495_p(potentialNeighbors[i]).func_177230_c() == Blocks.field_150318_D ||
              (worldIn.func_180495_p(potentialNeighbors[i]).func_177230_c() == Blocks.field_150448_aq))
              && path.contains(potentialNeighbors[i].func_177982_a(0,-1,0))) {

        return potentialNeighbors[i].func_177982_a(0,-1,0);
      }
    }

    return null;

  }

  /**
   * pos is a rail position, not a floor. Each field_150318_D reached is rewritten with POWERED
   * true and its shape kept. Its twelve neighbours (four sides at the same level, one up and one
   * down) are then queued. Nothing happens if pos itself is not a field_150318_D.
   */
  private void powerOnRails(BlockPos pos, World worldIn){

    // unResolvedList is the work list and resolvedList the set of handled positions. The order in
    // which positions come out does not change the result.
    MinPQ<BlockPos> unResolvedList = new MinPQ<BlockPos>();
    MinPQ<BlockPos> resolvedList = new MinPQ<BlockPos>();

    if(worldIn.func_180495_p(pos).func_177230_c() == Blocks.field_150318_D){
      unResolvedList.insert(pos);
    }

    BlockPos currentPos;
    BlockPos neighbor;
    IBlockState state;

    // New positions are checked only against resolvedList, so one position can be queued twice
    // before it is handled. The second pass writes the same state again. Every handled position
    // goes into resolvedList, so it is never queued after that.
    while(!unResolvedList.isEmpty()){

      currentPos = unResolvedList.delMin();

      // The shape is read before the rewrite so it can be carried over. The new state starts from
      // func_176194_O().func_177621_b() of the same block, with POWERED set true and the old shape
      // put back.
      EnumRailDirection rd = (EnumRailDirection) worldIn.func_180495_p(currentPos).func_177228_b().get(POWERSHAPE);

      worldIn.func_175656_a(
              currentPos, worldIn.func_180495_p(currentPos).func_177230_c().func_176194_O().func_177621_b().func_177226_a(POWERED, true).func_177226_a(POWERSHAPE, rd));
      state = worldIn.func_180495_p(currentPos);
      worldIn.func_184138_a(currentPos, state, state, 3);

      neighbor = currentPos.func_177982_a(1,0,0);
      if(worldIn.func_180495_p(neighbor).func_177230_c() == Blocks.field_150318_D &&
              !resolvedList.keyInList(neighbor))unResolvedList.insert(neighbor);
      neighbor = currentPos.func_177982_a(-1,0,0);
      if(worldIn.func_180495_p(neighbor).func_177230_c() == Blocks.field_150318_D &&
              !resolvedList.keyInList(neighbor))unResolvedList.insert(neighbor);
      neighbor = currentPos.func_177982_a(0,0,1);
      if(worldIn.func_180495_p(neighbor).func_177230_c() == Blocks.field_150318_D &&
              !resolvedList.keyInList(neighbor))unResolvedList.insert(neighbor);
      neighbor = currentPos.func_177982_a(0,0,-1);
      if(worldIn.func_180495_p(neighbor).func_177230_c() == Blocks.field_150318_D &&
              !resolvedList.keyInList(neighbor))unResolvedList.insert(neighbor);

      neighbor = currentPos.func_177982_a(1,1,0);
      if(worldIn.func_180495_p(neighbor).func_177230_c() == Blocks.field_150318_D &&
              !resolvedList.keyInList(neighbor))unResolvedList.insert(neighbor);
      neighbor = currentPos.func_177982_a(-1,1,0);
      if(worldIn.func_180495_p(neighbor).func_177230_c() == Blocks.field_150318_D &&
              !resolvedList.keyInList(neighbor))unResolvedList.insert(neighbor);
      neighbor = currentPos.func_177982_a(0,1,1);
      if(worldIn.func_180495_p(neighbor).func_177230_c() == Blocks.field_150318_D &&
              !resolvedList.keyInList(neighbor))unResolvedList.insert(neighbor);
      neighbor = currentPos.func_177982_a(0,1,-1);
      if(worldIn.func_180495_p(neighbor).func_177230_c() == Blocks.field_150318_D &&
              !resolvedList.keyInList(neighbor))unResolvedList.insert(neighbor);

      neighbor = currentPos.func_177982_a(1,-1,0);
      if(worldIn.func_180495_p(neighbor).func_177230_c() == Blocks.field_150318_D &&
              !resolvedList.keyInList(neighbor))unResolvedList.insert(neighbor);
      neighbor = currentPos.func_177982_a(-1,-1,0);
      if(worldIn.func_180495_p(neighbor).func_177230_c() == Blocks.field_150318_D &&
              !resolvedList.keyInList(neighbor))unResolvedList.insert(neighbor);
      neighbor = currentPos.func_177982_a(0,-1,1);
      if(worldIn.func_180495_p(neighbor).func_177230_c() == Blocks.field_150318_D &&
              !resolvedList.keyInList(neighbor))unResolvedList.insert(neighbor);
      neighbor = currentPos.func_177982_a(0,-1,-1);
      if(worldIn.func_180495_p(neighbor).func_177230_c() == Blocks.field_150318_D &&
              !resolvedList.keyInList(neighbor))unResolvedList.insert(neighbor);

      resolvedList.insert(currentPos);

    }

  }



  /**
   * Golden rails get a power flood fill. Any other clicked block must pass both material tests.
   * The first such click records a start; the next, with a start set, searches for and lays the
   * path. Every finished build clears the selection. All exits return PASS.
   */
  @Override
  public EnumActionResult func_180614_a(EntityPlayer player, World worldIn, BlockPos pos, EnumHand hand, EnumFacing facing,
                                        float hitX, float hitY, float hitZ) {
    ItemStack itemStack = player.func_184586_b(hand);
    // Loads the stack's stored flag and start into the fields before any decision below; the
    // return value is not needed.
    getIsOn(itemStack);

    TesslandiaMod.LOGGER.debug("*****************");
    TesslandiaMod.LOGGER.debug(itemStack.func_77973_b().func_77658_a());
    TesslandiaMod.LOGGER.debug("******************");

    // All world changes happen only when field_72995_K is false. Otherwise the method just returns
    // PASS after loading state.
    if (!worldIn.field_72995_K) {

      // Runs the same flood fill as powerOnRails, but matches blocks by the registry name
      // "minecraft:golden_rail" and starts without checking the clicked block again. The selection
      // is left as it is.
      if(worldIn.func_180495_p(pos).func_177230_c().getRegistryName().toString().equals("minecraft:golden_rail"))
      {
        MinPQ<BlockPos> unResolvedList = new MinPQ<BlockPos>();
        MinPQ<BlockPos> resolvedList = new MinPQ<BlockPos>();

        unResolvedList.insert(pos);

        BlockPos currentPos;
        BlockPos neighbor;
        IBlockState state;

        while(!unResolvedList.isEmpty()){

          currentPos = unResolvedList.delMin();

          EnumRailDirection rd = (EnumRailDirection) worldIn.func_180495_p(currentPos).func_177228_b().get(POWERSHAPE);

          worldIn.func_175656_a(
                  currentPos, worldIn.func_180495_p(currentPos).func_177230_c().func_176194_O().func_177621_b().func_177226_a(POWERED, true).func_177226_a(POWERSHAPE, rd));
          state = worldIn.func_180495_p(currentPos);
          worldIn.func_184138_a(currentPos, state, state, 3);

          neighbor = currentPos.func_177982_a(1,0,0);
          if(worldIn.func_180495_p(neighbor).func_177230_c().getRegistryName().toString().equals("minecraft:golden_rail")  &&
                  !resolvedList.keyInList(neighbor))unResolvedList.insert(neighbor);
          neighbor = currentPos.func_177982_a(-1,0,0);
          if(worldIn.func_180495_p(neighbor).func_177230_c().getRegistryName().toString().equals("minecraft:golden_rail")  &&
                  !resolvedList.keyInList(neighbor))unResolvedList.insert(neighbor);
          neighbor = currentPos.func_177982_a(0,0,1);
          if(worldIn.func_180495_p(neighbor).func_177230_c().getRegistryName().toString().equals("minecraft:golden_rail")  &&
                  !resolvedList.keyInList(neighbor))unResolvedList.insert(neighbor);
          neighbor = currentPos.func_177982_a(0,0,-1);
          if(worldIn.func_180495_p(neighbor).func_177230_c().getRegistryName().toString().equals("minecraft:golden_rail") &&
                  !resolvedList.keyInList(neighbor))unResolvedList.insert(neighbor);

          neighbor = currentPos.func_177982_a(1,1,0);
          if(worldIn.func_180495_p(neighbor).func_177230_c().getRegistryName().toString().equals("minecraft:golden_rail")  &&
          !resolvedList.keyInList(neighbor))unResolvedList.insert(neighbor);
          neighbor = currentPos.func_177982_a(-1,1,0);
          if(worldIn.func_180495_p(neighbor).func_177230_c().getRegistryName().toString().equals("minecraft:golden_rail")  &&
          !resolvedList.keyInList(neighbor))unResolvedList.insert(neighbor);
          neighbor = currentPos.func_177982_a(0,1,1);
          if(worldIn.func_180495_p(neighbor).func_177230_c().getRegistryName().toString().equals("minecraft:golden_rail")  &&
          !resolvedList.keyInList(neighbor))unResolvedList.insert(neighbor);
          neighbor = currentPos.func_177982_a(0,1,-1);
          if(worldIn.func_180495_p(neighbor).func_177230_c().getRegistryName().toString().equals("minecraft:golden_rail") &&
          !resolvedList.keyInList(neighbor))unResolvedList.insert(neighbor);

          neighbor = currentPos.func_177982_a(1,-1,0);
          if(worldIn.func_180495_p(neighbor).func_177230_c().getRegistryName().toString().equals("minecraft:golden_rail")  &&
          !resolvedList.keyInList(neighbor))unResolvedList.insert(neighbor);
          neighbor = currentPos.func_177982_a(-1,-1,0);
          if(worldIn.func_180495_p(neighbor).func_177230_c().getRegistryName().toString().equals("minecraft:golden_rail")  &&
          !resolvedList.keyInList(neighbor))unResolvedList.insert(neighbor);
          neighbor = currentPos.func_177982_a(0,-1,1);
          if(worldIn.func_180495_p(neighbor).func_177230_c().getRegistryName().toString().equals("minecraft:golden_rail") &&
          !resolvedList.keyInList(neighbor))unResolvedList.insert(neighbor);
          neighbor = currentPos.func_177982_a(0,-1,-1);
          if(worldIn.func_180495_p(neighbor).func_177230_c().getRegistryName().toString().equals("minecraft:golden_rail") &&
          !resolvedList.keyInList(neighbor))unResolvedList.insert(neighbor);

          resolvedList.insert(currentPos);

        }

        return EnumActionResult.PASS;
      }

      // A block failing either material test is rejected with the invalid sound, and the selection
      // is kept.
      if(!(worldIn.func_180495_p(pos).func_185904_a().func_76218_k()&&
              worldIn.func_180495_p(pos).func_185904_a().func_76220_a())){
        worldIn.func_184133_a(null,  player.func_180425_c(), RailWand.invalidSoundEvent, SoundCategory.PLAYERS, 0.25F,
                0.25F);
        return EnumActionResult.PASS;
      }

      // A new selection needs no recorded start and the flag off; the material tests repeat the
      // ones just passed. The start is saved to both the fields and the stack's tag, so the next
      // click continues it even after a reload from the tag.
      if(startIsNull() && !isOn && worldIn.func_180495_p(pos).func_185904_a().func_76220_a()
              && worldIn.func_180495_p(pos).func_185904_a().func_76218_k()) {

        TesslandiaMod.LOGGER.debug("### starting a new path from: " + pos + " this.isOn: " + isOn + " this.start: " + start);

        TesslandiaMod.LOGGER.debug("  itemStack instance " + itemStack.func_82833_r());

        start = pos;
        end = null;
        isOn = true;
        setIsOn(itemStack, isOn, start);

        worldIn.func_184133_a(null,  player.func_180425_c(), RailWand.startSoundEvent, SoundCategory.PLAYERS, 0.9F,
                0.9F);

        TesslandiaMod.LOGGER.debug("  after start scenario.this.isOn: " + isOn + " this.start: " + start);

      }
      else {

        if (startIsNull() && start.equals(pos)) {
          //if the player clicks the starting place, clear the selection
          isOn = false;
          start = null;
          end = null;
          setIsOn(itemStack, isOn, start);

          worldIn.func_184133_a(null,  player.func_180425_c(), RailWand.invalidSoundEvent, SoundCategory.PLAYERS, 0.25F,
                  0.25F);

          return EnumActionResult.PASS;
        }
        else if(!startIsNull() && isOn){
          end = pos;

          TesslandiaMod.LOGGER.debug("### ending a new path from " + start + " to " + end + " this.isOn: " + isOn);

          // createCube must run before the check below, because it is what sets startCell and
          // endCell for this pair.
          Node[][][] cube = createCube(start, end, worldIn);
          // When the two cells compare equal, the selection is cleared and nothing is built.
          if(startCell.equals(endCell)) {

            isOn = false;
            end = null;
            start = null;
            setIsOn(itemStack, isOn, start);

            worldIn.func_184133_a(null, player.func_180425_c(), RailWand.invalidSoundEvent, SoundCategory.PLAYERS, 0.25F,
                    0.25F);

            return EnumActionResult.PASS;
          }
          // AStar gets the grid and both cells. findPath returns null when there is no route;
          // otherwise it returns a Cell whose getPrevious links are walked below.
          AStar aStar = new AStar(cube, startCell, endCell);
          Cell path = aStar.findPath();

          BlockPos previousPos = null, currentPos = null, nextPos = null, lastPos = null;

          EnumFacing previousDirection = null;
          // NORTH is the fallback when the first cell handled has no getPrevious, so a one-cell
          // chain gets a NORTH_SOUTH rail.
          EnumFacing currentDirection = EnumFacing.NORTH;
          EnumRailDirection railDirection = null, prevRailDirection = null;
          ArrayList<BlockPos> pathArray = new ArrayList<BlockPos>();
          int straightCount = 0;

          boolean updatePrevRail = false, foundPath = false, isEndRail = false;

          //if true then path wasn't found
          if(path == null){

            worldIn.func_184133_a(null,  player.func_180425_c(), RailWand.failSoundEvent, SoundCategory.PLAYERS, 0.7F,
                    0.4F);

          }
          else{
            foundPath = true;

            worldIn.func_184133_a(null,  player.func_180425_c(), RailWand.successSoundEvent, SoundCategory.PLAYERS, 0.7F,
                    0.5F);

          }

          // Each pass handles one cell. It finds the direction to the following cell (the one
          // getPrevious returns), chooses a straight, slope or corner shape, and writes a
          // NORMALRAIL block one above the cell's floor.
          while(path != null){

            //calc cur direction
            if(path.getPrevious() != null) {
              // Direction comes from grid index differences. z is tested last, so it wins if x and
              // z both change. A cell (3,2,4) followed by (4,2,4) gives EAST. With no following
              // cell, the direction from the previous pass stays.
              nextPos = cube[path.getPrevious().getX()][path.getPrevious().getY()][path.getPrevious().getZ()].getPos();
              int xDiff = path.getPrevious().getX() - path.getX();
              int zDiff = path.getPrevious().getZ() - path.getZ();
              if (xDiff > 0) currentDirection = EnumFacing.EAST;
              if (xDiff < 0) currentDirection = EnumFacing.WEST;
              if (zDiff > 0) currentDirection = EnumFacing.SOUTH;
              if (zDiff < 0) currentDirection = EnumFacing.NORTH;
            }

            // railDirection is cleared at the end of every pass, so this always picks the straight
            // shape along the current direction first.
            if(railDirection == null) {
              if (currentDirection == EnumFacing.EAST || currentDirection == EnumFacing.WEST)
                railDirection = EnumRailDirection.EAST_WEST;
              else railDirection = EnumRailDirection.NORTH_SOUTH;
            }



            currentPos = cube[path.getX()][path.getY()][path.getZ()].getPos();

            // lastPos ends as the floor of the final cell handled, which connectAdjacentPaths uses
            // as the junction. Every floor also goes into pathArray so the neighbour searches can
            // tell new rails from old.
            lastPos = currentPos;
            pathArray.add(currentPos);

            // Height changes toward the following cell. Going up, this rail becomes a slope rising
            // in the travel direction. Going down, the following cell's rail is written now as a
            // slope rising back toward this cell: moving EAST onto a cell one lower gives it
            // ASCENDING_WEST.
            if(nextPos != null && currentPos.func_177956_o() != nextPos.func_177956_o()) {
              if (nextPos.func_177956_o() > currentPos.func_177956_o() & currentDirection == EnumFacing.EAST & !isEndRail)
                railDirection = EnumRailDirection.ASCENDING_EAST;
              if (nextPos.func_177956_o() > currentPos.func_177956_o() & currentDirection == EnumFacing.WEST & !isEndRail)
                railDirection = EnumRailDirection.ASCENDING_WEST;
              if (nextPos.func_177956_o() > currentPos.func_177956_o() & currentDirection == EnumFacing.SOUTH & !isEndRail)
                railDirection = EnumRailDirection.ASCENDING_SOUTH;
              if (nextPos.func_177956_o() > currentPos.func_177956_o() & currentDirection == EnumFacing.NORTH & !isEndRail) {
                railDirection = EnumRailDirection.ASCENDING_NORTH;
              }

              if (nextPos != null && nextPos.func_177956_o() < currentPos.func_177956_o()) {
                if (currentDirection == EnumFacing.EAST) prevRailDirection = EnumRailDirection.ASCENDING_WEST;
                if (currentDirection == EnumFacing.WEST) prevRailDirection = EnumRailDirection.ASCENDING_EAST;
                if (currentDirection == EnumFacing.NORTH) prevRailDirection = EnumRailDirection.ASCENDING_SOUTH;
                if (currentDirection == EnumFacing.SOUTH) prevRailDirection = EnumRailDirection.ASCENDING_NORTH;
                updatePrevRail = true;
              }

              // Because of this early write, the shape check further down finds a slope when the
              // walk reaches that cell and leaves it in place.
              if(updatePrevRail && prevRailDirection != null) {
                Block block = Block.func_149729_e(NORMALRAIL);
                worldIn.func_175656_a(
                        nextPos.func_177982_a(0, 1, 0), block.func_176194_O().func_177621_b().func_177226_a(SHAPE, prevRailDirection));
                IBlockState state = worldIn.func_180495_p(nextPos.func_177982_a(0, 1, 0));
                worldIn.func_184138_a(nextPos.func_177982_a(0, 1, 0), state, state, 3);
              }

              updatePrevRail = false;
              prevRailDirection = null;

            }

            // A turn overrides the straight or slope shape with a corner open toward where the
            // line came from and where it goes. Arriving EAST and leaving SOUTH gives SOUTH_WEST;
            // arriving SOUTH and leaving WEST gives NORTH_WEST.
            if(previousDirection != null & !isEndRail) {
              if (previousDirection != currentDirection) {

                if (previousDirection == EnumFacing.SOUTH && currentDirection == EnumFacing.WEST)
                  railDirection = EnumRailDirection.NORTH_WEST;
                if (previousDirection == EnumFacing.SOUTH && currentDirection == EnumFacing.EAST)
                  railDirection = EnumRailDirection.NORTH_EAST;
                if (previousDirection == EnumFacing.NORTH && currentDirection == EnumFacing.EAST)
                  railDirection = EnumRailDirection.SOUTH_EAST;
                if (previousDirection == EnumFacing.NORTH && currentDirection == EnumFacing.WEST)
                  railDirection = EnumRailDirection.SOUTH_WEST;
                if (previousDirection == EnumFacing.EAST && currentDirection == EnumFacing.SOUTH)
                  railDirection = EnumRailDirection.SOUTH_WEST;
                if (previousDirection == EnumFacing.EAST && currentDirection == EnumFacing.NORTH)
                  railDirection = EnumRailDirection.NORTH_WEST;
                if (previousDirection == EnumFacing.WEST && currentDirection == EnumFacing.SOUTH)
                  railDirection = EnumRailDirection.SOUTH_EAST;
                if (previousDirection == EnumFacing.WEST && currentDirection == EnumFacing.NORTH)
                  railDirection = EnumRailDirection.NORTH_EAST;

                straightCount = 0;

              } else{
                straightCount++;

              }
            }
            else{
              straightCount++;
            }

              // The block above the floor is looked up through SHAPE. A block without that
              // property, such as air, yields null and passes. A slope placed ahead of the walk
              // fails the test and is not overwritten.
              if((worldIn.func_180495_p(currentPos.func_177982_a(0,1,0)).func_177228_b().get(SHAPE) != EnumRailDirection.ASCENDING_EAST &
                      worldIn.func_180495_p(currentPos.func_177982_a(0,1,0)).func_177228_b().get(SHAPE) != EnumRailDirection.ASCENDING_WEST &
                      worldIn.func_180495_p(currentPos.func_177982_a(0,1,0)).func_177228_b().get(SHAPE) != EnumRailDirection.ASCENDING_SOUTH &
                      worldIn.func_180495_p(currentPos.func_177982_a(0,1,0)).func_177228_b().get(SHAPE) != EnumRailDirection.ASCENDING_NORTH)) {

                if (previousDirection == currentDirection) {
                  Block block = Block.func_149729_e(NORMALRAIL);
                  worldIn.func_175656_a(
                          currentPos.func_177982_a(0, 1, 0), block.func_176194_O().func_177621_b().func_177226_a(SHAPE, railDirection));
                } else {
                  Block block = Block.func_149729_e(NORMALRAIL);
                  worldIn.func_175656_a(
                          currentPos.func_177982_a(0, 1, 0), block.func_176194_O().func_177621_b().func_177226_a(SHAPE, railDirection));
                }
                // The state is reread at the grid position of this cell, which equals currentPos,
                // and passed with flag 3.
                IBlockState state =
                      worldIn.func_180495_p(cube[path.getX()][path.getY()][path.getZ()].getPos().func_177982_a(0, 1, 0));
                worldIn.func_184138_a(cube[path.getX()][path.getY()][path.getZ()].getPos().func_177982_a(0, 1, 0), state, state, 3);

              }

            // Carries this cell's direction into the next pass so a turn can be detected.
            previousDirection = currentDirection;
            previousPos = currentPos;
            path = path.getPrevious();

            // Reset so a final cell with no following cell does not reuse this pass's values.
            nextPos = null;
            railDirection = null;
            isEndRail = false;

          }

          // Runs even when no path was found. lastPos is then null, getNeighbor returns null for
          // it, and the method returns before changing anything.
          connectAdjacentPaths(lastPos, pathArray, worldIn);

          //clear the selection
          isOn = false;
          end = null;
          start = null;
          setIsOn(itemStack, isOn, start);

          return EnumActionResult.PASS;

        }
        else{
          // Reached with a start stored but the flag off. Only the stack's tag is reset, to off
          // with a zeroed position; the fields pick that up on the next use through
          // getIsOn(ItemStack).
          setIsOn(itemStack, false, null);
       }
      }

    }

    return EnumActionResult.PASS;
  }



}
