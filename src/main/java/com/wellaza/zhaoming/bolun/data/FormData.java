/*
 * Places groups of monsters in fixed formations through the shared MonsterManager, and returns how
 * long each formation lasts. addForm turns a RANDOM type into one of the four shapes, hands the
 * request to the builder for that shape, and returns that builder's time. Every builder lays
 * monsters out on a grid of 60-pixel columns starting at positionx. The column, triangle and cross
 * shapes are centred on y 210, with rows 48 pixels apart. Time is built from TimeInterval steps;
 * the row, column and cross builders add one step for each 60-pixel column they span.
 */
package com.wellaza.zhaoming.bolun.data;

import com.wellaza.zhaoming.bolun.character.MonsterManager;

// 通过生成怪物群阵型的方式来为阵法做支持：一字怪群，列型怪群，十字怪群，三角怪群，随机怪群
public class FormData
{
    /**
     * Supplies the Random used for RANDOM and receives every AddMonster(type, x, y) call; it is
     * the only state the builders touch.
     */
    private MonsterManager _monstermanager;

    /**
     * Amount added to a formation's time for each step; 1000 means one second per 60-pixel column
     * in the row and column shapes.
     */
    private static final int TimeInterval = 1000;

    public FormData(MonsterManager monstermanager)
    {
        _monstermanager = monstermanager;
    }

    /**
     * Type codes accepted by addForm; RANDOM is replaced by one of ROW through TRANGLE before
     * dispatch.
     */
    public static final int RANDOM = 0;         // 随机阵法

    public static final int ROW = 1;            // 一字型阵法

    public static final int COLOMN = 2;         // 列型阵法

    public static final int CROSS = 3;          // 十字型阵法

    public static final int TRANGLE = 4;        // 三角形阵法

    //这个传入参数是最为基本的单元,返回值表示当前阵势的阵势时间
    public int addForm(int formtype, int num, int monstertype, int positionx)
    {
        int time = 0;

        if (formtype == RANDOM)
        {
            // nextInt(4) yields 0 to 3, so adding 1 picks ROW, COLOMN, CROSS or TRANGLE with equal
            // chance; RANDOM itself never reaches the switch.
            formtype = _monstermanager.getRandom().nextInt(4) + 1;
        }

        switch (formtype)
        {
            case ROW:
            {
                time = rowForm(monstertype, num, positionx);
                break;
            }

            case COLOMN:
            {
                time = colomnForm(monstertype, num, positionx);
                break;
            }

            case CROSS:
            {
                time = crossForm(monstertype, num, positionx);
                break;
            }

            case TRANGLE:
            {
                time = trangleForm(monstertype, num, positionx);
                break;
            }

            // Any type outside 0 to 4 places nothing and returns 0.
            default: break;
        }

        return time;
    }

    //一字型阵势(这个阵势就是一列一列的添加)
    private int rowForm(int monstertype, int num, int positionx)
    {
        int time = 0;

        if (num < 6)                                                        // 行内数目在五个以下
        {
            // Single row at y 180 with one monster per 60-pixel column: num 4 fills positionx to
            // positionx+180 and returns 4000.
            for (int i = 0; i < num; ++i)
            {
                _monstermanager.AddMonster(monstertype, positionx + i * 60, 180);
            }
            time = num * TimeInterval;
        }

        else if (num < 11)                                                  // 行内数目在十个以下
        {
            // Two rows at y 270 and 150 share each column, so integer division gives num/2
            // columns; num 8 gives 4 columns and 4000.
            for (int i = 0; i < num / 2; ++i)
            {
               _monstermanager.AddMonster(monstertype, positionx + i * 60, 270);
               _monstermanager.AddMonster(monstertype, positionx + i * 60, 150);
            }
            time = (num / 2) * TimeInterval;
        }

        else if (num < 16)                                                  // 行内数目在十五个以下
        {
            // Three rows at 300, 210 and 120; num 12 gives 4 columns and 4000.
            for (int i = 0; i < num / 3; ++i)
            {
                _monstermanager.AddMonster(monstertype, positionx + i * 60, 300);
                _monstermanager.AddMonster(monstertype, positionx + i * 60, 210);
                _monstermanager.AddMonster(monstertype, positionx + i * 60, 120);
            }
            time = (num / 3) * TimeInterval;
        }
        else
        {
            // From 16 monsters up there are four rows 80 pixels apart, from 330 down to 90; num 20
            // gives 5 columns and 5000.
            for (int i = 0; i < num / 4; ++i)
            {
                _monstermanager.AddMonster(monstertype, positionx + i * 60, 330);
                _monstermanager.AddMonster(monstertype, positionx + i * 60, 250);
                _monstermanager.AddMonster(monstertype, positionx + i * 60, 170);
                _monstermanager.AddMonster(monstertype, positionx + i * 60, 90);
            }
            time = (num / 4) * TimeInterval;
        }

        return time;
    }

