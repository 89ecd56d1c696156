/*
 * Player caster actor: draws the magician, its shadow and the magic ball in the hand, and fires
 * bullets along a fling direction. Fire turns the fling velocity into an angle and enforces the
 * reload timer that act counts down. It then calls AddBullet, which takes bullets from the recycle
 * pool through FindBullet or makes them with CreateBullet. Live bullets sit in bullets and in
 * bulletGroup; on BulletDie a bullet leaves the group, is reinitialised and moves to
 * bullets_recycles. Charge arms a long press that only the next completed Fire consumes.
 */
package com.wellaza.zhaoming.bolun.magic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.wellaza.zhaoming.bolun.game.NewMagicDefence;
import com.wellaza.zhaoming.bolun.game.NewMagicDefenceActivity;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;
import com.wellaza.zhaoming.bolun.game.config.GameSettings;

import java.util.Iterator;

/**
 * description：魔法球
 */

public class MagicBall extends Actor implements Disposable,BulletCallBack {
    /**
     * Bullets in flight; every bullet here also has this actor as its callback.
     */
    private Array<Bullet> bullets = null;
    /**
     * Finished bullets kept for reuse, already reset by initial() in BulletDie.
     */
    private Array<Bullet> bullets_recycles = null;
    private float angle = 0;
    /**
     * Set by Charge and cleared at the end of Fire; early returns from Fire keep it set.
     */
    private boolean isLongPressed = false;
    /**
     * True while the release animation plays; draw clears it once that animation has finished.
     */
    private boolean isChangeMagicianAnimation = false;
    /**
     * Seconds since the last MagicianReleaseMagic call, or since creation, shared by all three
     * animations.
     */
    private float drawtime;
    private TextureAtlas atlas = GameAssets.getTextureAtlas("bullet.atlas");
    private TextureRegion shadow = atlas.findRegion("shadow");

    private TextureRegion[] magician1 = new TextureRegion[4];
    private TextureRegion[] magician2 = new TextureRegion[4];
    private Animation MagicianAnimation1,MagicianAnimation2;
    private TextureRegion[] magicianRelease1;
    private TextureRegion[] magicianRelease2;
    private Animation MagicanReleaseAnimation1,MagicanReleaseAnimation2;
    private TextureRegion[] magicball1;
    private Animation magicball1animation,drawMagicianAnimation,drawReleaseAnimation;
    private TextureRegion[] magicball2;
    private Animation magicball2animation;
    private TextureRegion[] magicball3;
    private Animation magicball3animation,drawMagicBallAnimation;

    private Group bulletGroup;
    private float centerx,centery;

    // sound
    private Sound sound_bullet,sound_charge;

    // 发射间隔
    private float firefrequency;

