package evrilio.talren.business.result;

import evrilio.common.List2;

/**
 * A failure surface of a slice method (circle or polyline), with the slices of the critical one.
 */
public class SlicedFailureSurface extends FailureSurface {

	private List2<Slice> slices;

	SlicedFailureSurface(FailureSurface values) {
		super(values);
	}

	public List2<Slice> getSlices() {
		return this.slices;
	}

	public void setSlices(List2<Slice> slices) {
		this.slices = slices;
	}
}
