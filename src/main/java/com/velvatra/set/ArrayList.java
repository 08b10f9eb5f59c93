/*
 * A minimal growable list of elements packed at the front of an Object array. The array starts at
 * 8 slots and doubles when full, and only appending and indexed reads are offered.
 */
package com.velvatra.set;

public class ArrayList<E> {
	Object[] array = new Object[8];
	int size;

	/**
	 * 在尾部添加元素, 数组满时扩容
	 */
	public boolean add(E obj) {
		if (size == array.length) {
			// The size here equals a length of at least 8, so growth runs 8, 16, 32 and never
			// yields an empty array.
			Object[] temp = new Object[size * 2];
			System.arraycopy(array, 0, temp, 0, size);
			array = temp;
		}
		array[size++] = obj;
		return true;
	}

	@SuppressWarnings("unchecked")
	public E get(int index) {
		// Checking against size rather than the array length keeps the unused slots past the last
		// element unreadable.
		if (index < 0 || index >= size) {
			throw new IndexOutOfBoundsException("index:" + index + ",size:" + size);
		}
		return (E) array[index];
	}

	public int size() {
		return size;
	}
}