    public MagicBall()
    {
        for (int i = 0; i < 4; i++) {
            magician1[i] = atlas.findRegion("magicn"+(i+1));
            magician2[i] = atlas.findRegion("magicw"+(i+1));
        }
        MagicianAnimation1 = new Animation(0.04f, magician1);
        MagicianAnimation2 = new Animation(0.04f, magician2);
        // The release sequence has 17 frames: 1 to 8, then 7 and 8 again, then 7 back down to 1 (i
        // = 10 gives 17 - 10 = 7, i = 16 gives 1), lasting 17 × 0.08 = 1.36 s.
        magicianRelease1 = new TextureRegion[17];
        magicianRelease2 = new TextureRegion[17];
        for (int i = 0; i < 8; i++) {
            magicianRelease1[i] = atlas.findRegion("magicrr"+(i+1));
            magicianRelease2[i] = atlas.findRegion("magicwr"+(i+1));
        }
        magicianRelease1[8] = atlas.findRegion("magicrr7");
        magicianRelease1[9] = atlas.findRegion("magicrr8");
        magicianRelease2[8] = atlas.findRegion("magicwr7");
        magicianRelease2[9] = atlas.findRegion("magicwr8");
        for (int i = 10; i < 17; i++) {
            magicianRelease1[i] = atlas.findRegion("magicrr"+(17-i));
            magicianRelease2[i] = atlas.findRegion("magicwr"+(17-i));
        }
        MagicanReleaseAnimation1 = new Animation(0.08f, magicianRelease1);
        MagicanReleaseAnimation2 = new Animation(0.08f, magicianRelease2);

        magicball1 = new TextureRegion[5];
        for (int i = 0; i < 5; i++) {
            magicball1[i] = atlas.findRegion("hand"+(i+1));
        }
        magicball1animation = new Animation(0.1f, magicball1);
        magicball2 = new TextureRegion[5];
        for (int i = 0; i < 5; i++) {
            magicball2[i] = atlas.findRegion("greenhand"+(i+1));
        }
        magicball2animation = new Animation(0.1f, magicball2);
        magicball3 = new TextureRegion[5];
        for (int i = 0; i < 5; i++) {
            magicball3[i] = atlas.findRegion("redhand"+(i+1));
        }
        magicball3animation = new Animation(0.1f, magicball3);
        // Ball look follows the bullet type with the same pairs CreateBullet uses (0/2, 1/4, 3/5),
        // and types outside 0–5 leave it unset; with boolean_basic_cover[8] the basic hand is
        // always shown.
        if(!GameData.boolean_basic_cover[8]) {
            switch (GameData.BULLETTYPE) {
                case 0:
                case 2:
                    drawMagicBallAnimation = magicball1animation;
                    break;
                case 1:
                case 4:
                    drawMagicBallAnimation = magicball2animation;
                    break;
                case 3:
                case 5:
                    drawMagicBallAnimation = magicball3animation;
                    break;
            }
        } else
            drawMagicBallAnimation = magicball1animation;
        this.setName("magicball");
        // Actor width and height are still zero here, so the origin is (0, 0) and the actor sits
        // at (100, 260); at this position bullets spawn at (68, 228).
        this.setOrigin(this.getWidth() / 2.0f, this.getHeight()/ 2.0f);
        this.setPosition(100f - this.getOriginX(), 260f - this.getOriginY());

        bulletGroup = new Group();
        bullets = new Array<Bullet>();
        bullets_recycles = new Array<Bullet>();
        centerx = getX()+getOriginX()-32f;
        centery = getY()+getOriginY() - 32f;

        sound_bullet=GameAssets.getSound("sound/sound_zidanfashe.ogg");
        sound_charge=GameAssets.getSound("sound/sound_xuli.ogg");
        // Stages after 10 use the second magician frame set (magicw/magicwr).
        if (GameData.STAGE>10)
            setDrawAnimation(2);
        else
            setDrawAnimation(1);
        // Initial reload in seconds: each level of level_basic[1] takes 10 ms off
        // BASICBULLETFREQUENCY, while Fire later refills it with 16 ms per level, so level 5 comes
        // out 80 ms shorter.
        firefrequency = (GameData.BASICBULLETFREQUENCY-GameData.level_basic[1]*10)/1000f;
    }

    /**
     * Values other than 1 and 2 leave the current animations unchanged.
     */
    public void setDrawAnimation(int i)
    {
        switch (i) {
            case 1:
                drawMagicianAnimation = MagicianAnimation1;
                drawReleaseAnimation = MagicanReleaseAnimation1;
                break;
            case 2:
                drawMagicianAnimation = MagicianAnimation2;
                drawReleaseAnimation = MagicanReleaseAnimation2;
                break;
        }
    }

