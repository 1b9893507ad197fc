package evrilio.talren.business.result;

import java.util.HashMap;
import java.util.Map;

import evrilio.common.ImmutablePoint;
import evrilio.common.List2;
import evrilio.common.Sequence;
import evrilio.common.SmartList;
import evrilio.talren.business.ReinforcementSignature;
import evrilio.talren.business.XASearchStatus;
import evrilio.talren.business.XFSearchStatus;
import evrilio.talren.business.XTProcessStatus;

/**
 * The results of the stability calculation of a situation, as the kernel stream gives them: for
 * a classic calculation the failure surfaces and the critical one, the searches of xf, xq, xt and
 * xa; for an earth pressure analysis the legs and the resultant; for a local external wall
 * calculation the resultants (Vk, Hk and application point of the wall weight wm, soil weight ws,
 * additional soil weights wsa, water thrusts pw, pwa and pwbase, earth pressures pa and pb), the
 * torsors and the combination results; for a calculation by blocks the block results.
 */
public class StabilityResultManager extends AbstractResultManager {

	private int lastCalculationTime;
	private double wmVk, wmHk, wsVk, wsHk, wsaVk, wsaHk, pwVk, pwHk, pwaVk, pwaHk, paVk, paHk, pbVk, pbHk, pwbaseVk, pwbaseHk;
	private ImmutablePoint wmApplicationPoint, wsApplicationPoint, wsaApplicationPoint, pwApplicationPoint, pwaApplicationPoint, paApplicationPoint, pbApplicationPoint, pwbaseApplicationPoint;
	private final List2<WallLoadTorsor> wallLoadTorsors = new SmartList<>(), nearLoadTorsors = new SmartList<>(), farLoadTorsors = new SmartList<>();
	private final List2<CombinationResult1> combinationResults = new SmartList<>();
	private final List2<BlockResult> blockResults = new SmartList<>();
	private SeismicCombination selectedSeismicCombination;
	private XFSearchStatus xfSearchStatus;
	private List2<XQValue> xqValues = new SmartList<>();
	private final Map<ReinforcementSignature, XTProcessStatus> xtProcessStatuses = new HashMap<>();
	private final Map<ReinforcementSignature, Double> nailHeadStressValues = new HashMap<>();
	private XASearchStatus xaSearchStatus;
	private double xa;
	private final List2<FailureSurface> failureSurfaces = new SmartList<>();
	private FailureSurface criticalFailureSurface;
	private final SmartList<Leg> legs = new SmartList<>();
	private double resultantValue, resultantAngle;
	private ImmutablePoint resultantPoint;

