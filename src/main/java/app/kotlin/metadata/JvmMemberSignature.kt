/*
 * Models a JVM field or method as a name plus a descriptor. describe() gives the printable form,
 * which toString() returns. Both subclasses compare and hash by name and descriptor alone.
 */
package app.kotlin.metadata

abstract class JvmMemberSignature {
    abstract fun describe(): String
    abstract fun getDesc(): String
    abstract fun getName(): String

    class FieldSignature(@JvmField val name: String, @JvmField val desc: String) :
        JvmMemberSignature() {

        override fun describe(): String = "$name:$desc"

        override fun getDesc(): String = desc

        override fun getName(): String = name

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is FieldSignature) {
                return false
            }
            return name == other.name && desc == other.desc
        }

        override fun hashCode(): Int = (name.hashCode() * 31) + desc.hashCode()
    }

    class MethodSignature(@JvmField val name: String, @JvmField val desc: String) : JvmMemberSignature() {
        /**
         * The descriptor is appended directly, e.g. get with (I)V gives get(I)V.
         */
        override fun describe(): String = name + desc

        override fun getDesc(): String = desc

        override fun getName(): String = name

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            // A FieldSignature with the same name and desc is not equal here, though its hashCode
            // is the same.
            if (other !is MethodSignature) {
                return false
            }
            return name == other.name && desc == other.desc
        }

        override fun hashCode(): Int = (name.hashCode() * 31) + desc.hashCode()
    }

    final override fun toString(): String = describe()

}
