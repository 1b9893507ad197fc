package evrilio.talren.business;

/**
 * The status of the automatic search of xf, as the kernel sends it by ordinal. The statuses that found xf are followed by its value in the stream.
 */
public enum XFSearchStatus {

	XF_FOUND(true),
	XF_NOT_FOUND(false);

	private final boolean followedByXFValue;

	private XFSearchStatus(boolean followedByXFValue) {
		this.followedByXFValue = followedByXFValue;
	}

	public boolean isFollowedByXFValue() {
		return this.followedByXFValue;
	}
}