	public void setLastCalculationTime(int v) { this.lastCalculationTime = v; }
	public void setWmVk(double v) { this.wmVk = v; }
	public void setWmHk(double v) { this.wmHk = v; }
	public void setWmApplicationPoint(ImmutablePoint v) { this.wmApplicationPoint = v; }
	public void setWsVk(double v) { this.wsVk = v; }
	public void setWsHk(double v) { this.wsHk = v; }
	public void setWsApplicationPoint(ImmutablePoint v) { this.wsApplicationPoint = v; }
	public void setWsaVk(double v) { this.wsaVk = v; }
	public void setWsaHk(double v) { this.wsaHk = v; }
	public void setWsaApplicationPoint(ImmutablePoint v) { this.wsaApplicationPoint = v; }
	public void setPwVk(double v) { this.pwVk = v; }
	public void setPwHk(double v) { this.pwHk = v; }
	public void setPwApplicationPoint(ImmutablePoint v) { this.pwApplicationPoint = v; }
	public void setPwaVk(double v) { this.pwaVk = v; }
	public void setPwaHk(double v) { this.pwaHk = v; }
	public void setPwaApplicationPoint(ImmutablePoint v) { this.pwaApplicationPoint = v; }
	public void setPaVk(double v) { this.paVk = v; }
	public void setPaHk(double v) { this.paHk = v; }
	public void setPaApplicationPoint(ImmutablePoint v) { this.paApplicationPoint = v; }
	public void setPbVk(double v) { this.pbVk = v; }
	public void setPbHk(double v) { this.pbHk = v; }
	public void setPbApplicationPoint(ImmutablePoint v) { this.pbApplicationPoint = v; }
	public void setPwbaseVk(double v) { this.pwbaseVk = v; }
	public void setPwbaseHk(double v) { this.pwbaseHk = v; }
	public void setPwbaseApplicationPoint(ImmutablePoint v) { this.pwbaseApplicationPoint = v; }
	public void addWallLoadTorsor(WallLoadTorsor v) { this.wallLoadTorsors.add(v); }
	public void addNearLoadTorsor(WallLoadTorsor v) { this.nearLoadTorsors.add(v); }
	public void addFarLoadTorsor(WallLoadTorsor v) { this.farLoadTorsors.add(v); }
	public void addCombinationResult(CombinationResult1 v) { this.combinationResults.add(v); }
	public void addBlockResult(BlockResult v) { this.blockResults.add(v); }
	public void setSelectedSeismicCombination(SeismicCombination v) { this.selectedSeismicCombination = v; }
	public void setXFSearchStatus(XFSearchStatus v) { this.xfSearchStatus = v; }
	public void setXQValues(List2<XQValue> v) { this.xqValues = v; }
	public void setXTProcessStatusForNail(ReinforcementSignature nail, XTProcessStatus v) { this.xtProcessStatuses.put(nail, v); }
	public void setNailHeadStressValueForNail(ReinforcementSignature nail, double v) { this.nailHeadStressValues.put(nail, v); }
	public void setXASearchStatus(XASearchStatus v) { this.xaSearchStatus = v; }
	public void setXA(double v) { this.xa = v; }
	public void addFailureSurface(FailureSurface v) { this.failureSurfaces.add(v); }
	public void setCriticalFailureSurface(FailureSurface v) { this.criticalFailureSurface = v; }
	public void clearLegs() { this.legs.clear(); }
	public void addLeg(Leg v) { this.legs.add(v); }
	public void setResultantValue(double v) { this.resultantValue = v; }
	public void setResultantAngle(double v) { this.resultantAngle = v; }
	public void setResultantPoint(ImmutablePoint v) { this.resultantPoint = v; }

	public int getFailureSurfaceCount() {
		return this.failureSurfaces.size();
	}

	/**
	 * @throws IndexOutOfBoundsException when there is no surface of this index
	 */
	public FailureSurface getFailureSurface(int index) {
		return this.failureSurfaces.get(index);
	}

	/**
	 * @return the critical failure surface, {@link FailureSurfaceBuilder#NULL_FAILURE_SURFACE} when
	 *         none could be picked, or null when none was decoded
	 */
	public FailureSurface getCriticalFailureSurface() {
		return this.criticalFailureSurface;
	}

	public int getLastCalculationTime() {
		return this.lastCalculationTime;
	}

	public SeismicCombination getSelectedSeismicCombination() {
		return this.selectedSeismicCombination;
	}

	public Sequence<XQValue> getXQValues() {
		return this.xqValues;
	}

	/**
	 * @return the head stress of the nail, or null when the kernel gave none
	 */
	public Double getNailHeadStressValueForNail(ReinforcementSignature nail) {
		return this.nailHeadStressValues.get(nail);
	}

	public double getXA() {
		return this.xa;
	}

	public Sequence<Leg> getLegs() {
		return this.legs;
	}

	public ImmutablePoint getResultantPoint() {
		return this.resultantPoint;
	}

	public Sequence<CombinationResult1> getCombinationResults() {
		return this.combinationResults;
	}

	public Sequence<BlockResult> getBlockResults() {
		return this.blockResults;
	}
}
