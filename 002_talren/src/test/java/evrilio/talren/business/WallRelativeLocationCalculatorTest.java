/*
 * Checks where a wall action's load lies relative to the situation's selected wall: upstream,
 * downstream, on the wall, a mix of these, nowhere, or one of several errors. Each test takes a
 * situation, either from the wall example or built by situation() as two soil steps with one wall.
 * It adds compiled loads to the project and asks the calculator about an action that names one
 * load by its signature.
 */
package evrilio.talren.business;

import static org.junit.Assert.assertEquals;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.File;

import org.junit.Test;

import evrilio.talren.file.ProjectFile;

public class WallRelativeLocationCalculatorTest {

	/**
	 * Builds a new action numbered 1 for the named load and computes its location once.
	 */
	private static WallRelativeLocation locate(Situation situation, String load) {
		return new WallRelativeLocationCalculator(new WallAction(situation, 1, new LoadSignature(load))).compute();
	}

	/**
	 * The example's soil is high left of the wall, low right of it; wall 0 stands in it, wall 1 is
	 * buried.
	 */
	@Test
	public void locatesTheActionsOfTheExampleProject() throws Exception {
		// The path is relative to the working directory, so the test must run from the module
		// folder with the examples folder beside it.
		Stage stage = ProjectFile.read(new File("../examples/wall.t6p")).getStages().get(0);
		Situation situation = stage.getSituations().get(0);
		assertEquals(WallRelativeLocation.UPSTREAM, WallRelativeLocationCalculatorTest.locate(situation, "Q_AMONT"));
		assertEquals(WallRelativeLocation.DOWNSTREAM, WallRelativeLocationCalculatorTest.locate(situation, "Q_AVAL"));
		assertEquals(WallRelativeLocation.ON_WALL, WallRelativeLocationCalculatorTest.locate(situation, "F_MUR"));
		assertEquals(WallRelativeLocation.UPSTREAM_AND_DOWNSTREAM, WallRelativeLocationCalculatorTest.locate(situation, "G"));
		// In the example, the situation at index 2 has no selected wall, and the one at index 3
		// selects wall 1, the buried one.
		assertEquals(WallRelativeLocation.ERROR_SELECTED_WALL_IS_NULL, WallRelativeLocationCalculatorTest.locate(stage.getSituations().get(2), "Q_AMONT"));
		assertEquals(WallRelativeLocation.ERROR_ENVELOPE_CAN_NOT_BE_CUT_BY_THE_WALL, WallRelativeLocationCalculatorTest.locate(stage.getSituations().get(3), "Q_AMONT"));
	}

	/**
	 * Soil at y=10 left of x=10 and y=5 right of it, with a wall x 9.5..10.5, y 2..11.
	 */
	private static Situation situation(Project project) {
		Stage stage = new Stage(project);
		stage.getPolygons().add(new Polygon(new Rectangle2D.Double(0, 0, 10, 10)));
		stage.getPolygons().add(new Polygon(new Rectangle2D.Double(10, 0, 10, 5)));
		project.getStages().add(stage);
		Wall wall = new Wall(false);
		wall.getShapes().add(new Rectangle2D.Double(9.5, 2, 1, 9));
		// The wall must also be among the project's walls: the error test selects a wall that is
		// not, and gets ERROR_WALL_NOT_FOUND_IN_POLYGONS.
		project.getWalls().add(wall);
		Situation situation = new Situation(stage, 1);
		situation.setSelectedWall(wall);
		return situation;
	}

