/*
 * A contract for game items that can report a name to display.
 */
package com.belbeto.member.game.module

interface GameItemEntity {
    fun  getItemName():String
}
