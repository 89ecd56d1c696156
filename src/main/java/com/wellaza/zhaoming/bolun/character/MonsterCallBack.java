/*
 * Declares MonsterDie, which takes the MonsterCharacter it is called about.
 */
package com.wellaza.zhaoming.bolun.character;

public interface MonsterCallBack {
	void MonsterDie(MonsterCharacter mon);
}
