package com.belvadex.tesslandiamod;

import java.text.DecimalFormat;
import java.util.Comparator;
import java.util.TreeSet;

import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;

/**
 * Finds a path between a start and destination node, given a
 * three-dimensional grid
 */
public class AStar {

    /**
     * Pops the cell with the lowest f first; Cell.compareTo orders by f only.
     */
    private final MinPQ<Cell> openList; // priority queue of nodes yet to be evaluated
    private final MinPQ<Cell> closedList; // priority queue of nodes already evaluated
    private final Node[][][] cube; // the area represented as an array of nodes, some of which are open and others closed
    private final Cell first;
    private final Cell dest;
    /**
     * openTree and closedTree mirror openList and closedList for lookups by position, and each
     * insert or removal is done on both.
     */
    private final TreeSet<Cell> openTree;
    private final TreeSet<Cell> closedTree;
    private final int xLength;
    private final int yLength;
    private final int zLength;

    /**
     * Constructor
     * @param grid An array of rail nodes representing the area traversed
     * @param start The first node in the series of steps
     * @param end The last node in the series of steps
     */
    public AStar(Node[][][] grid, Cell start, Cell end) {
        first = start;
        dest = end;
        openList = new MinPQ<>();
        closedList = new MinPQ<>();
        openTree = new TreeSet<>(Comparator.comparing(Cell::toString));
        closedTree = new TreeSet<>(Comparator.comparing(Cell::toString));
        // grid must have at least one row in its first two dimensions or grid[0] / grid[0][0]
        // throws; every row is taken to have the first row's lengths.
        xLength = grid.length;
        yLength = grid[0].length;
        zLength = grid[0][0].length;
        // The arrays are new but the Node objects are shared with grid; Node fields are final, so
        // the shared nodes cannot change.
        cube = new Node[xLength][yLength][zLength];
        for(int i = 0; i < xLength; i++)
            for(int j = 0; j < yLength; j++)
                for(int k = 0; k < zLength; k++)
                    cube[i][j][k] = grid[i][j][k];
    }

    public MinPQ<Cell> getOpenList() {
        return openList;
    }
    public MinPQ<Cell> getClosedList() {
        return closedList;
    }
    public Cell getFirst() {
        return first;
    }
    public Cell getDest() {
        return dest;
    }
    public Node[][][] getCube() {
        return cube;
    }

