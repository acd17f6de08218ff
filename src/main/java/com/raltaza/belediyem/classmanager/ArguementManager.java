package com.raltaza.belediyem.classmanager;

import com.raltaza.belediyem.dergi.Magazine;

import java.util.List;

/**
 * Singleton that hands the downloaded magazine list to the shelf fragment. AboutFragment reads
 * sDisableFragmentAnimations; nothing sets it, so it stays false.
 */
public class ArguementManager {
	private static ArguementManager instance;
	public static boolean sDisableFragmentAnimations;
	private List<Magazine> magazines;

	public static ArguementManager getInstance() {
		if (instance == null)
			instance = new ArguementManager();
		return instance;
	}

	public List<Magazine> getMagazines() {
		return magazines;
	}

	public void setMagazines(List<Magazine> magazines) {
		this.magazines = magazines;
	}
}
