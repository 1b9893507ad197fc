package evrilio.talren.business;

/**
 * The interface between the wall base and the subsoil.
 */
public enum SubsoilInterfaceType {

	RUBBING, STICKING;
}
