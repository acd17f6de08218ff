/*
 * Single-method contract that every command in this package implements and runs through execute.
 */
package com.raltaza.belediyem.gui.staticmagicmap.data.command;

public interface ICommand {
	public void execute();
}
