/*
 * Decodes a binary stream of stability results into the project's situations. decode reads a
 * situation count and, for each situation, matches the serial to a situation across all stages. It
 * then reads either a local external wall result, a series of wall block results, or classic
 * failure-surface results, optionally followed by earth pressure legs. The branch taken depends on
 * the protocol version, the calculation context and the situation's settings. Private helpers each
 * read one nested record from the same reader, so reads must follow the writer's order and version
 * gates exactly: one read too many or too few shifts every later value.
 */
package evrilio.talren.kernel;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.IntFunction;
import java.util.stream.Stream;

import evrilio.common.ImmutablePoint;
import evrilio.common.List2;
import evrilio.common.Sequence;
import evrilio.common.SmartList;
import evrilio.common.task.Whiteboard;
import evrilio.talren.business.CalculationMethod;
import evrilio.talren.business.CombinationSource;
import evrilio.talren.business.CompiledLoad;
import evrilio.talren.business.CompiledReinforcement;
import evrilio.talren.business.LimitState;
import evrilio.talren.business.ParametricalAnalysis;
import evrilio.talren.business.Project;
import evrilio.talren.business.ReadOnlyWallCombination;
import evrilio.talren.business.ReadOnlyWallEarthPressureDiagram;
import evrilio.talren.business.SafetyFactorSetCombination;
import evrilio.talren.business.Situation;
import evrilio.talren.business.SoilLayer;
import evrilio.talren.business.StabilityCalculationType;
import evrilio.talren.business.SubsoilDimensioningMethod;
import evrilio.talren.business.SubsoilInterfaceType;
import evrilio.talren.business.VertexPoint;
import evrilio.talren.business.WallStabilityCalculationType;
import evrilio.talren.business.XASearchStatus;
import evrilio.talren.business.XFSearchStatus;
import evrilio.talren.business.XTProcessStatus;
import evrilio.talren.business.result.AbstractResultManager;
import evrilio.talren.business.result.BalanceType;
import evrilio.talren.business.result.BlockEarthPressureDiagramBuilder;
import evrilio.talren.business.result.BlockResult;
import evrilio.talren.business.result.BlockResultBuilder;
import evrilio.talren.business.result.CombinationResult1;
import evrilio.talren.business.result.CombinationResult1Builder;
import evrilio.talren.business.result.CombinationResult2;
import evrilio.talren.business.result.CombinationResult2Builder;
import evrilio.talren.business.result.FError;
import evrilio.talren.business.result.FailureSurface;
import evrilio.talren.business.result.FailureSurfaceBuilder;
import evrilio.talren.business.result.IPShearProperty;
import evrilio.talren.business.result.IPTensileProperty;
import evrilio.talren.business.result.IShearProperty;
import evrilio.talren.business.result.ITensileProperty;
import evrilio.talren.business.result.LegBuilder;
import evrilio.talren.business.result.MomentResult;
import evrilio.talren.business.result.MomentResultBuilder;
import evrilio.talren.business.result.ReinforcementStress;
import evrilio.talren.business.result.ReinforcementStressBuilder;
import evrilio.talren.business.result.SeismicCombination;
import evrilio.talren.business.result.Slice;
import evrilio.talren.business.result.SliceBuilder;
import evrilio.talren.business.result.SlicedFailureSurface;
import evrilio.talren.business.result.StabilityResultFileExtension;
import evrilio.talren.business.result.StressDirection;
import evrilio.talren.business.result.WallLoadTorsor;
import evrilio.talren.business.result.WallLoadTorsorBuilder;
import evrilio.talren.business.result.XQValue;
import evrilio.talren.business.result.XQValueBuilder;

/**
 * Resolves indices and identifiers read from the stream against one project: its compiled
 * reinforcements, compiled loads, soil layers, stages and situations. Results are stored in each
 * situation's stability result manager.
 */
public class ResultDecoder {
	/**
	 * Supplies the lookup sequences used while decoding, and receives the total execution time
	 * read at the very end of the stream.
	 */
	private final Project project;
	/**
	 * When isEarthPressureSubcalculation is true, the wall branch is never taken. The classic
	 * branch then skips the seismic, critical surface, xf, xq, nail, xa and surface-count blocks,
	 * and reads earth pressure legs instead.
	 */
	private final CalculationContext calculationContext;
	public static final boolean VERBOSE = false;

	/**
	 * Delegates to the two-argument constructor with a newly created context, so callers that pass
	 * no context get that context's default mode.
	 */
	public ResultDecoder(final Project project) {
		this(project, new CalculationContext());
	}

	/**
	 * Both references are kept as given; decode reads through them and writes results into the
	 * project's situations.
	 */
	public ResultDecoder(final Project project, final CalculationContext calculationContext) {
		this.project = project;
		this.calculationContext = calculationContext;
	}

	/**
	 * Reads the whole stream for every situation in sequence. protocoleVersion selects which
	 * optional blocks are present. decodingType decides whether every surface or only the critical
	 * one is kept, and whether slice data is copied to a temporary file. Any IOException from the
	 * reader or the slice file stops decoding at the point reached.
	 */
	public void decode(final BinaryReader reader, final int protocoleVersion, final DecodingType decodingType, final Whiteboard whiteboard) throws IOException {
		// On récupère quelques éléments du projet, déjà qualifiés (donc avec une signature et tout le toutim)
		final Sequence<CompiledReinforcement> reinforcements = this.project.getCompiledReinforcements();
		final Sequence<CompiledLoad> loads = this.project.getCompiledLoads();
		final Sequence<SoilLayer> soilLayers = this.project.getSoilLayers();

		// Outer record count: one block per situation, followed after the loop by the total
		// execution time from version 5.
		final int situationCount = reader.readInt();

		// Début de la lecture des résultats de calculs
		for (int i = 0; i < situationCount; i++) {
			final int serial = reader.readInt();

			// The serial is the only link between a stream block and a project situation.
			// Situations of every stage are searched, and the first match found is used.
			final Situation situation = this.project.getStages().stream().flatMap(aStage -> aStage.getSituations().stream()).filter(aSituation -> aSituation.getSerial() == serial).findAny().orElse(null);

			final DataOutputStream sliceFileStream;
			// One slice file per situation, named from its serial plus the slice extension in the
			// temporary directory. Any previous file is deleted first, so the file holds only this
			// decoding's data.
			if (decodingType.mustWriteSliceFile()) {
				final File sliceFile = new File(AbstractResultManager.TMP_DIRECTORY_PATH + File.separator + situation.getSerial() + StabilityResultFileExtension.SLICE.getStringExtension());
				if (sliceFile.exists()) {
					sliceFile.delete();
				}
				sliceFileStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(sliceFile)));
			} else {
				sliceFileStream = null;
			}

			// From version 4, each situation block starts with its calculation time, read before
			// any result so the following fields stay aligned.
			if (protocoleVersion >= 4) {
				final int calculationTime = reader.readInt();
				situation.getStabilityResultManager().setLastCalculationTime(calculationTime);
			}

			// The situation's own wall calculation type is used only for a wall-calculation
			// project outside an earth-pressure subcalculation. Otherwise the global external type
			// is forced, which steers the next test.
			final WallStabilityCalculationType wallStabilityCalculationType = (calculationContext.isEarthPressureSubcalculation() || this.project.getStabilityCalculationType() != StabilityCalculationType.WALL_CALCULATION ?
			                                                                   WallStabilityCalculationType.GLOBAL_EXTERNAL_CALCULATION : situation.getWallStabilityCalculationType());

