/*
 * Bounded first-in first-out queue backed by a LinkedList. Every method is synchronized on the
 * instance, so calls from different threads do not interleave.
 */
package module.base.other;

import java.util.LinkedList;

/**
 * First-in first-out queue of at most capacity items; pushing onto a full queue drops the oldest.
 */
public class Queue<T> {
    private final int capacity;
    private final LinkedList<T> items = new LinkedList<>();

    public Queue(int capacity) {
        this.capacity = capacity;
    }

    public synchronized void push(T item) {
        // Evicts before adding: a capacity-3 queue holding a, b, c leaves b, c, d after push(d).
        // Capacity must be at least 1. At 0, the first push calls removeFirst on an empty list,
        // which throws NoSuchElementException.
        if (items.size() >= capacity) {
            items.removeFirst();
        }
        items.addLast(item);
    }

    /**
     * The oldest item, removed; null when empty.
     */
    public synchronized T pop() {
        return items.isEmpty() ? null : items.removeFirst();
    }

    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }
}
