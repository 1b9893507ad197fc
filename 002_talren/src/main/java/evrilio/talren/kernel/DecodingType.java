package evrilio.talren.kernel;

/**
 * What the decoding of kernel results keeps: every failure surface, or the critical one only, and
 * whether the slices are written to the slice file.
 */
public enum DecodingType {

	ALL_SURFACES_WITH_SLICE_FILE(true, true), ALL_SURFACES(true, false), ONLY_CRITICAL_SURFACE(false, false);

	private final boolean allSurfaces;
	private final boolean sliceFile;

	private DecodingType(boolean allSurfaces, boolean sliceFile) {
		this.allSurfaces = allSurfaces;
		this.sliceFile = sliceFile;
	}

	public boolean isAllSurfaces() {
		return this.allSurfaces;
	}

	public boolean isOnlyCriticalSurface() {
		return !this.allSurfaces;
	}

	public boolean mustWriteSliceFile() {
		return this.sliceFile;
	}
}
