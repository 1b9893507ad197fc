package evrilio.common.result;

/**
 * A record of a result container: a stored file or an empty space.
 */
public abstract class ResultRecord {
}