    // 列型阵势(这个阵势就是一个怪一个的添加,七个为一列)
    private int colomnForm(int monstertype, int num, int positionx)
    {
        int time = 0;
        int x = positionx;
        // Number of complete 7-monster columns; the leftover num % 7 is handled after the loop.
        int colomn = num / 7;
        int i;

        for (int k = 0; k < colomn; ++k)
        {
            for (i = 0; i < 7; ++i)
            {
                // i - 3 runs from -3 to 3, so each column spans y 66 to 354 in 48-pixel steps
                // centred on 210.
                _monstermanager.AddMonster(monstertype, x, 210 + (i - 3) * 48);
            }
            time += TimeInterval;                                   //每列7个怪物，列宽为 60 ，所以时间需要增加一秒
            // The next column starts 60 pixels to the right; after the loop x is where a partial
            // column goes.
            x += 60;
        }

        int remain = num % 7;
        if (remain != 0)                                            //还有一部分怪物不能恰好形成一整列的情况
        {
            i = colomn + TimeInterval;

            int temp = 1;
            // A partial column is built outward from the centre: one at 210, then pairs at 210
            // plus and minus 48*temp, and an odd last one on the plus side; num 10 leaves 3,
            // placed at 210, 258 and 162.
            _monstermanager.AddMonster(monstertype, x, 210);
            remain--;

            while (remain > 1)
            {
                _monstermanager.AddMonster(monstertype, x, 210 + temp*48);
                _monstermanager.AddMonster(monstertype, x, 210 - temp*48);
                temp++;
                remain-=2;
            }

            if (remain == 1)
            {
                _monstermanager.AddMonster(monstertype, x, 210 + temp*48);
            }
        }
        return time;
    }

    // 三角型阵势
    private int trangleForm(int monstertype, int num, int positionx)
    {
        int time = 0;
        int x = positionx;

        int i;

        if (num > 16)                                           //超过十六个怪物时，在三角形后面追加整列
        {
            int m = 0;
            // The first 16 fill four columns of 1, 3, 5 and 7 monsters at x, x+60, x+120 and
            // x+180, each centred on y 210 in 48-pixel steps; the 7-tall column spans 354 down to
            // 66.
            for (i = 0; i < 16; ++i)
            {
                if (i < 1)
                {
                    _monstermanager.AddMonster(monstertype, x, 210);
                    continue;
                }
                if (i < 4)
                {
                    _monstermanager.AddMonster(monstertype, x + 60, 210 - (i - 2) * 48);
                    // Time grows only for the 3-monster and 7-monster columns, one step per
                    // monster, so the full 16 add 10000.
                    time += TimeInterval;
                    continue;
                }
                if (i < 9)
                {
                    _monstermanager.AddMonster(monstertype, x + 120, 210 - (i - 6) * 48);
                    continue;
                }
                else
                {
                    _monstermanager.AddMonster(monstertype, x + 180, 210 - (i - 12) * 48);
                    time += TimeInterval;
                    continue;
                }
            }
            // Extra columns start at x + 240 and run from y 402 down to 114. Only a final partial
            // column adds time.
            m = num - 16;
            int round = 0;

            while (m > 0)
            {
                if (m >= 7)
                {
                    for (i = 0; i < 7; ++i)
                    {
                        _monstermanager.AddMonster(monstertype, x + 60 * (round + 4), 210 - (i - 4) * 48);
                    }
                    // round counts the completed extra columns, so each new one is placed 60
                    // pixels further right.
                    round++;
                    m -= 7;
                }
                else
                {
                    for (i = 0; i < m; ++i)
                    {
                        _monstermanager.AddMonster(monstertype, x + 60 * (round + 4), 210 - (i - 4) * 48);
                    }
                    time += TimeInterval;
                    break;
                }
            }
        }
        else
        {
            // Up to 16 monsters, the triangle is cut off after num monsters in the same order; num
            // 5 gives the apex, the 3-monster column and one at x+120, y 306, with time 3000.
            for (i = 0; i < num; ++i)
            {

                if (i < 1)
                {
                    _monstermanager.AddMonster(monstertype, x, 210);
                    continue;
                }
                if (i < 4)
                {
                    _monstermanager.AddMonster(monstertype, x + 60, 210 - (i - 2) * 48);
                    time += TimeInterval;
                    continue;
                }
                if (i < 9)
                {
                    _monstermanager.AddMonster(monstertype, x + 120, 210 - (i - 6) * 48);
                    continue;
                }
                else
                {
                    _monstermanager.AddMonster(monstertype, x + 180, 210 - (i - 12) * 48);
                    time += TimeInterval;
                    continue;
                }
            }
        }

        return time;
    }

