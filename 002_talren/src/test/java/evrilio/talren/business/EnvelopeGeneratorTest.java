/*
 * Checks the slope envelope of a stage: there is none while the stage has no polygons, and as
 * polygons are added it follows their upper outline from left to right.
 */
package evrilio.talren.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.geom.Rectangle2D;

import org.junit.Test;

public class EnvelopeGeneratorTest {

	private static String vertices(Stage stage) {
		StringBuilder vertices = new StringBuilder();
		// Each vertex becomes "x,y " so the expected strings list the points in envelope order; on
		// an empty stage the null envelope would throw here, which is why that case is asserted
		// directly.
		new EnvelopeGenerator(null).getSlopeEnvelope(stage).getEnvelopeVertices().forEach(point -> vertices.append(point.getX()).append(',').append(point.getY()).append(' '));
		return vertices.toString();
	}

	/**
	 * A lone polygon keeps its counterclockwise outline; a union comes out clockwise.
	 */
	@Test
	public void followsTheTopOfTheStageFromLeftToRight() {
		Stage stage = new Stage(new Project(null));
		assertNull(new EnvelopeGenerator(null).getSlopeEnvelope(stage));
		stage.getPolygons().add(new Polygon(new Rectangle2D.Double(0, 0, 10, 10)));
		assertEquals("0.0,10.0 10.0,10.0 ", EnvelopeGeneratorTest.vertices(stage));
		stage.getPolygons().add(new Polygon(new Rectangle2D.Double(10, 0, 10, 5)));
		// The second rectangle spans x 10 to 20 with its top at y=5, so the outline steps down at
		// x=10 from y=10 to y=5 and then runs to x=20.
		assertEquals("0.0,10.0 10.0,10.0 10.0,5.0 20.0,5.0 ", EnvelopeGeneratorTest.vertices(stage));
	}
}
