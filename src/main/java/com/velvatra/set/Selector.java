package com.velvatra.set;

/**
 * 选择器
 * 
 */
public interface Selector<E> {
	/**
	 * 如果不满足, 表示跳过这个元素继续选择.
	 */
	public static final int FALSE = 0;
	/**
	 * 如果满足, 表示匹配这个元素后继续选择匹配下一个元素.
	 */
	public static final int TRUE = 1;
	/**
	 * 如果不满足, 表示跳过这个元素, 并且结束一个选择过程.
	 */
	public static final int FALSE_BREAK = 2;
	/**
	 * 如果满足, 表示匹配这个元素, 并且结束一个选择过程.
	 */
	public static final int TRUE_BREAK = 3;

	/**
	 * 是否满足该元素
	 * 
	 * @param elem 进行比对的元素
	 * @return 以下为可能的值: Selector.FALSE, Selector.TRUE, Selector.FALSE_BREAK, Selector.TRUE_BREAK
	 * 
	 * @see Selector
	 */
	public abstract int select(E elem);
}
