/*
 * Spawns, orders, recycles and retires the enemies of one stage. Each update either runs the
 * tutorial script or advances a millisecond clock that drives two spawners: FormUpdate places the
 * scene's scripted formations through FormData and then a boss on every tenth stage, while
 * noFormUpdate drops random monsters in the gaps between formations. AddMonster takes a pooled
 * monster of the right type or builds a new one, and addToSequence keeps the live list and the
 * actor group in the same Y-sorted order. Monsters report death through MonsterDie, which returns
 * them to the pool, advances tutorial steps and declares the win once GameState is GAMEFINISH and
 * no monster is left.
 */
package com.wellaza.zhaoming.bolun.character;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;
import com.wellaza.zhaoming.bolun.data.FormData;
import com.wellaza.zhaoming.bolun.data.StageData;
import com.wellaza.zhaoming.bolun.game.config.GameAssets;
import com.wellaza.zhaoming.bolun.stage.NewMagicStage;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

import static com.wellaza.zhaoming.bolun.game.config.GameData.GameTutorialInStageOne;
import static com.wellaza.zhaoming.bolun.game.config.GameData.GameTutorialModeStage1;
import static com.wellaza.zhaoming.bolun.game.config.GameData.GameTutorialModeStage3;
import static com.wellaza.zhaoming.bolun.game.config.GameData.GameTutorialModeStage6;
import static com.wellaza.zhaoming.bolun.game.config.GameData.GameTutorialModeStage7;
import static com.wellaza.zhaoming.bolun.game.config.GameData.SOUND;
import static com.wellaza.zhaoming.bolun.game.config.GameData.STAGE;
import static com.wellaza.zhaoming.bolun.game.config.GameData._currentEquipIndex;
import static com.wellaza.zhaoming.bolun.game.config.GameData.achievement;
import static com.wellaza.zhaoming.bolun.game.config.GameSettings.GAMEFINISH;
import static com.wellaza.zhaoming.bolun.game.config.GameSettings.GAMEPLAYING;
import static com.wellaza.zhaoming.bolun.game.config.GameSettings.GameState;

/**
 * 敌人管理类
 */
public class MonsterManager implements MonsterCallBack, Disposable {

    /**
     * Live monsters sorted by descending Y; the group holds the same actors at the same indices,
     * which addToSequence and MonsterDie both rely on.
     */
    private ArrayList<MonsterCharacter> monsters = null;//当前地图中所有怪物
    /**
     * Pool of monsters taken off the field; FindMonster reuses one with a matching monsterType
     * before a new one is created.
     */
    private ArrayList<MonsterCharacter> monsters_recycles = null;//当前废弃的怪物(回收利用)
    /**
     * Incremented before each spawn and turned into the monster's name, so pooled and new monsters
     * get a fresh id; tutorial monsters use the fixed names -1, -2 and -3 instead.
     */
    private int _monId = 0;

    private Random random = new Random();

    private Sound sound_warning;

    /**
     * Kills counted by the non-tutorial branch of MonsterDie; passed to GameWin.
     */
    private long _killenemy;
    private int _monsterNum;
    private int _monsterType;
    /**
     * Index of the next formation in _monstereachscene; once a formation is placed it also equals
     * the number placed so far, which noFormUpdate reads to force eyeballs.
     */
    private int _sectionPoint;

    /**
     * Random spawns run only while _totalGameTime lies strictly between _noFormBeginTime and this
     * value, both in milliseconds.
     */
    private int _noFormEndTime;

    private int _noFormBeginTime;

    /**
     * Milliseconds left before the next random spawn; it can drop below zero, and the next
     * interval is then added on top of that overshoot, shortening it.
     */
    private int _noFormTime;
    /**
     * Base gap between random spawns, set only in reset from the scene's first frequency entry.
     */
    private int _noFormFrequency;

    private StageData.MonstersEachScene _monstereachscene;//当前环境的所有敌人信息
    /**
     * Value returned by the last addForm call, used as a millisecond offset on every section
     * trigger and window edge; reset seeds it with the first section time.
     */
    private int _FormTime;
    /**
     * Game clock in milliseconds, advanced only outside tutorial mode.
     */
    private int _totalGameTime;

    private FormData form;

    /**
     * Clock time at which the boss spawns; the warning shows during the 4000 ms before it.
     */
    private int _BossTime;
    /**
     * True from the last formation of a tenth stage until the boss has spawned.
     */
    private boolean _BossStage;


