/*
 * Carries a shortcut's type, name, two paths and config id across component or process boundaries
 * as a Parcelable. writeToParcel and the private Parcel constructor must keep the same field
 * order: enum name, name, jumpPath, tabPath, configId. Android rebuilds instances through CREATOR,
 * and the getters return the stored values unchanged.
 */
package com.quavafen.stepaward.business.shortcut

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.obraren.step_obraren.StringLookup

/**
 * Only type and name are required. The paths default to empty strings and configId defaults to -1.
 */
class ShortcutParcel(
    type: ShortcutType,
    name: String,
    jumpPath: String = "",
    tabPath: String = "",
    configId: Int = -1
) : Parcelable {

    val type: ShortcutType = type
        get() {
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return field
        }

    val name: String = name
        get() {
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return field
        }

    val jumpPath: String = jumpPath
        get() {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
            return field
        }

    val tabPath: String = tabPath
        get() {
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return field
        }

    val configId: Int = configId
        get() {
            if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
            return field
        }

    /**
     * Reads fields in the order writeToParcel writes them. A null type string makes !! throw
     * NullPointerException, and an unknown enum name makes valueOf throw IllegalArgumentException.
     * Null strings for the other fields become empty.
     */
    private constructor(parcel: Parcel) : this(
        ShortcutType.valueOf(parcel.readString()!!), parcel.readString() ?: "",
    parcel.readString() ?: "", parcel.readString() ?: "", parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The type is stored by enum name, so renaming a ShortcutType constant stops parcels
        // written under the old name from being read back.
        parcel.writeString(type.name)
        parcel.writeString(name)
        parcel.writeString(jumpPath)
        parcel.writeString(tabPath)
        parcel.writeInt(configId)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    override fun describeContents(): Int {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        // Returns 0 because no file descriptors are written.
        return 0
    }

    /**
     * The companion is named CREATOR because Android looks for a static field with exactly that
     * name.
     */
    companion object CREATOR : Parcelable.Creator<ShortcutParcel> {
        override fun createFromParcel(parcel: Parcel): ShortcutParcel {
            return ShortcutParcel(parcel)
        }

        override fun newArray(size: Int): Array<ShortcutParcel?> {
            // Returns an array of nulls for the framework to fill.
            return arrayOfNulls<ShortcutParcel>(size)
        }
    }

    override fun toString(): String {
        // Only type, name and tabPath appear, joined by decoded separators; jumpPath and configId
        // are left out.
        return StringLookup.decode("") + type +
                StringLookup.decode("") + name +
                StringLookup.decode("") + tabPath +
                StringLookup.decode("")
    }

}
