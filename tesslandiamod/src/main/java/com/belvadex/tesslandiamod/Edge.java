/*
 * A directed link from one Vertex to another, with a cost that defaults to 1 and can be changed
 * through setCost. Ordering uses the cost, while equals and hashCode use only the two endpoints,
 * so edges with the same endpoints and different costs are equal.
 */
package com.belvadex.tesslandiamod;

public class Edge implements Comparable<Edge> {

    private final Vertex start;  // from this vertex ...
    private final Vertex end;    // ... to this vertex
    private int cost;        // carries the weight of the edge

    public Edge(Vertex s, Vertex e) {
        start = s;
        end = e;
        cost = 1;
    }
    
    public Edge(Vertex s, Vertex e, int w) {
        start = s;
        end = e;
        cost = w;
    }

    @Override
    public int compareTo(Edge that) {
        // Returns the cost difference; for costs 3 and 5 this gives -2.
        return this.cost - that.cost;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj.getClass() != this.getClass())
            return false;

        final Edge that = (Edge) obj;
        if(this.start.equals(that.start) && this.end.equals(that.end))
            return true;
        return false;
    }

    @Override
    public int hashCode() {
        // Order matters: swapping start and end normally gives a different hash.
        return 31 * start.hashCode() + end.hashCode();
    }

    public Vertex getStart() { return start; }
    public Vertex getEnd() { return end; }
    public int getCost() { return cost; }
    public void setCost(int w) {
        cost = w;
    }
}
