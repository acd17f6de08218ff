/*
 * Composite command: execute runs each held command in getItems order; one that throws stops the
 * rest.
 */
package com.raltaza.belediyem.gui.staticmagicmap.data.command;

import com.raltaza.belediyem.magicmap.data.facade.AbstractFacade;

public class CommandFacade extends AbstractFacade<ICommand> implements ICommand{

	@Override
	public void execute() {
		for(ICommand cm: this.getItems()){
			cm.execute();
		}
	}

}
