package evrilio.talren.business;

/**
 * The state of the soil data from which the wall soils are generated.
 */
public interface WallSoilInfoState {
}
