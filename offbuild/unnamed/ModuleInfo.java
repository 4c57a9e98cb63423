/*
 * Holds a named module's version, an optional version override and a rollout flag, and serializes
 * them into a Parcel read back through the shared creator. Equality, hashing and text output all
 * use the effective version, which prefers the override unless it is -1. Two instances with
 * different raw versions can therefore still compare equal.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ModuleInfo extends SafeParcelableBase {
    public static final Parcelable.Creator<ModuleInfo> CREATOR;

    static {
        CREATOR = new ParcelCreator(22);
    }

    public final String name;
    public final int version;
    public final long versionOverride;
    public final boolean fullyRolledOut;

    public ModuleInfo(String name) {
        // The short form passes version -1 and override 1, so getEffectiveVersion returns 1 here,
        // not -1.
        this(name, -1, 1L, false);
    }

    public ModuleInfo(String name, int version, long versionOverride, boolean fullyRolledOut) {
        this.name = name;
        this.version = version;
        this.versionOverride = versionOverride;
        this.fullyRolledOut = fullyRolledOut;
    }

    public final long getEffectiveVersion() {
        // -1 marks "no override": version 5 with override -1 yields 5, while version 5 with
        // override 7 yields 7.
        return versionOverride == -1 ? this.version : versionOverride;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ModuleInfo)) {
            return false;
        }

        ModuleInfo other = (ModuleInfo) obj;

        if (!ObjectUtil.equal(this.name, other.name)) {
            return false;
        }
        if (getEffectiveVersion() != other.getEffectiveVersion()) {
            return false;
        }
        if (fullyRolledOut != other.fullyRolledOut) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three values that equals compares, so equal instances always get equal
        // hash codes.
        return Arrays.hashCode(new Object[]{name, getEffectiveVersion(), fullyRolledOut});
    }

    @Override
    public final String toString() {
        BitmapPropertyDelegate helper = new BitmapPropertyDelegate(this);
        helper.add(name, "name");
        helper.add(getEffectiveVersion(), "version");
        helper.add(fullyRolledOut, "is_fully_rolled_out");
        return helper.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, name);
        // Each field is preceded by a header carrying its id and byte size, 4 for an int and 8 for
        // a long.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(version);
        final long effectiveVersion = getEffectiveVersion();
        // Field 3 carries the effective version rather than the raw override, so an override of -1
        // is written as the plain version.
        ParcelWriter.writeHeader(parcel, 3, 8);
        parcel.writeLong(effectiveVersion);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(fullyRolledOut ? 1 : 0);
        ParcelWriter.finishObject(parcel, start);
    }
}
