package codec.util

import android.os.IBinder
import androidx.cardview.widget.CardView
import io.realm.RealmFieldType
import io.realm.i0_2
import io.realm.k0_2
import io.realm.m_2
import java.util.LinkedList
import codec.util.f0
import z4.l0_2

open class CodecUtils : o.b_2, z4.l_2 {

    override fun d(binder: IBinder): Any = l0_2.r(binder)

    fun toMutableClass(
        readOnly: vn.e_2
    ): vn.e_2 {
        val classId = wo.e_2.g(readOnly)
        // Throws IllegalArgumentException when the class id has no entry in un.c_2.l.
        val mutableClassId = un.c_2.l[classId]
            ?: throw IllegalArgumentException("Given class $readOnly is not a read-only collection")
        return ap.a_2.f(readOnly).j(mutableClassId)
    }

    /**
     * Throws ClassCastException unless the card view is a CardView.a.
     */
    fun getDelegate(cardView: o.a_2): o.c_2 = (cardView as CardView.a).a as o.c_2
    fun getRadius(cardView: o.a_2): Float {
        return getDelegate(cardView).e
    }

    fun setRadius(cardView: o.a_2, radius: Float) {
        val delegate: o.c_2 = getDelegate(cardView)
        val helper: CardView.a = cardView as CardView.a
        val useCompatPadding: Boolean = helper.`this$0`.getUseCompatPadding()
        val preventCornerOverlap: Boolean = helper.a()
        // The drawable is rebuilt and invalidated only when radius, compat padding or corner
        // overlap actually changed.
        if (radius != delegate.e || delegate.f != useCompatPadding || delegate.g != preventCornerOverlap) {
            delegate.e = radius
            delegate.f = useCompatPadding
            delegate.g = preventCornerOverlap
            delegate.c(null)
            delegate.invalidateSelf()
        }
        // Without compat padding, all four paddings are reset to zero.
        if (!helper.`this$0`.getUseCompatPadding()) {
            helper.b(0, 0, 0, 0)
            return
        }
        // Values are read again from the delegate after the update above.
        val currentRadius: Float = getDelegate(cardView).e
        val currentElevation: Float = getDelegate(cardView).a
        // Padding is rounded up to whole pixels, e.g. 3.2 becomes 4, with the same value on both
        // sides.
        val hPadding: Int = Math.ceil(o.d_2.a(currentRadius, currentElevation, helper.a()).toDouble()).toInt()
        val vPadding: Int = Math.ceil(o.d_2.b(currentRadius, currentElevation, helper.a()).toDouble()).toInt()
        helper.b(hPadding, vPadding, hPadding, vPadding)
    }

    fun getElevation(cardView: o.a_2): Float {
        return getDelegate(cardView).a
    }

    fun isMutable(mutable: vn.e_2): Boolean {
        return un.c_2.k.containsKey(wo.e_2.g(mutable))
    }

    fun isReadOnly(readOnly: vn.e_2): Boolean {
        return un.c_2.l.containsKey(wo.e_2.g(readOnly))
    }

