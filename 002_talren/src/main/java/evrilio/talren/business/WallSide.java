/*
 * Names the two sides of a wall and maps each to the earth pressure type used on it, with a
 * localized label.
 */
package evrilio.talren.business;

import evrilio.common.Resource;
import evrilio.common.xml.XMLExportableEnum;

public enum WallSide implements XMLExportableEnum<WallSide> {

	UPSTREAM() {

		@Override
		public EarthPressureType getEquivalentEarthPressureType() {
			return EarthPressureType.ACTIVE_EARTH_PRESSURE;
		}

		@Override
		public String toString() {
			return Resource.getLabel("amont2");
		}
	},
	DOWNSTREAM() {

		@Override
		public EarthPressureType getEquivalentEarthPressureType() {
			return EarthPressureType.PASSIVE_EARTH_PRESSURE;
		}

		@Override
		public String toString() {
			return Resource.getLabel("aval2");
		}
	};

	/**
	 * UPSTREAM gives active earth pressure and DOWNSTREAM gives passive earth pressure.
	 */
	public abstract EarthPressureType getEquivalentEarthPressureType();
}
