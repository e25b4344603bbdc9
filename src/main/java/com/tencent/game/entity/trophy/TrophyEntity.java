/*
 * An empty class: it declares no fields, constructors or methods.
 */
package com.tencent.game.entity.trophy;

public class TrophyEntity {
}
