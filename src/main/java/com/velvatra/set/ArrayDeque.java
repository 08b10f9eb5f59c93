/*
 * Extends the circular queue with insertion at the head and removal at the tail. It reuses the
 * inherited array, head, tail and size fields, so both ends wrap around the same ring of slots.
 */
package com.velvatra.set;

public final class ArrayDeque<E> extends ArrayQueue<E> {
	public ArrayDeque(int capacity) {
		super(capacity);
	}

	/**
	 * 在头部添加元素
	 * 
	 * @param obj 添加的元素对象
	 * @return true-添加成功; false-添加失败, 队列已满
	 */
	public boolean addHead(E obj) {
		boolean ret = false;
		if (size < array.length) {// 未溢出时, 加入到头部
			if (size <= 0) {// 队列为空
				head = tail = 0;
			} else {// 队列不为空, head前移
				// With a 4-slot array and head at 0, head wraps to slot 3.
				if (--head < 0) {// 如果溢出
					head = array.length - 1;
				}
			}
			array[head] = obj;
			size++;
			ret = true;
		}
		return ret;
	}

	@SuppressWarnings("unchecked")
	public E getTail() {
		return (E) array[tail];
	}

	public E removeTail() {
		@SuppressWarnings("unchecked")
		E obj = (E) array[tail];
		array[tail] = null;
		size--;
		if (size > 0) {
			if (--tail < 0) {// tail指针移动
				tail = array.length - 1;// 溢出时指到尾部
			}
		}
		return obj;
	}
}
