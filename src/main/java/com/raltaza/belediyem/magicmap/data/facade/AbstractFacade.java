package com.raltaza.belediyem.magicmap.data.facade;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the items in a list in the order they were added; removeItem(int) removes by position.
 */
public abstract class AbstractFacade<T> implements IFacade<T> {
	private List<T> items = new ArrayList<T>();

	public List<T> getItems() {
		return items;
	}

	@Override
	public void clear() {
		items.clear();
	}

	@Override
	public void addItem(T item) {
		items.add(item);
	}

	@Override
	public void removeItem(T item) {
		items.remove(item);
	}

	@Override
	public void removeItem(int id) {
		items.remove(id);
	}
}
