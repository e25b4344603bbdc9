/*
 * Declares no fields or methods, so instances carry no data beyond their type.
 */
package com.tencent.game.entity;

public class MyActivityRecordEntity {
}
