package evrilio.common.task;

import java.awt.Point;
import java.awt.font.FontRenderContext;

import evrilio.common.List2;
import evrilio.common.Sequence;
import evrilio.common.SmartList;

/**
 * A content that holds other contents, in the order they were added.
 */
public abstract class Container implements Content {

    private final List2<Content> contents = new SmartList<>();

    public void add(Content content) {
        this.contents.add(content);
    }

    public Sequence<Content> getContents() {
        return this.contents;
    }

    /**
     * Returns the box under the point, for this container painted with its top-left corner at
     * the cursor.
     */
    protected abstract Box getBoxAt(Point point, Point cursor, FontRenderContext fontRenderContext);
}
