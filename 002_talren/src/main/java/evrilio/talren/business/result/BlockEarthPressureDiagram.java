package evrilio.talren.business.result;

import evrilio.common.List2;
import evrilio.common.SmartList;
import evrilio.talren.business.ReadOnlyWallAction;
import evrilio.talren.business.ReadOnlyWallEarthPressureDiagram;
import evrilio.talren.business.VertexPoint;

/**
 * The earth pressure diagram of one wall action on a block: legs from a top point and pressure to
 * a bottom point and pressure, each with its inclination. Built by
 * {@link BlockEarthPressureDiagramBuilder}, which also hands it to the situation.
 */
public class BlockEarthPressureDiagram implements ReadOnlyWallEarthPressureDiagram {

	/** One leg of the diagram. */
	public static class DiagramLeg {
		VertexPoint topPoint, bottomPoint;
		double topQ, bottomQ, inclination;

		public double getInclination() {
			return this.inclination;
		}
	}

	ReadOnlyWallAction action;
	final List2<DiagramLeg> legs = new SmartList<>();

	public ReadOnlyWallAction getAction() {
		return this.action;
	}

	public List2<DiagramLeg> getLegs() {
		return this.legs;
	}
}