    /**
     * Row and column spacing used by ReadMonsterFromArray to turn grid cells into positions.
     */
    public static final int LINEHEIGHT = 48;//行高度
    public static final int LINEWIDTH = 60;//列宽度

    //游戏教程
    private float tutorialTime = 0;
    /**
     * TutorialUpdate compares tutorialTime, in seconds, against entry 0, so the tutorial monster
     * appears after 1 s.
     */
    private int[] TimeArray = new int[]{1, 5, 10};
    /**
     * Raised by AddMonster and lowered by the counting branch of MonsterDie.
     */
    private int _totalenemy;
    /**
     * Marks whether a tutorial spawn is still pending; entry 0 is cleared after its spawn so it
     * happens once.
     */
    private boolean[] bNeedMonster = new boolean[]{true, true, true};

    private Group monsterGroup;

    /**
     * Patterns parsed from Enemy_vertex into 7×5 grids, in the same order as the strings.
     */
    private Vector<byte[][]> enemyVertexList;

    //预定义阵型
    public static String[] Enemy_vertex = new String[]{
            "00110011001100010000110000110000110",//镰刀
            "11110000001111000000111100000011110",//转转
            "00000000000100011000010000000000000",//单1
            "00010001100111011110011100011000010",//倒彗星
            "10100010001010001000101000100010100",//X
            "00000010001110011100111000100000000",//单2
            "00000000001110011100111000000000000",//单3
            "10100101001010011100101001010010100",//HHH
            "00000000000100011100010000000000000",//单4
            "00000000001001010001100100000000000",//单5
            "00000001111000010010100000011100000",//回
            "00000000001000011000100000000000000",//单6
            "00000000000100011000010000000000000",//单7
            "00000000000000011110000000000000000",//一字长(单8)
            "00000000001000010000100000000000000",//单9
    };

    /**
     * The lists, group and FormData must exist before reset, since reset fills the pool; each
     * pattern string becomes a grid through getVetex.
     */
    public MonsterManager() {
        monsters = new ArrayList<MonsterCharacter>();
        monsters_recycles = new ArrayList<MonsterCharacter>();
        monsterGroup = new Group();
        form = new FormData(this);

        enemyVertexList = new Vector<byte[][]>();
        for (int i = 0; i < Enemy_vertex.length; i++)
            enemyVertexList.addElement(getVetex(Enemy_vertex[i].getBytes()));

        reset();
    }

    /**
     * Restarts the clock and counters from StageData's current scene. The first random window runs
     * from 0 to 1500 ms before the first section time, while the first formation waits for time[0]
     * plus _FormTime, which is also time[0]; e.g. time[0]=4000 gives random spawns over 0–2500 ms
     * and a first formation after 8000 ms. Each call also adds 20 more pooled monsters.
     */
    public void reset() {
        _monId = 0;
        _totalGameTime = 0;
        _monstereachscene = StageData.getMonstersEachScene();
        _FormTime = _monstereachscene.time[0];
        _noFormTime = 0;
        _noFormBeginTime=0;
        _noFormEndTime = _FormTime - 1500;
        _noFormFrequency=_monstereachscene.frequency[0];
        _BossTime = 0;
        _BossStage = false;

        _sectionPoint = 0;
        _totalenemy = 0;
        _killenemy = 0;

        // noFormUpdate spawns only while this is GAMEPLAYING. FormUpdate sets it to GAMEFINISH once
        // spawning has ended.
        GameState = GAMEPLAYING;


        sound_warning = GameAssets.getSound("sound/sound_warning.ogg");
        InitBackMonsters();
    }

    public Group getGroup() {
        return monsterGroup;
    }

