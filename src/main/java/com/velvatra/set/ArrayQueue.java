/*
 * A fixed-capacity FIFO over a ring buffer. add writes one slot past tail and remove takes from
 * head, and each index wraps to 0 at the array end. Size alone tells empty from full, because head
 * equals tail both when the queue is empty and when it holds one element. Nulls are refused, so a
 * null from get or remove always means the queue is empty.
 */
package com.velvatra.set;

/**
 * 定长环形队列: head指向第一个元素, tail指向最后一个元素, 队列为空时两者为0
 */
public class ArrayQueue<E> implements Container<E> {
	protected Object[] array;
	protected int head;
	protected int tail;
	protected int size;

	public ArrayQueue(int capacity) {
		array = new Object[capacity];
	}

	@Override
	public boolean add(E e) {
		if (e == null || size >= array.length) {
			return false;
		}
		// Restarting an empty queue at slot 0 puts the first element at head.
		if (size <= 0) {// 队列为空
			head = tail = 0;
		} else if (++tail >= array.length) {// tail后移, 溢出时指到头部
			tail = 0;
		}
		array[tail] = e;
		size++;
		return true;
	}

	@Override
	public boolean contain(E e) {
		for (int i = 0; i < size; i++) {
			// (head + i) % length walks from oldest to newest across the wrap. equals runs on a
			// stored, non-null element, so a null argument gives false.
			if (array[(head + i) % array.length].equals(e)) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public E get() {
		return size > 0 ? (E) array[head] : null;
	}

	@Override
	public E remove() {
		if (size <= 0) {
			return null;
		}
		@SuppressWarnings("unchecked")
		E obj = (E) array[head];
		// Clearing the slot lets the removed element be collected.
		array[head] = null;
		if (--size > 0) {
			if (++head >= array.length) {// head后移, 溢出时指到头部
				head = 0;
			}
		} else {
			head = tail = 0;
		}
		return obj;
	}

	@Override
	public boolean isFull() {
		return size >= array.length;
	}

	@Override
	public boolean isEmpty() {
		return size <= 0;
	}

	@Override
	public int size() {
		return size;
	}

	@Override
	public void clear() {
		for (int i = 0; i < array.length; i++) {
			array[i] = null;
		}
		head = tail = size = 0;
	}
}
