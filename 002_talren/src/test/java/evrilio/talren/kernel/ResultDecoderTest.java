package evrilio.talren.kernel;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.junit.Test;

import evrilio.talren.business.*;
import evrilio.talren.business.result.*;
import evrilio.talren.file.ProjectFile;

/**
 * Decodes kernel streams, of protocol 28 unless said.
 */
public class ResultDecoderTest {

	private final Project project = new Project(null);
	private final Situation situation = KernelStream.situation(project);
	private final StabilityResultManager results = situation.getStabilityResultManager();

	private void wall(WallStabilityCalculationType type) {
		project.setStabilityCalculationType(StabilityCalculationType.WALL_CALCULATION);
		situation.setWallStabilityCalculationType(type);
	}

	@Test
	public void classicCircularWithSlicesAndSliceFile() throws Exception {
		SoilLayer clay = new SoilLayer("argile");
		project.getSoilLayers().add(new SoilLayer("sable"));
		project.getSoilLayers().add(clay);
		ReinforcementSignature nail = new ReinforcementSignature("clou");
		project.getCompiledReinforcements().add(new CompiledReinforcement(nail));
		project.getCompiledLoads().add(new CompiledMoment(new LoadSignature("q"), null, 0, 0));
		// time, seismic 2, critical 1, xq (-1 is dropped), nail 0 with head stress, 2 surfaces
		KernelStream s = new KernelStream().i(1, 7, 0, 2, 1, 2, 0).d(2.5).i(-1).d(-1).i(1, 0, 1).d(3.5).i(2);
		// surface 0: circle, skin flag, moment and factors, error, points, no stress, a slice
		s.i(0, 0).fill(3).i(0).fill(4).i(0).fill(2).i(0).fill(2).i(0, 1).fill(6).i(1).fill(5);
		// surface 1: total factor 1.25, error 2, one point, a nail stress, a slice of layer 1
		s.i(1, 0).fill(3).i(0).fill(3).d(1.25).i(2).fill(2).i(1).fill(4);
		s.i(1, 0, 0).d(Double.NaN).fill(1).i(1, 1, 2).fill(1).i(3, 2).i(1).fill(6).i(1).fill(4).d(8.5);
		s.decode(project, 28, DecodingType.ALL_SURFACES_WITH_SLICE_FILE);

		assertEquals(SeismicCombination.values()[2], results.getSelectedSeismicCombination());
		assertEquals(2.5, results.getXQValues().get(0).getXQ(), 0);
		assertEquals(1, results.getXQValues().size());
		assertEquals(3.5, results.getNailHeadStressValueForNail(nail), 0);
		FailureSurface critical = results.getCriticalFailureSurface();
		assertEquals(2, critical.getSurfaceNumber());
		assertEquals(1.25, critical.getTotalF(), 0);
		assertEquals(FError.values()[1], critical.getFError());
		ReinforcementStress<?> stress = critical.getReinforcementStresses().get(0);
		assertEquals(-1, stress.getLu(), 0);
		assertEquals(IPShearProperty.getIPShearPropertyFromCode(2), stress.getIPShearProperty());
		Slice slice = ((SlicedFailureSurface) critical).getSlices().get(0);
		assertSame(clay, slice.getBaseSoilLayer());
		assertEquals(8.5, slice.getBaseShearStress(), 0);
		// big-endian: surface count, then per surface its number, slice count and 100-byte slices
		ByteBuffer file = ByteBuffer.wrap(Files.readAllBytes(new File(AbstractResultManager.TMP_DIRECTORY_PATH, "7.sli").toPath()));
		assertEquals(204, file.capacity());
		assertEquals(1, file.getInt(104));
		assertEquals(8.5, file.getDouble(196), 0);
	}

