/*
 * Holds the game's mutable state as static fields shared by the rest of the program. These are the
 * audio, vibration and ad flags and the active slot number from a common preferences store, and
 * the upgrade levels, cover and lock flags, achievements, money, stage and tutorial flags of one
 * of three save-slot stores. LoadData opens the four Preferences handles and reads the common
 * flags. Initialize copies a slot's keys into the fields and derives magic counts, mana
 * regeneration and charging time. SaveBeforeInit writes the fields back to the store in
 * dataselect, and save also records that slot in the common store. Balance constants (base values
 * and per-level steps) sit alongside and are read directly.
 */
package com.wellaza.zhaoming.bolun.game.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GameData {
    public static boolean SOUND;//音效
    public static boolean MUSIC;//音乐
    public static boolean VIB;//震动
    public static boolean AD;//广告
    /**
     * Set to 0 by LoadData when the common store has no entry; save sets it to 1, 2 or 3 to match
     * dataselect, and saveBillingCoin acts only on those three values.
     */
    public static int whichdata;//三个存档中的哪一个
    // which data you choose

    public static Preferences data_common;//公共存档
    public static Preferences data1;//第1个存档
    public static Preferences data2;//第2个存档
    public static Preferences data3;//第3个存档
    /**
     * Null until a slot is chosen; save compares it by reference against data1, data2 and data3,
     * and saveBillingCoin branches on whether it is null.
     */
    public static Preferences dataselect;//选择数据的PREF

    public static int level1, level2, level3;//三个存档已经达到的关卡
    /**
     * Initialize gives -1 when the slot has no "equipindex" key.
     */
    public static int _currentEquipIndex;//当前子弹类型序号
    public static int MONEY;//金币总数
    public static int BULLETTYPE;//普通攻击子弹类型 0普通 1冰 2雷 3水 4岩
    public static int STAGE; //闯关第几关
    public static boolean FOCUS = false;//是否为关注

    public static int SHIELD_TIME = 3;
    public static int BASICATTACK_FIRE = 450;//火的伤害动画的攻击力基础值
    public static int BASICATTACK_ICE = 300;//冰的伤害动画的攻击力基础值
    public static int BASICATTACK_THUNDER = 400;//雷的伤害动画的攻击力基础值
    public static int BASICATTACK_WATER = 400;//水的伤害动画的攻击力基础值
    public static int BASICATTACK_ROCK = 300;//岩的伤害动画的攻击力基础值
    public static int BASICATTACK_ULTIMATE = 80000;//终极的伤害动画的攻击力基础值
    public static int BASICATTACK_SKULL = 30;//普通骷髅基础攻击力
    public static int BASICATTACK_GHOST = 35;//普通鬼怪基础攻击力
    public static int BASICATTACK_ZOMBIE = 40;//普通僵尸基础攻击力
    public static int BASICATTACK_EYEBALL = 90;//眼球基础攻击力
    public static int BASICATTACK_BABY = 20;//小僵尸基础攻击力
    public static int BASICATTACK_BOSS1 = 140;//骷髅王基础攻击力
    public static int STEPATTACK_MAGIC = 60;//魔法每级的攻击力提升
    public static int STEPATTACK = 1;//普通小怪每级攻击力提升
    public static int BASICLIFE_SKULL = 260;//普通骷髅基础生命
    public static int BASICLIFE_GHOST = 160;//普通鬼怪基础生命
    public static int BASICLIFE_ZOMBIE = 250;//普通僵尸基础生命
    public static int BASICLIFE_EYEBALL = 10;//眼球基础生命
    public static int BASICLIFE_BABY = 180;//小僵尸基础生命
    public static int BASICLIFE_BOSS1 = 3000;//骷髅王基础生命
    public static int BASICSPEED_SKULL = 50;//普通骷髅基础移动速度
    public static int BASICSPEED_GHOST = 100;//普通鬼怪基础移动速度
    public static int BASICSPEED_ZOMBIE = 35;//普通僵尸基础移动速度
    public static int BASICSPEED_EYEBALL = 230;//眼球基础移动速度
    public static int BASICSPEED_BABY = 50;//小僵尸基础移动速度
    public static int BASICSPEED_BOSS1 = 70;//骷髅王基础移动速度
    public static int STEPBULLETATTACK = 20;
    public static int MAXSPEED_SKULL = 90;//普通骷髅最大移动速度
    public static int MAXSPEED_GHOST = 150;//普通鬼怪最大移动速度
    public static int MAXSPEED_ZOMBIE = 80;//普通僵尸最大移动速度
    public static int MAXSPEED_EYEBALL = 300;//眼球最大移动速度
    public static int MAXSPEED_BABY = 110;//小僵尸最大移动速度
    public static int MAXSPEED_BOSS1 = 125;//骷髅王最大移动速度
    public static int STEPLIFE = 40;
    public static int STEPLIFE_EYEBALL = 10;
    public static int STEPLIFE_BOSS1 = 100;
    public static int STEPATTACK_BOSS1 = 2;//骷髅王每级攻击力提升
    public static int STEPSPEED = 4;//普通小怪每级移动速度提升
    public static int STEPSPEED_BOSS1 = 1;
    public static int BASICBASELIFE = 1000;//堡垒基础生命
    public static int BASICBASEMANA = 100;//堡垒基础魔法值
    public static int BASICBASEDEFENCE = 60;//堡垒基础防御
    /**
     * Index order must match the keys in Initialize and SaveBeforeInit: 0 attack, 1 bullet speed,
     * 2 charge time, 3 to 7 bullet entries, 8 the flag; index 2 also feeds CHARGINGTIME.
     */
    public static int[] level_basic = new int[9];//普通攻击选择等级,最后1个是否能够不蓄力
    public static int[] level_magic = new int[12];//魔法选择等级
    public static int[] level_castle = new int[4];//城堡选择等级，血，蓝，防御，瓶子
    public static boolean[] boolean_basic_cover = new boolean[9];//普通攻击选择是否被遮挡包装
    public static boolean[] boolean_magic_cover = new boolean[12];//魔法选择是否被遮挡包装
    public static boolean[] boolean_castle_cover = new boolean[4];//城堡选择是否被遮挡包装
    public static boolean[] boolean_basic_lock = new boolean[9];//普通攻击选择是否被锁
    public static boolean[] boolean_magic_lock = new boolean[12];//魔法攻击选择是否被锁
    public static boolean[] boolean_castle_lock = new boolean[4];//城堡攻击选择是否被锁
    public static boolean[] boolean_charge_lock = new boolean[3];//是否解锁了新功能提示，豪华

    public static int STEPBASELIFE = 100;//堡垒每级生命提升
    public static int STEPBASEMANA = 10;//堡垒每级魔法提升
    public static int STEPBASEDEFENCE = 30;//堡垒每级防御提升
    public static float AUTOATTACKTIMEINTERVAL = 1f;//自动攻击时间间隔
    public static float AUTORECOVERMANA = 2f;//基础自动回蓝
    public static int BASICBULLETATTACK = 100;//基础子弹攻击力
    public static int BASICBULLETSPEED = 500;//基础子弹速度
    public static int STEPBULLETSPEED = 20;//每级子弹速度提升
    public static int STEPZHONGJIBULLETATTACK = 100;//每级子弹冲击力
    public static int BASICBULLETFREQUENCY = 500;//基础子弹发射频率
    public static int BULLETTIME = 400;//蓄力时间
    /**
     * Each level of level_basic[2] takes this many milliseconds off BULLETTIME when Initialize
     * computes CHARGINGTIME.
     */
    public static int STEPBULLETTIME = 50;//每级蓄力时间基础值
    public static int FIRE_NUM;//火
    public static float FIRE_INTERVAL;
    public static int ICE_NUM;//冰
    public static float ICE_INTERVAL;
    public static int THUNDER_NUM;//雷
    public static float THUNDER_INTERVAL;
    public static int WATER_NUM;//水
    public static float WATER_INTERVAL;
    public static int ROCK_NUM;//压石头
    public static float ROCK_INTERVAL;
    public static float CHARGINGTIME;//子弹蓄力时间

    public static boolean GameTutorialModeStage1;//是否在游戏模式下教程阶段1 行动ICON教程
    public static boolean GameTutorialModeStage3;//是否在游戏模式下教程阶段3 子弹建筑教程
    public static boolean GameTutorialModeStage6;//是否在游戏模式下教程阶段6 水晶词条教程
    public static boolean GameTutorialModeStage7;//是否在游戏模式下教程阶段7 词条，吸血词条教程
    public static boolean GameTutorialModeShop1;//商店1 魔法升级教程
    public static boolean GameTutorialModeShop2;//商店2 城堡升级教程
    public static boolean GameTutorialModeShop3;//商店3 水晶教程
    public static boolean GameTutorialModeShop4;//商店4 词条教程


    public static boolean GameTutorialInStageOne;//是否在游戏中教程阶段1 触发型
    public static boolean GameTutorialInStageTwo;//是否在游戏中教程阶段2 触发型
    public static boolean GameTutorialInStageThree;//是否在游戏中教程阶段3 触发型
    public static boolean GameTutorialInStageFour;//是否在游戏中教程阶段4 触发型
    public static boolean GameTutorialInShopOne;//是否在商店教程阶段1 魔法升级
    public static boolean GameTutorialInShopTwo;//是否在商店教程阶段2 城堡升级
    public static boolean GameTutorialInShopThree;//是否在商店教程阶段3 水晶升级
    public static boolean GameTutorialInShopFour;//是否在商店教程阶段4 词条 卖
    public static boolean GameTutorialInShopFive;//是否在商店教程阶段5 词条 买

    public static int[][] data_content = new int[][]
            {
                    {30, 50, 100, 0},//攻击
                    {100, 500, 1000, 0},//弹速
                    {2000, 5000, 10000, 0},//蓄力时长
                    {10000, 50000, 500000, 0},//第一个成就
                    {20, 50, 100, 0},
            };
    /**
     * Row 4 is read by Initialize at column level_achievement[4], so that level must stay within 0
     * to 3 to index this table.
     */
    public static int[][] data_description = new int[][]
            {
                    {0, 10, 20, 30},//攻击
                    {0, 3, 5, 10},//弹速
                    {0, 3, 5, 10},//蓄力
                    {0, 1, 2, 3},
                    {0, 10, 20, 30},//蓝条恢复
            };
    /**
     * Both arrays are 0-based, but their preference keys are numbered 1 to 5, so slot index i is
     * stored under the key ending in i + 1.
     */
    public static int[] achievement = new int[5];
    public static int[] level_achievement = new int[5];

    /**
     * Every read supplies a default, so a fresh or cleared store yields the starting state:
     * unlocked early items, zero levels and stage 1. All slot fields are overwritten, and the
     * derived values at the end depend on the levels and cover flags read first, so those reads
     * must come before them.
     */
    public static void Initialize(Preferences data) {

        level_castle[0] = data.getInteger("basehp", 0);
        level_castle[1] = data.getInteger("basemp", 0);
        level_castle[2] = data.getInteger("basedefence", 0);
        // The fourth castle entry starts at 4 rather than 0.
        level_castle[3] = data.getInteger("bottle", 4);

        level_basic[0] = data.getInteger("bulletattack", 0);
        level_basic[1] = data.getInteger("bulletspeed", 0);
        level_basic[2] = data.getInteger("bullettime", 0);
        level_basic[3] = data.getInteger("bullet1", 0);
        level_basic[4] = data.getInteger("bullet2", 0);
        level_basic[5] = data.getInteger("bullet3", 0);
        level_basic[6] = data.getInteger("bulletOT1", 0);
        level_basic[7] = data.getInteger("bulletOT2", 0);
        level_basic[8] = data.getInteger("noCharge", 0);//是否有豪华,1 0
        _currentEquipIndex = data.getInteger("equipindex", -1);

        level_magic[0] = data.getInteger("fire1", 0);
        level_magic[1] = data.getInteger("fire2", 0);
        level_magic[2] = data.getInteger("ice1", 0);
        level_magic[3] = data.getInteger("ice2", 0);
        level_magic[4] = data.getInteger("thunder1", 0);
        level_magic[5] = data.getInteger("thunder2", 0);
        level_magic[6] = data.getInteger("water1", 0);
        level_magic[7] = data.getInteger("water2", 0);
        level_magic[8] = data.getInteger("rock1", 0);
        level_magic[9] = data.getInteger("rock2", 0);
        level_magic[10] = data.getInteger("shield", 0);
        level_magic[11] = data.getInteger("OT", 0);

        // The first two basic entries start uncovered and unlocked; entries 2 to 8 start covered
        // and locked until a stored value says otherwise.
        for (int i = 0; i < 2; i++) {
            boolean_basic_cover[i] = data.getBoolean("basic_cover" + i, false);
            boolean_basic_lock[i] = data.getBoolean("basic_lock" + i, false);
        }
        for (int i = 2; i < 9; i++) {
            boolean_basic_cover[i] = data.getBoolean("basic_cover" + i, true);
            boolean_basic_lock[i] = data.getBoolean("basic_lock" + i, true);

        }
        // All twelve magic entries default to covered and locked here; the next four reads revisit
        // entries 0 and 10 with a false default, so those two start open. A stored key still wins
        // because the same key is read both times.
        for (int i = 0; i <= 11; i++) {
            boolean_magic_cover[i] = data.getBoolean("magic_cover" + i, true);
            boolean_magic_lock[i] = data.getBoolean("magic_lock" + i, true);

        }
        boolean_magic_cover[0] = data.getBoolean("magic_cover" + 0, false);
        boolean_magic_lock[0] = data.getBoolean("magic_lock" + 0, false);
        boolean_magic_cover[10] = data.getBoolean("magic_cover" + 10, false);
        boolean_magic_lock[10] = data.getBoolean("magic_lock" + 10, false);

        // Only castle entry 2 starts covered and locked; the other three are open by default.
        boolean_castle_cover[0] = data.getBoolean("castle_cover" + 0, false);
        boolean_castle_cover[1] = data.getBoolean("castle_cover" + 1, false);
        boolean_castle_cover[2] = data.getBoolean("castle_cover" + 2, true);
        boolean_castle_cover[3] = data.getBoolean("castle_cover" + 3, false);
        boolean_castle_lock[0] = data.getBoolean("castle_lock" + 0, false);
        boolean_castle_lock[1] = data.getBoolean("castle_lock" + 1, false);
        boolean_castle_lock[2] = data.getBoolean("castle_lock" + 2, true);
        boolean_castle_lock[3] = data.getBoolean("castle_lock" + 3, false);

        // The three charge entries start locked.
        boolean_charge_lock[0] = data.getBoolean("charge_lock" + 0, true);
        boolean_charge_lock[1] = data.getBoolean("charge_lock" + 1, true);
        boolean_charge_lock[2] = data.getBoolean("charge_lock" + 2, true);


        level_achievement[0] = data.getInteger("level_achievement" + 1, 0);
        level_achievement[1] = data.getInteger("level_achievement" + 2, 0);
        level_achievement[2] = data.getInteger("level_achievement" + 3, 0);
        level_achievement[3] = data.getInteger("level_achievement" + 4, 0);
        level_achievement[4] = data.getInteger("level_achievement" + 5, 0);

        achievement[0] = data.getInteger("achievement" + 1, 0);
        achievement[1] = data.getInteger("achievement" + 2, 0);
        achievement[2] = data.getInteger("achievement" + 3, 0);
        achievement[3] = data.getInteger("achievement" + 4, 0);
        achievement[4] = data.getInteger("achievement" + 5, 0);

        // Each second-tier magic (indexes 1, 3, 5, 7) gives a count of 1 while covered; once
        // uncovered the count is its level plus 2, so fire2 at level 3 gives FIRE_NUM 5.
        if (boolean_magic_cover[1])
            FIRE_NUM = 1;
        else
            FIRE_NUM = level_magic[1] + 2;
        FIRE_INTERVAL = data.getFloat("fireinterval", 0.2f);
        if (boolean_magic_cover[3])
            ICE_NUM = 1;
        else
            ICE_NUM = level_magic[3] + 2;
        ICE_INTERVAL = data.getFloat("iceinterval", 0.5f);
        if (boolean_magic_cover[5])
            THUNDER_NUM = 1;
        else
            THUNDER_NUM = level_magic[5] + 2;
        THUNDER_INTERVAL = data.getFloat("thunderinterval", 0.5f);
        if (boolean_magic_cover[7])
            WATER_NUM = 1;
        else
            WATER_NUM = level_magic[7] + 2;
        WATER_INTERVAL = data.getFloat("waterinterval", 0.5f);
        // The rock count is fixed at 3 whatever the rock levels are.
        ROCK_NUM = 3;
        ROCK_INTERVAL = data.getFloat("rockinterval", 0.5f);
        // The stage is stored under the key "level", defaulting to 1.
        STAGE = data.getInteger("level", 1);
        MONEY = data.getInteger("money", 0);
        // Regeneration shrinks by the percentage in data_description row 4: level 2 reads 20,
        // giving 2 × (1 − 0.20) = 1.6; level 0 keeps 2.0.
        AUTORECOVERMANA = 2f *
                (1 - data_description[4][level_achievement[4]] / 100f);
        // The subtraction is done in ints and then scaled to seconds: with level_basic[2] = 2,
        // (400 − 2 × 50) / 1000 = 0.3 seconds.
        CHARGINGTIME = (float) (BULLETTIME - level_basic[2] * STEPBULLETTIME) / 1000f;
        // Shop tutorials 1 and 2 default to on and 3 and 4 to off; among the in-stage triggers
        // only the first defaults to on.
        GameTutorialModeShop1 = data.getBoolean("tutorialmodeshop1", true);
        GameTutorialModeShop2 = data.getBoolean("tutorialmodeshop2", true);
        GameTutorialModeShop3 = data.getBoolean("tutorialmodeshop3", false);
        GameTutorialModeShop4 = data.getBoolean("tutorialmodeshop4", false);

        GameTutorialModeStage1 = data.getBoolean("tutorialmodestage1", true);
        GameTutorialModeStage3 = data.getBoolean("tutorialmodestage3", true);
        GameTutorialModeStage6 = data.getBoolean("tutorialmodestage6", true);
        GameTutorialModeStage7 = data.getBoolean("tutorialmodestage7", true);

        GameTutorialInStageOne = data.getBoolean("tutorialstage1", true);
        GameTutorialInStageTwo = data.getBoolean("tutorialstage2", false);
        GameTutorialInStageThree = data.getBoolean("tutorialstage3", false);
        GameTutorialInStageFour = data.getBoolean("tutorialstage4", false);
        GameTutorialInShopOne = data.getBoolean("tutorialshop1", true);
        GameTutorialInShopTwo = data.getBoolean("tutorialshop2", true);
        GameTutorialInShopThree = data.getBoolean("tutorialshop3", true);
        GameTutorialInShopFour = data.getBoolean("tutorialshop4", true);
        GameTutorialInShopFive = data.getBoolean("tutorialshop5", true);
    }

    /**
     * Writes the current fields into dataselect, so dataselect must be non-null; save checks this
     * before calling. Each key string must match the one Initialize reads, otherwise the value
     * reverts to its default on the next load.
     */
    public static void SaveBeforeInit() {
        dataselect.putInteger("equipindex", _currentEquipIndex);

        dataselect.putInteger("basehp", level_castle[0]);
        dataselect.putInteger("basemp", level_castle[1]);
        dataselect.putInteger("basedefence", level_castle[2]);
        dataselect.putInteger("bottle", level_castle[3]);

        dataselect.putInteger("bulletattack", level_basic[0]);
        dataselect.putInteger("bulletspeed", level_basic[1]);
        dataselect.putInteger("bullettime", level_basic[2]);
        dataselect.putInteger("bullet1", level_basic[3]);
        dataselect.putInteger("bullet2", level_basic[4]);
        dataselect.putInteger("bullet3", level_basic[5]);
        dataselect.putInteger("bulletOT1", level_basic[6]);
        dataselect.putInteger("bulletOT2", level_basic[7]);
        dataselect.putInteger("noCharge", level_basic[8]);//是否有豪华
        dataselect.putInteger("fire1", level_magic[0]);
        dataselect.putInteger("fire2", level_magic[1]);
        dataselect.putInteger("ice1", level_magic[2]);
        dataselect.putInteger("ice2", level_magic[3]);
        dataselect.putInteger("thunder1", level_magic[4]);
        dataselect.putInteger("thunder2", level_magic[5]);
        dataselect.putInteger("water1", level_magic[6]);
        dataselect.putInteger("water2", level_magic[7]);
        dataselect.putInteger("rock1", level_magic[8]);
        dataselect.putInteger("rock2", level_magic[9]);
        dataselect.putInteger("shield", level_magic[10]);
        dataselect.putInteger("OT", level_magic[11]);

        // Keys are the prefix plus the array index, the same scheme Initialize reads.
        for (int i = 0; i < 9; i++) {
            dataselect.putBoolean("basic_cover" + i, boolean_basic_cover[i]);
            dataselect.putBoolean("basic_lock" + i, boolean_basic_lock[i]);

        }

        for (int i = 0; i < 12; i++) {
            dataselect.putBoolean("magic_cover" + i, boolean_magic_cover[i]);
            dataselect.putBoolean("magic_lock" + i, boolean_magic_lock[i]);
        }
        for (int i = 0; i < 3; i++) {
            dataselect.putBoolean("castle_cover" + i, boolean_castle_cover[i]);
            dataselect.putBoolean("castle_lock" + i, boolean_castle_lock[i]);
        }
        for (int i = 0; i < 3; i++) {
            dataselect.putBoolean("charge_lock" + i, boolean_charge_lock[i]);
        }

        // Array index i is written under key number i + 1, mirroring Initialize.
        dataselect.putInteger("level_achievement" + 1, level_achievement[0]);
        dataselect.putInteger("level_achievement" + 2, level_achievement[1]);
        dataselect.putInteger("level_achievement" + 3, level_achievement[2]);
        dataselect.putInteger("level_achievement" + 4, level_achievement[3]);
        dataselect.putInteger("level_achievement" + 5, level_achievement[4]);
        dataselect.putInteger("achievement" + 1, achievement[0]);
        dataselect.putInteger("achievement" + 2, achievement[1]);
        dataselect.putInteger("achievement" + 3, achievement[2]);
        dataselect.putInteger("achievement" + 4, achievement[3]);
        dataselect.putInteger("achievement" + 5, achievement[4]);
        // STAGE goes under "level", the key Initialize reads it back from.
        dataselect.putInteger("level", STAGE);
        dataselect.putInteger("money", MONEY);
        dataselect.putBoolean("tutorialmodestage1", GameTutorialModeStage1);
        dataselect.putBoolean("tutorialmodestage3", GameTutorialModeStage3);
        dataselect.putBoolean("tutorialmodestage6", GameTutorialModeStage6);
        dataselect.putBoolean("tutorialmodestage7", GameTutorialModeStage7);

        dataselect.putBoolean("tutorialmodeshop1", GameTutorialModeShop1);
        dataselect.putBoolean("tutorialmodeshop2", GameTutorialModeShop2);
        dataselect.putBoolean("tutorialmodeshop3", GameTutorialModeShop3);
        dataselect.putBoolean("tutorialshop2", GameTutorialInShopTwo);
        // Preferences put calls only change the in-memory copy; flush commits them to storage.
        dataselect.flush();
    }

    /**
     * Must run before Initialize, save or saveBillingCoin use the store fields, which stay null
     * until then. With an empty common store, music, sound, vibration and ads are all on and
     * whichdata is 0.
     */
    public static void LoadData() {
        //初始化四个文件操作句柄
        data_common = Gdx.app.getPreferences("data_common.prefs");
        data1 = Gdx.app.getPreferences("data1.prefs");
        data2 = Gdx.app.getPreferences("data2.prefs");
        data3 = Gdx.app.getPreferences("data3.prefs");

        MUSIC = data_common.getBoolean("music", true);
        SOUND = data_common.getBoolean("sound", true);
        VIB = data_common.getBoolean("vib", true);
        AD = data_common.getBoolean("ad", true);
        whichdata = data_common.getInteger("whichdata", 0);
    }

    /**
     * Empties and commits the given store, then runs Initialize on it so every slot field drops to
     * its default; BULLETTYPE is reset separately because Initialize does not touch it. The common
     * store is left alone.
     */
    public static void ClearData(Preferences data) {
        data.clear();
        data.flush();
        Initialize(data);
        BULLETTYPE = 0;
    }

    /**
     * When a slot is active it writes that slot's state, then identifies which of the three
     * handles dataselect is by reference and records the number in the common store. The common
     * store is then flushed if LoadData has run.
     */
    public static void save() {
        if (dataselect != null) {
            SaveBeforeInit();
            if (dataselect == data1)
                whichdata = 1;
            else if (dataselect == data2)
                whichdata = 2;
            else if (dataselect == data3)
                whichdata = 3;
            data_common.putInteger("whichdata", whichdata);

        }
        if (data_common != null)
            data_common.flush();

    }

    /**
     * The first purchase turns the AD flag off and commits it, so later calls skip this block.
     */
    public static void saveBillingCoin(int coin) {
        if (AD) {
            AD = false;
            data_common.putBoolean("ad", AD);
            data_common.flush();
        }

        // With no active slot the stored total of slot whichdata is updated directly: slot 2
        // holding 150 and coin 100 writes 250 and leaves MONEY at 250. If whichdata is 0, no case
        // matches and nothing is credited.
        if (dataselect == null) {
            switch (whichdata) {
                case 1:
                    MONEY = data1.getInteger("money", 0);
                    MONEY += coin;
                    data1.putInteger("money", MONEY);
                    data1.flush();
                    break;
                case 2:
                    MONEY = data2.getInteger("money", 0);
                    MONEY += coin;
                    data2.putInteger("money", MONEY);
                    data2.flush();
                    break;
                case 3:
                    MONEY = data3.getInteger("money", 0);
                    MONEY += coin;
                    data3.putInteger("money", MONEY);
                    data3.flush();
                    break;
            }
        } else if (dataselect != null) {
            // With an active slot MONEY already holds the live total, so the coins are added in
            // memory and only the money key is written and flushed.
            MONEY += coin;
            dataselect.putInteger("money", MONEY);
            dataselect.flush();
        }
    }

}
