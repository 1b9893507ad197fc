package evrilio.talren.business.result;

/**
 * How a wall block is balanced, sent by ordinal: the order is part of the kernel protocol.
 */
public enum BalanceType {
	BALANCED_BY_OWN_WEIGHT, BALANCED_BY_SOIL_REACTION, UNBALANCED;
}
