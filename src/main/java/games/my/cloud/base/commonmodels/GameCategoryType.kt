/*
 * Parcelable sealed hierarchy of game category kinds: Genre carries a name, while Recommends, New
 * and Recent are singletons. Each case writes its own payload and exposes a JvmField CREATOR so
 * Android's Parcel machinery can rebuild it. The singleton creators read back a placeholder int
 * and return the existing object, so identity checks and when-branches on these objects still hold
 * after unparceling.
 */
package games.my.cloud.base.commonmodels

import android.os.Parcel
import android.os.Parcelable

sealed class GameCategoryType : Parcelable {

    data class Genre(val name: String) : GameCategoryType() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The name is the only payload, and GenreCreator reads it back in the same position.
            out.writeString(name)
        }

        companion object {

            /**
             * JvmField turns CREATOR into a static field on Genre, which is what Parcelable lookup
             * requires.
             */
            @field:JvmField
            val CREATOR: Parcelable.Creator<Genre> = GenreCreator()
        }

        class GenreCreator : Parcelable.Creator<Genre> {

            override fun createFromParcel(parcel: Parcel): Genre {
                // The non-null assertion throws if the parcel holds null at this position.
                return Genre(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Genre?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Recommends : GameCategoryType() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes a placeholder int so that RecommendsCreator has a value to consume.
            out.writeInt(1)
        }

        @field:JvmField
        val CREATOR: Parcelable.Creator<Recommends> = RecommendsCreator()

        class RecommendsCreator : Parcelable.Creator<Recommends> {

            override fun createFromParcel(parcel: Parcel): Recommends {
                // Consumes the placeholder written by writeToParcel so later reads stay aligned,
                // then returns the singleton rather than a new instance.
                return Recommends.also { parcel.readInt() }
            }

            override fun newArray(size: Int): Array<Recommends?> {
                return arrayOfNulls(size)
            }
        }
    }

    object New : GameCategoryType() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Same placeholder scheme as Recommends; NewCreator reads it back.
            out.writeInt(1)
        }

        @field:JvmField
        val CREATOR: Parcelable.Creator<New> = NewCreator()

        class NewCreator : Parcelable.Creator<New> {

            override fun createFromParcel(parcel: Parcel): New {
                return New.also { parcel.readInt() }
            }

            override fun newArray(size: Int): Array<New?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Recent : GameCategoryType() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Same placeholder scheme as Recommends; RecentCreator reads it back.
            out.writeInt(1)
        }

        @field:JvmField
        val CREATOR: Parcelable.Creator<Recent> = RecentCreator()

        class RecentCreator : Parcelable.Creator<Recent> {

            override fun createFromParcel(parcel: Parcel): Recent {
                return Recent.also { parcel.readInt() }
            }

            override fun newArray(size: Int): Array<Recent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