    /**
     * Fills the pool with five each of Zombie, Skull, Ghost and Baby parked at x=1000, using ids 1
     * to 20 when called right after _monId is zeroed.
     */
    private void InitBackMonsters() {
        //回收怪物对象
        for (int i = 0; i < 5; i++) {
            _monId++;
            MonsterCharacter monster = new Zombie("" + _monId, 1000, 0, MonsterCharacter.MONSTER_ZOMBIE_WIDTH, MonsterCharacter.MONSTER_ZOMBIE_HEIGHT);
            monster.SetMonsterCallBack(this);
            monsters_recycles.add(monster);
        }
        for (int i = 0; i < 5; i++) {
            _monId++;
            MonsterCharacter monster = new Skull("" + _monId, 1000, 0, MonsterCharacter.MONSTER_SKULL_WIDTH, MonsterCharacter.MONSTER_SKULL_HEIGHT);
            monster.SetMonsterCallBack(this);
            monsters_recycles.add(monster);
        }
        for (int i = 0; i < 5; i++) {
            _monId++;
            MonsterCharacter monster = new Ghost("" + _monId, 1000, 0, MonsterCharacter.MONSTER_GHOST_WIDTH, MonsterCharacter.MONSTER_GHOST_HEIGHT);
            monster.SetMonsterCallBack(this);
            monsters_recycles.add(monster);
        }
        for (int i = 0; i < 5; i++) {
            _monId++;
            MonsterCharacter monster = new Baby("" + _monId, 1000, 0, MonsterCharacter.MONSTER_BABY_WIDTH, MonsterCharacter.MONSTER_BABY_HEIGHT);
            monster.SetMonsterCallBack(this);
            monsters_recycles.add(monster);
        }
    }

    /**
     * Inserts before the first monster whose Y is not above the new one, keeping descending-Y
     * order; e.g. Ys 300, 200, 100 and a new 250 goes to index 1, and an equal Y goes ahead of the
     * existing one. Later group children draw over earlier ones, so lower monsters appear in
     * front.
     */
    private void addToSequence(MonsterCharacter monster) {
        if (!monsters.isEmpty()) {
            for (int i = 0; i < monsters.size(); i++) {
                if (monster.getY() >= monsters.get(i).getY()) {
                    monsters.add(i, monster);
                    monsterGroup.addActorAt(i, monster);
                    return;
                }
            }
        }
        monsters.add(monster);
        monsterGroup.addActor(monster);
    }


    /**
     * Tutorial stages bypass the clock entirely, so no formation or random spawn happens until
     * that stage's tutorial flag is cleared.
     */
    public void update(float delta) {
        if (GameTutorialModeStage1 && STAGE == 1 || GameTutorialModeStage3 && STAGE == 3 ||
                GameTutorialModeStage6 && STAGE == 6 || GameTutorialModeStage7 && STAGE == 7)
            TutorialUpdate(delta);
        else {
            //非新手教程部分
            _totalGameTime += (int) (delta * 1000);
            // FormUpdate runs first so a formation placed this frame moves the random window
            // before noFormUpdate checks it.
            FormUpdate(delta);
            noFormUpdate(delta);
        }
    }

    private void noFormUpdate(float delta) {
        // Random spawns run only while GameState is GAMEPLAYING and the clock lies strictly inside
        // the window. The countdown is in milliseconds.
        if (GameState == GAMEPLAYING && _totalGameTime > _noFormBeginTime && _totalGameTime<_noFormEndTime) {
            // Counts down by the frame time; at zero or below a spawn happens and the new interval
            // is added to the remainder.
            if (_noFormTime > 0)
                _noFormTime -= (int) (delta * 1000);
            else {
                // The stage widens the random type range: e.g. STAGE 6 gives maxType 2, so
                // nextInt(3) picks 0, 1 or 2, while stage 1 always picks 0.
                int maxType = 0;
                if (STAGE > 8) maxType = 4;
                else if (STAGE > 7) maxType = 3;
                else if (STAGE > 4) maxType = 2;
                else if (STAGE > 1) maxType = 1;
                // _sectionPoint here counts formations already placed, so e.g. at STAGE 45 after
                // the fifth formation every random spawn becomes an eyeball.
                int type = random.nextInt(maxType + 1);

                //第10关起在部分阶段必定出现眼球
                if (STAGE >= 10 && STAGE < 30 && _sectionPoint == 3 ||
                        STAGE >= 30 && STAGE < 60 && (_sectionPoint == 3 || _sectionPoint == 5) ||
                        STAGE >= 60 && STAGE < 90 && (_sectionPoint == 3 || _sectionPoint == 5 || _sectionPoint == 6) ||
                        STAGE >= 90 && (_sectionPoint == 2 || _sectionPoint == 3 || _sectionPoint == 5 || _sectionPoint == 6))
                    type = MonsterCharacter.MONSTER_TYPE_EYEBALL;

                // Higher stages spawn more per tick with less jitter: one monster plus 0–999 ms
                // below 30, two plus 0–499 ms below 60, three plus 0–299 ms beyond; below stage 60
                // Y is nextInt(240)+60, i.e. 60 to 299.
                if (STAGE < 30) {
                    AddMonster(type, 800, random.nextInt(240) + 60);
                    _noFormTime += _noFormFrequency+random.nextInt(1000);
                }
                else if (STAGE < 60) {
                    AddMonster(type, 800, random.nextInt(240) + 60);
                    AddMonster(type, 850, random.nextInt(240) + 60);
                    _noFormTime += _noFormFrequency+random.nextInt(500);
                }
                else {
                    AddMonster(type, 800, random.nextInt(290) + 40);
                    AddMonster(type, 850, random.nextInt(240) + 40);
                    AddMonster(type, 800, random.nextInt(180) + 40);
                    _noFormTime += _noFormFrequency+random.nextInt(300);
                }
            }
        }
    }

