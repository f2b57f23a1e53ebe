/*
 * Describes padding on the four sides of a UI node. The constructor checks the values once, and
 * create and update copy them into a PaddingNode. equals and hashCode both depend on the four
 * sides.
 */
package unnamed;

final class PaddingElement extends UiNodeElement {
    public final float end;
    public final float start;
    public final float top;
    public final float bottom;

    public PaddingElement(float start, float top, float end, float bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
        // Each side passes when it is at least 0 or NaN. If any side fails, for example start -1,
        // the product of the four 0/1 results is 0 and Preconditions.require is called.
        if (((((((!(start >= 0.0f) && !Float.isNaN(start)) ? 0 : 1) & ((!(top >= 0.0f) && !Float.isNaN(top)) ? 0 : 1)) & ((!(end >= 0.0f) && !Float.isNaN(end)) ? 0 : 1)) & ((!(bottom >= 0.0f) && !Float.isNaN(bottom)) ? 0 : 1)) == 0)) {
            Preconditions.require("Padding must be non-negative");
        }
    }

    @Override
    public final UiNode create() {
        PaddingNode node = new PaddingNode();
        node.start = this.start;
        node.top = this.top;
        node.end = this.end;
        node.bottom = this.bottom;
        // create and update both set enabled to true, so a reused node ends in the same state as a
        // new one.
        node.enabled = true;
        return node;
    }

    @Override
    public final boolean equals(Object obj) {
        PaddingElement other;
        if (obj instanceof PaddingElement) {
            other = (PaddingElement) obj;
        } else {
            other = null;
        }
        return other != null && FloatCompare.equal(this.start, other.start) && FloatCompare.equal(this.top, other.top) && FloatCompare.equal(this.end, other.end) && FloatCompare.equal(this.bottom, other.bottom);
    }

    @Override
    public final void update(UiNode node) {
        PaddingNode paddingNode = (PaddingNode) node;
        paddingNode.start = this.start;
        paddingNode.top = this.top;
        paddingNode.end = this.end;
        paddingNode.bottom = this.bottom;
        paddingNode.enabled = true;
    }

    @Override
    public final int hashCode() {
        // Folds start, top, end and bottom in that order with multiplier 31, then adds the
        // constant hash of true.
        return Boolean.hashCode(true) + FloatHash.combine(this.bottom, FloatHash.combine(this.end, FloatHash.combine(this.top, Float.hashCode(this.start) * 31, 31), 31), 31);
    }
}