	@Test
	public void yieldDesignWithXf() throws Exception {
		situation.setCalculationMethod(CalculationMethod.YIELD_DESIGN);
		situation.setXFSearchType(XFSearchType.AUTOMATIC);
		situation.setSeismicCharacteristicsDefined(true);
		situation.setAutomaticSearchOfDestabilizingAcceleration(true);
		// seismic 1, critical 1, xf 4.75, no xq, no nail, xa 0.15; a skin surface, then a spiral
		KernelStream s = new KernelStream().i(1, 7, 0, 1, 1, 0).d(4.75).i(0, 0, 1).d(0.15).i(2);
		s.i(0, 0).fill(3).i(1).fill(3).i(0).fill(2);
		s.i(1, 0).fill(3).i(0).fill(4).d(0.02).i(0).fill(2).i(0).fill(2).i(0);
		s.decode(project, 28, DecodingType.ALL_SURFACES);

		assertEquals(4.75, situation.getXFFromCalculation(), 0);
		assertEquals(0.15, results.getXA(), 0);
		assertTrue(results.getFailureSurface(0).isSkinSurface());
		FailureSurface critical = results.getCriticalFailureSurface();
		assertFalse(critical instanceof SlicedFailureSurface);
		assertEquals(2, critical.getSurfaceNumber());
		assertEquals(0.02, critical.getAccuracyOnRadius(), 0);
	}

	@Test
	public void earthPressureLegs() throws Exception {
		situation.setParametricalAnalysis(ParametricalAnalysis.EARTH_PRESSURE);
		// protocol 17: top point, pressure 10, bottom point, pressure 20, angle 30°, layer, spiral, resultant
		new KernelStream().i(1, 7, 0, 1).fill(2).d(10).fill(2).d(20, 30).i(0).spiral().fill(3).d(6.5).decode(project, 17, DecodingType.ALL_SURFACES);
		Leg leg = results.getLegs().get(0);
		assertEquals(10 * Math.cos(Math.PI / 6), leg.getTopRawSoilHorizontalPressure(), 1e-9);
		assertEquals(5, leg.getTopRawSoilVerticalPressure(), 1e-9);
		assertEquals(6.5, results.getResultantPoint().getY(), 0);

		// from 19, smoothed: per end its point, H, V, smoothed H and V, water; decoded twice
		situation.setDiagramSmoothed(true);
		KernelStream s = new KernelStream().i(1, 7, 0, 1).fill(12).d(-3.5, 2.25).i(5).spiral().fill(3).d(7.5);
		s.decode(project, 28, DecodingType.ALL_SURFACES);
		s.decode(project, 28, DecodingType.ALL_SURFACES);
		assertEquals(1, results.getLegs().size());
		leg = results.getLegs().get(0);
		assertEquals(-3.5, leg.getBottomSmoothedSoilVerticalPressure(), 0);
		assertEquals(2.25, leg.getBottomWaterHorizontalPressure(), 0);
		assertEquals(7.5, results.getResultantPoint().getY(), 0);
	}

	@Test
	public void localExternalWallWithCombinationResults() throws Exception {
		wall(WallStabilityCalculationType.LOCAL_EXTERNAL_CALCULATION);
		situation.setWallSubsoilDimensioningMethod(SubsoilDimensioningMethod.FROM_DRAINED_SHEAR_PROPERTIES);
		situation.setWallSubsoilInterfaceType(SubsoilInterfaceType.STICKING);
		WallCombination combination = new WallCombination(3, LimitState.ULTIMATE_LIMIT_STATE);
		situation.getWallUserCombinations().add(combination);
		// protocol 20: 8 resultants, a near torsor, no far torsor, a combination result
		KernelStream s = new KernelStream().i(1, 7, 0).fill(32).i(1, 9).fill(5).i(0, 1, 3).fill(20).i(1).fill(1);
		// drained: 3 skipped, m 0.75, iq, igamma, ic, sq, sgamma, sc, gammaprime, cprime, nq, ngamma, nc, bq, bc, bgamma, qnet
		s.fill(3).d(0.75).fill(10).d(31.5).fill(2).d(0.5).fill(1);
		// elim, reversal; sticking at the ultimate limit state: cuk, sliding
		s.fill(1).i(1).fill(1).d(12).fill(6).i(1).d(2.5);
		s.decode(project, 20, DecodingType.ALL_SURFACES);

		CombinationResult1 result = results.getCombinationResults().get(0);
		assertSame(combination, result.getCombination());
		assertEquals(0.75, result.getM(), 0);
		assertEquals(31.5, result.getNc(), 0);
		assertEquals(0.5, result.getBgamma(), 0);
		assertEquals(12, result.getCuk(), 0);
		assertEquals(2.5, result.getUfSliding(), 0);
	}

