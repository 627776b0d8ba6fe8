/*
 * Stand-in for the ad SDK's start interface that the game activity declares; nothing of it is
 * called.
 */
package com.qq.e.base;

public interface IStart {
}
