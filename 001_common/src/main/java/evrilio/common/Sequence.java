package evrilio.common;

import java.util.stream.Stream;

/**
 * An ordered, read-only sequence of elements.
 */
public interface Sequence<E> extends Iterable<E> {

    E get(int index);

    int size();

    boolean isEmpty();

    Stream<E> stream();

    /**
     * Returns the index of the first element equal to the given object, or -1 when there is none.
     */
    int indexOf(Object object);
}