    companion object {
        @JvmField
        val INSTANCE = CodecUtils()

        @JvmField
        val BINDER_CONVERTER: z4.l_2 = CodecUtils()

        @JvmField
        val NAL_START_CODE = byteArrayOf(0, 0, 0, 1)

        @JvmField
        val PROFILE_SPACE_LETTERS = arrayOf("", "A", "B", "C")

        /**
         * Creates an AVC codec string of the format: avc1.[profile][constraint][level].
         */
        @JvmStatic
        fun buildAvcCodec(profileIdc: Int, constraints: Int, levelIdc: Int): String {
            // For example, profile 66, constraints 192 and level 30 give "avc1.42C01E". Each value
            // must be 0-255 to stay two hex digits.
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
            // profileSpace must be 0-3, or the array lookup throws ArrayIndexOutOfBoundsException.
            val codecBuilder = StringBuilder(
                f0.l(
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
            // For example, flags [0xB0, 0, 0, 0, 0, 0] append only ".B0". All-zero or empty flags
            // append nothing.
            while (junk > 0 && constraintFlags[junk - 1] == 0) junk--

            // Append constraint flags
            for (i in 0 until junk) codecBuilder.append(String.format(".%02X", constraintFlags[i]))
            return codecBuilder.toString()
        }

        @JvmStatic
        fun migrateRealmObject(realmObject: i0_2) {
            val dynamicRealmObject = m_2(realmObject)
            dynamicRealmObject.b.d.c()
            val properties = dynamicRealmObject.b.c.n()
            for (propertyName in properties) {
                dynamicRealmObject.b.d.c()
                val propertyIndex = dynamicRealmObject.b.c.x(propertyName)
                val realmFieldType: RealmFieldType = dynamicRealmObject.b.c.G(propertyIndex)
                // Only properties whose field type is an i0_2 are recursed into. Children are
                // handled before the object itself.
                val child = realmFieldType as? i0_2 ?: continue
                migrateRealmObject(child)
            }
            if (k0_2.za(realmObject)) {
                ao.f_2.v(realmObject)
            }
        }

        @JvmStatic
        fun mapToBuiltIn(
            utils: CodecUtils,
            fqName: to.b_2,
            builtIns: sn.g_2,
            extra: Int?,
            extra2: Int
        ): vn.e_2? {
            // Returns null when the name has no mapped class id.
            val classId = un.c_2.a.f(fqName) ?: return null
            return builtIns.j(classId.b())
        }

        /**
         * Keeps the most specific member of each group of members that override each other.
         */
        @JvmStatic
        fun <D> groupOverridableMembers(collection: Collection<D>, descriptorOf: (D) -> vn.a_2): Collection<D> {
            // Zero or one element is returned as the same collection, not a copy.
            if (collection.size <= 1) {
                return collection
            }

            // The input is copied so that removals never touch the caller's collection.
            val intermediates = LinkedList(collection)
            val results = rp.i_2.b_2.a()
            while (!intermediates.isEmpty()) {
                // Each pass removes at least the pivot, because the iteration meets the pivot
                // itself first, so the loop ends.
                val pivot = intermediates.first()
                val redundant = rp.i_2.b_2.a()
                if (pivot == null) {
                    wo.j_2.a(97)
                    throw NullPointerException()
                }
                val selected = ArrayList<D>()
                selected.add(pivot)

                val pivotDescriptor = descriptorOf(pivot)
                val iterator = intermediates.iterator()
                while (iterator.hasNext()) {
                    val overridable = iterator.next()
                    val overridableDescriptor = descriptorOf(overridable)
                    if (pivot === overridable) {
                        iterator.remove()
                        continue
                    }
                    // Only results 1 and 3 remove a member here. Any other result leaves it for a
                    // later pivot.
                    val overrideRes = wo.j_2.i(pivotDescriptor, overridableDescriptor)
                    if (overrideRes == 1) {
                        selected.add(overridable)
                        iterator.remove()
                    } else if (overrideRes == 3) {
                        redundant.add(overridable)
                        iterator.remove()
                    }
                }
                // A pivot with no related members goes straight into the results.
                if (selected.size == 1 && redundant.isEmpty()) {
                    val single = selected.single()
                    results.add(single)
                    continue
                }
                val mostSpecific = wo.j_2.r(selected, descriptorOf)
                val specificDescriptor = descriptorOf(mostSpecific)
                for (candidate in selected) {
                    // Members that the most specific one does not satisfy under wo.j_2.j become
                    // redundant.
                    if (!wo.j_2.j(specificDescriptor, descriptorOf(candidate))) {
                        redundant.add(candidate)
                    }
                }
                if (!redundant.isEmpty()) {
                    // Redundant members also stay in the results and are added ahead of the most
                    // specific member.
                    results.addAll(redundant)
                }
                results.add(mostSpecific)
            }
            return results
        }
    }
}