	@Test
	public void blocksWithCumulatedTorsorAndMrs() throws Exception {
		wall(WallStabilityCalculationType.BLOCK_CALCULATION);
		situation.setWallCombinationSource(CombinationSource.BASED_ON_SAFETY_FACTOR_SET);
		situation.setSelectedWall(new Wall(true));
		WallAction action = new WallAction(situation, 4, new LoadSignature("q"));
		situation.getWallActions().add(action);
		// block 0: balance, diagram of action 4 with a leg inclined by 15, weights, a torsor, soil resultant
		KernelStream s = new KernelStream().i(1, 7, 0, 2, 0, 1, 1, 4, 1, 1).fill(6).d(15).fill(12).i(1, 4).fill(5).i(1).fill(5).i(1);
		// its combination: resultants, cg, sliding, a moment, mrs 3.25, reversal, compression
		s.i(0).fill(17).i(1).fill(4).i(1, 4).fill(1).d(3.25).fill(4).i(1).fill(3).i(1).fill(1);
		// block 1: cumulated torsor ending with y 7.5, weights, no torsor, no soil resultant so no mrs
		s.i(1, 0, 0).fill(4).d(7.5).fill(12).i(0, 0, 1).i(0).fill(17).i(1).fill(4).i(0).fill(4).i(1).fill(3).i(1).d(0.75);
		s.decode(project, 28, DecodingType.ALL_SURFACES);

		BlockResult first = results.getBlockResults().get(0), second = results.getBlockResults().get(1);
		assertEquals(3.25, first.getCombinationResults().get(0).getMrs(), 0);
		assertEquals(7.5, second.getTcumY(), 0);
		CombinationResult2 last = second.getCombinationResults().get(0);
		assertFalse(last.isRsoilPresent());
		assertEquals(0.75, last.getUfCompression(), 0);
		assertSame(first.getCombinationResults().get(0).getCombination(), last.getCombination());
		assertNotNull(last.getCombination());
		BlockEarthPressureDiagram diagram = (BlockEarthPressureDiagram) situation.getWallEarthPressureDiagrams().get(0);
		assertSame(action, diagram.getAction());
		assertEquals(15, diagram.getLegs().get(0).getInclination(), 0);
	}

	@Test
	public void criticalSurfaceChoiceAndFallback() throws Exception {
		situation.setFailureSurfaceType(FailureSurfaceType.POLYGONAL);
		// critical 4; polylines 3 and 4, only the critical one kept
		KernelStream s = new KernelStream().i(1, 7, 0, 0, 4, 0, 0, 2);
		for (int number = 3; number <= 4; number++) {
			s.i(number, 0, 0).fill(3).i(0).fill(2).i(0).fill(2).i(0, 0);
		}
		s.decode(project, 28, DecodingType.ONLY_CRITICAL_SURFACE);
		assertEquals(1, results.getFailureSurfaceCount());
		assertEquals(5, results.getCriticalFailureSurface().getSurfaceNumber());

		Project empty = new Project(null);
		StabilityResultManager none = KernelStream.situation(empty).getStabilityResultManager();
		new KernelStream().i(1, 7, 0, 0, 4, 0, 0, 0).decode(empty, 28, DecodingType.ONLY_CRITICAL_SURFACE);
		assertSame(FailureSurfaceBuilder.NULL_FAILURE_SURFACE, none.getCriticalFailureSurface());
	}

	@Test
	public void exampleProject() throws Exception {
		Project example = ProjectFile.read(new File("../examples/classic.t6p"));
		// situation 1, Bishop circle: critical 0, no xq, no nail, one surface of total factor 1.4
		KernelStream s = new KernelStream().i(2, 1, 0, 0, 0, 0, 0, 1, 0, 0).fill(3).i(0).fill(3).d(1.4).i(0).fill(2).i(0).fill(2).i(0, 0);
		// situation 3, smoothed earth pressure: one leg of bottom water 2.25 in layer 1
		s.i(3, 0, 1).fill(13).d(2.25).i(1).spiral().fill(4).decode(example, 28, DecodingType.ONLY_CRITICAL_SURFACE);
		Stage stage = example.getStages().get(0);
		assertEquals(1.4, stage.getSituations().get(0).getStabilityResultManager().getCriticalFailureSurface().getTotalF(), 0);
		assertEquals(2.25, stage.getSituations().get(2).getStabilityResultManager().getLegs().get(0).getBottomWaterHorizontalPressure(), 0);
	}
}
