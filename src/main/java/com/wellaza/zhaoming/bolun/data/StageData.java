/*
 * Builds the monster spawn schedule for the current GameData.STAGE. init creates the singleton and
 * the one MonstersEachScene holder that every getMonstersEachScene call refills and returns. init
 * must therefore run first, and all callers share that holder, which the next call overwrites.
 * Each call fills eight sections with monster counts, types, spawn interval and cumulative end
 * times, using different formulas for stages up to 10 and above 10.
 */
package com.wellaza.zhaoming.bolun.data;

import com.wellaza.zhaoming.bolun.game.config.GameData;

public class StageData
{
    /**
     * Parallel arrays indexed by section number, plus the section count and total time;
     * getMonstersEachScene replaces the 100-entry arrays with 8-entry ones.
     */
    public class MonstersEachScene
    {
        /**
         *@Fields monsterNum :每阶段怪物总数量
         */

        public int[] monsterNum = new int[100];

        /**
         *@Fields monsterType :每阶段出现的怪物类型
         */
        public int[] monsterType = new int[100];

        /**
         *@Fields frequency :每阶段每隔多长时间出怪
         */
        public int[] frequency = new int[100];

        /**
         *@Fields time : 每阶段出怪时间
         */
        public int[] time = new int[100];

        /**
         *@Fields totalSection : 每关卡的阶段总数量
         */
        public int totalSection;

        /**
         *@Fields totalTime : 每关卡总时间
         */
        public int totalTime;
    }

    // ------------------------- configuration ---------------------------

    private static MonstersEachScene _t;                              //全局变量，减少对象的分配与回收

    private static StageData INSTANCE;

    public static void init()
    {
        if(INSTANCE == null)
        {
            INSTANCE = new StageData();
        }

        // A fresh holder is made on every init, even when the instance already exists.
        _t = INSTANCE.new MonstersEachScene();
    }

    public static MonstersEachScene getMonstersEachScene()
    {
        // 所有的怪物配置我们都放在这里进行，以便于我们进行整合与管理

        int[] array_monsterNum = new int[8];

        // Integer division makes the counts rise slowly with stage; at STAGE 5, sections 1 to 5
        // get 2, 2, 3, 2 and 3 monsters.
        if (GameData.STAGE <= 10)
        {
            array_monsterNum[0] = 1;
            array_monsterNum[1] = (GameData.STAGE + 3) / 7 + 1;
            array_monsterNum[2] = (GameData.STAGE + 1) / 6 + 1;
            array_monsterNum[3] = (GameData.STAGE + 2) / 6 + 2;
            array_monsterNum[4] = (GameData.STAGE + 6) / 8 + 1;
            array_monsterNum[5] = (GameData.STAGE + 5) / 7 + 2;
            array_monsterNum[6] = 1;
            array_monsterNum[7] = 2;
        }
        else
        {
            array_monsterNum[0] = 3;
            array_monsterNum[1] = (GameData.STAGE + 3) / 7 + 1;
            array_monsterNum[2] = (GameData.STAGE + 1) / 6 + 1;
            array_monsterNum[3] = (GameData.STAGE*2 + 2) / 6 + 2;
            array_monsterNum[4] = (GameData.STAGE + 6) / 8 + 1;
            array_monsterNum[5] = (GameData.STAGE + 5) / 7 + 1;
            array_monsterNum[6] = (GameData.STAGE + 2) / 6 + 1;
            array_monsterNum[7] = (GameData.STAGE + 2) / 6 + 2;
        }
        _t.monsterNum = array_monsterNum;                                  //初始化每阶段怪物总数量

        int[] array_monsterType = new int[8];

        for(int j=0; j<8; ++j)
        {
            // Every section's type is set to -1.
            array_monsterType[j] = -1;
        }
        _t.monsterType = array_monsterType;


        // The interval shrinks by 15 per stage from 3000 and is clamped at 100 from STAGE 194 on;
        // only section 0 receives it, and the other entries stay 0.
        int frequencies = 3000 - GameData.STAGE * 15;
        if(frequencies < 100) frequencies = 100;
        int[] array_frequency = new int[8];

        array_frequency[0] = frequencies;
        _t.frequency = array_frequency;


        int[] array_time = new int[8];

        // Times are cumulative, each section ending after the previous one; at STAGE 5, sections 3
        // to 7 end at 22000, 32000, 45000, 50000 and 55000.
        if (GameData.STAGE <= 10)
        {
            array_time[0] = 2000;
            array_time[1] = 6000 ;
            array_time[2] = 13000;
            array_time[3] = (GameData.STAGE + 17) * 1000;
            array_time[4] = array_time[3] + (GameData.STAGE + 5)*1000;
            array_time[5] = array_time[4] + (GameData.STAGE + 8)*1000;
            array_time[6] = array_time[5] + 5000 ;
            array_time[7] = array_time[6] + 5000 ;
        }
        else
        {
            array_time[0] = 2000;
            array_time[1] = 6000 ;
            array_time[2] = 13000;
            // Above stage 10, STAGE / 30 truncates, so these times grow only every 30 stages;
            // STAGE 30 gives 18000 for section 3 and 29000 for section 4.
            array_time[3] = (GameData.STAGE / 30 + 17) * 1000;
            array_time[4] = array_time[3] + (GameData.STAGE / 30 + 10)*1000;
            array_time[5] = array_time[4] + (GameData.STAGE / 30 + 10)*1000;
            array_time[6] = array_time[5] + (GameData.STAGE / 30 + 10)*1000;
            array_time[7] = array_time[6] + (GameData.STAGE / 30 + 8)*1000;
        }

        _t.time = array_time;                                           //阶段所需时间(出怪时间)


        _t.totalSection = 8;                                            //默认每关卡为八个阶段

        _t.totalTime = _t.time[7];                                      //出怪总时间默认为最后总阶段的时间

        return _t;
    }
};
