/*
 * Declares the operations a bounded element container offers: adding, membership testing, peeking
 * at or taking one element, querying fullness, emptiness and size, and clearing; the
 * implementation decides which element get and remove pick.
 */
package com.velvatra.set;

public interface Container<E> {
	/**
	 * 向集合中添加元素
	 * 
	 * @param e 添加的元素对象, null对象不允许添加
	 * @return true-添加成功; false-添加失败, 集合内部不增加引用
	 */
	public abstract boolean add(E e);

	/**
	 * 测试集合是否包含此对象
	 * 
	 * @param e 测试对象
	 * @return true-包含这个对象
	 */
	public abstract boolean contain(E e);

	/**
	 * 获取一个元素
	 * 
	 * @return e 获取的对象
	 */
	public abstract E get();

	/**
	 * 取出一个元素
	 * 
	 * @return e 取出的对象, 对象已被集合移除, 集合内部不再持有引用
	 */
	public abstract E remove();

	/**
	 * @return true-集合已满
	 */
	public abstract boolean isFull();

	/**
	 * @return true-集合为空
	 */
	public abstract boolean isEmpty();

	/**
	 * @return 元素数量
	 */
	public abstract int size();

	/**
	 * 清空集合
	 */
	public abstract void clear();
}