    private void AddBullet(int type, float angle) {

            // Sprite rotation needs degrees while SetAngle takes the radian angle.
            float angleHd = (float) (180 * angle / Math.PI);
            // 散射子弹
            if (type == 2 || type == 4 || type == 5) {
                // Types 2, 4 and 5 fire a spread of level_basic[4] + 2 bullets, each pulled from
                // the pool or newly created and registered.
                int num = GameData.level_basic[4] + 2;
                Bullet[] bulletgroup = new Bullet[num];
                for (int i = 0; i < num; i++) {
                    bulletgroup[i] = new Bullet();
                }
                for (int i = 0; i < num; i++) {
                    bulletgroup[i] = FindBullet(type);
                    if (bulletgroup[i] == null) {
                        bulletgroup[i] = CreateBullet(type);
                        bulletgroup[i].SetBulletCallBack(this);
                        bullets.add(bulletgroup[i]);
                        Gdx.app.log("123", "new bullet haha, size is: "+bullets.size);
                    }
                    bulletGroup.addActor(bulletgroup[i]);
                    bulletgroup[i].setPosition(getX() + getOriginX() - 32f, getY() + getOriginY() - 32f);
                    bulletgroup[i].setRotation(angleHd);
                    bulletgroup[i].SetAngle(angle);
                }

                // Even counts fan out in pairs at ±6° steps (π/30): with 4 bullets, indices 3/2
                // get ±6° and 1/0 get ±12°.
                if (num % 2 == 0) {
                    for (int i = num, t = 1; i > 0; t++) {
                        bulletgroup[i-1].SetAngle((float) (angle + t* Math.PI / 30));
                        i--;
                        bulletgroup[i-1].SetAngle((float) (angle - t* Math.PI / 30));
                        i--;
                    }
                }
                else
                {
                    // Odd counts use ±7.5° steps (π/24) and leave the last bullet on the centre
                    // angle: with 3 bullets, 1/0 get ±7.5° and 2 flies straight.
                    for (int i = num, t = 1; i>1; t++) {
                        bulletgroup[i-2].SetAngle((float) (angle + t* Math.PI / 24));
                        i--;
                        bulletgroup[i-2].SetAngle((float) (angle - t* Math.PI / 24));
                        i--;
                    }
                }


            } else {
                // Single-shot types reuse a pooled bullet or create one; either way it ends up in
                // bullets exactly once.
                Bullet bullet = FindBullet(type);
                if (bullet == null) {
                    bullet = CreateBullet(type);
                    bullet.SetBulletCallBack(this);
                    bullets.add(bullet);
                    Gdx.app.log("123", "new bullet!!! size is: "+bullets.size);
                }
                bulletGroup.addActor(bullet);
                bullet.setPosition(getX() + getOriginX() - 32f, getY() + getOriginY()
                        - 32f);
                bullet.setRotation(angleHd);
                bullet.SetAngle(angle);
            }

    }

    /**
     * Bullet class follows the type pairs 0/2, 1/4 and 3/5; any other type returns null, and
     * AddBullet then sets a callback on it, so callers must pass 0–5.
     */
    private Bullet CreateBullet(int type) {
        Bullet bullet;
        switch (type) {
            case 2:
            case 0:
            {
                bullet = new BulletLevel1(type);
                break;
            }
            case 1:
            case 4:
            {
                bullet = new BulletLevel2(type);
                break;
            }
            case 3:
            case 5:
            {
                bullet = new BulletLevel3(type);
                break;
            }
            default:
            {
                bullet = null;
                break;
            }
        }
        return bullet;
	}
    /**
     * Takes the first recycled bullet of the same type and moves it into bullets; returns null
     * when none matches.
     */
    private Bullet FindBullet(int type) {
        Bullet bullet = null;
        for (int i = 0; i < bullets_recycles.size; i++) {
            if (type == bullets_recycles.get(i).bulletType) {
                bullet = bullets_recycles.removeIndex(i);
                bullets.add(bullet);
                break;
            }
        }
        Gdx.app.log("123", "recycle size is:"+ bullets_recycles.size);
        return bullet;
    }

    public Group GetBulletGroup() {
        return bulletGroup;
    }

    public Array<Bullet> GetBullets() {
        return bullets;
    }

    @Override
	public void act(float delta){
        super.act(delta);
        // Accumulates animation time; the reload timer only runs below level 30 of level_basic[1],
        // matching the check in Fire.
        drawtime += delta;

        // 影响发子弹频率
        if(GameData.level_basic[1] < 30)
            firefrequency -= delta;
	}
	