    //十字型阵势(十三个怪物为一个十字)
    private int crossForm(int monstertype, int num, int positionx)
    {
        int time = 0;
        int x = positionx;
        // Number of complete 13-monster crosses; each one covers seven 60-pixel columns.
        int colomn = num / 13;

        int i,k;

        for (k = 0; k < colomn; ++k)
        {
            // i 0 to 5 form the horizontal arm, stepping x by 60 and jumping an extra 60 before i
            // 3 so the centre column is skipped; i 6 to 12 form the vertical bar at x - 240, which
            // is that skipped centre, with i 9 at y 210 filling it.
            for (i = 0; i < 13; ++i)
            {
                if (i < 6)
                {
                    if (i == 3)
                    {
                        x+=60;
                    }
                    _monstermanager.AddMonster(monstertype, x, 210);
                    // Six steps plus the jump leave x 420 past the cross's start, exactly where
                    // the next cross begins.
                    x+=60;
                }
                else
                {
                    _monstermanager.AddMonster(monstertype, x - 240, 210 + (9 - i) * 48);
                }
            }
            time += (TimeInterval * 7);                          //每个十字横跨七列，每列一秒
        }

        int remain = num % 13;
        if (remain != 0)
        {
            if (remain >= 10)                                   //一共七列
            {
                // The remainder becomes a smaller cross around a centre whose offset and time grow
                // with how far its arms will reach.
                x += 240;
                time += (TimeInterval * 7);
            }
            else if (remain >= 6)                               //一共五列
            {
                x += 180;
                time += (TimeInterval * 5);
            }
            else if (remain >= 2)                               //一共三列
            {
                x += 120;
                time += (TimeInterval * 3);
            }
            else
            {
                x += 60;
                time += (TimeInterval);
            }

            // From the centre, each full ring of four adds one monster at x - 60*temp, y +
            // 48*temp, x + 60*temp and y - 48*temp, then widens; a remainder of 6 places the
            // centre and one ring, then one more at x - 120.
            int temp = 1;
            _monstermanager.AddMonster(monstertype, x, 210);
            remain--;

            while (remain >= 4)
            {
                _monstermanager.AddMonster(monstertype, x - 60*temp, 210);
                _monstermanager.AddMonster(monstertype, x, 210 + 48*temp);
                _monstermanager.AddMonster(monstertype, x + 60*temp, 210);
                _monstermanager.AddMonster(monstertype, x, 210 - 48*temp);
                temp++;
                remain-=4;
            }
            // Leftovers fill the next ring in the same order: left, plus y, right.
            if (remain == 3)
            {
                _monstermanager.AddMonster(monstertype, x - 60*temp, 210);
                _monstermanager.AddMonster(monstertype, x, 210 + 48*temp);
                _monstermanager.AddMonster(monstertype, x + 60*temp, 210);
            }
            else if (remain == 2)
            {
                _monstermanager.AddMonster(monstertype, x - 60*temp, 210);
                _monstermanager.AddMonster(monstertype, x, 210 + 48*temp);
            }
            else if (remain == 1)
            {
                _monstermanager.AddMonster(monstertype, x - 60*temp, 210);
            }
        }
        return time;
    }

}
