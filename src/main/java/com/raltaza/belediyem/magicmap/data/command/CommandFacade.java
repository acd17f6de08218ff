/*
 * Composite command: executing it calls execute on each command held by the AbstractFacade base,
 * in the order getItems returns them.
 */
package com.raltaza.belediyem.magicmap.data.command;

import com.raltaza.belediyem.magicmap.data.facade.AbstractFacade;

public class CommandFacade extends AbstractFacade<ICommand>implements ICommand {

    @Override
    public void execute() {

        for (ICommand cmd : getItems()) {
            cmd.execute();
        }
    }

}
