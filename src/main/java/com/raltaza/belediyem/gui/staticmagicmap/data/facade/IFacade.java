package com.raltaza.belediyem.gui.staticmagicmap.data.facade;

/**
 * removeItem is overloaded: with an Integer type argument, removeItem(5) calls the int position
 * form, not removal by value.
 */
public interface IFacade<T> {

	/**
	 * Adds an Item.
	 * 
	 * @param item
	 *            The item which is added to the list.
	 */
	public void addItem(T item);

	/**
	 * Removes the Item from the list.
	 * 
	 * @param item
	 *            Item which is removed from the list.
	 */
	public void removeItem(T item);
	
	/**
	 * Removes the item at the given position.
	 * @param position the index of the item to remove.
	 */
	public void removeItem(int position);
	
	/**
	 * removes all elements from the facade.
	 */
	public void clear();
}
