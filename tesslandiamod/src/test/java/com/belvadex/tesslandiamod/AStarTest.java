/*
 * Tests the grid path search and its helpers. grid builds the Node array that AStar searches
 * between two Cell ends, and the tests expect findPath to return the end cell, linked by
 * getPrevious back to the start, or null when a wall blocks every route. The other tests check
 * MinPQ order and lookup, Dice ranges, and how Cell and Edge compare, equal and hash.
 */
package com.belvadex.tesslandiamod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import net.minecraft.util.math.BlockPos;

public class AStarTest {

    /** A grid of 6 x 3 x 6 nodes, closed where x == wallX but for z == gapZ. */
    private static Node[][][] grid(int wallX, int gapZ) {
        Node[][][] grid = new Node[6][3][6];
        for (int x = 0; x < 6; x++)
            for (int y = 0; y < 3; y++)
                for (int z = 0; z < 6; z++)
                    grid[x][y][z] = new Node(new BlockPos(x, y, z), x != wallX || z == gapZ);
        return grid;
    }

    @Test
    public void findsARouteOfSingleStepsOnAnOpenGridAndNoneThroughAWall() {
        Cell start = new Cell(0, 1, 0, null, null);
        Cell end = new Cell(5, 1, 4, null, null);
        Cell cell = new AStar(grid(-1, -1), start, end).findPath();
        assertEquals(end, cell);
        // Each link must move exactly one block along x or z, so diagonal and repeated steps fail.
        for (; cell.getPrevious() != null; cell = cell.getPrevious()) {
            Cell previous = cell.getPrevious();
            assertEquals(1, Math.abs(cell.getX() - previous.getX()) + Math.abs(cell.getZ() - previous.getZ()));
        }
        assertEquals(start, cell);
        // grid(3, -1) closes the whole x = 3 plane, which every route from x = 0 to x = 5 crosses.
        assertNull(new AStar(grid(3, -1), start, end).findPath());
    }

    @Test
    public void findsTheLongWayRoundAWallBeforeTheMoveCap() {
        Cell end = new Cell(5, 1, 0, null, null);
        int steps = 0;
        for (Cell cell = new AStar(grid(4, 4), new Cell(0, 1, 0, null, null), end).findPath(); cell != null; cell = cell.getPrevious()) {
            if (steps++ == 0) assertEquals(end, cell);
            if (cell.getX() == 4) assertEquals(4, cell.getZ());
        }
        // Five x moves plus z out to the gap at 4 and back make 13 moves, so 14 cells counting the
        // start.
        assertEquals(14, steps);
    }

    @Test
    public void minPQHandsOutTheSmallestFirstAndFindsKeysByEquals() {
        MinPQ<BlockPos> queue = new MinPQ<>();
        List<BlockPos> keys = new ArrayList<>();
        for (int i = 0; i < 20; i++) keys.add(new BlockPos(i % 3, i, -i));
        Collections.shuffle(keys);
        keys.forEach(queue::insert);
        // i = 4 gives (1, 4, -4); no i gives (1, 5, -5), as i = 5 gives (2, 5, -5).
        assertTrue(queue.keyInList(new BlockPos(1, 4, -4)));
        assertFalse(queue.keyInList(new BlockPos(1, 5, -5)));
        // Each key has its own y, so ordering by y first hands them out as y = 0 to 19.
        for (int i = 0; i < 20; i++) assertEquals(i, queue.delMin().func_177956_o());
        assertTrue(queue.isEmpty());
    }

    @Test
    public void diceRollsStayInTheirRanges() {
        Map<Dice, Integer> sides = new HashMap<>();
        sides.put(Dice.D4, 4);
        sides.put(Dice.D6, 6);
        sides.put(Dice.D10, 10);
        sides.put(Dice.D30, 30);
        for (Map.Entry<Dice, Integer> die : sides.entrySet()) {
            boolean[] seen = new boolean[die.getValue() + 1];
            for (int i = 0; i < 2000; i++) {
                int roll = Dice.roll(Collections.singletonList(die.getKey()));
                assertTrue(roll >= 1 && roll <= die.getValue());
                seen[roll] = true;
            }
            // 2000 rolls make a missed face on a fair D30 vanishingly unlikely.
            for (int face = 1; face <= die.getValue(); face++) assertTrue(die.getKey() + " " + face, seen[face]);
        }
        for (int i = 0; i < 200; i++) {
            int roll = Dice.roll(Arrays.asList(Dice.D4, Dice.D4, Dice.D6));
            // The sum runs from 1 + 1 + 1 = 3 up to 4 + 4 + 6 = 14.
            assertTrue(roll >= 3 && roll <= 14);
        }
    }

    @Test
    public void cellsAreEqualByPositionAndOrderedByCost() {
        Cell start = new Cell(0, 0, 0, null, null);
        Cell end = new Cell(10, 10, 10, null, null);
        Cell second = new Cell(0, 0, 1, start, end);
        Cell third = new Cell(1, 0, 0, start, end);
        Cell fourth = new Cell(0, 0, 1, third, end);
        // Same position, different previous cells: equality and hash go by position only, so the
        // map merges them into 4 keys.
        assertEquals(second, fourth);
        assertEquals(second.hashCode(), fourth.hashCode());
        assertNotEquals(third, fourth);
        Map<Cell, Integer> counts = new HashMap<>();
        for (Cell cell : Arrays.asList(start, end, second, third, fourth)) counts.merge(cell, 1, Integer::sum);
        assertEquals(4, counts.size());
        assertEquals(Integer.valueOf(2), counts.get(second));
        // fourth comes through third, one step further from start than second; the test expects a
        // higher F and compareTo to sort it later.
        assertTrue(fourth.getF() > second.getF());
        assertTrue(second.compareTo(fourth) < 0);
    }

    @Test
    public void edgesAreOrderedByCostAndEqualByTheirEnds() {
        Vertex a = new Vertex();
        Vertex b = new Vertex();
        List<Edge> edges = new ArrayList<>(Arrays.asList(new Edge(a, b, 7), new Edge(b, a), new Edge(a, a, 3)));
        Collections.sort(edges);
        assertEquals(Arrays.asList(1, 3, 7), Arrays.asList(edges.get(0).getCost(), edges.get(1).getCost(), edges.get(2).getCost()));
        // Same ends with different costs are equal and hash alike; reversed ends are unequal, so
        // direction counts.
        assertEquals(new Edge(a, b, 7), new Edge(a, b, 2));
        assertEquals(1, new HashSet<>(Arrays.asList(new Edge(a, b, 7), new Edge(a, b, 2))).size());
        assertNotEquals(new Edge(a, b), new Edge(b, a));
    }
}
