/*
 * Immutable width and height pair, compared by exact float value.
 */
package geometry;

public class FloatSize {

    public final float width;
    public final float height;

    public FloatSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (this == obj) {
            return true;
        } else if (obj instanceof FloatSize) {
            FloatSize another = (FloatSize) obj;
            return width == another.width && height == another.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Adding 0.0f turns -0.0f into +0.0f, so 0x-0 and 0x0, which equals treats as equal, also
        // share a hash.
        return Float.floatToIntBits(width + 0.0f) ^ Float.floatToIntBits(height + 0.0f);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
