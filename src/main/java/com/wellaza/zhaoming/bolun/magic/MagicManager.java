/*
 * Spawns and recycles spell actors for each magic type. ReleaseMagic takes a type and a tap point,
 * lays out that type's instances around the point, sets each one's target and hit rectangle, and
 * starts it with a delay that grows by the type's interval for each instance. Each instance leaves
 * its pool as it starts and comes back through onMagicExplored, which resets it; this works
 * because every instance is built with this manager as its callback. The shield case shows an
 * existing actor instead, and ultimates stay in their list and are replayed.
 */
package com.wellaza.zhaoming.bolun.magic;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.wellaza.zhaoming.bolun.game.NewMagicDefence;
import com.wellaza.zhaoming.bolun.game.NewMagicDefenceActivity;
import com.wellaza.zhaoming.bolun.game.config.GameData;

import java.util.Random;

/**
 * Owns one pool per magic type and returns each magic to its pool when onMagicExplored fires.
 * Actors live in magicGroup, which must be on a stage before the shield is cast.
 */
public class MagicManager extends Group implements MagicCallBack
{
    /**
     * Holds every spell actor this manager creates; getGroup exposes it, and the shield case
     * reaches the stage through it.
     */
    private Group magicGroup;
    /**
     * Pools of idle instances, one per type: ReleaseMagic configures and pops the last element,
     * and onMagicExplored appends finished ones.
     */
    private Array<RockMagic> rocks;
    private Array<WaterMagic> waters;
    private Array<FireMagic> fires;
    private Array<IceMagic> ices;
    private Array<ThunderMagic> thunders;
    private Array<Ultimate> ultimates;
    /**
     * Used only for the random positions of fire instances after the first.
     */
    private Random random;
    public MagicManager()
    {
        setName("magicmanager");
        magicGroup = new Group();
        rocks = new Array<RockMagic>();
        waters = new Array<WaterMagic>();
        fires = new Array<FireMagic>();
        ices = new Array<IceMagic>();
        thunders = new Array<ThunderMagic>();
        ultimates = new Array<Ultimate>();
        random = new Random();
    }

