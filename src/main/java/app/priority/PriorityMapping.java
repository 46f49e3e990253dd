/*
 * Maps each priority constant to a small integer and back. The forward HashMap is filled first,
 * and the SparseArray is then built from it. Both lookups throw rather than return null when the
 * input has no entry.
 */
package app.priority;

import app.util.HashUtils;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Set;

import p2.c;

public abstract class PriorityMapping {
	public static final HashMap valueByPriority = new HashMap();
	public static final SparseArray priorityByValue = new SparseArray();

	static {
		valueByPriority.put(c.DEFAULT, 0);
		valueByPriority.put(c.VERY_LOW, 1);
		valueByPriority.put(c.HIGHEST, 2);
		// The reverse table is filled only from the forward map's own pairs, so a mapping added to
		// the forward map here also becomes reversible.
		for (c priority : (Set<c>) valueByPriority.keySet()) {
			priorityByValue.append((Integer) valueByPriority.get(priority), priority);
		}
	}

	public static int toValue(c priority) {
		Integer value = (Integer) valueByPriority.get(priority);
		if (value == null) {
			throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
		}
		return value;
	}

	public static c fromValue(int value) {
		c priority = (c) priorityByValue.get(value);
		if (priority == null) {
			throw new IllegalArgumentException(HashUtils.concatNumber(value, "Unknown Priority for value "));
		}
		return priority;
	}
}
