/*
 * An ArrayList that also meets the project's List2 and Sequence interfaces, so ArrayList's own
 * methods fulfil them.
 */
package evrilio.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Stream;

/**
 * The array-backed list of the project.
 */
public class SmartList<E> extends ArrayList<E> implements List2<E> {

    public SmartList() {
        super();
    }

    public SmartList(int initialCapacity) {
        super(initialCapacity);
    }

    /**
     * Arrays.asList wraps the array, and ArrayList copies its elements, so later writes to the
     * array don't reach this list.
     */
    public SmartList(E[] elements) {
        super(Arrays.asList(elements));
    }

    @Override
    public Stream<E> stream() {
        return super.stream();
    }
}
