/*
 * Abstract Bundleable base whose shared CREATOR comes from BundleCreators.
 */
package app.mapping;

public abstract class BundledValue implements Bundleable {
    public static final Bundleable.Creator<BundledValue> CREATOR = BundleCreators.BUNDLED_VALUE;
}
