/*
 * Notified by Bullet.Die when a bullet has finished.
 */
package com.wellaza.zhaoming.bolun.magic;

public interface BulletCallBack {

	public void BulletDie(Bullet bullet);
}
