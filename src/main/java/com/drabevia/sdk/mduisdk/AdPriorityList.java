package com.drabevia.sdk.mduisdk;

import java.util.LinkedList;

/** Ad sources in the order they are tried: each next() (or poll()) takes one; remaining() is what is left. */
public class AdPriorityList extends LinkedList<String> {
    public String next() {
        // Removes and returns the head; gives null once the list is empty instead of throwing.
        return poll();
    }

    public int remaining() {
        return size();
    }
}
