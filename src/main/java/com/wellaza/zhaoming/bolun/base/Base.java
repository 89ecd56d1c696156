/*
 * Models the castle the player defends. It holds life and mana derived from upgrade levels in
 * GameData, charges mana for each spell and refills it over time, and draws the castle in up to
 * three layers depending on remaining life. Every change to life or mana is pushed to its BaseHP
 * as a fill ratio. Damage, casting and low-mana events call into the owning NewMagicStage, so
 * those methods work only once the actor sits on such a stage.
 */
package com.wellaza.zhaoming.bolun.base;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.game.config.GameData;
import com.wellaza.zhaoming.bolun.magic.Magic;
import com.wellaza.zhaoming.bolun.stage.NewMagicStage;

/**
 * 魂城  基础类
 */
public class Base extends Actor {

    private TextureAtlas atlas;
    private TextureRegion castle1;
    private TextureRegion castle2;
    private TextureRegion castle3;
    private TextureRegion defence;
    private BaseHP basehp;

    private float maxlife;      //魂城最大生命值
    private float life;     //魂城生命值

    private float maxmp;        //魂城最大魔法值
    private float mp;    //魂城魔法值

    private float time_interval;    //时间间隔

    private Sound sound_recover;
    private Sound sound_lowmana;

    public Base() {
        setName("base");
        atlas = GameAssets.getTextureAtlas("gameui.atlas");
        castle1 = atlas.findRegion("castle1");
        castle2 = atlas.findRegion("castle2");
        castle3 = atlas.findRegion("castle3");
        defence = atlas.findRegion("tower");

        basehp = new BaseHP();

        //updata castlke life
        maxlife = (GameData.BASICBASELIFE + GameData.level_castle[0] * GameData.STEPBASELIFE)
                * (1 + GameData.data_description[0][GameData.level_achievement[0]] / 100.0F);
        // The maxlife expression above scales the castle-level base by a percentage bonus from
        // data_description[0] at the current achievement level, so an entry of 20 multiplies it by
        // 1.2. Life starts full.
        life = maxlife;

        //updata magic mana
        maxmp = GameData.BASICBASEMANA + GameData.level_castle[1] * GameData.STEPBASEMANA;
        mp = maxmp;

        time_interval = GameData.AUTORECOVERMANA;

        sound_recover = GameAssets.getSound("sound/sound_magicrecover.ogg");
        sound_lowmana = GameAssets.getSound("sound/sound_lowmana.ogg");
    }

    /**
     * Life can go below zero and stays there. Whenever a hit leaves it negative, the bar is drawn
     * empty and the stage's GameSaveMe is called, once per such hit. Life of exactly zero takes
     * the else branch, which also gives an empty bar.
     */
    public void onAttack(float attack) {
        life -= attack;
        if (life < 0) {
            basehp.SetHpRegion(0);
            ((NewMagicStage)getStage()).GameSaveMe();
        } else {
            basehp.SetHpRegion(life / maxlife);
        }
    }

    /**
     * The cast truncates toward zero, so life 33.9 of 100 gives 33, and negative life gives a
     * negative value.
     */
    public int getHpPercentage() {
        return (int) (100 * life / maxlife);
    }

    public void recoverMp() {
        mp = maxmp;
        basehp.SetMpRegion(1.0F);

        if (GameData.SOUND && sound_recover != null) {
            sound_recover.play();
        }
    }

    /**
     * Unlike recoverMp, this plays no sound.
     */
    public void recoverHp() {
        life = maxlife;
        basehp.SetHpRegion(1.0F);
    }


    public boolean needRecoverMp() {
        return mp < maxmp;
    }

    /**
     * Returns true only when the spell is paid for. The cost is the type's base energy plus 10 per
     * level of its level_magic slot; with level_magic[1] at 2, fire costs FIRE_ENERGY + 20. The
     * ultimate costs 60% of max mana and any other type costs 100.
     */
    public boolean onReleaseMagic(int magicType) {

        float magicmp;
        switch (magicType) {
            case Magic.MAGIC_ROCK:
                magicmp = (Magic.ROCK_ENERGY + GameData.level_magic[9] * 10);
                break;
            case Magic.MAGIC_WATER:
                magicmp = (Magic.WATER_ENERGY + GameData.level_magic[7] * 10);
                break;
            case Magic.MAGIC_FIRE:
                magicmp = (Magic.FIRE_ENERGY + GameData.level_magic[1] * 10);
                break;
            case Magic.MAGIC_ICE:
                magicmp = (Magic.ICE_ENERGY + GameData.level_magic[3] * 10);
                break;
            case Magic.MAGIC_THUNDER:
                magicmp = (Magic.THUNDER_ENERGY + GameData.level_magic[5] * 10);
                break;
            case Magic.MAGIC_SHIELD:
                magicmp = (Magic.SHIELD_ENERGY + GameData.level_magic[10] * 10);
                break;
            case Magic.MAGIC_ULTIMATE:
                magicmp = maxmp * 0.6F;
                break;
            default:
                magicmp = 100;
        }

        // A set cover flag blocks that spell outright: false is returned with no mana spent, no
        // sound and no stage call. Fire and shield have no flag here.
        if ((magicType == Magic.MAGIC_ICE && GameData.boolean_magic_cover[2])
                || (magicType == Magic.MAGIC_THUNDER && GameData.boolean_magic_cover[4])
                || (magicType == Magic.MAGIC_WATER && GameData.boolean_magic_cover[6])
                || (magicType == Magic.MAGIC_ROCK && GameData.boolean_magic_cover[8])
                || (magicType == Magic.MAGIC_ULTIMATE && GameData.boolean_magic_cover[11])) return false;

        if (mp >= magicmp) {
            mp -= magicmp;
            basehp.SetMpRegion(mp / maxmp);
            return true;
        } else {
            if (GameData.SOUND && sound_lowmana != null) {
                sound_lowmana.play();
            }
            ((NewMagicStage)getStage()).GameLowMana();
            return false;
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Regeneration runs only while below max. Each tick adds level_castle[1] / 2 + 1 with
        // integer division, so level 3 gives 2, up to the max. The timer resets only on a tick.
        if (mp < maxmp) {       //mana
            if (time_interval > 0) {
                time_interval -= delta;
            } else {
                time_interval = GameData.AUTORECOVERMANA;
                mp = Math.min(mp + (GameData.level_castle[1] / 2 + 1), maxmp);
                basehp.SetMpRegion(mp / maxmp);
            }
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The thresholds are strict. With maxlife 1000, life 701 shows three layers, 700 shows two
        // and 400 shows one. The layers are drawn at the batch origin, not at the actor's
        // position.
        if (life > maxlife * 0.7F) {
            batch.draw(castle1, 0, 0);
            batch.draw(castle2, 0, 0);
            batch.draw(castle3, 0, 0);
        } else if (life > maxlife * 0.4F) {
            batch.draw(castle1, 0, 0);
            batch.draw(castle2, 0, 0);
        } else {
            batch.draw(castle1, 0, 0);
        }

        if (!GameData.boolean_castle_cover[2]) {
            batch.draw(defence, 62, 105);
        }

        basehp.draw(batch, parentAlpha);
    }

}
