/*
 * Single-method contract shared by the commands here: each one does its whole job when execute is
 * called.
 */
package com.raltaza.belediyem.magicmap.data.command;

public interface ICommand {

    public void execute();

}
