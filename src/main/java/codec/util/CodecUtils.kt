/*
 * Gathers unrelated helpers: CardView radius and elevation accessors, AVC and HEVC codec-string
 * builders, a recursive Realm object deleter, and wrappers around Kotlin reflection's
 * Java-to-Kotlin class mapper and override resolution. Instance methods delegate straight to
 * CardView or JavaToKotlinClassMapper.INSTANCE. Companion members are @JvmStatic or @JvmField, so
 * Java code reaches them without going through INSTANCE. The only shared state is the companion's
 * fields.
 */
package codec.util

import androidx.cardview.widget.CardView
import com.google.android.exoplayer2.util.Util
import io.realm.DynamicRealmObject
import io.realm.RealmFieldType
import io.realm.RealmModel
import io.realm.RealmObject
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMapper
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil
import kotlin.reflect.jvm.internal.impl.utils.SmartSet
import java.util.LinkedList
import android.os.IBinder

/**
 * Declares no fields of its own, so INSTANCE and any new instance behave alike.
 */
open class CodecUtils {

    /**
     * Throws IllegalArgumentException when the class is not a read-only collection.
     */
    fun toMutableClass(
        readOnly: ClassDescriptor
    ): ClassDescriptor = JavaToKotlinClassMapper.INSTANCE.convertReadOnlyToMutable(readOnly)

    /**
     * Returns the card's corner radius in pixels, as last set through setRadius or layout
     * attributes.
     */
    fun getRadius(cardView: CardView): Float {
        return cardView.radius
    }

    fun setRadius(cardView: CardView, radius: Float) {
        // The card rebuilds its background and its compat padding from the new radius.
        cardView.radius = radius
    }

    /**
     * Reads cardElevation, the card's own shadow elevation in pixels.
     */
    fun getElevation(cardView: CardView): Float {
        return cardView.cardElevation
    }

    /**
     * True only for mutable Kotlin collection classes that the mapper pairs with a read-only twin,
     * such as MutableList.
     */
    fun isMutable(mutable: ClassDescriptor): Boolean {
        return JavaToKotlinClassMapper.INSTANCE.isMutable(mutable)
    }

    /**
     * The counterpart of isMutable: true for read-only collection classes such as List that have a
     * mutable twin.
     */
    fun isReadOnly(readOnly: ClassDescriptor): Boolean {
        return JavaToKotlinClassMapper.INSTANCE.isReadOnly(readOnly)
    }

