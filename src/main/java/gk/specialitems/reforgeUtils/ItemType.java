/*
 * Kinds of item a reforge may target; ReforgeUse sets only SWORD.
 */
package gk.specialitems.reforgeUtils;

public enum ItemType {

    ARMOR, 
    SWORD, 
    BOW;

}
