package evrilio.common;

/**
 * A sequence that elements can be added to.
 */
public interface List2<E> extends Sequence<E> {

    boolean add(E element);

    void clear();
}
