package evrilio.talren.business;

import java.awt.geom.Point2D;

import evrilio.common.Sequence;

/**
 * Read-only soil data from which the wall soils are generated.
 */
public interface WallSoilInfo {

	/**
	 * returns the envelope that is used to generate wall soils
	 * @return
	 */
	public Sequence<Point2D> getSoilTopEnvelope();

	/**
	 * returns true if the soil is homogeneous
	 * @return
	 */
	public boolean isHomogeneousSoil();

	public WallSoilInfoState getState();
}