			// Calcul de paroi ?
			if (protocoleVersion >= 16 && wallStabilityCalculationType.isWallCalculation()) {
				// Wall results exist only from version 16. A local external calculation stores a
				// fixed series of resultants on the manager; any other wall type is decoded as a
				// list of block results.
				if (wallStabilityCalculationType == WallStabilityCalculationType.LOCAL_EXTERNAL_CALCULATION) {
					// Calcul de paroi local externe
					// Lecture des éléments de la résultante du poids du bloc...
					final double wmVk = reader.readDouble();
					// Each resultant below is four doubles in the order Vk, Hk, X, Y. The last two
					// form the application point stored with it.
					situation.getStabilityResultManager().setWmVk(wmVk);
					final double wmHk = reader.readDouble();
					situation.getStabilityResultManager().setWmHk(wmHk);
					final double wmX = reader.readDouble();
					final double wmY = reader.readDouble();
					situation.getStabilityResultManager().setWmApplicationPoint(new ImmutablePoint(wmX, wmY));

					// ...de la résultante du poids de terre...
					final double wsVk = reader.readDouble();
					situation.getStabilityResultManager().setWsVk(wsVk);
					final double wsHk = reader.readDouble();
					situation.getStabilityResultManager().setWsHk(wsHk);
					final double wsX = reader.readDouble();
					final double wsY = reader.readDouble();
					situation.getStabilityResultManager().setWsApplicationPoint(new ImmutablePoint(wsX, wsY));

					// ...de la série des poids de terre additionnels...
					final double wsaVk = reader.readDouble();
					situation.getStabilityResultManager().setWsaVk(wsaVk);
					final double wsaHk = reader.readDouble();
					situation.getStabilityResultManager().setWsaHk(wsaHk);
					final double wsaX = reader.readDouble();
					final double wsaY = reader.readDouble();
					situation.getStabilityResultManager().setWsaApplicationPoint(new ImmutablePoint(wsaX, wsaY));

					// ...de la poussée résultante des eaux (sur la paroi globale externe)...
					final double pwVk = reader.readDouble();
					situation.getStabilityResultManager().setPwVk(pwVk);
					final double pwHk = reader.readDouble();
					situation.getStabilityResultManager().setPwHk(pwHk);
					final double pwX = reader.readDouble();
					final double pwY = reader.readDouble();
					situation.getStabilityResultManager().setPwApplicationPoint(new ImmutablePoint(pwX, pwY));

					// This branch already requires version 16 or more, so the four skipped doubles
					// appear only when the version is exactly 16.
					if (protocoleVersion <= 16) { // jusqu'au protocole 16 on trouve à ce niveau quatre valeurs inutilisées ici
						reader.readDouble(); // propriété Vw
						reader.readDouble(); // propriété Hw
						reader.readDouble(); // propriété X0
						reader.readDouble(); // propriété Y0
					}

					// ...et de la poussée additionnelle des eaux...
					final double pwaVk = reader.readDouble();
					situation.getStabilityResultManager().setPwaVk(pwaVk);
					final double pwaHk = reader.readDouble();
					situation.getStabilityResultManager().setPwaHk(pwaHk);
					final double pwaX = reader.readDouble();
					final double pwaY = reader.readDouble();
					situation.getStabilityResultManager().setPwaApplicationPoint(new ImmutablePoint(pwaX, pwaY));

					// As above, these four padding doubles are present only for version 16 and
					// must be consumed before the earth pressure resultants.
					if (protocoleVersion <= 16) { // jusqu'au protocole 16 on trouve à ce niveau quatre valeurs inutilisées ici
						reader.readDouble(); // propriété Vw
						reader.readDouble(); // propriété Hw
						reader.readDouble(); // propriété X
						reader.readDouble(); // propriété Y
					}

					// ...de la poussée des terres (sur la paroi extérieure)
					final double paVk = reader.readDouble();
					situation.getStabilityResultManager().setPaVk(paVk);
					final double paHk = reader.readDouble();
					situation.getStabilityResultManager().setPaHk(paHk);
					final double paX = reader.readDouble();
					final double paY = reader.readDouble();
					situation.getStabilityResultManager().setPaApplicationPoint(new ImmutablePoint(paX, paY));

					// ...de la poussée des terres (sur la paroi intérieure)
					final double pbVk = reader.readDouble();
					situation.getStabilityResultManager().setPbVk(pbVk);
					final double pbHk = reader.readDouble();
					situation.getStabilityResultManager().setPbHk(pbHk);
					final double pbX = reader.readDouble();
					final double pbY = reader.readDouble();
					situation.getStabilityResultManager().setPbApplicationPoint(new ImmutablePoint(pbX, pbY));

					// ...et de la poussée des eaux (sur la base de la paroi intérieure)
					final double pwbaseVk = reader.readDouble();
					situation.getStabilityResultManager().setPwbaseVk(pwbaseVk);
					final double pwbaseHk = reader.readDouble();
					situation.getStabilityResultManager().setPwbaseHk(pwbaseHk);
					final double pwbaseX = reader.readDouble();
					final double pwbaseY = reader.readDouble();
					situation.getStabilityResultManager().setPwbaseApplicationPoint(new ImmutablePoint(pwbaseX, pwbaseY));

					// From version 21 a list of wall load torsors precedes the near and far lists.
					// Each torsor is one identifier and five doubles, read by readWallLoadTorsor.
					if (protocoleVersion >= 21) {
						final int wallWallLoadTorsorCount = reader.readInt();
						for (int j = 0; j < wallWallLoadTorsorCount; j++) {
							// The torsors are appended to the manager in stream order.
							situation.getStabilityResultManager().addWallLoadTorsor(this.readWallLoadTorsor(reader, situation, protocoleVersion));
						}
					}

					// Near and far load torsor lists are present for every version reaching this
					// branch, each prefixed by its own count.
					final int nearWallLoadTorsorCount = reader.readInt();
					for (int j = 0; j < nearWallLoadTorsorCount; j++) {
						situation.getStabilityResultManager().addNearLoadTorsor(this.readWallLoadTorsor(reader, situation, protocoleVersion));
					}

					final int farWallLoadTorsorCount = reader.readInt();
					for (int j = 0; j < farWallLoadTorsorCount; j++) {
						situation.getStabilityResultManager().addFarLoadTorsor(this.readWallLoadTorsor(reader, situation, protocoleVersion));
					}

					// Combination results come last in the local external block. Each one's field
					// layout depends on the situation's subsoil dimensioning method and on the
					// limit state of its combination.
					final int combinationResultCount = reader.readInt();
					for (int j = 0; j < combinationResultCount; j++) {
						situation.getStabilityResultManager().addCombinationResult(this.readCombinationResult1(reader, situation, protocoleVersion));
					}
				} else {
					// Calcul de paroi par blocs
					final int blockResultCount = reader.readInt();

					// Combinaison unique partagée par tous les blocs lorsqu'elle découle du jeu de coefficients de sécurité
					final AtomicReference<ReadOnlyWallCombination> safetyFactorSetBasedCombinationReference = new AtomicReference<>();
					// With a safety-factor-set source, a single combination object is created here
					// and handed out for every combination result of every block. The
					// AtomicReference gives the lambda below an effectively final holder to
					// capture; for other sources it stays empty.
					if (situation.getWallCombinationSource() == CombinationSource.BASED_ON_SAFETY_FACTOR_SET) {
						safetyFactorSetBasedCombinationReference.set(new SafetyFactorSetCombination(situation));
					}

					// Maps an identifier read in a block's combination result to a combination. A
					// standard source searches the standard combinations and then the user ones,
					// yielding null if none matches. A safety-factor-set source returns the shared
					// instance whatever the identifier; any other source yields null.
					final IntFunction<ReadOnlyWallCombination> combinationProvider = combinationIdentifier -> {
						if (situation.getWallCombinationSource() == CombinationSource.FROM_STANDARD) {
							return Stream.concat(situation.getWallCombinations().stream(), situation.getWallUserCombinations().stream()).filter(aCombination -> aCombination.getIdentifier() == combinationIdentifier).findAny().orElse(null);
						}
						if (situation.getWallCombinationSource() == CombinationSource.BASED_ON_SAFETY_FACTOR_SET) {
							return safetyFactorSetBasedCombinationReference.get();
						}
						return null;
					};

					// Le torseur cumulé n'est présent qu'à partir du second bloc
					for (int j = 0; j < blockResultCount; j++) {
						// Only blocks after the first carry a cumulated torsor. For example, with
						// three blocks the withTcum flags are false, true, true.
						situation.getStabilityResultManager().addBlockResult(this.readBlockResult(reader, situation, protocoleVersion, j > 0, combinationProvider));
					}
				}
			} else {
				// Calcul de stabilité classique

				if (!calculationContext.isEarthPressureSubcalculation() && (protocoleVersion >= 1 && protocoleVersion <= 12 || protocoleVersion >= 13 && situation.getParametricalAnalysis() != ParametricalAnalysis.EARTH_PRESSURE)) {
					// Combinaison sismique retenue
					final int seismicCombinationIndex = reader.readInt();
					// The integer is used directly as an ordinal of SeismicCombination, so the
					// writer's numbering must match the enum's declaration order.
					situation.getStabilityResultManager().setSelectedSeismicCombination(SeismicCombination.values()[seismicCombinationIndex]);
				} else if (!calculationContext.isEarthPressureSubcalculation() && situation.getParametricalAnalysis() != ParametricalAnalysis.EARTH_PRESSURE) {
					// Calcul manuel
					situation.getStabilityResultManager().setSelectedSeismicCombination(SeismicCombination.NO_SEISMIC_CHARACTERISTICS_DEFINED_OR_MANUAL_COMBINATION);
				}

				// Starts at -1 so that, when no critical number is read, no surface number matches
				// it, including the loop index used as the number in protocol 1. Only the
				// all-surfaces mode then keeps surfaces.
				int criticalSurfaceNumber = -1;
				if (!calculationContext.isEarthPressureSubcalculation() && (protocoleVersion <= 12 || protocoleVersion >= 13 && situation.getParametricalAnalysis() != ParametricalAnalysis.EARTH_PRESSURE)) {
					// Numéro de la surface critique
					criticalSurfaceNumber = reader.readInt();
				}

				// The recurring condition means: not a subcalculation, and either an older version
				// in the stated range, or version 13 or more with a parametrical analysis other
				// than earth pressure. From 13, an earth-pressure analysis drops these blocks and
				// the stream carries legs instead. The xf status is also present only for yield
				// design with an automatic xf search.
				if (!calculationContext.isEarthPressureSubcalculation()
						&& (protocoleVersion >= 6 && protocoleVersion <= 12 || protocoleVersion >= 13 && situation.getParametricalAnalysis() != ParametricalAnalysis.EARTH_PRESSURE)
						&& situation.getCalculationMethod().isYieldDesign()
						&& situation.getXFSearchType().isAutomatic()) {
					// Spirale logarithmique : statut de la recherche de xf
					final int xfSearchStatus = reader.readInt();
					// Ordinal lookup into XFSearchStatus, stored before the optional value is
					// read.
					situation.getStabilityResultManager().setXFSearchStatus(XFSearchStatus.values()[xfSearchStatus]);

					// The status alone tells whether an xf double follows. Reading it
					// unconditionally would shift every later field.
					if (XFSearchStatus.values()[xfSearchStatus].isFollowedByXFValue()) {
						final double xf =reader.readDouble();
						// The computed xf is written to the situation itself rather than to its
						// result manager.
						situation.setXFFromCalculation(xf);
					}

				}

				List2<XQValue> xqValues;
				// From version 7, each xq entry is a load index followed by a double.
				if (!calculationContext.isEarthPressureSubcalculation() && (protocoleVersion >= 7 && protocoleVersion <= 12 || protocoleVersion >= 13 && situation.getParametricalAnalysis() != ParametricalAnalysis.EARTH_PRESSURE)) {
					// résultats des xq variables ou fixes
					final int xqValueCount = reader.readInt();
					// Sized for every entry, but entries whose value is -1 are dropped. For
					// example, values 2.5, -1 and 4.0 give a list of two.
					xqValues = new SmartList<>(xqValueCount);
					for (int k = 0; k < xqValueCount; k++) {
						final XQValueBuilder xqValueBuilder = XQValueBuilder.builder();
						final int loadIndex = reader.readInt();
						// A load index of -1 means no load is attached; the builder is then left
						// without a load.
						if (loadIndex > -1) {
							xqValueBuilder.setLoad(loads.get(loadIndex));
						}
						final double xq = reader.readDouble();
						if (xq != -1) { // si recherche automatique le client C++ renvoie -1
							xqValueBuilder.setXQ(xq);
							xqValues.add(xqValueBuilder.buildXQValue());
						}
					}
					// The list is stored even when empty, replacing whatever the manager held
					// before.
					situation.getStabilityResultManager().setXQValues(xqValues);
				}

				if (!calculationContext.isEarthPressureSubcalculation() && (protocoleVersion >= 6 && protocoleVersion <= 12 || protocoleVersion >= 13 && situation.getParametricalAnalysis() != ParametricalAnalysis.EARTH_PRESSURE)) {
					// Pour chaque clou de la géométrie (quand des clous existent du moins)
					final int xtBlockCount = reader.readInt();
					// Each record is a reinforcement index and a status, followed by a head stress
					// double only when the status calls for one.
					for (int j = 0; j < xtBlockCount; j++) {
						// status de calcul
						final int nailIndex = reader.readInt();
						final int xtProcessStatus = reader.readInt();
						// Results are keyed by the signature of the compiled reinforcement at that
						// index, not by the index itself.
						situation.getStabilityResultManager().setXTProcessStatusForNail(reinforcements.get(nailIndex).getSignature(), XTProcessStatus.values()[xtProcessStatus]);

						// Whether a stress value follows depends only on the status just read; the
						// situation settings are not consulted here.
						if (XTProcessStatus.values()[xtProcessStatus].isFollowedByNailHeadStressValue()) {
							// si calcul ou si recherche automatique selon les paramètres de la situation
							final double nailHeadStressValue = reader.readDouble();
							situation.getStabilityResultManager().setNailHeadStressValueForNail(reinforcements.get(nailIndex).getSignature(), nailHeadStressValue);
						}
					}
				}

				// From version 11, and only when seismic characteristics are defined with
				// automatic search of the destabilizing acceleration, a status and an xa value
				// follow.
				if (!calculationContext.isEarthPressureSubcalculation() && (protocoleVersion >= 11 && protocoleVersion <= 12 || protocoleVersion >= 13 && situation.getParametricalAnalysis() != ParametricalAnalysis.EARTH_PRESSURE) &&
						situation.isSeismicCharacteristicsDefined() && situation.isAutomaticSearchOfDestabilizingAcceleration()) {

					// accélération dans xa et valeur associée
					final int xaSearchStatus = reader.readInt();
					// Unlike the xf block, the xa double is read whatever the status, so these two
					// reads are never separated.
					situation.getStabilityResultManager().setXASearchStatus(XASearchStatus.values()[xaSearchStatus]);


					final double xa = reader.readDouble();
					situation.getStabilityResultManager().setXA(xa);
				}

				// Left at 0 when the count is not read, so the surface loop below runs zero times
				// and the slice file header holds 0.
				int surfaceCount = 0;
				if (!calculationContext.isEarthPressureSubcalculation() && (protocoleVersion <= 12 || protocoleVersion >= 13 && situation.getParametricalAnalysis() != ParametricalAnalysis.EARTH_PRESSURE)) {
					// Nombre de surfaces générées
					surfaceCount = reader.readInt();
				}

				// Shared scratch variables; x and y in particular carry many unrelated values in
				// turn. Each is assigned from the reader before it is used in a given surface.
				double xCenter, yCenter, poleX, poleY, radius, center_angle, drivingMoment, soilF, loadF, totalF, accuracyOnRadius, inputConstructionPoint_x, inputConstructionPoint_y, x, y,
				traction, realCurveLength, lambda, mu;
				int surfaceNumber, currentSurfaceNbSlices, iTensileProperty, ipTensileProperty, iShearProperty, ipShearProperty, fError, intermediatePointCount, soilLayerIndex,
				reinforcementType, nailIndex;
				boolean isSkinSurface;
				List2<ImmutablePoint> intermediatePoints;

				// The slice file starts with the total surface count. Per-surface slice records
				// are written only for non-skin slice-method surfaces from version 12, so the file
				// can hold fewer records than this count.
				if (decodingType.mustWriteSliceFile()) {
					sliceFileStream.writeInt(surfaceCount);
				}

				// Boucle de lecture des n surfaces, à réaliser quelle que soit leur nature
				for (int j = 0; j < surfaceCount; j++) {

					// Version 2 and later send an explicit surface number. Protocol 1 uses the
					// loop index instead, which is comparable with the critical number read
					// earlier.
					if (protocoleVersion >= 2) {
						// Numéro de surface
						surfaceNumber = reader.readInt();
					} else {
						// Protocole 1 : on affecte le numéro de la boucle à surfaceNumber
						surfaceNumber = j;
					}

					// Seule la surface critique (ou toutes les surfaces si demandé) est construite ; les autres sont lues sans être conservées
					final FailureSurfaceBuilder failureSurfaceBuilder;
					// The builder exists only for kept surfaces, and every later setter is guarded
					// by the same test. The stored number is one-based: for example, surface 4 is
					// stored as 5, which the critical-surface search at the end relies on.
					if (decodingType.isAllSurfaces() || surfaceNumber == criticalSurfaceNumber) {
						failureSurfaceBuilder = FailureSurfaceBuilder.builder();
						// Numbers are shifted by one here, so the critical surface is later
						// searched for as criticalSurfaceNumber + 1.
						failureSurfaceBuilder.setSurfaceNumber(surfaceNumber + 1);
					} else {
						failureSurfaceBuilder = null;
					}

					// On ne récupère pas typeGenerationSurface
					if (protocoleVersion <= 13) {
						// Up to version 13, the surface generation type precedes the combination
						// type; both are consumed and discarded.
						reader.readInt();
					}

					// On ne récupère pas typeCombinaison
					reader.readInt();

					// On ne récupère pas surfaceFormatVersion
					if (protocoleVersion <= 13) {
						// Up to version 13, a surface format version follows the combination type
						// and is also discarded.
						reader.readInt();
					}

					// Si méthode de perturbations, méthode de bishop ou méthode de fellenius
					if (situation.getCalculationMethod().isSliceMethod() && situation.getFailureSurfaceType().isCircular()) {

						// coordonnées du centre du cercle
						xCenter = reader.readDouble();
						// Circular slice-method surfaces carry a center and a radius. Yield-design
						// spirals carry a pole and a center angle. A polygonal slice-method
						// surface reads nothing at this point.
						yCenter = reader.readDouble();
						if (decodingType.isAllSurfaces() || surfaceNumber == criticalSurfaceNumber) {
							failureSurfaceBuilder.setCenter(new ImmutablePoint(xCenter, yCenter));
						}

						// rayon du cercle
						radius = reader.readDouble();
						if (decodingType.isAllSurfaces() || surfaceNumber == criticalSurfaceNumber) {
							failureSurfaceBuilder.setRadius(radius);
						}

						// si méthode équilibre limite
					} else if (situation.getCalculationMethod().isYieldDesign()) {

						// pôle de la spirale logarithmique
						poleX = reader.readDouble();
						poleY = reader.readDouble();
						if (decodingType.isAllSurfaces() || surfaceNumber == criticalSurfaceNumber) {
							failureSurfaceBuilder.setPole(new ImmutablePoint(poleX, poleY));
						}

						// angle au centre
						center_angle = reader.readDouble();
						if (decodingType.isAllSurfaces() || surfaceNumber == criticalSurfaceNumber) {
							failureSurfaceBuilder.setCenterAngle(center_angle);
						}
					}

					// La surface est-elle une skin surface ?
					isSkinSurface = false;
					// The skin flag exists from version 10 and is any non-zero integer. Before 10
					// every surface is treated as non-skin.
					if (protocoleVersion >= 10) {
						isSkinSurface = reader.readInt() != 0;
						if (decodingType.isAllSurfaces() || surfaceNumber == criticalSurfaceNumber) {
							failureSurfaceBuilder.setSkinSurface(isSkinSurface);
						}
					}

					// Skin surfaces carry no driving moment, safety factors, error status,
					// reinforcement stresses, slices, or lambda and mu. All those reads are
					// skipped for them.
					if (!isSkinSurface) {
						// si équilibre limite ou si circulaire...
						if (situation.getCalculationMethod().isYieldDesign() || situation.getFailureSurfaceType().isCircular()) {

							// Only spirals and circular surfaces store a driving moment; a
							// non-skin polygonal slice surface goes straight to the safety
							// factors.
							drivingMoment = reader.readDouble();
							if (decodingType.isAllSurfaces() || surfaceNumber == criticalSurfaceNumber) {
								failureSurfaceBuilder.setDrivingMoment(drivingMoment);
							}
						}

						// coefficient de sécurité
						soilF = reader.readDouble();
						if (decodingType.isAllSurfaces() || surfaceNumber == criticalSurfaceNumber) {
							failureSurfaceBuilder.setSoilF(soilF);
						}

						loadF = reader.readDouble();
						if (decodingType.isAllSurfaces() || surfaceNumber == criticalSurfaceNumber) {
							failureSurfaceBuilder.setLoadF(loadF);
						}

						// The three factors arrive in the fixed order soil, load, total.
						totalF = reader.readDouble();
						if (decodingType.isAllSurfaces() || surfaceNumber == criticalSurfaceNumber) {
							failureSurfaceBuilder.setTotalF(totalF);
						}

					}

					// X0 présent uniquement dans les protocoles 4 et 5 (ignoré)
					if (protocoleVersion >= 4 && protocoleVersion <= 5) {
						// An X0 double is present only in versions 4 and 5 and is consumed without
						// being stored.
						reader.readDouble();
					}

					// rayon de restitution de la surface (si méthode équilibre limite)
					if (protocoleVersion >= 5 && situation.getCalculationMethod().isYieldDesign()) {
						// From version 5, yield-design surfaces carry the accuracy on radius,
						// whether or not the surface is skin.
						accuracyOnRadius = reader.readDouble();
						if (decodingType.isAllSurfaces() || surfaceNumber == criticalSurfaceNumber) {
							failureSurfaceBuilder.setAccuracyOnRadius(accuracyOnRadius);
						}
					}

					if (!isSkinSurface) {
						// status de résultat
						fError = reader.readInt();
						if (decodingType.isAllSurfaces() || surfaceNumber == criticalSurfaceNumber) {
							// A zero code means no error; any other code maps to the ordinal one
							// lower. For example, code 3 gives FError.values()[2].
							failureSurfaceBuilder.setFError(fError == 0 ? null : FError.values()[fError - 1]);
						}
					}

					// Si on a encore des xq dans la surface
					if (protocoleVersion >= 3 && protocoleVersion <= 6) {
						// Versions 3 to 6 still embed xq pairs (an int and a double) in each
						// surface. These are consumed and discarded because xq values now come
						// from the situation-level block.
						final int xqValueCount = reader.readInt();
						for (int k = 0; k < xqValueCount; k++) {
							// On ne récupère pas le détail car maintenant les xq sont stockés dans le StabilityResultManager
							reader.readInt();
							reader.readDouble();
						}
					}

					// point de construction de l'utilisateur
					inputConstructionPoint_x = reader.readDouble();
					// The input construction point is read for every surface, skin or not, in
					// every version.
					inputConstructionPoint_y = reader.readDouble();
					if (decodingType.isAllSurfaces() || surfaceNumber == criticalSurfaceNumber) {
						failureSurfaceBuilder.setInputConstructionPoint(new ImmutablePoint(inputConstructionPoint_x, inputConstructionPoint_y));
					}

					// Points de construction effectifs
					intermediatePointCount = reader.readInt();

					// Both branches consume two doubles per point; the discarded branch must still
					// read them. For example, five points take ten doubles.
					if (decodingType.isAllSurfaces() || surfaceNumber == criticalSurfaceNumber) {
						intermediatePoints = new SmartList<>(intermediatePointCount);
						for (int k = 0; k < intermediatePointCount; k++) {
							x = reader.readDouble();
							y = reader.readDouble();
							intermediatePoints.add(new ImmutablePoint(x, y));
						}
						failureSurfaceBuilder.setConstructionPoints(intermediatePoints);
					} else {
						// Reads only to advance the stream for a surface that is not kept.
						for (int k = 0; k < intermediatePointCount; k++) {
							x = reader.readDouble();
							y = reader.readDouble();
						}
					}

					// dernier point de la surface (ou le dernier point de construction effectif)
					x = reader.readDouble();
					// Read for every surface, whether kept or not.
					y = reader.readDouble();
					if (decodingType.isAllSurfaces() || surfaceNumber == criticalSurfaceNumber) {
						failureSurfaceBuilder.setOutputConstructionPoint(new ImmutablePoint(x, y));
					}

					// Information spécifique à la méthode de perturbations
					if (protocoleVersion >= 10 && !isSkinSurface && situation.getCalculationMethod() == CalculationMethod.PERTURBATIONS) {
						// Lambda and mu exist only for the perturbations method, from version 10,
						// on non-skin surfaces.
						lambda = reader.readDouble();
						if (decodingType.isAllSurfaces() || surfaceNumber == criticalSurfaceNumber) {
							failureSurfaceBuilder.setLambda(lambda);
						}
						mu = reader.readDouble();
						if (decodingType.isAllSurfaces() || surfaceNumber == criticalSurfaceNumber) {
							failureSurfaceBuilder.setMu(mu);
						}
					}

					// Liste détaillée des résistances relatives aux clous, ancrages et inclusions
					List2<ReinforcementStress<?>> reinforcementStresses = null;
					if (!isSkinSurface) {
						final int stressCount = reader.readInt();
						// The capacity is only a size hint: one in critical-only mode, the full
						// count otherwise.
						reinforcementStresses = new SmartList<>(decodingType.isOnlyCriticalSurface() ? 1 : stressCount);
						for (int k = 0; k < stressCount; k++) {
							final ReinforcementStressBuilder reinforcementStressBuilder;

							// Le client C++ fournit l'intégralité des résistances dans la surface
							// On peut ne conserver que les résistances relatives à la surface critique si besoin elle est
							if (decodingType.isAllSurfaces() || surfaceNumber == criticalSurfaceNumber) {
								reinforcementStressBuilder = ReinforcementStressBuilder.builder();
							} else {
								reinforcementStressBuilder = null;
							}

							// Informations sur le renforcement ciblé
							// Type : 0 pour un clou, 1 pour un ancrage, 2 pour une bande, au-delà pour un buton
							reinforcementType = reader.readInt();
							// The reinforcement type decides the record layout. Type 0 reads Lu,
							// Tr, a stress direction from version 14, both tensile codes, then Tc
							// and both shear codes. Type 1 reads Lu, Tr and iTensile. Type 2 reads
							// Lu, Tr and both tensile codes. Types 3 and up read Tr, plus
							// ipTensile when the type is even, such as 4.
							nailIndex = reader.readInt();

							if (decodingType.isAllSurfaces() || surfaceNumber == criticalSurfaceNumber) {
								// The index addresses the whole compiled reinforcement sequence,
								// not just nails.
								reinforcementStressBuilder.setReinforcement(reinforcements.get(nailIndex));
							}

							// Lu and iTensile are read only for types 0 to 2.
							if (reinforcementType < 3) {
								realCurveLength = reader.readDouble();
								if (Double.isNaN(realCurveLength)) {  // dans le cas d'un prédimensionnement le Client sauvegarde Not A Number --> on le remplace par -1 en Java
									realCurveLength = -1.0;
								}
								if (decodingType.isAllSurfaces() || surfaceNumber == criticalSurfaceNumber) {
									reinforcementStressBuilder.setLu(realCurveLength);
								}
							}

							// Effort de traction dans le renforcement ciblé
							traction = reader.readDouble();
							if (decodingType.isAllSurfaces() || surfaceNumber == criticalSurfaceNumber) {
								reinforcementStressBuilder.setTr(traction);
							}

							// The direction ordinal is present only for nails, and only from
							// version 14.
							if (protocoleVersion >= 14 && reinforcementType == 0) // si clou
							{
								final StressDirection stressDirection = StressDirection.values()[reader.readInt()]; // sauvegardé seulement si clou
								if (decodingType.isAllSurfaces() || surfaceNumber == criticalSurfaceNumber) {
									reinforcementStressBuilder.setStressDirection(stressDirection);
								}
							}

							// This test must stay after the traction and direction reads to keep
							// the stream order.
							if (reinforcementType < 3) {
								iTensileProperty = reader.readInt();
								if (decodingType.isAllSurfaces() || surfaceNumber == criticalSurfaceNumber) {
									reinforcementStressBuilder.setITensileProperty(ITensileProperty.getITensilePropertyFromCode(iTensileProperty));
								}
							}

							// si reinforcementType est pair (clou ou bande)
							if (reinforcementType % 2 == 0) {
								// The test on even types matches types 0 and 2, and any even strut
								// type.
								ipTensileProperty = reader.readInt();
								if (decodingType.isAllSurfaces() || surfaceNumber == criticalSurfaceNumber) {
									reinforcementStressBuilder.setIPTensileProperty(IPTensileProperty.getIPTensilePropertyFromCode(ipTensileProperty));
								}
							}

							// Si clou pur
							if (reinforcementType == 0) {
								// The scratch variable x carries Tc here; only pure nails have
								// this value and the two shear codes.
								x = reader.readDouble();
								if (decodingType.isAllSurfaces() || surfaceNumber == criticalSurfaceNumber) {
									reinforcementStressBuilder.setTc(x);
								}
								iShearProperty = reader.readInt();
								if (decodingType.isAllSurfaces() || surfaceNumber == criticalSurfaceNumber) {
									reinforcementStressBuilder.setIShearProperty(IShearProperty.getIShearPropertyFromCode(iShearProperty));
								}
								ipShearProperty = reader.readInt();
								if (decodingType.isAllSurfaces() || surfaceNumber == criticalSurfaceNumber) {
									reinforcementStressBuilder.setIPShearProperty(IPShearProperty.getIPShearPropertyFromCode(ipShearProperty));
								}
							}

							// Rajout effectif de la résistance à la surface ?
							if (decodingType.isAllSurfaces() || surfaceNumber == criticalSurfaceNumber) {
								// The build variant follows the type. Any type from 3 upward gives
								// a strut stress.
								if (reinforcementType == 0) {
									reinforcementStresses.add(reinforcementStressBuilder.buildNailStress());
								} else if (reinforcementType == 1) {
									reinforcementStresses.add(reinforcementStressBuilder.buildAnchorStress());
								} else if (reinforcementType == 2) {
									reinforcementStresses.add(reinforcementStressBuilder.buildStripStress());
								} else {
									reinforcementStresses.add(reinforcementStressBuilder.buildStrutStress());
								}
							}
						}
					}

					List2<Slice> slices = null;
					// Nombre de tranches de la surface ; la liste des tranches n'est construite que pour la surface critique
					if (protocoleVersion >= 12 && situation.getCalculationMethod().isSliceMethod() && !isSkinSurface) {
						// From version 12, every non-skin slice-method surface carries its slices,
						// whether or not the surface is kept.
						currentSurfaceNbSlices = reader.readInt();

						// Slices are built only for the critical surface, even in all-surfaces
						// mode. Other kept surfaces therefore get no slice list.
						final boolean constructSlice = surfaceNumber == criticalSurfaceNumber;

						if (constructSlice) {
							slices = new SmartList<>(currentSurfaceNbSlices);
						}

						// write surface number and number of slices
						if (decodingType.mustWriteSliceFile()) {
							// Each slice file record is the surface number and slice count, then
							// per slice 11 doubles and 1 int in stream order: width, base x, base
							// y, angle, weight, gravity level, soil index, pore pressure, external
							// water pressure, Rds, total stress and shear stress.
							sliceFileStream.writeInt(surfaceNumber);
							sliceFileStream.writeInt(currentSurfaceNbSlices);
						}

						// Boucle sur les tranches
						for (int k = 0; k < currentSurfaceNbSlices; k++) {
							final SliceBuilder sliceBuilder;
							if (constructSlice) {
								sliceBuilder = SliceBuilder.builder();
							} else {
								sliceBuilder = null;
							}

							// Informations géométriques : largeur, x, y et angle de la base
							x = reader.readDouble();
							if (constructSlice) sliceBuilder.setWidth(x);
							if (decodingType.mustWriteSliceFile()) sliceFileStream.writeDouble(x);

							// The base abscissa is held in x until the ordinate is read, and is
							// used only when the base point is built.
							x = reader.readDouble();    // abscisse de la base
							if (decodingType.mustWriteSliceFile()) sliceFileStream.writeDouble(x);

							y = reader.readDouble();    // ordonnée de la base
							// x still holds the abscissa read just before; reordering these reads
							// would pair the wrong values.
							if (constructSlice) sliceBuilder.setBasePoint(new ImmutablePoint(x, y));
							if (decodingType.mustWriteSliceFile()) sliceFileStream.writeDouble(y);

							x = reader.readDouble();    // angle de la tranche par rapport à l'horizontale
							if (constructSlice) sliceBuilder.setBaseAngle(x);
							if (decodingType.mustWriteSliceFile()) sliceFileStream.writeDouble(x);

							// Poids et ordonnée du centre de gravité de la tranche
							x = reader.readDouble();
							if (constructSlice) sliceBuilder.setWeight(x);
							if (decodingType.mustWriteSliceFile()) sliceFileStream.writeDouble(x);
							x = reader.readDouble();
							if (constructSlice) sliceBuilder.setGravityCenterLevel(x);
							if (decodingType.mustWriteSliceFile()) sliceFileStream.writeDouble(x);

							// Sol et surpression de la base
							soilLayerIndex = reader.readInt();
							// The soil layer for a slice comes from the project's index lookup.
							// The index is written to the slice file as read.
							if (constructSlice) sliceBuilder.setBaseSoilLayer(this.project.getSoilLayer(soilLayerIndex));
							if (decodingType.mustWriteSliceFile()) sliceFileStream.writeInt(soilLayerIndex);
							x = reader.readDouble();
							if (constructSlice) sliceBuilder.setBasePorePressure(x);
							if (decodingType.mustWriteSliceFile()) sliceFileStream.writeDouble(x);

							// Poussée interstitielle latérale
							x = reader.readDouble();
							if (constructSlice) sliceBuilder.setBaseExternalWaterPressure(x);
							if (decodingType.mustWriteSliceFile()) sliceFileStream.writeDouble(x);
							x = reader.readDouble();
							if (constructSlice) sliceBuilder.setRds(x);
							if (decodingType.mustWriteSliceFile()) sliceFileStream.writeDouble(x);

							// Contrainte totale normale et contrainte de cisaillement de la base
							x = reader.readDouble();
							if (constructSlice) sliceBuilder.setBaseTotalStress(x);
							if (decodingType.mustWriteSliceFile()) sliceFileStream.writeDouble(x);
							x = reader.readDouble();
							if (constructSlice) sliceBuilder.setBaseShearStress(x);
							if (decodingType.mustWriteSliceFile()) sliceFileStream.writeDouble(x);

							// The slice is added only for the critical surface, where a list
							// exists.
							if (constructSlice) {
								slices.add(sliceBuilder.build());
							}
						}
					}

					if (decodingType.isAllSurfaces() || surfaceNumber == criticalSurfaceNumber) {
						// Associer les listes à la surface

						failureSurfaceBuilder.setStabilityResultManager(situation.getStabilityResultManager());
						FailureSurface surface = null;
						// The surface kind follows the calculation method and surface type. If
						// none of the three cases applies, the surface stays null and is not
						// added.
						if (situation.getCalculationMethod().isSliceMethod() && situation.getFailureSurfaceType().isCircular()) {
							surface = failureSurfaceBuilder.buildCircle();
						} else if (situation.getCalculationMethod().isSliceMethod() && situation.getFailureSurfaceType().isPolygonal()) {
							surface = failureSurfaceBuilder.buildPolyline();
						} else if (situation.getCalculationMethod().isYieldDesign()) {
							surface = failureSurfaceBuilder.buildSpiral();
						}

						if (surface != null) {
							// Skin surfaces get empty lists rather than the stresses list, which
							// was never created for them.
							if (isSkinSurface) {
								surface.setReinforcementStresses(new SmartList<>(0));
								if (surface instanceof SlicedFailureSurface) {
									((SlicedFailureSurface) surface).setSlices(new SmartList<>(0));
								}
							} else {
								surface.setReinforcementStresses(reinforcementStresses);
								// A sliced surface receives slices only when a list was built,
								// that is, for the critical surface.
								if (surface instanceof SlicedFailureSurface && slices != null) {
									((SlicedFailureSurface) surface).setSlices(slices);
								}
							}
							// Surfaces are appended in stream order. The critical-surface search
							// below walks them in that order.
							situation.getStabilityResultManager().addFailureSurface(surface);
						}
					}

				}

				// This is the complement of the classic condition for version 13 and later. Legs
				// are read in a subcalculation, or when the parametrical analysis is earth
				// pressure.
				if (calculationContext.isEarthPressureSubcalculation() || protocoleVersion >= 13 && situation.getParametricalAnalysis() == ParametricalAnalysis.EARTH_PRESSURE) {

					// Existing legs are dropped first, so decoding the same situation again
					// replaces them rather than adding to them.
					situation.getStabilityResultManager().clearLegs();

					// Each leg has a top point, top pressures, a bottom point, bottom pressures, a
					// soil layer index and one spiral. Which pressures and angles appear depends
					// on the version and on diagram smoothing.
					final int legCount = reader.readInt();
					for (int j = 0; j < legCount; j++) {
						final LegBuilder legBuilder = LegBuilder.builder();
						legBuilder.setStabilityResultManager(situation.getStabilityResultManager());

						x = reader.readDouble();
						y = reader.readDouble();
						legBuilder.setTopPoint(new ImmutablePoint(x, y));


						double topSolPressure = 0, topSolPressureSmoothed = 0, bottomSolPressure = 0, bottomSolPressureSmoothed = 0, angleVertical = 0;
						// From version 19, horizontal and vertical soil components arrive
						// directly. Smoothed components follow only when the diagram is smoothed,
						// and a water pressure closes the top values.
						if (protocoleVersion >= 19) {
							// composantes horizontale et verticale fournies directement

							double topSolHPressure = reader.readDouble();
							legBuilder.setTopRawSoilHorizontalPressure(topSolHPressure);


							double topSolVPressure = reader.readDouble();
							legBuilder.setTopRawSoilVerticalPressure(topSolVPressure);

							if (situation.isDiagramSmoothed()) {
								topSolHPressure = reader.readDouble();
								legBuilder.setTopSmoothedSoilHorizontalPressure(topSolHPressure);

								topSolVPressure = reader.readDouble();
								legBuilder.setTopSmoothedSoilVerticalPressure(topSolVPressure);
							}

							double topEHPression = reader.readDouble();
							legBuilder.setTopWaterHorizontalPressure(topEHPression);

						} else {
							// pressions et angle d'inclinaison

							if (protocoleVersion == 18) {
								// Version 18 places the soil pressure, the optional smoothed
								// pressure and the water pressure before the total pressure.
								topSolPressure = reader.readDouble();
								if (situation.isDiagramSmoothed()) {
									topSolPressureSmoothed = reader.readDouble();
								}
								final double topEAPressure = reader.readDouble();
								legBuilder.setTopWaterHorizontalPressure(topEAPressure);
							}

							// Before 18, the total pressure stands for the soil pressure. In
							// version 18 it is read only to advance the stream.
							double topTotalPressure = reader.readDouble();
							if (protocoleVersion < 18) {
								topSolPressure = topTotalPressure;
							}

							// The smoothed total is present only for smoothed diagrams, and serves
							// as the smoothed soil pressure before version 18.
							if (situation.isDiagramSmoothed()) {
								topTotalPressure = reader.readDouble();
								if (protocoleVersion < 18) {
									topSolPressureSmoothed = topTotalPressure;
								}
							}

							// Files older than 18 carry no water pressure, so 0 is set explicitly.
							if (protocoleVersion < 18) {
								// la pression d'eau n'est pas présente dans le fichier
								legBuilder.setTopWaterHorizontalPressure(0);
							}
						}


						x = reader.readDouble();
						y = reader.readDouble();
						legBuilder.setBottomPoint(new ImmutablePoint(x, y));

						// The bottom values mirror the top layout for the same version ranges.
						if (protocoleVersion >= 19) {
							double bottomSolHPressure = reader.readDouble();
							legBuilder.setBottomRawSoilHorizontalPressure(bottomSolHPressure);

							double bottomSolVPressure = reader.readDouble();
							legBuilder.setBottomRawSoilVerticalPressure(bottomSolVPressure);

							if (situation.isDiagramSmoothed()) {
								bottomSolHPressure = reader.readDouble();
								legBuilder.setBottomSmoothedSoilHorizontalPressure(bottomSolHPressure);

								bottomSolVPressure = reader.readDouble();
								legBuilder.setBottomSmoothedSoilVerticalPressure(bottomSolVPressure);
							}

							final double bottomEAPressure = reader.readDouble();
							legBuilder.setBottomWaterHorizontalPressure(bottomEAPressure);

						} else {
							// pressions et angle d'inclinaison
							if (protocoleVersion == 18) {
								// Version 18 bottom layout: soil pressure, optional smoothed
								// pressure, then water pressure, before the total pressure.
								bottomSolPressure = reader.readDouble();
								if (situation.isDiagramSmoothed()) {
									bottomSolPressureSmoothed = reader.readDouble();
								}
								final double bottomEAPressure = reader.readDouble();
								legBuilder.setBottomWaterHorizontalPressure(bottomEAPressure);

							}

							double bottomTotalPressure = reader.readDouble();
							if (protocoleVersion < 18) {
								bottomSolPressure = bottomTotalPressure;

							}

							if (situation.isDiagramSmoothed()) {
								bottomTotalPressure = reader.readDouble();
								if (protocoleVersion < 18) {
									bottomSolPressureSmoothed = bottomTotalPressure;
								}
							}

							if (protocoleVersion < 18) {
								// la pression d'eau n'est pas présente dans le fichier
								legBuilder.setBottomWaterHorizontalPressure(0);
							}

							// Version 18 adds a vertical angle before the angle read by older
							// versions. The second angle is then read only to advance the stream.
							if (protocoleVersion == 18) {
								angleVertical = reader.readDouble();
							}

							// Before 18 this single angle is the inclination used to split the
							// pressures.
							double angle = reader.readDouble();
							if (protocoleVersion < 18) {
								angleVertical = angle;
							}
						}

						// Below version 19, the single pressure values are split using the
						// inclination in degrees: H = p·cos(a) and V = p·sin(a). For example, p =
						// 100 and a = 30 give H ≈ 86.6 and V = 50.
						if (protocoleVersion < 19) {
							// décomposition des pressions selon l'angle d'inclinaison (en degrés)
							legBuilder.setTopRawSoilHorizontalPressure(topSolPressure * Math.cos((angleVertical * Math.PI) / 180));
							legBuilder.setTopRawSoilVerticalPressure(topSolPressure * Math.sin((angleVertical * Math.PI) / 180));
							if (situation.isDiagramSmoothed()) {
								legBuilder.setTopSmoothedSoilHorizontalPressure(topSolPressureSmoothed * Math.cos((angleVertical * Math.PI) / 180));
								legBuilder.setTopSmoothedSoilVerticalPressure(topSolPressureSmoothed * Math.sin((angleVertical * Math.PI) / 180));
							}
							legBuilder.setBottomRawSoilHorizontalPressure(bottomSolPressure * Math.cos((angleVertical * Math.PI) / 180));
							legBuilder.setBottomRawSoilVerticalPressure(bottomSolPressure * Math.sin((angleVertical * Math.PI) / 180));
							if (situation.isDiagramSmoothed()) {
								legBuilder.setBottomSmoothedSoilHorizontalPressure(bottomSolPressureSmoothed * Math.cos((angleVertical * Math.PI) / 180));
								legBuilder.setBottomSmoothedSoilVerticalPressure(bottomSolPressureSmoothed * Math.sin((angleVertical * Math.PI) / 180));
							}
						}

						// Couche de terrain
						soilLayerIndex = reader.readInt();
						// If the lookup throws IndexOutOfBoundsException, the leg gets no soil
						// layer instead of failing the decoding.
						try {
							legBuilder.setSoilLayer(soilLayers.get(soilLayerIndex));
						} catch (final IndexOutOfBoundsException indexOutOfBoundsException) {
							legBuilder.setSoilLayer(null);
						}

						// Informations relatives à la surface spirale
						final FailureSurfaceBuilder failureSurfaceBuilder = FailureSurfaceBuilder.builder();
						failureSurfaceBuilder.setStabilityResultManager(situation.getStabilityResultManager());

						// The number is fixed because the spiral is the only one in its leg.
						failureSurfaceBuilder.setSurfaceNumber(1);

						x = reader.readDouble();
						y = reader.readDouble();
						failureSurfaceBuilder.setPole(new ImmutablePoint(x, y));

						center_angle = reader.readDouble();
						failureSurfaceBuilder.setCenterAngle(center_angle);

						drivingMoment = reader.readDouble();
						failureSurfaceBuilder.setDrivingMoment(drivingMoment);

						soilF = reader.readDouble();
						failureSurfaceBuilder.setSoilF(soilF);

						loadF = reader.readDouble();
						failureSurfaceBuilder.setLoadF(loadF);

						totalF = reader.readDouble();
						failureSurfaceBuilder.setTotalF(totalF);

						accuracyOnRadius = reader.readDouble();
						failureSurfaceBuilder.setAccuracyOnRadius(accuracyOnRadius);

						fError = reader.readInt();
						failureSurfaceBuilder.setFError(fError == 0 ? null : FError.values()[fError - 1]);

						inputConstructionPoint_x = reader.readDouble();
						inputConstructionPoint_y = reader.readDouble();
						failureSurfaceBuilder.setInputConstructionPoint(new ImmutablePoint(inputConstructionPoint_x, inputConstructionPoint_y));

						// Points de construction effectifs
						intermediatePointCount = reader.readInt();
						intermediatePoints = new SmartList<>(intermediatePointCount);
						for (int k = 0; k < intermediatePointCount; k++) {
							x = reader.readDouble();
							y = reader.readDouble();
							intermediatePoints.add(new ImmutablePoint(x, y));
						}
						failureSurfaceBuilder.setConstructionPoints(intermediatePoints);

						// dernier point de construction
						x = reader.readDouble();
						y = reader.readDouble();
						failureSurfaceBuilder.setOutputConstructionPoint(new ImmutablePoint(x, y));

						legBuilder.addFailureSpiral(failureSurfaceBuilder.buildSpiral());
						// Index 0 refers to the single spiral added just before.
						legBuilder.setCriticalFailureSpiralIndex(0);

						situation.getStabilityResultManager().addLeg(legBuilder.buildLeg());
					}

					// From version 15, the resultant value, its angle and its application point
					// follow all the legs.
					if (protocoleVersion >= 15) {
						final double resultantValue = reader.readDouble();
						situation.getStabilityResultManager().setResultantValue(resultantValue);

						final double angleResultante = reader.readDouble();
						situation.getStabilityResultManager().setResultantAngle(angleResultante);

						x = reader.readDouble();
						y = reader.readDouble();
						situation.getStabilityResultManager().setResultantPoint(new ImmutablePoint(x, y));
					}

				}

				// The critical surface is chosen only where a critical number was read. In
				// all-surfaces mode the stored surfaces are searched for the one-based number
				// criticalSurfaceNumber + 1; for example, critical 7 matches number 8.
				if (!calculationContext.isEarthPressureSubcalculation() && (protocoleVersion <= 12 || protocoleVersion >= 13 && situation.getParametricalAnalysis() != ParametricalAnalysis.EARTH_PRESSURE)) {
					try {
						// When every surface is kept, the match is found by number; if none
						// matches, no critical surface is set.
						if (!decodingType.isOnlyCriticalSurface()) {
							for (int j = 0; j < situation.getStabilityResultManager().getFailureSurfaceCount(); j++) {
								// The match compares with the one-based numbering given by the
								// builder.
								if (situation.getStabilityResultManager().getFailureSurface(j).getSurfaceNumber() == criticalSurfaceNumber + 1) {
									situation.getStabilityResultManager().setCriticalFailureSurface(situation.getStabilityResultManager().getFailureSurface(j));
									break;
								}
							}
						} else {
							// In critical-only mode the first stored surface is taken as the
							// critical one. Any exception, such as having no stored surface, falls
							// through to the null failure surface.
							situation.getStabilityResultManager().setCriticalFailureSurface(situation.getStabilityResultManager().getFailureSurface(0));
						}
					} catch (final Exception e) {
						// Aucune surface exploitable : on affecte la surface nulle
						situation.getStabilityResultManager().setCriticalFailureSurface(FailureSurfaceBuilder.NULL_FAILURE_SURFACE);
					}
				}
			}

