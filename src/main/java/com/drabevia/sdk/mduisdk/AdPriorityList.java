package com.drabevia.sdk.mduisdk;

import java.util.LinkedList;

/** Ad sources in the order they are tried: each poll() takes the next; size() is what is left. */
public class AdPriorityList extends LinkedList<String> {
}
