package com.wellaza.zhaoming.bolun.character;

/**
 * Per-action behaviour of a monster. walk and attack take the frame delta, hurt takes the damage,
 * and die takes none.
 */
public interface MonsterAction {
    void walk(float delta);
    void attack(float delta);
    void hurt(float damage);
    void die();
}