			// The slice file is complete only after all surfaces of the situation are read.
			// A wall calculation writes no slices, but its slice file is closed all the same.
			if (decodingType.mustWriteSliceFile()) {
				// Closing flushes the buffered slice data for this situation before the next
				// situation opens its own file.
				sliceFileStream.close();
			}
		}


		// From version 5, the stream ends with a total execution time, read once after all
		// situations.
		if (protocoleVersion >= 5) {
			final int totalExecutionTime = reader.readInt();
			project.setLastTotalExecutionTime(totalExecutionTime);
		}
	}

	/**
	 * A torsor record is an action identifier and five doubles: Vk, Hk, Mk, X and Y. The action is
	 * searched among the situation's wall actions by identifier, and is null if none matches.
	 */
	private WallLoadTorsor readWallLoadTorsor(final BinaryReader reader, final Situation situation, final int protocoleVersion) throws IOException {
		final WallLoadTorsorBuilder builder = WallLoadTorsorBuilder.builder();

		// identifiant de l'action liée
		final int actionIdentifier = reader.readInt();
		// action correspondante
		builder.setAction(situation.getWallActions().stream().filter(action -> action.getIdentifier() == actionIdentifier).findAny().orElse(null));

		// The five doubles arrive in the order Vk, Hk, Mk, X, Y; the last two give the torsor's
		// position.
		double loadVk = reader.readDouble();
		builder.setVk(loadVk);
		double loadHk = reader.readDouble();
		builder.setHk(loadHk);
		double loadMk = reader.readDouble();
		builder.setMk(loadMk);
		double loadX = reader.readDouble();
		builder.setX(loadX);
		double loadY = reader.readDouble();
		builder.setY(loadY);

		return builder.build();
	}

	/**
	 * Reads one local external combination result. The layout is an identifier, then
	 * characteristic values (from 17) and design values, then bearing values. Method-specific
	 * blocks follow for the subsoil dimensioning method, then the eccentricity check, and an
	 * ultimate-limit-state sliding block.
	 */
	private CombinationResult1 readCombinationResult1(final BinaryReader reader, final Situation situation, final int protocoleVersion) throws IOException {
		final CombinationResult1Builder builder = CombinationResult1Builder.builder();

		// identifiant de la combinaison liée
		final int combinationIdentifier = reader.readInt();

		ReadOnlyWallCombination combination = null;
		// With a standard source, the identifier is searched among the standard combinations and
		// then the user ones.
		if (situation.getWallCombinationSource() == CombinationSource.FROM_STANDARD) {
			combination = Stream.concat(situation.getWallCombinations().stream(), situation.getWallUserCombinations().stream()).filter(aCombination -> aCombination.getIdentifier() == combinationIdentifier).findAny().orElse(null);
		} else if (situation.getWallCombinationSource() == CombinationSource.BASED_ON_SAFETY_FACTOR_SET) {
			// Here a new safety-factor-set combination is created for each result, unlike the
			// block branch, which shares one instance.
			combination = new SafetyFactorSetCombination(situation);
		}

		builder.setCombination(combination);


		// From version 17, the characteristic resultant (Vde, Hde, Mde, Xe, Ye) precedes the
		// design resultant.
		if (protocoleVersion >= 17) {
			// Résultat de la combinaison
			double vde = reader.readDouble();
			builder.setVde(vde);
			double hde = reader.readDouble();
			builder.setHde(hde);
			double mde = reader.readDouble();
			builder.setMde(mde);
			double xe = reader.readDouble();
			builder.setXe(xe);
			double ye = reader.readDouble();
			builder.setYe(ye);
		}

		// The design resultant is present in every version.
		double vd = reader.readDouble();
		builder.setVd(vd);
		double hd = reader.readDouble();
		builder.setHd(hd);
		double md = reader.readDouble();
		builder.setMd(md);
		double x = reader.readDouble();
		builder.setX(x);
		double y = reader.readDouble();
		builder.setY(y);

		// These bearing quantities and the check flag are present for every dimensioning method.
		double a = reader.readDouble();
		builder.setA(a);
		double q0 = reader.readDouble();
		builder.setQ0(q0);
		double r0 = reader.readDouble();
		builder.setR0(r0);
		double b = reader.readDouble();
		builder.setB(b);
		double eb = reader.readDouble();
		builder.setEb(eb);
		double aprime = reader.readDouble();
		builder.setAprime(aprime);
		double gammardv = reader.readDouble();
		builder.setGammardv(gammardv);
		double rvk = reader.readDouble();
		builder.setRvk(rvk);
		double gammarv = reader.readDouble();
		builder.setGammarv(gammarv);
		double rvd = reader.readDouble();
		builder.setRvd(rvd);
		// Booleans are encoded as integers, and only the value 1 reads as true.
		boolean check = reader.readInt() == 1;
		builder.setCheck(check);
		double ufLifting = reader.readDouble();
		builder.setUfLifting(ufLifting);

		// The method-specific blocks are tested in fixed order; more than one can apply when the
		// instrumentation test overlaps with one of the named methods.
		if (situation.getWallSubsoilDimensioningMethod().isFromInstrumentation()) {
			double d = reader.readDouble();
			builder.setD(d);
			double hr = reader.readDouble();
			builder.setHr(hr);
			double de = reader.readDouble();
			builder.setDe(de);
		}

		// The pressiometric limit pressure and factor sit between the instrumentation depth values
		// and the common instrumentation block.
		if (situation.getWallSubsoilDimensioningMethod() == SubsoilDimensioningMethod.PRESSIOMETRICAL) {
			double ple = reader.readDouble();
			builder.setPle(ple);
			double kp = reader.readDouble();
			builder.setKp(kp);
		}

		if (situation.getWallSubsoilDimensioningMethod() == SubsoilDimensioningMethod.PENETROMETRICAL) {
			double qce = reader.readDouble();
			builder.setQce(qce);
			double kc = reader.readDouble();
			builder.setKc(kc);
		}

		// The second instrumentation block adds Bq only from version 20, before Qnet.
		if (situation.getWallSubsoilDimensioningMethod().isFromInstrumentation()) {
			double idelta = reader.readDouble();
			builder.setIdelta(idelta);
			double ibeta = reader.readDouble();
			builder.setIbeta(ibeta);
			if (protocoleVersion >= 20) {
				double bq = reader.readDouble();
				builder.setBq(bq);
			}
			double qnet = reader.readDouble();
			builder.setQnet(qnet);
		}

		// Drained layout: before 21, three ignored doubles, then m, iq, igamma, ic, the shape
		// factors and soil values, and Qnet. From 21, soil values and bearing and shape factors
		// come first, then m and the inclination factors, then Bq, Bc, Bgamma, ibeta and Qnet.
		if (situation.getWallSubsoilDimensioningMethod() == SubsoilDimensioningMethod.FROM_DRAINED_SHEAR_PROPERTIES) {

			// These three leading doubles are skipped for any version below 21. Version 20
			// therefore reads them and also reads Bq, Bc and Bgamma further on.
			if (protocoleVersion < 21) {
				// bq, bc et bgamma ignorés
				reader.readDouble();
				reader.readDouble();
				reader.readDouble();
			}

			// From 21, phiprime appears for the first time, inside the leading group.
			if (protocoleVersion >= 21) {
				double gammaprime = reader.readDouble();
				builder.setGammaprime(gammaprime);
				double cprime = reader.readDouble();
				builder.setCprime(cprime);
				double phiprime = reader.readDouble();
				builder.setPhiprime(phiprime);
				double nq = reader.readDouble();
				builder.setNq(nq);
				double ngamma = reader.readDouble();
				builder.setNgamma(ngamma);
				double nc = reader.readDouble();
				builder.setNc(nc);
				double sq = reader.readDouble();
				builder.setSq(sq);
				double sgamma = reader.readDouble();
				builder.setSgamma(sgamma);
				double sc = reader.readDouble();
				builder.setSc(sc);
			}

			// m and the three inclination factors hold the same place in every version.
			double m = reader.readDouble();
			builder.setM(m);
			double iq = reader.readDouble();
			builder.setIq(iq);
			double igamma = reader.readDouble();
			builder.setIgamma(igamma);
			double ic = reader.readDouble();
			builder.setIc(ic);
			// Before 21 the shape factors and soil values follow the inclination factors, in a
			// different order than from 21.
			if (protocoleVersion < 21) {
				double sq = reader.readDouble();
				builder.setSq(sq);
				double sgamma = reader.readDouble();
				builder.setSgamma(sgamma);
				double sc = reader.readDouble();
				builder.setSc(sc);
				double gammaprime = reader.readDouble();
				builder.setGammaprime(gammaprime);
				double cprime = reader.readDouble();
				builder.setCprime(cprime);
				double nq = reader.readDouble();
				builder.setNq(nq);
				double ngamma = reader.readDouble();
				builder.setNgamma(ngamma);
				double nc = reader.readDouble();
				builder.setNc(nc);
			}

			// From version 20, Bq, Bc and Bgamma follow.
			if (protocoleVersion >= 20) {
				double bq = reader.readDouble();
				builder.setBq(bq);
				double bc = reader.readDouble();
				builder.setBc(bc);
				double bgamma = reader.readDouble();
				builder.setBgamma(bgamma);
			}

			// From 21, ibeta precedes Qnet for the drained method.
			if (protocoleVersion >= 21) {
				double ibeta = reader.readDouble();
				builder.setIbeta(ibeta);
			}

			double qnet = reader.readDouble();
			builder.setQnet(qnet);
		}

		// Undrained layout: sc, cu and ic, then Bc from 20, ibeta from 25, and Qnet.
		if (situation.getWallSubsoilDimensioningMethod() == SubsoilDimensioningMethod.FROM_UNDRAINED_SHEAR_PROPERTIES) {
			double sc = reader.readDouble();
			builder.setSc(sc);
			double cu = reader.readDouble();
			builder.setCu(cu);
			double ic = reader.readDouble();
			builder.setIc(ic);
			if (protocoleVersion >= 20) {
				double bc = reader.readDouble();
				builder.setBc(bc);
			}

			// ibeta appears for the undrained method only from version 25.
			if (protocoleVersion >= 25) {
				double ibeta = reader.readDouble();
				builder.setIbeta(ibeta);
			}

			double qnet = reader.readDouble();
			builder.setQnet(qnet);
		}

		// The eccentricity limit, its check flag and its usage factor are common to all methods.
		double elim = reader.readDouble();
		builder.setElim(elim);
		// As elsewhere, only 1 means the check is satisfied.
		boolean eccentricityLimitationNonReversalCheck = reader.readInt() == 1;
		builder.setEccentricityLimitationNonReversalCheck(eccentricityLimitationNonReversalCheck);
		double ufReversal = reader.readDouble();
		builder.setUfReversal(ufReversal);

		// The sliding block exists only for ultimate-limit-state combinations. The interface type
		// adds deltaak for rubbing or cuk for sticking before the shared sliding values.
		if (combination.getLimitState() == LimitState.ULTIMATE_LIMIT_STATE) {
			if (situation.getWallSubsoilInterfaceType() == SubsoilInterfaceType.RUBBING) {
				double deltaak = reader.readDouble();
				builder.setDeltaak(deltaak);
			}

			if (situation.getWallSubsoilInterfaceType() == SubsoilInterfaceType.STICKING) {
				double cuk = reader.readDouble();
				builder.setCuk(cuk);
			}

			double gammarh = reader.readDouble();
			builder.setGammarh(gammarh);
			double gammardh = reader.readDouble();
			builder.setGammardh(gammardh);
			double rhd = reader.readDouble();
			builder.setRhd(rhd);
			double rpk = reader.readDouble();
			builder.setRpk(rpk);
			double gammarp = reader.readDouble();
			builder.setGammarp(gammarp);
			double rpd = reader.readDouble();
			builder.setRpd(rpd);
			boolean wallBaseSlidingCheck = reader.readInt() == 1;
			builder.setWallBaseSlidingCheck(wallBaseSlidingCheck);
			double ufSliding = reader.readDouble();
			builder.setUfSliding(ufSliding);
		}

		return builder.build();
	}

	/**
	 * Reads one wall block. The layout is an identifier, then from 28 a balance type and earth
	 * pressure diagrams, then from 23 a cumulated torsor when withTcum is set. Block weight, soil
	 * weight (from 26) and earth pressure resultants follow, then load torsors, an optional soil
	 * reaction from 24, and combination results.
	 */
	private BlockResult readBlockResult(final BinaryReader reader, final Situation situation, final int protocoleVersion, final boolean withTcum, final IntFunction<ReadOnlyWallCombination> combinationProvider) throws IOException {
		final BlockResultBuilder builder = BlockResultBuilder.builder();

		// identifiant du résultat
		int identifier = reader.readInt();
		builder.setIdentifier(identifier);

		// From version 28, a balance type ordinal and a list of block earth pressure diagrams
		// precede the torsor data.
		if (protocoleVersion >= 28) {
			int balanceTypeOrdinal = reader.readInt();
			builder.setBalanceType(BalanceType.values()[balanceTypeOrdinal]);
			int blockEarthPressureDiagramCount = reader.readInt();
			for (int k = 0; k < blockEarthPressureDiagramCount; k++) {
				builder.addBlockEarthPressureDiagram(this.readBlockEarthPressureDiagram(reader, situation, protocoleVersion));
			}
		}

		// The cumulated torsor needs both version 23 and a block that is not the first.
		if (protocoleVersion >= 23 && withTcum) {
			double tcumvk = reader.readDouble();
			builder.setTcumVk(tcumvk);
			double tcumhk = reader.readDouble();
			builder.setTcumHk(tcumhk);
			double tcummk = reader.readDouble();
			builder.setTcumMk(tcummk);
			double tcumx = reader.readDouble();
			builder.setTcumX(tcumx);
			double tcumy = reader.readDouble();
			builder.setTcumY(tcumy);

		}

		// The block weight is four doubles: Vk, Hk, X, Y.
		double wblockvk = reader.readDouble();
		builder.setWblockVk(wblockvk);
		double wblockhk = reader.readDouble();
		builder.setWblockHk(wblockhk);
		double wblockx = reader.readDouble();
		builder.setWblockX(wblockx);
		double wblocky = reader.readDouble();
		builder.setWblockY(wblocky);

		// The soil weight resultant exists from version 26.
		if (protocoleVersion >= 26) {
			double wsblockvk = reader.readDouble();
			builder.setWsblockVk(wsblockvk);
			double wsblockhk = reader.readDouble();
			builder.setWsblockHk(wsblockhk);
			double wsblockx = reader.readDouble();
			builder.setWsblockX(wsblockx);
			double wsblocky = reader.readDouble();
			builder.setWsblockY(wsblocky);
		}

		// The earth pressure resultant on the block is present in every version.
		double pablockvk = reader.readDouble();
		builder.setPablockVk(pablockvk);
		double pablockhk = reader.readDouble();
		builder.setPablockHk(pablockhk);
		double pablockx = reader.readDouble();
		builder.setPablockX(pablockx);
		double pablocky = reader.readDouble();
		builder.setPablockY(pablocky);

		// The block torsors share the record layout of readWallLoadTorsor.
		int blockTorsorCount = reader.readInt();
		for (int k = 0; k < blockTorsorCount; k++) {
			builder.addBlockTorsor(this.readWallLoadTorsor(reader, situation, protocoleVersion));
		}


		boolean rsoilPresent;
		// From 24 a flag tells whether a five-double soil reaction follows; older versions never
		// have one.
		if (protocoleVersion >= 24) {
			rsoilPresent = reader.readInt() == 1;
			builder.setRsoilPresent(rsoilPresent);
			if (rsoilPresent) {
				double rsoilvk = reader.readDouble();
				builder.setRsoilVk(rsoilvk);
				double rsoilhk = reader.readDouble();
				builder.setRsoilHk(rsoilhk);
				double rsoilmk = reader.readDouble();
				builder.setRsoilMk(rsoilmk);
				double rsoilx = reader.readDouble();
				builder.setRsoilX(rsoilx);
				double rsoily = reader.readDouble();
				builder.setRsoilY(rsoily);
			}
		} else {
			rsoilPresent = false;
		}

		// Each combination result is resolved through combinationProvider.
		int combinationResultCount = reader.readInt();
		for (int k = 0; k < combinationResultCount; k++) {
			// rsoilPresent is assigned once on each path, so the lambda can capture it. The
			// supplier both decides whether Mrs is read and is handed to the builder.
			builder.addCombinationResult(this.readCombinationResult2(reader, situation, protocoleVersion, () -> rsoilPresent, combinationProvider));
		}

		return builder.build();
	}

	/**
	 * Reads one earth pressure diagram: an action identifier, an ignored activity integer, then
	 * the legs. The setters for each leg are called between openLeg and closeLeg.
	 */
	private ReadOnlyWallEarthPressureDiagram readBlockEarthPressureDiagram(final BinaryReader reader, final Situation situation, final int protocoleVersion) throws IOException {
		final BlockEarthPressureDiagramBuilder builder = BlockEarthPressureDiagramBuilder.builder(situation);

		// Ajout du lien avec l'action
		final int actionIdentifier = reader.readInt();
		// action correspondante
		builder.setAction(situation.getWallActions().stream().filter(action -> action.getIdentifier() == actionIdentifier).findAny().orElse(null));

		// indicateur d'activité (ignoré)
		reader.readInt();

		// Demi-branches
		final int legCount = reader.readInt();
		// Each leg is a top point and pressure, a bottom point and pressure, then an inclination.
		for (int m = 0; m < legCount; m++) {
			builder.openLeg();

			// Haut de la demi-branche
			double x = reader.readDouble();
			double y = reader.readDouble();
			builder.setTopPoint(new VertexPoint(x, y));
			double p = reader.readDouble();
			builder.setTopQ(p);

			// Bas de la demi-branche
			x = reader.readDouble();
			y = reader.readDouble();
			builder.setBottomPoint(new VertexPoint(x, y));
			p = reader.readDouble();
			builder.setBottomQ(p);

			// The inclination closes each leg record and is read after both points.
			double angle = reader.readDouble();
			builder.setInclination(angle);

			// Branche fermée
			builder.closeLeg();
		}

		return builder.build();
	}

	/**
	 * Reads one block combination result. The layout is the characteristic resultant, the design
	 * resultant from 27, and sliding values with Cg when the selected wall has a lock element.
	 * Moments follow with Mrs from 24 when soil reaction is present, then overturning,
	 * eccentricity and compression checks.
	 */
	private CombinationResult2 readCombinationResult2(final BinaryReader reader, final Situation situation, final int protocoleVersion, final BooleanSupplier rsoilPresenceProvider, final IntFunction<ReadOnlyWallCombination> combinationProvider) throws IOException {
		final CombinationResult2Builder builder = CombinationResult2Builder.builder();

		final int combinationIdentifier = reader.readInt();

		// The provider decides how the identifier maps to a combination; this method reads the
		// identifier and never interprets it.
		final ReadOnlyWallCombination combination = combinationProvider.apply(combinationIdentifier);

		builder.setCombination(combination);

		final double vde = reader.readDouble();
		builder.setVde(vde);
		final double hde = reader.readDouble();
		builder.setHde(hde);
		final double mde = reader.readDouble();
		builder.setMde(mde);
		double x = reader.readDouble();
		builder.setXe(x);
		double y = reader.readDouble();
		builder.setYe(y);

		// From version 27, the design resultant follows the characteristic one and reuses x and y
		// for its position.
		if (protocoleVersion >= 27) {
			final double vd = reader.readDouble();
			builder.setVd(vd);
			final double hd = reader.readDouble();
			builder.setHd(hd);
			final double md = reader.readDouble();
			builder.setMd(md);
			x = reader.readDouble();
			builder.setX(x);
			y = reader.readDouble();
			builder.setY(y);
		}

		final double hdis = reader.readDouble();
		builder.setHdis(hdis);
		final double vdis = reader.readDouble();
		builder.setVdis(vdis);
		final double fg = reader.readDouble();
		builder.setFg(fg);

		// Cg is read only when the situation's selected wall has a lock element, so that wall
		// setting must match the one used by the calculation.
		if (situation.getSelectedWall().isLockElementPresent()) {
			final double cg = reader.readDouble();
			builder.setCg(cg);
		}

		final double gammarhs = reader.readDouble();
		builder.setGammarhs(gammarhs);
		final double gammards = reader.readDouble();
		builder.setGammards(gammards);
		final double hadm = reader.readDouble();
		builder.setHadm(hadm);
		// Only 1 means the check holds.
		final boolean blockSlidingCheck = reader.readInt() == 1;
		builder.setBlockSlidingCheck(blockSlidingCheck);
		final double ufSliding = reader.readDouble();
		builder.setUfSliding(ufSliding);

		final double mpi1 = reader.readDouble();
		builder.setMpi1(mpi1);
		final double mpi = reader.readDouble();
		builder.setMpi(mpi);
		final double mwb = reader.readDouble();
		builder.setMwb(mwb);

		// Each moment result is an action identifier and one double, read by readMomentResult.
		final int momentResultCount = reader.readInt();
		for (int m = 0; m < momentResultCount; m++) {
			builder.addMomentResult(this.readMomentResult(reader, situation, protocoleVersion));
		}

		// The supplier is stored on the builder as well as used for the next read.
		builder.setRsoilPresenceProvider(rsoilPresenceProvider);

		// Mrs is present only from version 24, and only when the block reported a soil reaction.
		if (protocoleVersion >= 24 && rsoilPresenceProvider.getAsBoolean()) {
			final double mrs = reader.readDouble();
			builder.setMrs(mrs);
		}

		// The overturning, eccentricity and compression values follow in fixed order in every
		// version.
		final double mdsbk = reader.readDouble();
		builder.setMdsbk(mdsbk);
		final double mstbk = reader.readDouble();
		builder.setMstbk(mstbk);
		final double gammasdr = reader.readDouble();
		builder.setGammasdr(gammasdr);
		final double gammardr = reader.readDouble();
		builder.setGammardr(gammardr);
		final boolean eccentricityLimitationNonReversalCheck = reader.readInt() == 1;
		builder.setEccentricityLimitationNonReversalCheck(eccentricityLimitationNonReversalCheck);
		final double ufReversal = reader.readDouble();
		builder.setUfReversal(ufReversal);
		final double vdic = reader.readDouble();
		builder.setVdic(vdic);
		final double rm = reader.readDouble();
		builder.setRm(rm);
		final boolean compressionCheck = reader.readInt() == 1;
		builder.setCompressionCheck(compressionCheck);
		final double ufCompression = reader.readDouble();
		builder.setUfCompression(ufCompression);


		return builder.build();
	}

	/**
	 * A moment record is an action identifier and the moment Mi. The action is searched among the
	 * situation's wall actions.
	 */
	private MomentResult readMomentResult(final BinaryReader reader, final Situation situation, final int protocoleVersion) throws IOException {
		final MomentResultBuilder builder = MomentResultBuilder.builder();

		// identifiant de l'action liée
		final int actionIdentifier = reader.readInt();
		// The action is null when no wall action has that identifier.
		builder.setAction(situation.getWallActions().stream().filter(action -> action.getIdentifier() == actionIdentifier).findAny().orElse(null));

		final double mi = reader.readDouble();
		builder.setMi(mi);

		return builder.build();
	}
}
