package evrilio.talren.business;

/**
 * Read-only view of a situation.
 */
public interface ReadOnlySituation {

	public ReadOnlyWall getSelectedWall();

	public ReadOnlyStage getStage();
}
