package evrilio.talren.business;

/**
 * The status of the head stress of a nail, as the kernel sends it by ordinal. The statuses that give a head stress are followed by its value in the stream.
 */
public enum XTProcessStatus {

	NOT_CALCULATED(false),
	CALCULATED(true),
	FOUND_BY_AUTOMATIC_SEARCH(true),
	NOT_FOUND_BY_AUTOMATIC_SEARCH(false);

	private final boolean followedByNailHeadStressValue;

	private XTProcessStatus(boolean followedByNailHeadStressValue) {
		this.followedByNailHeadStressValue = followedByNailHeadStressValue;
	}

	public boolean isFollowedByNailHeadStressValue() {
		return this.followedByNailHeadStressValue;
	}
}
