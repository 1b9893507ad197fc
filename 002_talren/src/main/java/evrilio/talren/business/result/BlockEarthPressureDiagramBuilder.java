/*
 * Builds a block earth pressure diagram one leg at a time. openLeg creates a leg, the setters fill
 * it, and closeLeg appends it to the diagram. build registers the diagram with the situation and
 * returns it.
 */
package evrilio.talren.business.result;

import evrilio.talren.business.ReadOnlyWallAction;
import evrilio.talren.business.Situation;
import evrilio.talren.business.VertexPoint;
import evrilio.talren.business.result.BlockEarthPressureDiagram.DiagramLeg;

/**
 * Fills a {@link BlockEarthPressureDiagram}. The values of a leg are set between openLeg() and
 * closeLeg(). The diagram built is also kept by the situation (see
 * {@link Situation#clearWallEarthPressureDiagrams()}).
 */
public class BlockEarthPressureDiagramBuilder {

	private final Situation situation;
	private final BlockEarthPressureDiagram diagram = new BlockEarthPressureDiagram();
	/**
	 * Null outside an openLeg and closeLeg pair, so a leg setter called there throws
	 * NullPointerException.
	 */
	private DiagramLeg leg;

	private BlockEarthPressureDiagramBuilder(Situation situation) {
		this.situation = situation;
	}

	public static BlockEarthPressureDiagramBuilder builder(Situation situation) {
		return new BlockEarthPressureDiagramBuilder(situation);
	}

	public void setAction(ReadOnlyWallAction v) { this.diagram.action = v; }
	public void openLeg() { this.leg = new DiagramLeg(); }
	public void setTopPoint(VertexPoint v) { this.leg.topPoint = v; }
	public void setTopQ(double v) { this.leg.topQ = v; }
	public void setBottomPoint(VertexPoint v) { this.leg.bottomPoint = v; }
	public void setBottomQ(double v) { this.leg.bottomQ = v; }
	public void setInclination(double v) { this.leg.inclination = v; }

	public void closeLeg() {
		// Legs keep the order in which they were closed.
		this.diagram.legs.add(this.leg);
		// Clearing the leg forces the next one to start with openLeg, so a closed leg can't be
		// changed or added twice.
		this.leg = null;
	}

	public BlockEarthPressureDiagram build() {
		// Each call appends the diagram again, so calling build twice lists the same diagram twice
		// in the situation.
		this.situation.getWallEarthPressureDiagrams().add(this.diagram);
		return this.diagram;
	}
}
