/*
 * Declares an empty interface with a companion and a source-only annotation Type.
 */
package com.yy.im.module.room

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

interface IInputPageType {

    companion object

    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
