package com.velvatra.set;

/**
 * 可选容器
 * 
 */
public interface Selectable<E> {
	/**
	 * 一个选择过程
	 * 
	 * @param selector 选择器
	 * @return 符合要求的元素数量
	 */
	public abstract int select(Selector<E> selector);
}
