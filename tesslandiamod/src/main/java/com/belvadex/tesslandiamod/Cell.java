/*
 * A search cell holds grid coordinates, a link to the cell it was reached from, and cost values
 * fixed at construction. g adds squared step lengths along the previous chain, h is the squared
 * distance to the destination, and f = g + h orders cells through compareTo. equals, hashCode and
 * toString use only the coordinates, so two cells at one position reached by different routes are
 * equal yet may compare unequal. main counts cells in a HashMap to show that same-position cells
 * share one key.
 */
package com.belvadex.tesslandiamod;

import java.util.HashMap;
import java.util.Map;

public class Cell implements Comparable<Cell> { // x, y, z coordinates, previous cell, g, h, f values
    private final int x;
    private final int y;
    private final int z;
    private final double g; // cost so far to get from the start to this node
    private final double h; // estimated cost to move from node to destination using heuristic (squared Euclidean distance)
    private final double f; // sum of g + h
    private final Cell previous;

    public Cell(int x, int y, int z, Cell previous, Cell dest) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.previous = previous;
        // Both previous and dest must be non-null to compute costs; otherwise g and h are zero, as
        // for a start cell.
        if(previous != null & dest != null) {
            // Each step adds its squared length: going from (0,0,0) with g 0 to (1,0,0) gives g 1,
            // while a diagonal step to (1,1,0) gives g 2.
            g = previous.getG() + Math.pow((this.x - previous.getX()), 2) +
                    Math.pow((this.y - previous.getY()), 2) +
                    Math.pow((this.z - previous.getZ()), 2); // cost so far to get to this cell
            // For cell (0,0,1) and destination (10,10,10), h = 100 + 100 + 81 = 281.
            h = Math.pow((this.x - dest.getX()), 2) +
                    Math.pow((this.y - dest.getY()), 2) +
                    Math.pow((this.z - dest.getZ()), 2); // estimated cost to destination
        } else {
            g = 0;
            h = 0;
        }
        f = g + h; // total estimated cost of path
    }

    @Override
    public int compareTo(Cell o) {
        // Compares f only, so two cells at different positions with equal f return 0.
        if(getF() > o.getF())
            return 1;
        else
        if(getF() < o.getF())
            return -1;
        else
            return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj)
            return true;
        if(obj == null)
            return false;
        // Requires the exact same class, so a subclass instance never equals a Cell.
        if(obj.getClass() != this.getClass())
            return false;
        final Cell other = (Cell) obj;
        // previous, g, h and f play no part in equality.
        return (this.x == other.getX() & this.y == other.getY() & this.z == other.getZ());
    }

    @Override
    public int hashCode() {
        // Equal coordinates give equal strings, so this hash agrees with equals.
        return toString().hashCode();
    }

    @Override
    public String toString() {
            // For example, the cell at x 1, y 0, z 0 prints as "[1:0:0]".
            return "[" + this.x + ":" + this.y + ":" + this.z + "]";
    }

    public int getX() {
        return x;
    }
    public int getY() {
        return y;
    }
    public int getZ() {
        return z;
    }
    public Cell getPrevious() {
        return previous;
    }
    public double getG() {
        return g;
    }
    public double getH() {
        return h;
    }
    public double getF() {
        return f;
    }

    public static void main(String args[]) {
        HashMap<Cell, Integer> cells = new HashMap<>();
        Cell start = new Cell(0,0,0, null, null);
        Cell end = new Cell(10,10,10, null, null);
        Cell second = new Cell(0,0,1, start, end);
        Cell third = new Cell(1,0,0, start, end);
        Cell fourth = new Cell(0,0,1, third, end);
        TesslandiaMod.LOGGER.debug("second equals fourth (true): " + second.equals(fourth));
        TesslandiaMod.LOGGER.debug("third equals fourth (false): " + third.equals(fourth));
        // A key not yet in the map starts its count at 0 before the increment.
        int count = cells.containsKey(start) ? cells.get(start) : 0;
        count += 1;
        cells.put(start, count);
        count = cells.containsKey(end) ? cells.get(end) : 0;
        count += 1;
        cells.put(end, count);
        count = cells.containsKey(second) ? cells.get(second) : 0;
        count += 1;
        cells.put(second, count);
        count = cells.containsKey(third) ? cells.get(third) : 0;
        count += 1;
        cells.put(third, count);
        // fourth has the same coordinates as second, so this updates the existing "[0:0:1]" entry
        // to 2, and the map ends with four keys.
        count = cells.containsKey(fourth) ? cells.get(fourth) : 0;
        count += 1;
        cells.put(fourth, count);
        for (Map.Entry<Cell, Integer> entry : cells.entrySet()) {
            TesslandiaMod.LOGGER.debug(entry.getKey() + " : " + entry.getValue());
        }
    }
}
