/*
 * Movement and hit behaviour that Bullet and its subclasses implement.
 */
package com.wellaza.zhaoming.bolun.magic;

import com.wellaza.zhaoming.bolun.character.MonsterCharacter;

public interface BulletAction {

	public void move(float delta);
	
	public void explore(MonsterCharacter monster,boolean bSoundPlayed);
}