    /**
     * Finds a path between the start and destination nodes
     * @return Destination Cell object
     */
    public Cell findPath() {
        // The returned cell leads back to first through getPrevious; null means no route was
        // found.
        openList.insert(first);
        openTree.add(first);
        int numberOfMoves = 0;
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        // The cap uses only the x extent: a grid 10 long in x allows about 1,000 expanded cells,
        // whatever the y and z sizes.
        int maxMoves = (int) Math.pow(cube.length,3);
        while(!openList.isEmpty()) {
            if (numberOfMoves > maxMoves) {
                TesslandiaMod.LOGGER.debug("**** RAIL WAND exceeded number of moves. Giving up!");
                return null; // No route found
            }
            Cell current = openList.delMin();
            openTree.remove(current);
            EnumFacing direction = EnumFacing.NORTH;
            int yDiff = 0;
            boolean isPit = false;
            // The start cell has no previous, so it searches as if heading NORTH on the level.
            if(current.getPrevious() != null) {
                // Establish direction
                if (current.getX() - current.getPrevious().getX() > 0) {
                    direction = EnumFacing.EAST;
                } else if (current.getX() - current.getPrevious().getX() < 0) {
                    direction = EnumFacing.WEST;
                } else if (current.getY() - current.getPrevious().getY() > 0) {
                    direction = EnumFacing.SOUTH;
                } else
                    direction = EnumFacing.NORTH;
                // A nonzero yDiff marks a slope. After a slope, the West/East moves are tried only
                // if the step ran along x, and the North/South moves only if it didn't.
                yDiff = current.getY() - current.getPrevious().getY();
            }
            // Forward
            if(!((direction == EnumFacing.NORTH || direction == EnumFacing.SOUTH) & (yDiff != 0))) {
                // West
                Cell west = new Cell(current.getX() - 1, current.getY(), current.getZ(), current, dest);
                // evaluateSuccessor returns true only for the destination, so the search ends as
                // soon as the destination is generated.
                if (evaluateSuccessor(west)) {
                    return west;
                }
                // East
                Cell east = new Cell(current.getX() + 1, current.getY(), current.getZ(), current, dest);
                if (evaluateSuccessor(east)) {
                    return east;
                }
            }
            // Forward-Diagonal
            if(direction == EnumFacing.WEST || direction == EnumFacing.EAST) {
                // West-Down
                Cell westDown = new Cell(current.getX() - 1, current.getY() - 1, current.getZ(), current, dest);
                // Up and down slopes along x are offered only when the last step was EAST or WEST.
                isPit = false;
                // If there are two open cells to the west and down one, this is a pit. Don't go down!
                Cell furtherWest = new Cell(current.getX() - 2, current.getY(), current.getZ(), current, dest);
                // When current, the cell two over at the same height and the cell down-beside are
                // all open, the descent is skipped.
                if(isValid(current.getX() - 2, current.getY(), current.getZ()) &&
                        isUnBlocked(furtherWest) && isUnBlocked(current) && isUnBlocked(westDown)) {
                    isPit = true;
                }
                if(!isPit && evaluateSuccessor(westDown))
                    return westDown;
                // East-Down
                Cell eastDown = new Cell(current.getX() + 1, current.getY() - 1, current.getZ(), current, dest);
                isPit = false;
                // If there are two open cells to the east and down one, this is a pit. Don't go down!
                Cell furtherEast = new Cell(current.getX() + 2, current.getY(), current.getZ(), current, dest);
                if(isValid(current.getX() + 2, current.getY(), current.getZ()) &&
                        isUnBlocked(furtherEast) && isUnBlocked(current) && isUnBlocked(eastDown)) {
                    isPit = true;
                }
                if(!isPit && evaluateSuccessor(eastDown))
                    return eastDown;
                // East-Up
                Cell eastUp = new Cell(current.getX() + 1, current.getY() + 1, current.getZ(), current, dest);
                if(evaluateSuccessor(eastUp))
                    return eastUp;
                // West-Up
                Cell westUp = new Cell(current.getX() - 1, current.getY() + 1, current.getZ(), current, dest);
                if(evaluateSuccessor(westUp))
                    return westUp;
            }
            // Lateral
            if(!((direction == EnumFacing.EAST || direction == EnumFacing.WEST) & (yDiff != 0))) {
                // North
                Cell north = new Cell(current.getX(), current.getY(), current.getZ() - 1, current, dest);
                if (evaluateSuccessor(north)) {
                    return north;
                }
                // South
                Cell south = new Cell(current.getX(), current.getY(), current.getZ() + 1, current, dest);
                if (evaluateSuccessor(south)) {
                    return south;
                }
            }
            // Lateral-Diagonal
            if(direction == EnumFacing.NORTH || direction == EnumFacing.SOUTH) {
                // North-Down
                Cell northDown = new Cell(current.getX(), current.getY() - 1, current.getZ() - 1, current, dest);
                // Slopes along z are offered only when the last direction is NORTH or SOUTH.
                isPit = false;
                // If there are two open cells to the north and down one, this is a pit. Don't go down!
                Cell furtherNorth = new Cell(current.getX(), current.getY(), current.getZ() - 2, current, dest);
                if(isValid(current.getX(), current.getY(), current.getZ() - 2) &&
                        isUnBlocked(furtherNorth) && isUnBlocked(current) && isUnBlocked(northDown)) {
                    isPit = true;
                }
                if(!isPit && evaluateSuccessor(northDown))
                    return northDown;
                // North-Up
                Cell northUp = new Cell(current.getX(), current.getY() + 1, current.getZ() - 1, current, dest);
                if(evaluateSuccessor(northUp))
                    return northUp;
                // South-Down
                Cell southDown = new Cell(current.getX(), current.getY() - 1, current.getZ() + 1, current, dest);
                isPit = false;
                // If there are two open cells to the south and down one, this is a pit. Don't go down!
                Cell furtherSouth = new Cell(current.getX(), current.getY(), current.getZ() + 2, current, dest);
                if(isValid(current.getX(), current.getY(), current.getZ() + 2) &&
                        cube[current.getX()][current.getY()][current.getZ()].isOpen() &&
                        isUnBlocked(furtherSouth) && isUnBlocked(current) && isUnBlocked(southDown)) {
                    isPit = true;
                }
                if(!isPit && evaluateSuccessor(southDown))
                    return southDown;
                // South-Up
                Cell southUp = new Cell(current.getX(), current.getY() + 1, current.getZ() + 1, current, dest);
                if(evaluateSuccessor(southUp))
                    return southUp;
            }
            // A cell is closed only after every neighbour has been tried; numberOfMoves counts
            // these expansions.
            closedList.insert(current);
            closedTree.add(current);
            numberOfMoves += 1;
        }
        // Every reachable cell was expanded without generating the destination.
        return null; // No route found
    }