    public Group getGroup()
    {
        return magicGroup;
    }
    // Each magic type keeps a pool; new instances are created only while the pool is short.
    public void ReleaseMagic(int MagicType,float x,float y)
    {
        // Every cast, shields included, bumps the achievement counter at index 1, and the device
        // vibrates for 500 ms when vibration is enabled.
        GameData.achievement[1]++;
        if(GameData.VIB)((NewMagicDefenceActivity)NewMagicDefence.context).getVibrator().vibrate(500);
        switch (MagicType)
        {
            case Magic.MAGIC_ROCK:
            {
                Vector2 target_rock = new Vector2();
                for (int i = 0; i < GameData.ROCK_NUM; i++) {
                    // Rocks form a column at a fixed x offset with y of 60, 160 and 260 for i of
                    // 0, 1 and 2, whatever the tap's y.
                    target_rock.set(x - 100, i * 100 + 60);
                    // A fresh rock is created and appended whenever the pool holds fewer than
                    // ROCK_NUM, so peek returns it. With an empty pool every iteration creates
                    // one, because each is popped before the next iteration.
                    if (rocks.size < GameData.ROCK_NUM) {
                        RockMagic magic = new RockMagic(target_rock.x, target_rock.y);
                        magic.setMagicCallBack(this);
                        magic.setName("rock" + i);
                        magicGroup.addActor(magic);
                        rocks.add(magic);
                    }
                    // The clamp comes after construction, so a new rock starts at the unclamped
                    // point but aims at an x of at least 139.
                    if (target_rock.x < 139) target_rock.x = 139;
                    rocks.peek().setTarget(target_rock.x, target_rock.y);
                    rocks.peek().getRectangle().set(target_rock.x, target_rock.y, Magic.ROCK_EXPLOREWIDTH, Magic.ROCK_EXPLOREHEIGHT);
                    rocks.peek().Play(Magic.MAGIC_ROCK, 0 + i * GameData.ROCK_INTERVAL);
                    // Re-inserting at index 0 makes the group draw rocks beneath all other spell
                    // actors.
                    magicGroup.removeActor(rocks.peek());
                    magicGroup.addActorAt(0, rocks.peek());
                    // Popping keeps the rock out of the pool until onMagicExplored returns it.
                    rocks.pop();
                }
                break;
            }
            case Magic.MAGIC_WATER:
            {
                Vector2 target_water = new Vector2();
                for(int i=0;i<GameData.WATER_NUM;i++)
                {
                    // Water instances form a row 120 apart, starting 50 left of the tap: for a tap
                    // x of 400 the targets are 350, 470 and 590.
                    target_water.set(x-50+i*120, y - 35);
                    if(waters.size<GameData.WATER_NUM)
                    {
                        WaterMagic magic = new WaterMagic(target_water.x, target_water.y);
                        magic.setMagicCallBack(this);
                        magic.setName("water"+i);
                        magicGroup.addActor(magic);
                        waters.add(magic);
                    }
                    if(target_water.x<200)target_water.x = 200;
                    waters.peek().setTarget(target_water.x, target_water.y);
                    // The hit box uses the raw tap y, not the target y, and is shifted 10 left and
                    // 20 lower.
                    waters.peek().getRectangle().set(target_water.x-10, y - 20, 110, 110);
                    waters.peek().Play(Magic.MAGIC_WATER, 0+i*GameData.WATER_INTERVAL);
                    waters.pop();
                }
                break;
            }
            case Magic.MAGIC_FIRE:
            {
                Vector2 target_fire = new Vector2();
                for(int i=0;i<GameData.FIRE_NUM;i++)
                {
                    if(i==0)
                    {
                        // The first fire lands near the tap. The rest land at random points with x
                        // in 200..599 and y in 100..299, because nextInt(n) returns 0..n-1.
                        target_fire.set(x-130,y-50);
                    }
                    else {
                        int tmpx = random.nextInt(400)+200;
                        int tmpy = random.nextInt(200)+100;

                        target_fire.set(tmpx, tmpy);
                    }
                    if(fires.size<GameData.FIRE_NUM)
                    {
                        FireMagic magic = new FireMagic(target_fire.x,target_fire.y);
                        magic.setMagicCallBack(this);
                        magic.setName("fire"+i);
                        magicGroup.addActor(magic);
                        fires.add(magic);
                    }
                    fires.peek().setTarget(target_fire.x,target_fire.y);
                    fires.peek().getRectangle().set(target_fire.x+20,target_fire.y-10,180,160);
                    fires.peek().Play(Magic.MAGIC_FIRE,0+i*GameData.FIRE_INTERVAL);
                    fires.pop();
                }
                break;
            }
            case Magic.MAGIC_ICE:
            {
                Vector2 target_ice=new Vector2();
                for(int i=0;i<GameData.ICE_NUM;i++)
                {
                    if(i==0)target_ice.set(x-150,y-70);
                    else target_ice.set(x-150+150*(float)Math.cos(Math.PI/2*(i-1)),y-70+150*(float)Math.sin(Math.PI/2*(i-1)));
                    if(target_ice.x<150)target_ice.x=150;
                    if(ices.size<GameData.ICE_NUM)
                    {
                        IceMagic magic = new IceMagic(target_ice.x,target_ice.y);
                        magic.setMagicCallBack(this);
                        magic.setName("ice"+i);
                        magicGroup.addActor(magic);
                        ices.add(magic);
                    }
                    ices.peek().setTarget(target_ice.x, target_ice.y);
                    ices.peek().getRectangle().set(target_ice.x+60, target_ice.y+20, 150,150);
                    ices.peek().Play(Magic.MAGIC_ICE,0+i*GameData.ICE_INTERVAL);
                    ices.pop();
                }
                break;
            }
            case Magic.MAGIC_THUNDER:
            {
                Vector2 target_thunder =new Vector2();
                for(int i=0;i<GameData.THUNDER_NUM;i++)
                {
                    if(i==0)target_thunder.set(x-90,y-50);
                    else target_thunder.set(x-90+120*(float)Math.cos(Math.PI/4*(i*2-1)),y-50+120*(float)Math.sin(Math.PI/4*(i*2-1)));
                    if(target_thunder.x<180)target_thunder.x = 180;
                    if(thunders.size<GameData.THUNDER_NUM)
                    {
                        ThunderMagic magic = new ThunderMagic(target_thunder.x,target_thunder.y);
                        magic.setMagicCallBack(this);
                        magic.setName("thunder"+i);
                        magicGroup.addActor(magic);
                        thunders.add(magic);
                    }
                    thunders.peek().setTarget(target_thunder.x, target_thunder.y);
                    thunders.peek().getRectangle().set(target_thunder.x, target_thunder.y, 150, 180);
                    thunders.peek().Play(Magic.MAGIC_THUNDER,0+i*GameData.THUNDER_INTERVAL);
                    thunders.pop();
                }
                break;
            }
            case Magic.MAGIC_SHIELD:
            {
                // Depends on an actor named zhmingshield existing under the stage root;
                // Shield.setVisible(true) also restarts its countdown.
                getGroup().getStage().getRoot().findActor("zhmingshield").setVisible(true);
                break;
            }
            case Magic.MAGIC_ULTIMATE:
            {
                Vector2 target_ultimate = new Vector2();
                for(int i=0;i<3;i++)
                {
                    // The three pieces sit at x of 100, 310 and 520; the quadratic gives y of 200,
                    // 100 and 200, so the middle piece sits lower.
                    target_ultimate.set(i*210+100,(i-0)*(i-2)*100+200);
                    // Only the first cast builds the three, because size is 0, 1 and 2 on its
                    // iterations; later casts find size 3 and reuse them.
                    if(ultimates.size<3)
                    {
                        Ultimate magic = new Ultimate(target_ultimate.x,target_ultimate.y);
                        magic.setMagicCallBack(this);
                        magic.setName("ultimate"+i);
                        magicGroup.addActor(magic);
                        ultimates.add(magic);
                    }
                    // Ultimates are never popped, and onMagicExplored has no MAGIC_ULTIMATE case, so the same
                    // three are replayed by index with no delay.
                    ultimates.get(i).Play(Magic.MAGIC_ULTIMATE,0);
                }
                break;
            }
        }
    }
    /**
     * Reset runs before the type check, so every finished magic is reset even when no pool takes
     * it back. The casts assume getMagicType matches the subclass; a mismatch throws
     * ClassCastException.
     */
    @Override
    public void onMagicExplored(Magic magic) {
        magic.reset();
        switch (magic.getMagicType())
        {
            case Magic.MAGIC_ROCK:
                rocks.add((RockMagic)magic);break;
            case Magic.MAGIC_WATER:
                waters.add((WaterMagic)magic);break;
            case Magic.MAGIC_FIRE:
                fires.add((FireMagic)magic);break;
            case Magic.MAGIC_ICE:
                ices.add((IceMagic)magic);break;
            case Magic.MAGIC_THUNDER:
                thunders.add((ThunderMagic)magic);break;
        }
    }
}
