package evrilio.talren.business;

/**
 * A segment between two consecutive vertices of an envelope.
 */
public class Segment {
}