    companion object {
        @JvmField
        val INSTANCE = CodecUtils()

        @JvmField
        val NAL_START_CODE = byteArrayOf(0, 0, 0, 1)

        /**
         * Indexed by profileSpace in buildHevcCodec, so only 0 to 3 are valid there; any other
         * index throws ArrayIndexOutOfBoundsException.
         */
        @JvmField
        val PROFILE_SPACE_LETTERS = arrayOf("", "A", "B", "C")

        /**
         * Creates an AVC codec string of the format: avc1.[profile][constraint][level].
         */
        @JvmStatic
        fun buildAvcCodec(profileIdc: Int, constraints: Int, levelIdc: Int): String {
            // Each field is at least two uppercase hex digits. For example, profile 100,
            // constraints 0 and level 40 give avc1.640028.
            return String.format("avc1.%02X%02X%02X", profileIdc, constraints, levelIdc)
        }

        /**
         * Creates an HEVC codec string of the format: hvc1.[profile].[compatibility].[tier][level].{[constraints]}
         */
        @JvmStatic
        fun buildHevcCodec(
            profileSpace: Int,
            tierFlag: Boolean,
            profileIdc: Int,
            compatibility: Int,
            constraintFlags: IntArray,
            levelIdc: Int
        ): String {
            // formatInvariant uses a fixed locale, so %d stays in ASCII digits. Profile and level
            // print in decimal, compatibility in hex. For example, profileSpace 1, tierFlag false,
            // profileIdc 1, compatibility 6 and levelIdc 93 give hvc1.A1.6.L93.
            val codecBuilder = StringBuilder(
                Util.formatInvariant(
                    "hvc1.%s%d.%X.%c%d",
                    PROFILE_SPACE_LETTERS[profileSpace],
                    profileIdc,
                    compatibility,
                    if (tierFlag) 'H' else 'L',
                    levelIdc
                )
            )

            // Avoid using trailing zero bytes
            var junk = constraintFlags.size
            // Only trailing zeros are dropped. Flags [0xB0, 0, 0, 0, 0, 0] leave junk at 1 and
            // append .B0, zeros before a nonzero flag are kept, and all-zero flags append nothing.
            while (junk > 0 && constraintFlags[junk - 1] == 0) junk--

            // Append constraint flags
            for (i in 0 until junk) codecBuilder.append(String.format(".%02X", constraintFlags[i]))
            return codecBuilder.toString()
        }

        /**
         * Deletes realmObject from its Realm after recursing into qualifying children. Like any
         * Realm deletion, it must run inside a write transaction on that Realm.
         */
        @JvmStatic
        fun migrateRealmObject(realmObject: RealmModel) {
            val dynamicRealmObject = DynamicRealmObject(realmObject)
            for (propertyName in dynamicRealmObject.fieldNames) {
                val realmFieldType: RealmFieldType = dynamicRealmObject.getFieldType(propertyName)
                // Only properties whose field type is a RealmModel are recursed into. Children are
                // handled before the object itself.
                val child = realmFieldType as? RealmModel ?: continue
                migrateRealmObject(child)
            }
            // deleteFromRealm throws on an object that is already deleted or no longer valid, so
            // such objects are skipped.
            if (RealmObject.isValid(realmObject)) {
                RealmObject.deleteFromRealm(realmObject)
            }
        }

        /**
         * Returns the Kotlin built-in class the mapper pairs with the Java class named fqName,
         * such as kotlin.String for java.lang.String, or null when there is none.
         */
        @JvmStatic
        fun mapToBuiltIn(
            utils: CodecUtils,
            fqName: FqName,
            builtIns: KotlinBuiltIns,
            extra: Int?,
            extra2: Int
        ): ClassDescriptor? {
            return JavaToKotlinClassMapper.INSTANCE.mapJavaToKotlin(fqName, builtIns, null)
        }

        /**
         * Keeps the most specific member of each group of members that override each other.
         */
        @JvmStatic
        fun <D> groupOverridableMembers(collection: Collection<D>, descriptorOf: (D) -> CallableDescriptor): Collection<D> {
            // Empty and single-element inputs come back as the same collection instance.
            if (collection.size <= 1) {
                return collection
            }

            // Each round removes the first remaining member as pivot, plus every member related to
            // it. Members unrelated to the pivot stay for later rounds, so the loop always ends.
            val intermediates = LinkedList(collection)
            val results = SmartSet.create<D>()
            while (!intermediates.isEmpty()) {
                val pivot = intermediates.first()
                val redundant = SmartSet.create<D>()
                // A null element throws NullPointerException rather than being grouped.
                if (pivot == null) {
                    throw NullPointerException()
                }
                val selected = ArrayList<D>()
                selected.add(pivot)

                val pivotDescriptor = descriptorOf(pivot)
                val iterator = intermediates.iterator()
                while (iterator.hasNext()) {
                    val overridable = iterator.next()
                    val overridableDescriptor = descriptorOf(overridable)
                    // The pivot is matched by identity and dropped from the work list without
                    // being compared to itself.
                    if (pivot === overridable) {
                        iterator.remove()
                        continue
                    }
                    // Members that override the pivot both ways join its group, and conflicting
                    // ones are set aside as redundant. Incompatible members stay in the list for a
                    // later pivot.
                    val overrideRes = OverridingUtil.getBothWaysOverridability(pivotDescriptor, overridableDescriptor)
                    if (overrideRes == OverridingUtil.OverrideCompatibilityInfo.Result.OVERRIDABLE) {
                        selected.add(overridable)
                        iterator.remove()
                    } else if (overrideRes == OverridingUtil.OverrideCompatibilityInfo.Result.CONFLICT) {
                        redundant.add(overridable)
                        iterator.remove()
                    }
                }
                // A pivot with no partners and no conflicts goes straight into the results.
                if (selected.size == 1 && redundant.isEmpty()) {
                    val single = selected.single()
                    results.add(single)
                    continue
                }
                // Example: if a and b override each other and b is more specific than a, then b is
                // chosen, nothing is redundant, and only b is kept.
                val mostSpecific = OverridingUtil.selectMostSpecificMember(selected, descriptorOf)
                val specificDescriptor = descriptorOf(mostSpecific)
                // Group members that the chosen member is not more specific than are also kept,
                // together with the conflicting ones.
                for (candidate in selected) {
                    if (!OverridingUtil.isMoreSpecific(specificDescriptor, descriptorOf(candidate))) {
                        redundant.add(candidate)
                    }
                }
                if (!redundant.isEmpty()) {
                    results.addAll(redundant)
                }
                results.add(mostSpecific)
            }
            // SmartSet drops duplicates, so a member collected twice appears once.
            return results
        }
    }
}
