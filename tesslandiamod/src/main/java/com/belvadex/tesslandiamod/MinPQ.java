package com.belvadex.tesslandiamod;

import java.util.PriorityQueue;

/**
 * A minimum priority queue: delMin hands out the smallest key by compareTo.
 */
public class MinPQ<Key> {

    private final PriorityQueue<Key> queue = new PriorityQueue<>();

    public void insert(Key key) {
        queue.add(key);
    }

    public Key delMin() {
        return queue.remove();
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    /**
     * Whether an equal key is queued.
     */
    public boolean keyInList(Key key) {
        return queue.contains(key);
    }
}