	@Test
	public void locatesEachKindOfLoadByItsPoints() {
		Project project = new Project(null);
		Situation situation = WallRelativeLocationCalculatorTest.situation(project);
		// The first point (5, 10) is on the high soil left of the wall and the second (15, 5) is
		// on the low soil right of it.
		project.getCompiledLoads().add(new CompiledDistributedLoad(new LoadSignature("across"), null, 5, 10, 15, 5));
		// The point (15, 5) is on the low soil right of the wall.
		project.getCompiledLoads().add(new CompiledLinearLoad(new LoadSignature("down"), null, 15, 5));
		// The point (10, 6) lies inside the wall's rectangle, which spans x 9.5 to 10.5 and y 2 to
		// 11.
		project.getCompiledLoads().add(new CompiledMoment(new LoadSignature("inside"), null, 10, 6));
		// x=9.49905 is 0.00095 left of the wall's left side at x=9.5, on the top of the high soil.
		project.getCompiledLoads().add(new CompiledMoment(new LoadSignature("end"), null, 9.49905, 10));
		// The midpoint (10, 7.5) lies in the wall
		assertEquals(WallRelativeLocation.UPSTREAM_DOWNSTREAM_AND_ON_WALL, WallRelativeLocationCalculatorTest.locate(situation, "across"));
		assertEquals(WallRelativeLocation.DOWNSTREAM, WallRelativeLocationCalculatorTest.locate(situation, "down"));
		assertEquals(WallRelativeLocation.ON_WALL, WallRelativeLocationCalculatorTest.locate(situation, "inside"));
		// An end of the wall's envelope belongs to its side only
		assertEquals(WallRelativeLocation.UPSTREAM, WallRelativeLocationCalculatorTest.locate(situation, "end"));
		// No compiled load has this signature, so the answer is NOWHERE rather than an error.
		assertEquals(WallRelativeLocation.NOWHERE, WallRelativeLocationCalculatorTest.locate(situation, "unknown"));
	}

	/**
	 * On ground sloping down to the wall, the cut of the envelope falls inside a sloped segment.
	 */
	@Test
	public void locatesALoadOnSlopingGroundBesideTheWall() {
		Project project = new Project(null);
		Situation situation = WallRelativeLocationCalculatorTest.situation(project);
		// The triangle's top runs from (0, 14) down to (10, 10), so at x=9 it is at 14 - 0.4*9 =
		// 10.4: the load sits on the sloped segment, left of the wall.
		situation.getStage().getPolygons().add(new Polygon(new java.awt.Polygon(new int[] {0, 10, 0}, new int[] {10, 10, 14}, 3)));
		project.getCompiledLoads().add(new CompiledLinearLoad(new LoadSignature("slope"), null, 9, 10.4));
		assertEquals(WallRelativeLocation.UPSTREAM, WallRelativeLocationCalculatorTest.locate(situation, "slope"));
	}

	@Test
	public void answersAnErrorWhenTheGeometryDoesNotAllowIt() {
		// A null situation is answered before any geometry is looked at.
		assertEquals(WallRelativeLocation.ERROR_SITUATION_IS_NULL, WallRelativeLocationCalculatorTest.locate(null, "Q"));
		Project project = new Project(null);
		Situation situation = WallRelativeLocationCalculatorTest.situation(project);
		// This new wall has no shapes and is not among the project's walls.
		situation.setSelectedWall(new Wall(false));
		assertEquals(WallRelativeLocation.ERROR_WALL_NOT_FOUND_IN_POLYGONS, WallRelativeLocationCalculatorTest.locate(situation, "Q"));
		// The line goes to the project's first wall, not the selected one, yet the answer becomes
		// ERROR_INVALID_WALL_GEOMETRY: a line from (0,0) to (1,1) encloses no area.
		project.getWalls().get(0).getShapes().add(new Line2D.Double(0, 0, 1, 1));
		assertEquals(WallRelativeLocation.ERROR_INVALID_WALL_GEOMETRY, WallRelativeLocationCalculatorTest.locate(situation, "Q"));
		// Two soils apart have no single envelope
		situation = WallRelativeLocationCalculatorTest.situation(new Project(null));
		// The soil from x 30 to 35 leaves a 10-wide gap after the soil that ends at x=20.
		situation.getStage().getPolygons().add(new Polygon(new Rectangle2D.Double(30, 0, 5, 5)));
		assertEquals(WallRelativeLocation.ERROR_ENVELOPE_IS_INCORRECT, WallRelativeLocationCalculatorTest.locate(situation, "Q"));
	}

	@Test
	public void keepsTheFirstAnswerOfAnAction() {
		Situation situation = WallRelativeLocationCalculatorTest.situation(new Project(null));
		WallAction action = new WallAction(situation, 1, new LoadSignature("Q"));
		assertEquals(WallRelativeLocation.NOWHERE, new WallRelativeLocationCalculator(action).compute());
		situation.setSelectedWall(null);
		// A new action with no selected wall would give ERROR_SELECTED_WALL_IS_NULL, as the
		// example's situation at index 2 shows. The same action object still answers NOWHERE, so
		// it keeps its first result.
		assertEquals(WallRelativeLocation.NOWHERE, new WallRelativeLocationCalculator(action).compute());
	}
}
