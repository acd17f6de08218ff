/*
 * Declares a generic collection contract: clear, add, and remove by item or integer id.
 */
package com.raltaza.belediyem.magicmap.data.facade;

public interface IFacade<T> {
	
	public void clear();
	public void addItem(T item);
	public void removeItem(T item);
	public void removeItem(int id);

}
