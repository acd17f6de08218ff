package com.raltaza.belediyem.classmanager;

/**
 * Element type of CoreClass's spotLightList, which nothing fills or reads; it has no members.
 */
public class DataObject {
}