    /**
     * Returns true only for the destination, which is not queued. Otherwise the successor is
     * queued if it is in bounds, open, and not beaten by a lower-f entry at its position, and false
     * is returned.
     */
    private boolean evaluateSuccessor(Cell successor) {
        if(!isValid(successor.getX(), successor.getY(), successor.getZ())) {
            return false;
        }
        if(!isUnBlocked(successor.getX(), successor.getY(), successor.getZ())) {
            return false;
        }
        if (successor.equals(dest)) {
            return true;
        }
        Cell openListNode = null;
        for (Cell node : openTree.subSet(successor, true, successor, true)) {
            openListNode = node;
        }
        // Check if a better path already exists in openList
        if(openListNode != null && openListNode.getF() < successor.getF()) {
            return false;
        }
        Cell closedListNode = null;
        for (Cell node : closedTree.subSet(successor, true, successor, true)) {
            closedListNode = node;
        }
        // Check if a better path already exists in closedList
        if(closedListNode != null && closedListNode.getF() < successor.getF()) {
            return false;
        }
        openList.insert(successor);
        openTree.remove(successor);
        openTree.add(successor);
        return false;
    }

    private boolean isValid(int x, int y, int z) {
        return ((x >= 0) & (x < xLength) & (y >= 0) & (y < yLength) & (z >= 0) & (z < zLength));
    }

    /**
     * This overload has no range check, so callers must call isValid first.
     */
    private boolean isUnBlocked(int x, int y, int z) {
        // assuming open node means walkable
        // closed node means not walkable
        return cube[x][y][z].isOpen();
    }

    /**
     * Cells outside the grid count as blocked.
     */
    private boolean isUnBlocked(Cell c) {
        if(!isValid(c.getX(), c.getY(), c.getZ()))
            return false;
        return cube[c.getX()][c.getY()][c.getZ()].isOpen();
    }

    public static void main(String args[]) {
        Cell first = new Cell(0,0,0, null, null);
        Cell dest = new Cell(5,5,5, null, first);
        int max = 10;
        int[][][] testGrid = new int[max][max][max];
        for(int i = 0; i < max; i++)
            for(int j = 0; j < max; j++)
                for(int k = 0; k < max; k++)
                    testGrid[i][j][k] = 1;
        Node[][][] grid = new Node[max][max][max];
        for(int i = 0; i < max; i++)
            for(int j = 0; j < max; j++)
                for(int k = 0; k < max; k++)
                    grid[i][j][k] = new Node(new BlockPos(i, j, k), testGrid[i][j][k] == 1);
        Cell path = new AStar(grid, first, dest).findPath();
        if(path == null)
            TesslandiaMod.LOGGER.debug("No route found");
        for(Cell cell = path; cell != null; cell = cell.getPrevious())
            TesslandiaMod.LOGGER.debug(cell + " f: " + cell.getF());
    }
}
