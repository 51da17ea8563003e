/*
 * Declares a class whose eight static accessors all throw NullPointerException, whatever argument
 * they receive.
 */
package com.quavafen.stepaward.base.utils.ktx

import unnamed.ActionCallback

class LifecycleExt {

    companion object {
        @JvmStatic
        fun startTime(ext: LifecycleExt): Long = throw NullPointerException()

        @JvmStatic
        fun setTag(ext: LifecycleExt, tag: String?): Unit = throw NullPointerException()

        @JvmStatic
        fun timeout(ext: LifecycleExt): Long = throw NullPointerException()

        @JvmStatic
        fun priority(ext: LifecycleExt): Int = throw NullPointerException()

        @JvmStatic
        fun isActive(ext: LifecycleExt): Boolean = throw NullPointerException()

        @JvmStatic
        fun onClick(ext: LifecycleExt): ActionCallback<*>? = throw NullPointerException()

        @JvmStatic
        fun onStart(ext: LifecycleExt): ActionCallback<*>? = throw NullPointerException()

        @JvmStatic
        fun onStop(ext: LifecycleExt): ActionCallback<*>? = throw NullPointerException()
    }
}