    /**
     * A section fires once the clock passes its scene time plus the last _FormTime; the block
     * places at most one formation per update.
     */
    private void FormUpdate(float delta) {
        //        Monster的增加
        if (_sectionPoint < _monstereachscene.totalSection && _totalGameTime > _monstereachscene.time[_sectionPoint] + _FormTime) {
            //初始化阵型时间
            //初始化增加阵型个怪物数量

            _monsterNum = _monstereachscene.monsterNum[_sectionPoint];
            _monsterType = _monstereachscene.monsterType[_sectionPoint];
            // Random sections are resolved here except sections 1 and 5, which keep the random
            // marker and pass it to addForm unchanged; section 3 above stage 20 becomes Baby,
            // sections 2 and 4 after stage 1 pick 0 or 1, and the rest pick up to a stage-based
            // maxType.
            if (_monsterType == MonsterCharacter.MONSTER_TYPE_RANDOM) {
                if (_sectionPoint == 1 || _sectionPoint == 5) {
                    _monsterType = MonsterCharacter.MONSTER_TYPE_RANDOM;
                } else if (_sectionPoint == 3 && STAGE > 20) {
                    _monsterType = MonsterCharacter.MONSTER_TYPE_BABY;
                } else if ((_sectionPoint == 2 || _sectionPoint == 4) && STAGE > 1)
                    _monsterType = random.nextInt(2);
                else {
                    int maxType = 0;
                    if (STAGE > 20) maxType = 3;
                    else if (STAGE > 4) maxType = 2;
                    else if (STAGE > 1) maxType = 1;
                    _monsterType = random.nextInt(maxType + 1);
                }
            }//_monsterType == -1,由程序对怪物组随机生成怪物类型


            //类型3减少数量
            if (_monsterType == MonsterCharacter.MONSTER_TYPE_BABY) {
                // Baby formations are capped: 15 becomes 10 and 30 becomes 15, while 10 or fewer
                // stay as they are.
                if (_monsterNum > 10 && _monsterNum <= 20)
                    _monsterNum = 10;
                else if (_monsterNum > 20)
                    _monsterNum = _monsterNum / 2;
            }

            // The returned value replaces _FormTime and shifts both the next trigger and the next
            // random window.
            _FormTime = form.addForm(0, _monsterNum, _monsterType, 800);

            _sectionPoint++;
            // Opens the random window after this formation: e.g. at stage 10 with clock 10000,
            // _FormTime 4000 and next section time 20000, random spawns run from 14500 to 22500 ms
            // and the next formation fires after 24000, so the window closes 1500 ms (1000 above
            // stage 20) before it.
            if (_sectionPoint < _monstereachscene.totalSection) {
                if (STAGE<=20){
                    _noFormBeginTime=_totalGameTime+_FormTime+500;
                    _noFormEndTime=_monstereachscene.time[_sectionPoint]+_FormTime-1500;
                } else {
                    _noFormBeginTime=_totalGameTime+_FormTime;
                    _noFormEndTime=_monstereachscene.time[_sectionPoint]+_FormTime-1000;
                }
                // Zero so the first random spawn of the new window fires at once.
                _noFormTime=0;
            } else {
                // After the last section, tenth stages schedule the boss 8000 ms past the
                // formation offset; any other stage ends spawning immediately.
                if (STAGE % 10 == 0) {//boss
                    _BossStage = true;
                    _BossTime = _totalGameTime + _FormTime + 8000;
                } else {
                    GameState = GAMEFINISH;//结束
                }
            }
        }

        //Boss出现
        if (_BossStage) {
            // The visibility check makes the warning and sound fire once within the 4000 ms before
            // _BossTime; the cast requires the group to sit on a NewMagicStage.
            if (_totalGameTime > _BossTime - 4000 && _totalGameTime < _BossTime &&
                    !((NewMagicStage) monsterGroup.getStage()).getWarning().isVisible()) {
                ((NewMagicStage) monsterGroup.getStage()).getWarning().setVisible(true);
                if (SOUND && sound_warning != null) sound_warning.play();
            } else if (_totalGameTime > _BossTime) {
                ((NewMagicStage) monsterGroup.getStage()).getWarning().setVisible(false);
                // One boss below stage 30, two below 60, three from 60 on, each further right than
                // the last.
                if (STAGE < 30)
                    AddMonster(MonsterCharacter.MONSTER_TYPE_BOSS1, 900, random.nextInt(240) + 60);
                else if (STAGE < 60) {
                    AddMonster(MonsterCharacter.MONSTER_TYPE_BOSS1, 900, 320);
                    AddMonster(MonsterCharacter.MONSTER_TYPE_BOSS1, 900, 180);
                } else {
                    AddMonster(MonsterCharacter.MONSTER_TYPE_BOSS1, 900, 320);
                    AddMonster(MonsterCharacter.MONSTER_TYPE_BOSS1, 1000, 180);
                    AddMonster(MonsterCharacter.MONSTER_TYPE_BOSS1, 1200, random.nextInt(240) + 60);
                }
                // Cleared so the boss block spawns only once.
                _BossStage = false;
                // GAMEFINISH is set only after the boss has spawned, so on boss stages the win
                // also needs the boss dead.
                GameState = GAMEFINISH;
            }
        }
    }

