/*
 * Auto-firing turret. Attack stores an aim angle and turns firing on, and act then spawns one
 * bullet every AUTOATTACKTIMEINTERVAL until StopAttack. Bullets are pooled: live ones sit in
 * bullets, and dead ones return through BulletDie into bullets_recycles, where they are reused
 * before new ones are made. Bullets are added to bulletGroup, which nothing here places on a
 * stage.
 */
package com.wellaza.zhaoming.bolun.base;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.wellaza.zhaoming.bolun.game.config.GameData;
import com.wellaza.zhaoming.bolun.magic.Bullet;
import com.wellaza.zhaoming.bolun.magic.BulletCallBack;
import com.wellaza.zhaoming.bolun.magic.TowerBullet;

public class Tower extends Actor implements BulletCallBack {

    private Array<Bullet> bullets = null;           //工作状态
    private Array<Bullet> bullets_recycles = null;  //回收状态

    private float angle;

    private float time_interval;    //时间间隔
    private Group bulletGroup;      //输出炮塔弹药的group

    private boolean should_attack;

    public Tower() {
        angle = 0;
        time_interval = GameData.AUTOATTACKTIMEINTERVAL;

        bullets = new Array<>();
        bullets_recycles = new Array<>();
        bulletGroup = new Group();

        should_attack = false;
    }

    public Group GetBulletGroup() {
        return bulletGroup;
    }

    public void Attack(float x, float y) {
        should_attack = true;
        // atan returns radians between -π/2 and π/2. A tap at x 155 divides by zero, giving an
        // infinite ratio and therefore ±π/2.
        angle = (float) Math.atan((y - 140) / (x - 155));
    }

    public void StopAttack() {
        should_attack = false;
        angle = 0;
    }

    private void AddBullet(float angle) {
        // Rotation takes degrees while SetAngle keeps radians, so 0.5236 rad becomes a rotation of
        // 30.
        float angleHd = (float) (180 * angle / Math.PI);
        Bullet bullet = FindBullet();
        if (bullet == null) {
            bullet = CreateBullet();
            bullet.SetBulletCallBack(this);
            bullets.add(bullet);
        }
        bulletGroup.addActor(bullet);
        bullet.setPosition(140, 155);
        bullet.setRotation(angleHd);

        bullet.SetAngle(angle);
    }

    private Bullet CreateBullet() {
        return new TowerBullet();
    }

    private Bullet FindBullet() {
        Bullet bullet = null;
        if (bullets_recycles.size > 0) {
            bullet = bullets_recycles.pop();
            bullets.add(bullet);
        }
        return bullet;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (should_attack) {
            // StopAttack does not reset this countdown, so resuming fire keeps whatever wait
            // remained.
            if (time_interval > 0) {
                time_interval -= delta;
            } else {
                time_interval = GameData.AUTOATTACKTIMEINTERVAL;
                AddBullet(angle);
            }
        }
    }

    @Override
    public void BulletDie(Bullet bullet) {
        bullet.remove();
        bullets_recycles.add(bullet);

        // The bullet is reset before reuse, and removeValue matches it by identity.
        bullet.initial();
        bullets.removeValue(bullet, true);
    }
}
