package com.wellaza.zhaoming.bolun.character;

/**
 * Per-action behaviour of a monster. walk, attack and hurt take the frame delta, and die takes
 * none.
 */
public interface MonsterAction {
    void walk(float delta);
    void attack(float delta);
    void hurt(float delta);
    void die();
}
