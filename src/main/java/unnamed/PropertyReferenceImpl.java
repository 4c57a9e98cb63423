/*
 * Wraps the Kotlin mutable property reference with flags fixed at 0, so callers give only owner,
 * name and signature.
 */
package unnamed;

import kotlin.jvm.internal.MutablePropertyReference1Impl;

/** Names one delegated property of CompassConfig. */
public final class PropertyReferenceImpl extends MutablePropertyReference1Impl {

    public PropertyReferenceImpl(Class owner, String name, String signature) {
        super(owner, name, signature, 0);
    }
}