	@Override
	public void draw(SpriteBatch batch,float parentAlpha)
	{
        super.draw(batch,parentAlpha);
        // Shadow and magician are drawn at fixed stage coordinates, not at the actor position.
        batch.draw(shadow, 0, 210);
        TextureRegion currentframe;
        if (isChangeMagicianAnimation) {
            currentframe = drawReleaseAnimation.getKeyFrame(drawtime,false);
        }
        else
            currentframe = drawMagicianAnimation.getKeyFrame(drawtime,true);
        batch.draw(currentframe, 0, 220);

        // Checked every frame even during the idle loop; once drawtime is past 1.36 s this keeps
        // the flag cleared.
        if (drawReleaseAnimation.isAnimationFinished(drawtime)) {
            isChangeMagicianAnimation = false;
        }

        currentframe = drawMagicBallAnimation.getKeyFrame(drawtime,true);
        // The ball frame is centred on the actor origin and rotated and scaled about it.
        batch.draw(currentframe, getX()+getOriginX()-currentframe.getRegionWidth()/2, getY()+getOriginY()-currentframe.getRegionHeight()/2,
                getOriginX(), getOriginY(),
                currentframe.getRegionWidth(), currentframe.getRegionHeight(),
                getScaleX(), getScaleY(),
                getRotation());
	}

    /**
     * Order matters: the bullet leaves its group and is reset before FindBullet can hand it out
     * again; removal from bullets matches by identity.
     */
    @Override
    public void BulletDie(Bullet bullet) {
        bullet.remove();
        bullets_recycles.add(bullet);
        bullet.initial();
        bullets.removeValue(bullet, true);
    }

	@Override
	public void dispose() {
        if(atlas != null)
            atlas.dispose();
        for (Iterator<Bullet> iter = bullets.iterator(); iter.hasNext();) {
            Bullet bullet= iter.next();
            bullet.dispose();
        }
        bullets.clear();
        for (Iterator<Bullet> iter = bullets_recycles.iterator(); iter.hasNext();) {
            Bullet bullet= iter.next();
            bullet.dispose();
        }
        bullets_recycles.clear();
	}

    public void Charge() {
        // Vibration needs the Android activity held in NewMagicDefence.context.
        if (GameData.VIB)
            ((NewMagicDefenceActivity)NewMagicDefence.context).getVibrator().vibrate(500);
        if (GameData.SOUND && sound_charge != null) {
            sound_charge.play();
        }
        isLongPressed = true;
    }

    /**
     * Restarting drawtime at zero plays the release animation from its first frame; the idle and
     * ball animations restart too.
     */
    public void MagicianReleaseMagic() {
        drawtime = 0;
        isChangeMagicianAnimation = true;
    }

    public void Fire(float velocityX,float velocityY)
	{
        // Below level 30 the reload timer must have gone negative; it is refilled before the
        // direction check, so a backward fling still uses up the shot.
        if (GameData.level_basic[1] < 30) {
            if (!(firefrequency < 0))
                return;
            else
                firefrequency = (GameData.BASICBULLETFREQUENCY - GameData.level_basic[1] * 16) / 1000f;
        }
        if (velocityX<0) return;
        // 获得发射子弹的角度 逆时针
        if (Math.abs(velocityX) < 50) {
            if (velocityY > 0)
                angle = (float) (-Math.PI / 4);
            else
                angle = (float) (Math.PI / 4);
        }
        else
            angle = (float) Math.atan(-velocityY / velocityX);
        // While paused no bullet is fired, yet the reload timer and long-press flag are still
        // consumed.
        if (!GameSettings.isPaused()) {
            // 普通的冰弹无限制，魔法弹是长按才有
            if(!GameData.boolean_basic_cover[8]) {
                if (GameData.SOUND && sound_bullet != null) {
                    sound_bullet.play(0.8f);
                }
                AddBullet(GameData.BULLETTYPE, angle);
            }
            else {
                // With boolean_basic_cover[8] set, only a charged press fires GameData.BULLETTYPE;
                // a plain fling fires type 0, except in the stage 7 tutorial where it fires
                // nothing.
                if (isLongPressed) {
                    if (GameData.SOUND && sound_bullet != null) {
                        sound_bullet.play(0.8f);
                    }
                    AddBullet(GameData.BULLETTYPE, angle);
                } else {
                    if (GameData.GameTutorialModeStage7 && GameData.STAGE == 7);
                    else {
                        if (GameData.SOUND && sound_bullet != null) {
                            sound_bullet.play(0.8f);
                        }
                        AddBullet(0, angle);
                    }
                }
            }
        }
        isLongPressed = false;
	}

}
