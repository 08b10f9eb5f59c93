/*
 * Fills a three-slot ArrayDeque from both ends, then drains it to check order, bounds and the
 * answers when empty.
 */
package com.velvatra.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ArrayDequeTest {

	@Test
	public void boundedDequeAddsAndTakesAtBothEnds() {
		ArrayDeque<Integer> deque = new ArrayDeque<Integer>(3);
		assertTrue(deque.isEmpty());
		// Null is refused, so a null from get or remove always means the deque is empty.
		assertFalse(deque.add(null));
		assertTrue(deque.add(1));
		assertTrue(deque.add(2));
		// Putting 0 at the head gives the order 0, 1, 2 and fills the deque, so both ends then
		// refuse.
		assertTrue(deque.addHead(0));
		assertTrue(deque.isFull());
		assertFalse(deque.add(3));
		assertFalse(deque.addHead(9));
		assertTrue(deque.contain(2));
		assertEquals(Integer.valueOf(0), deque.get());
		assertEquals(Integer.valueOf(2), deque.getTail());
		assertEquals(Integer.valueOf(2), deque.removeTail());
		// Removing from the tail also drops the element from contain.
		assertFalse(deque.contain(2));
		assertEquals(Integer.valueOf(0), deque.remove());
		assertEquals(Integer.valueOf(1), deque.get());
		assertEquals(Integer.valueOf(1), deque.getTail());
		assertEquals(1, deque.size());
		assertEquals(Integer.valueOf(1), deque.remove());
		assertTrue(deque.isEmpty());
		assertNull(deque.remove());
		// The deque accepts elements again once it has been drained.
		assertTrue(deque.add(4));
		assertEquals(Integer.valueOf(4), deque.getTail());
	}
}
