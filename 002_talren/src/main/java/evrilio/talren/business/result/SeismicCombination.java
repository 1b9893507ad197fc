package evrilio.talren.business.result;

/**
 * The seismic combination that the kernel retained, sent by ordinal: the order is part of the
 * kernel protocol.
 */
public enum SeismicCombination {
	NO_SEISMIC_CHARACTERISTICS_DEFINED_OR_MANUAL_COMBINATION, UPWARD_VERTICAL_ACCELERATION, DOWNWARD_VERTICAL_ACCELERATION;
}
