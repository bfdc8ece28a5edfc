/*
 * String helpers and a Gson shortcut. Highlighting turns the keyword, or each of its characters,
 * into a case-insensitive literal regex and colors every match in a copy of the text. It swallows
 * any exception, so the caller still gets the builder.
 */
package com.belbeto.member.tool

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.regex.Pattern

/**
 * 判断是否是gif
 */
fun String.isGif(): Boolean {
    // The suffix test is case-sensitive: "a.GIF" returns false, and a query string after the
    // extension also fails the test.
    return this.endsWith(".gif")
}

fun String.Companion.empty(): String = ""

/**
 * @param text           需要被高亮的原始文本
 * @param keyWord        需要被高亮的关键字
 * @param isCut          true 匹配每个字符
 */
fun stringToHighLight(
    text: String,
    keyWord: String,
    isCut: Boolean = false,
) = SpannableStringBuilder(text).apply {
    // If an exception is thrown, the builder keeps whatever spans were set before it, and the
    // exception never reaches the caller.
    try {
        val numList: MutableList<String> = ArrayList()
        // With isCut, "ap" becomes ["a","p"], and in "Apple pie" it highlights A at 0 and p at 1,
        // 2 and 6. Without isCut, only "Ap" at 0..2 is highlighted. An empty keyword with isCut
        // produces no patterns.
        if (isCut) {
            //多关键字高亮
            for (i in keyWord.indices) {
                val keyword = keyWord.substring(i, i + 1)
                numList.add(keyword)
            }
        } else {
            numList.add(keyWord)
        }
        for (i in numList.indices) {
            //需要对一些特殊字符进行判断替换处理
            if (numList[i].any { it in "\\^$.|?*+()[]{}" }) {
                var str = ""
                for (c in numList[i].toCharArray()) {
                    if (c in "\\^$.|?*+()[]{}") {
                        // For example, "c++" becomes c\+\+.
                        str = str + "\\" + c
                    } else {
                        str += c
                    }
                }
                numList[i] = str
            }
            // All regex metacharacters are escaped, so the keyword is matched literally.
            val pattern = Pattern.compile("(?i)" + numList[i])
            //忽略大小写匹配
            val matcher = pattern.matcher(text)
            // Spans go on the builder while matching runs over the original text. Both have the
            // same contents, so the offsets line up.
            while (matcher.find()) {
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#ee7521")),
                    matcher.start(),
                    matcher.end(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
    } catch (ignored: Exception) {
    }
}

/**
 * The anonymous TypeToken subclass keeps T's full generic type, so gson.fromJson<List<Item>>(json)
 * works despite erasure.
 */
inline fun <reified T> Gson.fromJson(json: String): T = this.fromJson(json, object : TypeToken<T>() {}.type)