    public Random getRandom() {
        return random;
    }

    /**
     * Cell (i, j) of a 7×5 grid becomes a monster at x = 1000 + 60j and y = 336 − 48i, so row 0 is
     * highest; e.g. i=2, j=3 gives (1180, 240). Each set cell gets a type drawn from 0–5.
     */
    public void ReadMonsterFromArray(byte[][] map) {
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 5; j++) {
                if (map[i][j] == 1) {
                    AddMonster(random.nextInt(6), 1000 + j * LINEWIDTH, (LINEHEIGHT * 7 - i * LINEHEIGHT));
                }
            }
        }
    }

    /**
     * The id is bumped before lookup so FindMonster and CreateMonster both name the monster with
     * the new value; a random type uses the same stage bands as noFormUpdate.
     */
    public void AddMonster(int type, float positionx, float positiony) {
        _monId++;
        if (type == MonsterCharacter.MONSTER_TYPE_RANDOM) {
            int maxType = 0;
            if (STAGE > 8) maxType = 4;
            else if (STAGE > 7) maxType = 3;
            else if (STAGE > 4) maxType = 2;
            else if (STAGE > 1) maxType = 1;
            type = random.nextInt(maxType + 1);
        }

        MonsterCharacter monster = FindMonster(type, positionx, positiony);
        if (monster == null)
            monster = CreateMonster(_monId, type, positionx, positiony);
        // Set here as well because the monster may come straight from CreateMonster.
        monster.SetMonsterCallBack(this);
        addToSequence(monster);
        _totalenemy++;
    }

    /**
     * Maps a type to its class at the given position; a type without a case yields null.
     */
    private MonsterCharacter CreateMonster(int id, int type, float x, float y) {
        MonsterCharacter monster;

        switch (type) {
            case MonsterCharacter.MONSTER_TYPE_SKELETON:
                monster = new Skull("" + id, x, y, MonsterCharacter.MONSTER_SKULL_WIDTH, MonsterCharacter.MONSTER_SKULL_HEIGHT);
                break;
            case MonsterCharacter.MONSTER_TYPE_GHOST:
                monster = new Ghost("" + id, x, y, MonsterCharacter.MONSTER_GHOST_WIDTH, MonsterCharacter.MONSTER_GHOST_HEIGHT);
                break;
            case MonsterCharacter.MONSTER_TYPE_ZOMBIE:
                monster = new Zombie("" + id, x, y, MonsterCharacter.MONSTER_ZOMBIE_WIDTH, MonsterCharacter.MONSTER_ZOMBIE_HEIGHT);
                break;
            case MonsterCharacter.MONSTER_TYPE_BABY:
                monster = new Baby("" + id, x, y, MonsterCharacter.MONSTER_BABY_WIDTH, MonsterCharacter.MONSTER_BABY_HEIGHT);
                break;
            case MonsterCharacter.MONSTER_TYPE_EYEBALL:
                monster = new eyeball("" + id, x, y, MonsterCharacter.MONSTER_EYEBALL_WIDTH, MonsterCharacter.MONSTER_EYEBALL_HEIGHT);
                break;
            case MonsterCharacter.MONSTER_TYPE_BOSS1:
                monster = new Boss1("" + id, x, y, MonsterCharacter.MONSTER_BOSS1_WIDTH, MonsterCharacter.MONSTER_BOSS1_HEIGHT);
                break;
            default:
                monster = null;
                break;
        }
        return monster;
    }

    /**
     * Takes the first pooled monster of the requested type, removes it from the pool and
     * re-initialises it with the current id and position; null when none matches, so AddMonster
     * builds a new one.
     */
    private MonsterCharacter FindMonster(int type, float positionx, float positiony) {
        MonsterCharacter monster = null;
        for (int i = 0; i < monsters_recycles.size(); i++) {
            if (type == monsters_recycles.get(i).monsterType) {
                monster = monsters_recycles.remove(i);
                monster.init("" + _monId, type, positionx, positiony);
                break;
            }
        }
        return monster;
    }

    /**
     * Reads 35 bytes row by row into a 7×5 grid; a byte equal to '1' (48 + 1) sets the cell and
     * any other character leaves 0. Input shorter than 35 bytes throws
     * ArrayIndexOutOfBoundsException.
     */
    public byte[][] getVetex(byte[] data) {
        byte[][] vetex = (byte[][]) Array.newInstance(byte.class, new int[]{7, 5});
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 5; j++)
                vetex[i][j] = 0;
        }

        int index=0;
        for(int i= 0; i<7;i++) {
            for(int j=0;j<5;j++) {
                if((data[index] - 48)==1)
                    vetex[i][j] = 1;
                index++;
            }
        }

        return vetex;
    }

    /**
     * 教程所产生的新怪物
     */

    private void TutorialEchoOne() {
        // Runs when stage 1's first tutorial monster "-1" dies: spawns "-2", whose own death calls
        // TutorialEchoTwo.
        GameTutorialInStageOne = false;
        MonsterCharacter monster = CreateMonster(-2, MonsterCharacter.MONSTER_TYPE_SKELETON, 700, 240);
        monster.setTutorialPosition(550);
        monster.setTutorialHp(300);
        monster.SetMonsterCallBack(MonsterManager.this);
        addToSequence(monster);
        ((NewMagicStage) getGroup().getStage()).TutorialTwo();
    }

    private void TutorialEchoTwo(){
        ((NewMagicStage) getGroup().getStage()).TutorialFour();
    }

    /**
     * tutorialTime is in seconds, unlike the millisecond game clock. Once past 1 s a 300 HP
     * skeleton named "-1" appears; its death in MonsterDie ends the stage 3 and 6 tutorials and
     * advances stage 1's.
     */
    private void TutorialUpdate(float delta) {
        tutorialTime += delta;
        if (bNeedMonster[0] && tutorialTime > TimeArray[0]) {
            MonsterCharacter monster = CreateMonster(-1, MonsterCharacter.MONSTER_TYPE_SKELETON, 600, 220);
            monster.SetMonsterCallBack(MonsterManager.this);
            monster.setTutorialPosition(550);
            monster.setTutorialHp(300);
            addToSequence(monster);
            bNeedMonster[0] = false;

            if (GameTutorialModeStage1 && STAGE == 1) {
                ((NewMagicStage) getGroup().getStage()).TutorialOne();
            }
            else if (GameTutorialModeStage7 && STAGE == 7) {
                MonsterCharacter monster1;
                // Equipment index 0 or 3 adds one "-2" skeleton at x 800, indices 2 or 4 add two
                // stacked at x 615 with the second named "-3", and any other index adds one at x
                // 600; only the death of "-2" ends the stage 7 tutorial.
                if (_currentEquipIndex == 0 || _currentEquipIndex == 3) {
                    monster1 = CreateMonster(-2, MonsterCharacter.MONSTER_TYPE_SKELETON, 800, 220);
                    monster1.SetMonsterCallBack(MonsterManager.this);
                    monster1.setTutorialPosition(700);
                    monster1.setTutorialHp(300);
                    addToSequence(monster1);
                }
                else if (_currentEquipIndex != 2 && _currentEquipIndex != 4) {
                    monster1 = CreateMonster(-2, MonsterCharacter.MONSTER_TYPE_SKELETON, 600, 180);
                    monster1.SetMonsterCallBack(MonsterManager.this);
                    monster1.setTutorialPosition(550);
                    monster1.setTutorialHp(300);
                    addToSequence(monster1);
                }
                else {
                    monster1 = CreateMonster(-2, MonsterCharacter.MONSTER_TYPE_SKELETON, 615, 260);
                    monster1.SetMonsterCallBack(MonsterManager.this);
                    monster1.setTutorialPosition(565);
                    monster1.setTutorialHp(300);
                    addToSequence(monster1);
                    monster1 = CreateMonster(-3, MonsterCharacter.MONSTER_TYPE_SKELETON, 615, 180);
                    monster1.SetMonsterCallBack(MonsterManager.this);
                    monster1.setTutorialPosition(565);
                    monster1.setTutorialHp(300);
                    addToSequence(monster1);
                }

                ((NewMagicStage) getGroup().getStage()).TutorialSix();
            }
            else if (GameTutorialModeStage3 && STAGE == 3) {
                ((NewMagicStage) getGroup().getStage()).TutorialSeven();
                //教程
            }
            else if (GameTutorialModeStage6 && STAGE == 6) {
                //教程
                ((NewMagicStage) getGroup().getStage()).TutorialNine();
            }
        }
    }

    /**
     * Detaches every actor from the group, then disposes both live and pooled monsters.
     */
    @Override
    public void dispose()

    {
        monsterGroup.clear();
        for (int i = 0; i < monsters.size(); i++)
            monsters.get(i).dispose();
        for (int i = 0; i < monsters_recycles.size(); i++)
            monsters_recycles.get(i).dispose();
    }

    /**
     * The monster leaves the live list and the group together, keeping their indices matched, and
     * goes back into the pool for FindMonster.
     */
    @Override
    public void MonsterDie(MonsterCharacter monster) {
        monster.getMonsterHp().clearActions();
        monster.remove();
        monsters_recycles.add(monster);
        monsters.remove(monster);
        monsterGroup.removeActor(monster);


        //教程关卡
        if (monster.getName().equalsIgnoreCase("-1") && GameTutorialModeStage1 && STAGE == 1) {
            TutorialEchoOne();
        } else if (monster.getName().equalsIgnoreCase("-1") && GameTutorialModeStage3 && STAGE == 3) {
            ((NewMagicStage) getGroup().getStage()).HideTutorial();
            ((NewMagicStage) getGroup().getStage()).EnableBtns();
            ((NewMagicStage) getGroup().getStage()).HideHand();
            ((NewMagicStage) getGroup().getStage()).InitProcess();
            // Clearing the flag sends update back to the timed spawners from the next frame.
            GameTutorialModeStage3 = false;
        } else if (monster.getName().equalsIgnoreCase("-1") && GameTutorialModeStage6 && STAGE == 6) {
            ((NewMagicStage) getGroup().getStage()).HideTutorial();
            ((NewMagicStage) getGroup().getStage()).EnableBtns();
            ((NewMagicStage) getGroup().getStage()).HideHand();
            ((NewMagicStage) getGroup().getStage()).InitProcess();
            GameTutorialModeStage6 = false;
        }
        else if (monster.getName().equalsIgnoreCase("-2") && GameTutorialModeStage1 && STAGE == 1) {
            TutorialEchoTwo();
        } else if (monster.getName().equalsIgnoreCase("-2") && GameTutorialModeStage7 && STAGE == 7) {
            ((NewMagicStage) getGroup().getStage()).HideTutorial();
            ((NewMagicStage) getGroup().getStage()).EnableBtns();
            ((NewMagicStage) getGroup().getStage()).HideHand();
            ((NewMagicStage) getGroup().getStage()).InitProcess();
            GameTutorialModeStage7 = false;
        }
        else {
            _totalenemy--;
            _killenemy++;
            achievement[2]++;
            ((NewMagicStage) monsterGroup.getStage()).BonusForKillMonster(monster);
            // The win needs both an empty field and GAMEFINISH, so kills made before the last
            // formation or the boss is placed do not end the stage.
            if (monsters.isEmpty() && GameState == GAMEFINISH) {
                ((NewMagicStage) monsterGroup.getStage()).GameWin(_killenemy);
            }
        }
    }
}
