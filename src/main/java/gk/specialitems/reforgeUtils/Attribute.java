package gk.specialitems.reforgeUtils;

/**
 * Stats a reforge adds to or takes from an item.
 */
public enum Attribute {

	STRENGTH,
	CRIT_CHANCE,
	CRIT_DAMAGE,
	INTELLIGENCE;

}
