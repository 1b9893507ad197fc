package evrilio.talren.business;

import evrilio.common.Sequence;

/**
 * An envelope of a stage, given by its vertices in order.
 *
 * @param <P> the vertex type
 * @param <S> the type of the segments between two vertices
 */
public class Envelope<P, S> {

	private final Sequence<P> envelopeVertices;

	public Envelope(Sequence<P> envelopeVertices) {
		this.envelopeVertices = envelopeVertices;
	}

	public Sequence<P> getEnvelopeVertices() {
		return this.envelopeVertices;
	}
}
