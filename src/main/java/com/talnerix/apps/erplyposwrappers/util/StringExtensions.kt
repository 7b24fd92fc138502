/*
 * Extension functions on String: the receiver names a private SharedPreferences file that save
 * writes a map into and load reads back, while toBitmap decodes a base64 PNG data string.
 */
package com.talnerix.apps.erplyposwrappers.util

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

fun String.save(context: Context, value: Map<String,Any?>, clear: Boolean = false){
    val prefs = context.getSharedPreferences(this,Context.MODE_PRIVATE).edit()
    // Clearing inside the same editor drops old keys before the new ones are written.
    if(clear){
        prefs.clear()
    }
    for (key in value.keys){
        val item = value[key]
        if(item!=null) {
            // Null values and types other than these five, such as Double, are skipped, so they
            // leave any stored key unchanged.
            when(item){
                is String -> prefs.putString(key,item)
                is Float ->  prefs.putFloat(key,item)
                is Long ->  prefs.putLong(key,item)
                is Int -> prefs.putInt(key,item)
                is Boolean -> prefs.putBoolean(key,item)
            }
        }
    }
    // apply commits asynchronously.
    prefs.apply()
}

fun String.load(applicationContext: Context): Map<String,Any>{
    val prefs  = applicationContext.getSharedPreferences(this, Context.MODE_PRIVATE)
    val allEntries = prefs.all.keys
    val values = HashMap<String,Any>()
    allEntries.forEach { key ->
        val item = prefs.all[key]
        if(item!=null) values[key] = item
    }
    return values
}

fun String.toBitmap() : Bitmap{
   // Only this exact PNG prefix is removed.
   val imageBytes = Base64.decode(this.removePrefix("data:image/png;base64,"), 0)
   return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
}
